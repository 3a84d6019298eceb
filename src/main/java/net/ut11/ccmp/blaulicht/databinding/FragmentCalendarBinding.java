/*
 * Binds the fragment_calendar layout, whose root is a LinearLayoutCompat, to typed fields. These
 * cover its navigation buttons, its statistics button, a CalendarGrid, a StatisticsView and two
 * text views. inflate creates the view tree and passes its root to bind, while bind alone can wrap
 * a tree created elsewhere. Both paths reach the private constructor only after all seven children
 * were found. A missing child stops binding with a NullPointerException that names its resource.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.appointments.views.CalendarGrid;
import net.ut11.ccmp.blaulicht.features.appointments.views.StatisticsView;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final ImageButton ivStats;

  @NonNull
  public final CalendarGrid rvAppointments;

  @NonNull
  public final StatisticsView svStatistics;

  @NonNull
  public final MaterialTextView tvAppointmentsCount;

  @NonNull
  public final MaterialTextView tvDetailsTitle;

  /**
   * Only stores the references that bind has already checked; the root keeps its declared type, so
   * getRoot needs no cast.
   */
  private FragmentCalendarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPrev, @NonNull ImageButton ivStats,
      @NonNull CalendarGrid rvAppointments, @NonNull StatisticsView svStatistics,
      @NonNull MaterialTextView tvAppointmentsCount, @NonNull MaterialTextView tvDetailsTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.ivStats = ivStats;
    this.rvAppointments = rvAppointments;
    this.svStatistics = svStatistics;
    this.tvAppointmentsCount = tvAppointmentsCount;
    this.tvDetailsTitle = tvDetailsTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the root comes back detached and is not placed in
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflated root, not the parent, is returned; a true
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. For example, with btn_next present
    // but btn_prev absent, id is left at R.id.btn_prev and that name is reported.
    missingId: {
      id = R.id.btn_next;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      ImageButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.iv_stats;
      ImageButton ivStats = ViewBindings.findChildViewById(rootView, id);
      if (ivStats == null) {
        break missingId;
      }

      id = R.id.rv_appointments;
      CalendarGrid rvAppointments = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointments == null) {
        break missingId;
      }

      id = R.id.sv_statistics;
      StatisticsView svStatistics = ViewBindings.findChildViewById(rootView, id);
      if (svStatistics == null) {
        break missingId;
      }

      id = R.id.tv_appointments_count;
      MaterialTextView tvAppointmentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentsCount == null) {
        break missingId;
      }

      id = R.id.tv_details_title;
      MaterialTextView tvDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayoutCompat.
      return new FragmentCalendarBinding((LinearLayoutCompat) rootView, btnNext, btnPrev, ivStats,
          rvAppointments, svStatistics, tvAppointmentsCount, tvDetailsTitle);
    }
    // The numeric id is turned into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
