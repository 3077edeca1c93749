/*
 * One passcode screen serves three flows, chosen by the EnterPasscodeType argument: setting a
 * first passcode, choosing a new one, and checking the current one. A text watcher acts each time
 * the input reaches PIN_LENGTH. In the current-passcode flow the entry goes straight to the
 * presenter to be checked. In the other flows the first full entry is stored as the new passcode
 * and the second is passed on as its confirmation. The presenter answers through the View
 * callbacks, which clear the field, shake it or hand control to the host activity.
 */
package anonymous.anonymouschat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.utils.AndroidUtils;
import anonymous.anonymouschat.presenter.PasscodeSettingPresenter;
import anonymous.anonymouschat.view.activity.PinLockActivity;
import anonymous.anonymouschat.view.activity.PreferencePasscodeActivity;
import anonymous.anonymouschat.view.widget.CustomEditTextView;
import anonymous.anonymouschat.view.widget.CustomTextView;

import butterknife.BindString;
import butterknife.BindView;

public class PasscodeSettingFragment extends BaseFragment<PasscodeSettingPresenter> implements PasscodeSettingPresenter.View {
    @BindView(R.id.tv_passcode_title)
    CustomTextView tvPasscodeTitle;
    @BindView(R.id.et_passcode)
    CustomEditTextView etPasscode;

    @BindString(R.string.enter_new_passcode)
    String stNewPasscode;
    @BindString(R.string.re_enter_your_new_passcode)
    String stReEnterPasscode;
    @BindString(R.string.enter_a_passcode)
    String enterAPasscode;
    @BindString(R.string.enter_current_passcode)
    String enterCurrentPasscode;

    /**
     * Must be set through getInstance; if it is null, the switch in onActivityCreated throws.
     */
    private Constants.EnterPasscodeType passcodeType;
    /**
     * Played on the input field after a wrong confirmation or a wrong current passcode.
     */
    private Animation shakeAnim;

    public static PasscodeSettingFragment getInstance(Constants.EnterPasscodeType passcodeType) {
        final PasscodeSettingFragment passcodeSettingFragment = new PasscodeSettingFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("type", passcodeType);
        passcodeSettingFragment.setArguments(bundle);
        return passcodeSettingFragment;
    }

    @Override
    protected PasscodeSettingPresenter setupPresenter(Context context) {
        PasscodeSettingPresenter passcodeSettingPresenter = new PasscodeSettingPresenter(context);
        passcodeSettingPresenter.setView(this);
        return passcodeSettingPresenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.passcode_lock_layout;
    }

    @Override
    protected void initParameterFromBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            passcodeType = (Constants.EnterPasscodeType) bundle.getSerializable("type");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        // Clearing the stored new passcode makes the first full entry count as the new passcode
        // rather than as its confirmation.
        getPresenter().setNewPasscode(null);
        // Any type not listed gets an empty title.
        switch (passcodeType) {
            case EnterAPasscode:
                tvPasscodeTitle.setText(enterAPasscode);
                break;
            case EnterNewPasscode:
                tvPasscodeTitle.setText(stNewPasscode);
                break;
            case EnterCurrentPasscode:
                tvPasscodeTitle.setText(enterCurrentPasscode);
                break;
            default:
                tvPasscodeTitle.setText("");
                break;
        }
        // The length filter stops input at PIN_LENGTH, so the field can never grow past the length
        // that triggers the check.
        etPasscode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constants.PIN_LENGTH)});

        etPasscode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only an exact full-length entry triggers a check. Shorter input does nothing,
                // and so does the empty text left after setText("").
                if (charSequence.length() == Constants.PIN_LENGTH) {
                    if (passcodeType == Constants.EnterPasscodeType.EnterCurrentPasscode) {
                        getPresenter().enterCurrentPasscode(charSequence.toString());
                    } else if (getPresenter().getNewPasscode() != null && !getPresenter().getNewPasscode().equals("")) {
                        getPresenter().setReEnterNewPasscode(charSequence.toString());
                    } else {
                        getPresenter().setNewPasscode(charSequence.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        AndroidUtils.showKeyboard(getContext(), etPasscode);
    }

    @Override
    public Constants.EnterPasscodeType getViewPasscodeType() {
        return passcodeType;
    }

    /**
     * Switches to the confirmation step: the title changes and the field is cleared for the second
     * entry.
     */
    @Override
    public void enterNewPasscodeSuccess() {
        tvPasscodeTitle.setText(stReEnterPasscode);
        etPasscode.setText("");
    }

    @Override
    public void reEnterPasscodeWrong() {
        etPasscode.startAnimation(shakeAnim);
        etPasscode.setText("");
    }

    /**
     * EnterAPasscode shows the enabled message; every other type shows the changed message.
     * Navigation happens only under PreferencePasscodeActivity.
     */
    @Override
    public void reEnterPasscodeSuccess() {
        if (passcodeType == Constants.EnterPasscodeType.EnterAPasscode) {
            Toast.makeText(getContext(), getString(R.string.passcode_enable_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), getString(R.string.change_passcode_success), Toast.LENGTH_SHORT).show();
        }
        if (getActivity() instanceof PreferencePasscodeActivity) {
            ((PreferencePasscodeActivity) getActivity()).moveToPasscodeSetting();
        }
    }

    /**
     * Which screen comes next depends on the host activity; under any other host nothing happens.
     */
    @Override
    public void enterCurrentPasscodeSuccess() {
        if (getActivity() instanceof PreferencePasscodeActivity) {
            ((PreferencePasscodeActivity) getActivity()).moveToPasscodeSetting();
        } else if (getActivity() instanceof PinLockActivity) {
            ((PinLockActivity) getActivity()).moveToNextScreen();
        }
    }

    @Override
    public void enterCurrentPasscodeWrong() {
        etPasscode.startAnimation(shakeAnim);
        etPasscode.setText("");
        // Failed attempts are counted only on the lock screen, not when checking the current
        // passcode in settings.
        if (getActivity() instanceof PinLockActivity) {
            ((PinLockActivity) getActivity()).getPresenter().addWrongTimes();
        }
    }
}
