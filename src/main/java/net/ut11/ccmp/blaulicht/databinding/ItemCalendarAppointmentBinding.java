/*
 * Binds the item_calendar_appointment layout: a MaterialCardView root with a location image, a
 * second MaterialCardView mvcTypeColor, and four MaterialTextViews for author, body, date and
 * title. The inflate overloads create the hierarchy and hand it to bind. bind resolves the six
 * children one after another and builds the binding only when all exist. A failed lookup ends the
 * sequence at that point and raises a NullPointerException naming the resource.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemCalendarAppointmentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivLocation;

  /**
   * A MaterialCardView separate from the root card; bind finds it by id under the root, so it is a
   * child view, not the root itself.
   */
  @NonNull
  public final MaterialCardView mvcTypeColor;

  @NonNull
  public final MaterialTextView tvAuthor;

  @NonNull
  public final MaterialTextView tvBody;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvTitle;

  private ItemCalendarAppointmentBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView ivLocation, @NonNull MaterialCardView mvcTypeColor,
      @NonNull MaterialTextView tvAuthor, @NonNull MaterialTextView tvBody,
      @NonNull MaterialTextView tvDate, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.ivLocation = ivLocation;
    this.mvcTypeColor = mvcTypeColor;
    this.tvAuthor = tvAuthor;
    this.tvBody = tvBody;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; otherwise parent.addView throws a
   * NullPointerException after inflation.
   */
  @NonNull
  public static ItemCalendarAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calendar_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarAppointmentBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in declaration order, from iv_location through tv_title, and id holds the
    // one currently being checked. If, for example, tv_body is missing, the message names tv_body
    // and the tv_date and tv_title lookups are skipped.
    missingId: {
      id = R.id.iv_location;
      AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.mvc_type_color;
      MaterialCardView mvcTypeColor = ViewBindings.findChildViewById(rootView, id);
      if (mvcTypeColor == null) {
        break missingId;
      }

      id = R.id.tv_author;
      MaterialTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_body;
      MaterialTextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_date;
      MaterialTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCalendarAppointmentBinding((MaterialCardView) rootView, ivLocation,
          mvcTypeColor, tvAuthor, tvBody, tvDate, tvTitle);
    }
    // getResourceName turns the numeric id back into its package-qualified resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
