/*
 * Collects the basic profile (name, mood, age, sex, avatar, profile visibility) and an
 * account-removal timer, either for a first match or to edit the profile. The purpose read from
 * the arguments picks the button label and what happens after a good upload. User data fills the
 * fields once per fragment creation. Each text change, picker result and avatar upload re-runs the
 * presenter's check to tint the button, and the button sends the fields to the presenter. Picked
 * images and activity results pass through the presenter, which calls back to show progress and
 * store the uploaded avatar URL.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.FirstMatchingPresenter;
import anonymous.anonymouschat.usecase.DialogInputDataUseCase;
import anonymous.anonymouschat.usecase.ImageUseCase;
import anonymous.anonymouschat.view.activity.RegisterInforActivity;
import anonymous.anonymouschat.view.service.RemoveAccountReceiver;
import anonymous.anonymouschat.view.widget.CustomEditTextView;
import anonymous.anonymouschat.view.widget.CustomTextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

public class FirstMatchingFragment extends BaseUserFragment<FirstMatchingPresenter> implements FirstMatchingPresenter.View {


    private final String Tag = FirstMatchingFragment.class.getSimpleName();
    @BindView(R.id.tv_name)
    CustomEditTextView tvName;
    @BindView(R.id.layout_input_name)
    RelativeLayout layoutInputName;
    @BindView(R.id.tv_age)
    CustomTextView tvAge;
    @BindView(R.id.layout_input_age)
    RelativeLayout layoutInputAge;
    @BindView(R.id.tv_sex)
    CustomTextView tvSex;
    @BindView(R.id.layout_input_sex)
    RelativeLayout layoutInputSex;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.progress_send_image)
    ProgressBar pgSendImage;
    @BindView(R.id.tv_status)
    CustomEditTextView tvStatus;
    @BindView(R.id.start_matching)
    CardView layoutStartMatching;
    @BindView(R.id.swich_on_off_profile)
    Switch onOffProfile;
    @BindView(R.id.swich_on_off_delete)
    Switch onOffTime;
    @BindView(R.id.layout_on_time)
    RelativeLayout layoutInputTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_start_matching)
    TextView btnStartMatching;

    /**
     * Set from the loaded profile or a finished upload, and passed as it is to both validation and
     * the upload.
     */
    private String avatarUrl;
    @BindArray(R.array.sex_type)
    String[] sexType;
    /**
     * Index into sexType; it stays 0 until the profile or the sex picker sets it, so "0" is sent
     * even when no sex was picked.
     */
    private int sexPosition;
    /**
     * Set true in onCreate and cleared after the first fill, so later user-data callbacks do not
     * overwrite what the user has typed.
     */
    private boolean isFirstTimeFillData;
    /**
     * Stays First_Match unless getInstance(int) stored another purpose in the arguments.
     */
    private int purposeType = Constants.InputBasicProfilePurpose.First_Match;

    public FirstMatchingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public static FirstMatchingFragment getInstance() {
        return new FirstMatchingFragment();
    }

    public static FirstMatchingFragment getInstance(int purpose) {
        Bundle args = new Bundle();
        // initParameterFromBundle reads this same key back.
        args.putInt("purpose", purpose);
        FirstMatchingFragment fragment = new FirstMatchingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initParameterFromBundle() {
        Bundle bundle = getArguments();
        // With no arguments, as from getInstance(), or without the key, the default purpose is
        // kept.
        if (bundle == null || !bundle.containsKey("purpose")) {
            return;
        }
        purposeType = bundle.getInt("purpose");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTimeFillData = true;
    }

    @Override
    protected FirstMatchingPresenter setupPresenter(Context context) {
        FirstMatchingPresenter presenter = new FirstMatchingPresenter(context);
        presenter.setView(this);
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sign_up_infomation_fragment_style_2;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any other purpose value leaves the button text from the layout unchanged.
        if (purposeType == Constants.InputBasicProfilePurpose.First_Match) {
            btnStartMatching.setText(getResources().getText(R.string.start_matching).toString().toUpperCase());
        } else if (purposeType == Constants.InputBasicProfilePurpose.Edit_Profile) {
            btnStartMatching.setText(getResources().getText(R.string.confirm).toString().toUpperCase());
        }
        // The button colour is set once for the initial state. After that, the text watchers, the
        // profile fill, the pickers and the avatar upload keep it current.
        checkInformationValidate();
        addListenerCheckValidateData();
        checkInfoTimeRemove();
    }

    private void checkInfoTimeRemove() {
        // A stored delete time of 0 means the timer is off; any other value turns the switch on.
        if (SharedPreferencesUtils.getTimeDelete(getActivity()) != 0) {
            onOffTime.setChecked(true);
        } else {
            onOffTime.setChecked(false);
        }
        // Shows the label last saved by the time picker.
        tvTime.setText(SharedPreferencesUtils.getNotificationShowtimeRemove(getActivity()));
    }

    private void addListenerCheckValidateData() {
        tvName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInformationValidate();
                // Typing a name rewrites the mood from the template, and that text change fires
                // the mood watcher, which validates again.
                tvStatus.setText(getString(R.string.mood_template, s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tvStatus.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInformationValidate();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void getUserDataSuccess(UserDataEntity userEntity) {
        super.getUserDataSuccess(userEntity);
        // The fill sets the name before the mood, because setting the name overwrites the mood
        // through the name watcher; the stored mood then replaces that template text.
        if (isFirstTimeFillData) {
            String name = userEntity.getName();
            String mood = userEntity.getMood();
            String age = userEntity.getAge();
            String sex = userEntity.getSex();
            avatarUrl = userEntity.getAvatarUrl();
            // Null or empty values leave the field as it is.
            if (name != null && !name.equals("")) {
                tvName.setText(name);
            }
            if (mood != null && !mood.equals("")) {
                tvStatus.setText(mood);
            }
            if (age != null && !age.equals("")) {
                tvAge.setText(age);
            }
            if (sex != null && !sex.equals("")) {
                // The stored sex must be a decimal index within sexType, for example "1" selects
                // sexType[1]; any other text makes parseInt or the array lookup throw.
                sexPosition = Integer.parseInt(sex);
                tvSex.setText(sexType[sexPosition]);
            }
            if (avatarUrl != null && !avatarUrl.equals("")) {
                ImageUseCase.loadImageForAvatar(getContext(), avatarUrl, ivAvatar, 0);
                ivAvatar.setVisibility(View.VISIBLE);
            }
            // The switch shows a public profile, lock_profile "0".
            if (userEntity.getLock_profile() != null) {
                onOffProfile.setChecked(userEntity.getLock_profile().equals("0"));
            }
            // The fields were just filled, so the button colour is checked again here.
            checkInformationValidate();
            isFirstTimeFillData = false;
        }
    }

    @OnClick({R.id.layout_input_age, R.id.layout_input_sex, R.id.layout_on_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_input_age:
                // The age dialog starts from the current age text, and its pick then updates the
                // field and the button colour.
                DialogInputDataUseCase.showDialogChooseAge(getContext(), tvAge.getText().toString())
                        .subscribe(itemClick -> {
                            tvAge.setText(itemClick);
                            checkInformationValidate();
                        });
                break;
            case R.id.layout_input_sex:
                // The sex dialog returns an index that is stored and used to pick the label from
                // sexType.
                DialogInputDataUseCase.showDialogChooseSex(getContext())
                        .subscribe(itemClick -> {
                            sexPosition = itemClick;
                            tvSex.setText(sexType[itemClick]);
                            checkInformationValidate();
                        });
                break;
            case R.id.layout_on_time:
                // The time pick is saved as the label, and it also sets or clears the delete time
                // and starts or stops RemoveAccountReceiver.
                DialogInputDataUseCase.showDialogChooseTime(getContext())
                        .subscribe(timeRemove -> {
                            tvTime.setText(timeRemove);
                            SharedPreferencesUtils.setNotificationShowtimeRemove(getActivity(), timeRemove);
                            // "Off" stores a delete time of 0, which checkInfoTimeRemove reads as
                            // switched off the next time it runs.
                            if (timeRemove.equals("Off")) {
                                onOffTime.setChecked(false);
                                SharedPreferencesUtils.setTimeDelete(getActivity(), 0);
                                getActivity().stopService(new Intent(getActivity(), RemoveAccountReceiver.class));
                            } else {
                                onOffTime.setChecked(true);
                                // The pick is a number of minutes, for example "30" gives 30 × 60
                                // × 1000 = 1,800,000 ms added to the current time.
                                long time = Integer.parseInt(timeRemove) * 60 * 1000;
                                SharedPreferencesUtils.setTimeDelete(getActivity(), System.currentTimeMillis() + time);
                                getActivity().startService(new Intent(getActivity(), RemoveAccountReceiver.class));
                            }
                        });

                break;
        }
    }

    /**
     * Tints the start button blue when the presenter accepts the current input and grey otherwise.
     * It is recomputed on every text change, pick, avatar upload and profile fill.
     */
    private void checkInformationValidate() {
        String name = tvName.getText().toString();
        String bio = tvStatus.getText().toString();
        String age = tvAge.getText().toString();
        // Sex is checked as its index text, so a fresh form passes "0".
        String sex = String.valueOf(sexPosition);

        // The last argument is always false at this call; what it controls is decided by the
        // presenter.
        if (getPresenter().validateInformationForMatching(name,
                bio,
                age,
                sex,
                avatarUrl,
                false)) {
            layoutStartMatching.setCardBackgroundColor(Color.parseColor("#1bb9dc"));
        } else {
            layoutStartMatching.setCardBackgroundColor(Color.parseColor("#9e9e9e"));
        }
    }

    @OnClick(R.id.start_matching)
    public void startMatching() {
        String name = tvName.getText().toString();
        String bio = tvStatus.getText().toString();
        String age = tvAge.getText().toString();
        String sex = String.valueOf(sexPosition);
        // "0" is sent when the switch is on, the same value that getUserDataSuccess reads as a
        // checked switch.
        String options = onOffProfile.isChecked() ? "0" : "1";

        getPresenter().uploadInformationForMatching(name,
                bio,
                age,
                sex,
                avatarUrl,
                options);
    }

    @OnClick(R.id.layout_input_avatar)
    public void onViewClicked() {
        // Starts the image pick in the presenter; the result comes back through onActivityResult
        // below.
        getPresenter().getImageFromDevice();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unchanged to the presenter, which decides which request codes
        // it handles.
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void uploadAvatarSuccess(String linkUrl) {

    }

    @Override
    public void uploadAvatarFailed(String message) {

    }

    @Override
    public void pickAvatarSuccess(String fileUri) {
        LogUtils.logE(Tag, "pickAvatar: " + fileUri);
        // getContext returns null once the fragment is detached, so a late pick result does not
        // try to load the image.
        if (getContext() != null)
            ImageUseCase.loadImageForAvatar(getContext(), fileUri, ivAvatar, 0);
    }

    @Override
    public void pickAvatarFailed(String message) {
        Toast.makeText(getContext(), "pickAvatarFailed: " + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startSendImageToServer() {
        pgSendImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishSendImageToServer() {
        pgSendImage.setVisibility(View.GONE);
    }

    @Override
    public void sendImageToServerSuccess(String url) {
        // Only a successful upload changes avatarUrl, so the URL that is validated and sent is
        // always a server URL.
        avatarUrl = url;
        ivAvatar.setVisibility(View.VISIBLE);
        checkInformationValidate();
    }

    @Override
    public void sendImageToServerFailed(String message) {
        // A failed upload hides the preview but keeps any earlier avatarUrl.
        ivAvatar.setVisibility(View.GONE);
    }

    @Override
    public void uploadInforSuccess(String message) {

        // After editing, an event is published on the bus and the fragment goes back; after a
        // first match the flow moves on to photos.
        if (purposeType == Constants.InputBasicProfilePurpose.Edit_Profile) {
            RxBus.publish(18, 0);
            onBackPressed();
        } else if (purposeType == Constants.InputBasicProfilePurpose.First_Match) {
            // The next step runs only when the host is RegisterInforActivity; with any other host
            // nothing happens.
            if (getActivity() instanceof RegisterInforActivity) {
                ((RegisterInforActivity) getActivity()).moveToFirstTimeUploadPhotos();
            }
        }


    }

    @Override
    public void uploadInforFailed(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }


}
