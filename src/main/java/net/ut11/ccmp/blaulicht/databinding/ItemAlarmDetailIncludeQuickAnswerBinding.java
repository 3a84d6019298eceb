/*
 * Binds quick-answer views that inflate adds straight into a caller's container, rather than to a
 * root of their own. inflate attaches the views to parent and then calls bind on parent, so the
 * binding's root is the container itself and its five fields are children found below it. bind can
 * also be called on any view that already contains these five IDs.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class ItemAlarmDetailIncludeQuickAnswerBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. It is never cast, so nothing checks the root's type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btAnswerYes10Minutes;

  @NonNull
  public final Button btAnswerYes1Minute;

  @NonNull
  public final Button btAnswerYes5Minutes;

  @NonNull
  public final TextView tvQuickReplyHeader;

  @NonNull
  public final LinearLayout vgQuickReply;

  private ItemAlarmDetailIncludeQuickAnswerBinding(@NonNull View rootView,
      @NonNull Button btAnswerYes10Minutes, @NonNull Button btAnswerYes1Minute,
      @NonNull Button btAnswerYes5Minutes, @NonNull TextView tvQuickReplyHeader,
      @NonNull LinearLayout vgQuickReply) {
    this.rootView = rootView;
    this.btAnswerYes10Minutes = btAnswerYes10Minutes;
    this.btAnswerYes1Minute = btAnswerYes1Minute;
    this.btAnswerYes5Minutes = btAnswerYes5Minutes;
    this.tvQuickReplyHeader = tvQuickReplyHeader;
    this.vgQuickReply = vgQuickReply;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument form and no attach flag, because this layout can only be inflated
   * into a parent.
   */
  @NonNull
  public static ItemAlarmDetailIncludeQuickAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check fails fast with the parameter
    // name before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent because parent is non-null. Its
    // return value is dropped because the binding is built from parent.
    inflater.inflate(R.layout.item_alarm_detail_include_quick_answer, parent);
    // Binding parent rather than an inflated root means the lookups search everything under
    // parent, and getRoot returns parent.
    return bind(parent);
  }

  @NonNull
  public static ItemAlarmDetailIncludeQuickAnswerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btAnswerYes10Minutes;
      Button btAnswerYes10Minutes = ViewBindings.findChildViewById(rootView, id);
      if (btAnswerYes10Minutes == null) {
        break missingId;
      }

      id = R.id.btAnswerYes1Minute;
      Button btAnswerYes1Minute = ViewBindings.findChildViewById(rootView, id);
      if (btAnswerYes1Minute == null) {
        break missingId;
      }

      id = R.id.btAnswerYes5Minutes;
      Button btAnswerYes5Minutes = ViewBindings.findChildViewById(rootView, id);
      if (btAnswerYes5Minutes == null) {
        break missingId;
      }

      id = R.id.tvQuickReplyHeader;
      TextView tvQuickReplyHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickReplyHeader == null) {
        break missingId;
      }

      id = R.id.vgQuickReply;
      LinearLayout vgQuickReply = ViewBindings.findChildViewById(rootView, id);
      if (vgQuickReply == null) {
        break missingId;
      }

      return new ItemAlarmDetailIncludeQuickAnswerBinding(rootView, btAnswerYes10Minutes,
          btAnswerYes1Minute, btAnswerYes5Minutes, tvQuickReplyHeader, vgQuickReply);
    }
    // id holds the first missing ID. For example, if the four earlier lookups succeed and
    // vgQuickReply does not, the message names vgQuickReply.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
