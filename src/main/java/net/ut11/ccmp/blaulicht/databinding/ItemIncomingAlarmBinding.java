/*
 * Binds the item_incoming_alarm layout into seventeen public view fields plus a private
 * LinearLayoutCompat root, which also serves as vgAlarmItem. The fields cover the answer buttons
 * and their cards, the alarm function view, four images, three MaterialFutureTextView texts, the
 * content, symbol and answer-option groups, and a color view. Both inflate overloads end in bind,
 * which searches sixteen children in a fixed order and throws a NullPointerException naming the
 * first absent id. Nothing beyond the view references is stored.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.norvatix.views.AlarmFunctionView;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.alarmlist.MaterialFutureTextView;

public final class ItemIncomingAlarmBinding implements ViewBinding {
  /**
   * Private root, also passed in as vgAlarmItem, so getRoot and vgAlarmItem return the same
   * object.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btAnswerNo;

  @NonNull
  public final Button btAnswerYes;

  @NonNull
  public final CardView cvNo;

  @NonNull
  public final CardView cvYes;

  @NonNull
  public final AlarmFunctionView functionView;

  @NonNull
  public final ImageView ivAlarmType;

  @NonNull
  public final ImageView ivAnswerState;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivNewDataAvailable;

  @NonNull
  public final MaterialFutureTextView tvAlarmDate;

  @NonNull
  public final MaterialFutureTextView tvAlarmText;

  @NonNull
  public final MaterialFutureTextView tvAlarmTitle;

  @NonNull
  public final LinearLayout vgAlarmContent;

  /**
   * Not filled by a child lookup: bind sets it to the root view itself.
   */
  @NonNull
  public final LinearLayoutCompat vgAlarmItem;

  @NonNull
  public final LinearLayout vgAlarmSymbols;

  @NonNull
  public final LinearLayout vgAnswerOptions;

  /**
   * Typed as plain View, so bind accepts any view class carrying the viewAlarmColor id.
   */
  @NonNull
  public final View viewAlarmColor;

  private ItemIncomingAlarmBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btAnswerNo, @NonNull Button btAnswerYes, @NonNull CardView cvNo,
      @NonNull CardView cvYes, @NonNull AlarmFunctionView functionView,
      @NonNull ImageView ivAlarmType, @NonNull ImageView ivAnswerState,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivNewDataAvailable,
      @NonNull MaterialFutureTextView tvAlarmDate, @NonNull MaterialFutureTextView tvAlarmText,
      @NonNull MaterialFutureTextView tvAlarmTitle, @NonNull LinearLayout vgAlarmContent,
      @NonNull LinearLayoutCompat vgAlarmItem, @NonNull LinearLayout vgAlarmSymbols,
      @NonNull LinearLayout vgAnswerOptions, @NonNull View viewAlarmColor) {
    this.rootView = rootView;
    this.btAnswerNo = btAnswerNo;
    this.btAnswerYes = btAnswerYes;
    this.cvNo = cvNo;
    this.cvYes = cvYes;
    this.functionView = functionView;
    this.ivAlarmType = ivAlarmType;
    this.ivAnswerState = ivAnswerState;
    this.ivArrowRight = ivArrowRight;
    this.ivNewDataAvailable = ivNewDataAvailable;
    this.tvAlarmDate = tvAlarmDate;
    this.tvAlarmText = tvAlarmText;
    this.tvAlarmTitle = tvAlarmTitle;
    this.vgAlarmContent = vgAlarmContent;
    this.vgAlarmItem = vgAlarmItem;
    this.vgAlarmSymbols = vgAlarmSymbols;
    this.vgAnswerOptions = vgAnswerOptions;
    this.viewAlarmColor = viewAlarmColor;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomingAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; the explicit addView does the
   * attaching and needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ItemIncomingAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_incoming_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncomingAlarmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookup order follows the field order; if cvYes and viewAlarmColor are both missing, id is
    // cvYes when the block breaks, and only that name reaches the exception.
    missingId: {
      id = R.id.btAnswerNo;
      Button btAnswerNo = ViewBindings.findChildViewById(rootView, id);
      if (btAnswerNo == null) {
        break missingId;
      }

      id = R.id.btAnswerYes;
      Button btAnswerYes = ViewBindings.findChildViewById(rootView, id);
      if (btAnswerYes == null) {
        break missingId;
      }

      id = R.id.cvNo;
      CardView cvNo = ViewBindings.findChildViewById(rootView, id);
      if (cvNo == null) {
        break missingId;
      }

      id = R.id.cvYes;
      CardView cvYes = ViewBindings.findChildViewById(rootView, id);
      if (cvYes == null) {
        break missingId;
      }

      id = R.id.functionView;
      AlarmFunctionView functionView = ViewBindings.findChildViewById(rootView, id);
      if (functionView == null) {
        break missingId;
      }

      id = R.id.ivAlarmType;
      ImageView ivAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmType == null) {
        break missingId;
      }

      id = R.id.ivAnswerState;
      ImageView ivAnswerState = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerState == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ivNewDataAvailable;
      ImageView ivNewDataAvailable = ViewBindings.findChildViewById(rootView, id);
      if (ivNewDataAvailable == null) {
        break missingId;
      }

      id = R.id.tvAlarmDate;
      MaterialFutureTextView tvAlarmDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmDate == null) {
        break missingId;
      }

      id = R.id.tvAlarmText;
      MaterialFutureTextView tvAlarmText = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmText == null) {
        break missingId;
      }

      id = R.id.tvAlarmTitle;
      MaterialFutureTextView tvAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTitle == null) {
        break missingId;
      }

      id = R.id.vgAlarmContent;
      LinearLayout vgAlarmContent = ViewBindings.findChildViewById(rootView, id);
      if (vgAlarmContent == null) {
        break missingId;
      }

      // The root is cast here without a lookup and id is left unchanged; a root that is not a
      // LinearLayoutCompat throws ClassCastException, but only after the first thirteen children
      // were found.
      LinearLayoutCompat vgAlarmItem = (LinearLayoutCompat) rootView;

      id = R.id.vgAlarmSymbols;
      LinearLayout vgAlarmSymbols = ViewBindings.findChildViewById(rootView, id);
      if (vgAlarmSymbols == null) {
        break missingId;
      }

      id = R.id.vgAnswerOptions;
      LinearLayout vgAnswerOptions = ViewBindings.findChildViewById(rootView, id);
      if (vgAnswerOptions == null) {
        break missingId;
      }

      id = R.id.viewAlarmColor;
      View viewAlarmColor = ViewBindings.findChildViewById(rootView, id);
      if (viewAlarmColor == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter order; several parameters
      // share a type (Button, CardView, ImageView, MaterialFutureTextView, LinearLayout), so a
      // swap would still compile and bind views to the wrong fields.
      return new ItemIncomingAlarmBinding((LinearLayoutCompat) rootView, btAnswerNo, btAnswerYes,
          cvNo, cvYes, functionView, ivAlarmType, ivAnswerState, ivArrowRight, ivNewDataAvailable,
          tvAlarmDate, tvAlarmText, tvAlarmTitle, vgAlarmContent, vgAlarmItem, vgAlarmSymbols,
          vgAnswerOptions, viewAlarmColor);
    }
    // getResourceName gives the package-qualified name for the id, so the message identifies which
    // layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
