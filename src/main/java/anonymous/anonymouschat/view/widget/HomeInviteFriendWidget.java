/*
 * Acts as an "invite friend" entry that reuses ConversationWidget as its base. It overrides
 * initView to inflate its own layout and attach a click handler. Before asking ChatMainActivity to
 * open the contact list, the handler checks the READ_CONTACTS permission through the Permissions
 * library. Conversation data passed to applyData is ignored, so the entry always looks the same.
 */
package anonymous.anonymouschat.view.widget;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.ConversationEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.view.activity.ChatMainActivity;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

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
     * The constructors here only forward to ConversationWidget. This override takes the place of
     * the superclass's initView: it inflates invite_friend_widget instead of the conversation
     * layout.
     */
    @Override
    protected void initView() {
        inflate(getContext(), R.layout.invite_friend_widget, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a ChatMainActivity host can open the contacts, and only once READ_CONTACTS
                // is granted, as from the settings. Otherwise the tap is ignored.
                if(getContext() instanceof ChatMainActivity){
                    // Passes null as the rationale, so no custom explanation text is supplied.
                    // Only onGranted is overridden, so nothing here reacts to a denial.
                    Permissions.check(getContext(), Manifest.permission.READ_CONTACTS, null, new PermissionHandler() {
                        @Override
                        public void onGranted() {
                            ((ChatMainActivity)getContext()).moveToContactList();
                        }
                    });
                }
            }
        });
    }

    /**
     * Accepts and ignores both entities. The widget's content comes only from its layout.
     */
    @Override
    public void applyData(ConversationEntity entity, UserDataEntity userDataEntity) {

    }



}
