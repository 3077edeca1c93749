/*
 * Chat row that announces a self-destruct timer message. It inflates the notice layout, and only
 * applyDataForSelfDestructTimer does any work, filling a single text view. The text, chat image
 * and sticker hooks are left empty.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.ChatItemEntity;

import butterknife.BindView;

public class ChatSelfDestructTimerWidget extends ChatBaseItemWidget {
    @BindView(R.id.textView)
    TextView textView;

    public ChatSelfDestructTimerWidget(@NonNull Context context) {
        super(context);
    }

    public ChatSelfDestructTimerWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatSelfDestructTimerWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void inflateView() {
        inflate(getContext(), R.layout.chat_notify_widget, this);
    }

    @Override
    void applyDataForChatText(ChatItemEntity entity) {

    }

    @Override
    void applyDataForChatImage(ChatItemEntity entity) {

    }

    @Override
    void applyDataForSticker(ChatItemEntity entity) {

    }

    /**
     * Runs the base handling first. It then formats the self_destruct_timer_message_chat resource
     * with the sender name and the message text as its two arguments and shows the result.
     */
    @Override
    protected void applyDataForSelfDestructTimer(ChatItemEntity entity) {
        super.applyDataForSelfDestructTimer(entity);
        String userName = entity.getSender_name();
        String message = entity.getMessage();
        String dataStr = getResources().getString(R.string.self_destruct_timer_message_chat, userName, message);
        textView.setText(dataStr);
    }
}
