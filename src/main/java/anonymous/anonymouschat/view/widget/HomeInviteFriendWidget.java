package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.ConversationEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.view.activity.ChatMainActivity;

/**
 * Fixed "invite friend" entry that opens the contact list. It does not depend on any conversation
 * data.
 */
public class HomeInviteFriendWidget extends ConversationWidget {

    public HomeInviteFriendWidget(@NonNull Context context) {
        super(context);
    }

    public HomeInviteFriendWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeInviteFriendWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This uses the invite layout in place of the usual conversation layout.
     */
    @Override
    protected void initView() {
        inflate(getContext(), R.layout.invite_friend_widget, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a ChatMainActivity host can open the contacts. Otherwise the tap is
                // ignored.
                if(getContext() instanceof ChatMainActivity){
                    ((ChatMainActivity)getContext()).moveToContactList();
                }
            }
        });
    }

    /**
     * The data is ignored because the content is fixed.
     */
    @Override
    public void applyData(ConversationEntity entity, UserDataEntity userDataEntity) {

    }



}
