/*
 * Binds the fragment_appointment_detail layout: a LinearLayoutCompat root with a loading
 * indicator, a map view and its card container, a title card, a scroll view, four text views and a
 * header view. inflate builds the tree without attaching it, adds it to the parent if asked, then
 * hands it to bind. bind resolves the ten children in alphabetical field order and builds the
 * binding only when all are found; otherwise it throws NullPointerException naming the first
 * missing id. The resulting object only holds these references and keeps no other state.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentAppointmentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearProgressIndicator lpLoading;

  /**
   * This class passes no lifecycle calls to the MapView; the host that owns the binding has to
   * forward them.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final MaterialCardView mapContainer;

  @NonNull
  public final MaterialCardView mcvTitleContainer;

  @NonNull
  public final NestedScrollView nsvScroll;

  @NonNull
  public final MaterialTextView tvAuthor;

  @NonNull
  public final MaterialTextView tvBody;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Typed as plain View, so a widget of any class with id v_header satisfies bind.
   */
  @NonNull
  public final View vHeader;

  /**
   * Private: instances come only from bind, which has already checked that all ten views are
   * non-null.
   */
  private FragmentAppointmentDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearProgressIndicator lpLoading, @NonNull MapView map,
      @NonNull MaterialCardView mapContainer, @NonNull MaterialCardView mcvTitleContainer,
      @NonNull NestedScrollView nsvScroll, @NonNull MaterialTextView tvAuthor,
      @NonNull MaterialTextView tvBody, @NonNull MaterialTextView tvDate,
      @NonNull MaterialTextView tvTitle, @NonNull View vHeader) {
    this.rootView = rootView;
    this.lpLoading = lpLoading;
    this.map = map;
    this.mapContainer = mapContainer;
    this.mcvTitleContainer = mcvTitleContainer;
    this.nsvScroll = nsvScroll;
    this.tvAuthor = tvAuthor;
    this.tvBody = tvBody;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.vHeader = vHeader;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root that bind expects, and
    // attaching happens through parent.addView below; layout params still come from the parent
    // when one is passed.
    View root = inflater.inflate(R.layout.fragment_appointment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Breaking out leaves id at the last id tried. For example, if lp_loading, map and
    // map_container are found but mcv_title_container is not, id is R.id.mcv_title_container when
    // control reaches the throw.
    missingId: {
      id = R.id.lp_loading;
      LinearProgressIndicator lpLoading = ViewBindings.findChildViewById(rootView, id);
      if (lpLoading == null) {
        break missingId;
      }

      id = R.id.map;
      // A child with this id but of a class other than MapView throws ClassCastException at this
      // assignment instead of reaching the missing-id path.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_container;
      MaterialCardView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mcv_title_container;
      MaterialCardView mcvTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcvTitleContainer == null) {
        break missingId;
      }

      id = R.id.nsv_scroll;
      NestedScrollView nsvScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsvScroll == null) {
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

      id = R.id.v_header;
      View vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      return new FragmentAppointmentDetailBinding((LinearLayoutCompat) rootView, lpLoading, map,
          mapContainer, mcvTitleContainer, nsvScroll, tvAuthor, tvBody, tvDate, tvTitle, vHeader);
    }
    // getResourceName turns the int id into the readable package:id/name form used in the message,
    // for example one ending in id/mcv_title_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
