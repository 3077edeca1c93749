/*
 * Shows one room member as an avatar with a name beneath or beside it, as laid out in
 * groups_user_items. The constructors inflate the layout and cache both child views. applyData
 * then fills them.
 */
package anonymous.anonymouschat.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.UserInRoomEntity;
import anonymous.anonymouschat.usecase.ImageUseCase;

public class UserInRoomWidget extends FrameLayout {
    private TextView tvUserName;
    private ImageView ivAvatar;

    public UserInRoomWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public UserInRoomWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserInRoomWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor runs this, so ivAvatar and tvUserName are ready before applyData.
     */
    private void initView() {
        inflate(getContext(), R.layout.groups_user_items, this);

        ivAvatar=findViewById(R.id.user_avatar);

        tvUserName=findViewById(R.id.user_name);
    }

    /**
     * The entity must be non-null, because its getters are called directly. ic_group serves as the
     * placeholder while the avatar loads.
     */
    public void applyData(UserInRoomEntity userDataEntity){
        ImageUseCase.loadImage(getContext(),userDataEntity.getAvatar(),ivAvatar,R.drawable.ic_group);
        tvUserName.setText(userDataEntity.getName());

    }
}
