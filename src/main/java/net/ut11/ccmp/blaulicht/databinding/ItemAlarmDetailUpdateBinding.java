/*
 * Binds the item_alarm_detail_update layout, whose root is a MaterialCardView, to typed fields for
 * an author TextView, a RelativeTimeTextView date and a LinkEnabledTextView for the feed text.
 * Both inflate overloads funnel into bind, which looks up the three children in order. bind fails
 * with a NullPointerException naming the first absent id, and a successful bind keeps the root and
 * children for the binding's lifetime.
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

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.material.card.MaterialCardView;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.views.LinkEnabledTextView;

public final class ItemAlarmDetailUpdateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final RelativeTimeTextView tvDate;

  @NonNull
  public final LinkEnabledTextView tvFeedText;

  private ItemAlarmDetailUpdateBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvAuthor, @NonNull RelativeTimeTextView tvDate,
      @NonNull LinkEnabledTextView tvFeedText) {
    this.rootView = rootView;
    this.tvAuthor = tvAuthor;
    this.tvDate = tvDate;
    this.tvFeedText = tvFeedText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmDetailUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument overload calls this with a null parent and no attachment, so the inflated
   * card gets no parent-derived layout parameters until a container adds it.
   */
  @NonNull
  public static ItemAlarmDetailUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alarm_detail_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmDetailUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is tvAuthor, tvDate, tvFeedText. A failed lookup jumps past the return, and the
    // later lookups are not attempted.
    missingId: {
      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvDate;
      RelativeTimeTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFeedText;
      LinkEnabledTextView tvFeedText = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedText == null) {
        break missingId;
      }

      // rootView must itself be a MaterialCardView; any other root type throws ClassCastException
      // here even when all children were found.
      return new ItemAlarmDetailUpdateBinding((MaterialCardView) rootView, tvAuthor, tvDate,
          tvFeedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
