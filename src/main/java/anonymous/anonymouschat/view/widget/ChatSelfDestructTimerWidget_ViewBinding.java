/*
 * Gives a ChatSelfDestructTimerWidget its text view on top of what ChatBaseItemWidget_ViewBinding
 * binds. unbind clears this class's field before the base binding clears its own.
 */
package anonymous.anonymouschat.view.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import anonymous.anonymouschat.R;

import butterknife.internal.Utils;

/**
 * Binds the notice text on top of the fields bound by the base binding.
 */
public class ChatSelfDestructTimerWidget_ViewBinding extends ChatBaseItemWidget_ViewBinding {
  private ChatSelfDestructTimerWidget target;

  @UiThread
  public ChatSelfDestructTimerWidget_ViewBinding(ChatSelfDestructTimerWidget target) {
    this(target, target);
  }

  @UiThread
  public ChatSelfDestructTimerWidget_ViewBinding(ChatSelfDestructTimerWidget target, View source) {
    super(target, source);

    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatSelfDestructTimerWidget target = this.target;
    // A second unbind throws here, before the base binding's unbind can run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    super.unbind();
  }
}
