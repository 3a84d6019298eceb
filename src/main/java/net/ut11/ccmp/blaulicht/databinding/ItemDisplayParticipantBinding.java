/*
 * Binds the item_display_participant layout, a MaterialCardView root with six required children,
 * into typed final fields. Both inflate overloads end in bind, which looks up each child by id in
 * a fixed order. It either returns a fully populated instance or throws naming the first id it
 * could not find. Instances hold only these view references, so a caller keeps one binding per
 * inflated view and reads its fields instead of repeating lookups.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.norvatix.views.ParticipantFunctionView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemDisplayParticipantBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and exposed through getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ParticipantFunctionView functions;

  @NonNull
  public final ImageView ivAnswerType;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvInfo;

  @NonNull
  public final MaterialTextView tvMessage;

  @NonNull
  public final MaterialTextView tvName;

  private ItemDisplayParticipantBinding(@NonNull MaterialCardView rootView,
      @NonNull ParticipantFunctionView functions, @NonNull ImageView ivAnswerType,
      @NonNull MaterialTextView tvDate, @NonNull MaterialTextView tvInfo,
      @NonNull MaterialTextView tvMessage, @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.functions = functions;
    this.ivAnswerType = ivAnswerType;
    this.tvDate = tvDate;
    this.tvInfo = tvInfo;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisplayParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false so the parent only supplies layout parameters,
   * then adds the view itself when asked; with attachToParent true the parent must be non-null, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static ItemDisplayParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_display_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayParticipantBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step assigns id before searching, so a break leaves id holding the first missing view;
    // with tv_date and tv_name both absent, the message names tv_date.
    missingId: {
      id = R.id.functions;
      ParticipantFunctionView functions = ViewBindings.findChildViewById(rootView, id);
      if (functions == null) {
        break missingId;
      }

      id = R.id.iv_answer_type;
      ImageView ivAnswerType = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerType == null) {
        break missingId;
      }

      id = R.id.tv_date;
      MaterialTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_info;
      MaterialTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_message;
      MaterialTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a MaterialCardView, even when
      // all six children were found.
      return new ItemDisplayParticipantBinding((MaterialCardView) rootView, functions, ivAnswerType,
          tvDate, tvInfo, tvMessage, tvName);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
