/*
 * Binds the participant card shown on the dashboard: a MaterialCardView root holding a plain color
 * view, date, time, info, message and name text views, and a ParticipantFunctionView. inflate
 * creates the card and always passes it through bind, which finds the seven children by id in
 * field order and gives them to the private constructor, so every field is non-null once a binding
 * exists. When a child is missing, bind throws a NullPointerException naming the first absent id
 * rather than returning.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.norvatix.views.ParticipantFunctionView;

import com.google.android.material.card.MaterialCardView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemDashboardParticipantBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed only as View, so bind accepts any view with this id and callers see just the View API.
   */
  @NonNull
  public final View color;

  @NonNull
  public final TextView date;

  @NonNull
  public final ParticipantFunctionView functions;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, after checking each view.
   */
  private ItemDashboardParticipantBinding(@NonNull MaterialCardView rootView, @NonNull View color,
      @NonNull TextView date, @NonNull ParticipantFunctionView functions, @NonNull TextView info,
      @NonNull TextView time, @NonNull TextView tvMessage, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.color = color;
    this.date = date;
    this.functions = functions;
    this.info = info;
    this.time = time;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dashboard_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardParticipantBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the view that failed; if
    // both date and time are absent, date is reported because it is checked earlier.
    missingId: {
      id = R.id.color;
      View color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.functions;
      // The lookup's generic return type is taken from this declaration, so a view with this id of
      // another type fails with ClassCastException rather than returning null.
      ParticipantFunctionView functions = ViewBindings.findChildViewById(rootView, id);
      if (functions == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root itself must be a MaterialCardView for this cast to succeed.
      return new ItemDashboardParticipantBinding((MaterialCardView) rootView, color, date,
          functions, info, time, tvMessage, tvName);
    }
    // Readable resource name of the missing id, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
