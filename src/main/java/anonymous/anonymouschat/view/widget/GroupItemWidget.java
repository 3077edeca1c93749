/*
 * Displays one suggested group: its name, its description and its avatar. The constructors inflate
 * the layout and cache the child views. applyData then fills them from a GroupItemEntity. It also
 * sets a click listener that asks the hosting ChatMainActivity to open that group's chat.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.GroupItemEntity;
import anonymous.anonymouschat.usecase.ImageUseCase;
import anonymous.anonymouschat.view.activity.ChatMainActivity;

public class GroupItemWidget extends FrameLayout {
    private TextView tv_group_des;
    private TextView tv_group_name;
    private ImageView iv_avatar;
    public GroupItemWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public GroupItemWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupItemWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the three view fields are set before applyData can run. The
     * ids must exist in group_suggest_item_widget, or the fields stay null.
     */
    private void initView() {
        inflate(getContext(), R.layout.group_suggest_item_widget, this);

        iv_avatar=findViewById(R.id.iv_avatar);

        tv_group_name=findViewById(R.id.group_name);

        tv_group_des=findViewById(R.id.group_des);
    }

    /**
     * A null entity changes nothing: the old texts, image and click listener stay in place.
     */
    public void applyData(final GroupItemEntity entity){
        if(entity!=null){
            tv_group_name.setText(entity.getGroupName());

            tv_group_des.setText(entity.getGroupDes());

            // The avatar loads through ImageUseCase, which shows ic_photo_avatar_place_holder as
            // its placeholder.
            ImageUseCase.loadImageForAvatar(getContext(),entity.getAvatar(),iv_avatar,R.drawable.ic_photo_avatar_place_holder);

            // Each call replaces the previous listener, so a reused item always opens the entity
            // it last received.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The click only does something when the view's context is a ChatMainActivity.
                    // In any other host the tap is ignored.
                    if(getContext() instanceof ChatMainActivity){
                        ((ChatMainActivity) getContext()).moveToGroupChat(entity);
                    }
                }
            });
        }
    }
}
