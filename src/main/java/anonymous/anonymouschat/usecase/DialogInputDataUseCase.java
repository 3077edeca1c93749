/*
 * Static helpers that show MaterialDialogs for profile fields and settings, and return each choice
 * through an RxJava PublishSubject. A PublishSubject does not replay values, so callers must
 * subscribe to the returned subject before the user confirms; subscribing right after the call on
 * the main thread meets this. The age, height and weight pickers turn a numeric range into string
 * items and preselect the current value. The self-destruct picker keeps its selection in a static
 * field that all calls share.
 */
package anonymous.anonymouschat.usecase;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.utils.LogUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.wangjie.wheelview.WheelView;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;

public class DialogInputDataUseCase {
    private static final String Tag = DialogInputDataUseCase.class.getSimpleName();

    /**
     * A dialog with only a title and content and no buttons, used to show a socket command error
     * message.
     */
    public static void showSocketError(Context context, String message) {
        new MaterialDialog.Builder(context)
                .title(R.string.socket_cmd_error_title)
                .content(message)
                .show();
    }

    /**
     * Offers ages 16 to 80 inclusive, 65 items, where an item's index is age minus 16. For
     * example, a currentAge of "30" preselects index 14. A null or non-numeric value keeps the
     * default of 24, which is index 8.
     */
    public static PublishSubject<String> showDialogChooseAge(final Context context, String currentAge) {
        PublishSubject<String> ageResult = PublishSubject.create();
        final int startAge = 16;
        int endAge = 80;
        String[] arrayAge = new String[endAge - startAge + 1];

        for (int i = startAge; i <= endAge; i++) {
            arrayAge[i - startAge] = String.valueOf(i);
        }
        int ageInt = 24;
        try {
            // parseInt throws NumberFormatException for null or text that is not a number. That
            // exception is caught, so the default stays.
            ageInt = Integer.parseInt(currentAge);
        } catch (Exception ex) {

        }
        new MaterialDialog.Builder(context)
                .title(R.string.dialog_age_title)
                .items(arrayAge)
                .positiveText(R.string.dialog_positive_text)
                .itemsCallbackSingleChoice(ageInt - startAge, (dialog, itemView, which, text) -> {
                    ageResult.onNext(text.toString());
                    ageResult.onComplete();
                    return true;
                })
                .show();
        return ageResult;
    }

    /**
     * The options are fixed strings, including the non-numeric "Off". Index 1 is preselected,
     * which is "15".
     */
    public static PublishSubject<String> showDialogChooseTime(final Context context) {
        PublishSubject<String> timeResult = PublishSubject.create();
        String[] arrayTime = {"5", "15", "30", "60", "Off"};
        new MaterialDialog.Builder(context)
                .title(R.string.dialog_time_title)
                .items(arrayTime)
                .positiveText(R.string.dialog_positive_text)
                .itemsCallbackSingleChoice(1, (dialog, itemView, which, text) -> {
                    timeResult.onNext(text.toString());
                    timeResult.onComplete();
                    return true;
                })
                .show();
        return timeResult;
    }

    /**
     * Offers heights 150 to 200, which is 51 items. The default of 165 maps to index 15.
     */
    public static PublishSubject<String> showDialogChooseHeight(final Context context, String currentHeight) {
        PublishSubject<String> heightResult = PublishSubject.create();
        final int startHeight = 150;
        int endHeight = 200;
        String[] arrayHeight = new String[endHeight - startHeight + 1];

        for (int i = startHeight; i <= endHeight; i++) {
            arrayHeight[i - startHeight] = String.valueOf(i);
        }
        int heightInt = 165;
        try {
            heightInt = Integer.parseInt(currentHeight);
        } catch (Exception ex) {

        }
        new MaterialDialog.Builder(context)
                .title(R.string.dialog_height_title)
                .items(arrayHeight)
                .positiveText(R.string.dialog_positive_text)
                .itemsCallbackSingleChoice(heightInt - startHeight, (dialog, itemView, which, text) -> {
                    heightResult.onNext(text.toString());
                    heightResult.onComplete();
                    return true;
                })
                .show();
        return heightResult;
    }

    /**
     * Offers weights 40 to 100, which is 61 items. The default of 65 maps to index 25.
     */
    public static PublishSubject<String> showDialogChooseWeight(final Context context, String currentWeight) {
        PublishSubject<String> weightResult = PublishSubject.create();
        final int startWeight = 40;
        int endWeight = 100;
        String[] arrayWeight = new String[endWeight - startWeight + 1];

        for (int i = startWeight; i <= endWeight; i++) {
            arrayWeight[i - startWeight] = String.valueOf(i);
        }
        int weightInt = 65;
        try {
            weightInt = Integer.parseInt(currentWeight);
        } catch (Exception ex) {

        }
        new MaterialDialog.Builder(context)
                .title(R.string.dialog_weight_title)
                .items(arrayWeight)
                .positiveText(R.string.dialog_positive_text)
                .itemsCallbackSingleChoice(weightInt - startWeight, (dialog, itemView, which, text) -> {
                    weightResult.onNext(text.toString());
                    weightResult.onComplete();
                    return true;
                })
                .show();
        return weightResult;
    }


    /**
     * Unlike the pickers, this subject never completes. A non-empty name emits a value and leaves
     * the stream open.
     */
    public static PublishSubject<String> showDialogInputName(final Context context) {
        PublishSubject<String> nameResult = PublishSubject.create();
        new MaterialDialog.Builder(context)
                .title(R.string.dialog_name_title)
                .content(R.string.dialog_name_des)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                .negativeText(R.string.dialog_negative_text)
                .positiveText(R.string.dialog_positive_text)
                .input(R.string.dialog_name_hint, 0, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String userInput = input.toString();
                        // An empty name terminates the subject with an error that carries the
                        // localized message, so subscribers need an error handler.
                        if (userInput.equals("")) {
                            nameResult.onError(new Throwable(context.getString(R.string.dialog_name_error)));
                        } else {
                            nameResult.onNext(userInput);
                        }
                    }
                }).show();
        return nameResult;
    }

    /**
     * Emits the zero-based index of the chosen entry in R.array.sex_type. An initial index of -1
     * means no item is preselected.
     */
    public static PublishSubject<Integer> showDialogChooseSex(final Context context) {
        PublishSubject<Integer> sexResult = PublishSubject.create();
        new MaterialDialog.Builder(context)
                .title(R.string.dialog_sex_title)
                .items(R.array.sex_type)
                .negativeText(R.string.dialog_negative_text)
                .positiveText(R.string.dialog_positive_text)
                .itemsCallbackSingleChoice(-1, (dialog, itemView, which, text) -> {
                    // which is -1 when the positive button is pressed with nothing selected; the
                    // subject then neither emits nor completes. An item with empty text completes
                    // the subject without a value.
                    if (which != -1) {
                        if (!text.toString().equals("")) {
                            sexResult.onNext(which);
                        }
                        sexResult.onComplete();
                    }
                    return true;
                })
                .show();
        return sexResult;
    }

    public static void showDialogLocationInputExplain(Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.location_input_explain_title)
                .content(R.string.location_input_explain)
                .positiveText(R.string.location_input_confirm)
                .autoDismiss(true)
                .show();
    }

    /**
     * Holds the latest wheel position across the dialog callbacks. It is static, so a new call
     * overwrites the value left by the one before.
     */
    private static int destructTimerIndex = 0;

    /**
     * Shows a wheel of self-destruct timer names, starting at currentDestructTimerIndex. The OK
     * button emits the selected index into the timer-name array and completes the subject. Cancel,
     * or a touch outside the dialog, closes it without emitting.
     */
    public static PublishSubject<Integer> showDialogSelfDestructTimer(final Context context, final int currentDestructTimerIndex) {
        PublishSubject<Integer> destructTimerIndexResult = PublishSubject.create();
        destructTimerIndex = currentDestructTimerIndex;

        String[] myResArray = context.getResources().getStringArray(R.array.self_destruct_timer_name);

        ArrayList<String> listTimers = new ArrayList<>(Arrays.asList(myResArray));
        View outerView = LayoutInflater.from(context).inflate(R.layout.wheel_view, null);
        WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        // An offset of 2 pads the wheel with two blank rows at each end. For example, picking the
        // first timer makes the wheel report 2, and the listener stores 0.
        wv.setOffset(2);
        wv.setItems(listTimers);
        // The selection is set with the unshifted array index, the same value that is passed in.
        wv.setSeletion(currentDestructTimerIndex);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // the wheel reports indices shifted by its offset
                destructTimerIndex = selectedIndex - 2;
                LogUtils.logE(Tag, "selectedIndex: " + selectedIndex + ", item: " + item);
            }
        });

        new MaterialDialog.Builder(context)
                .title(context.getResources().getString(R.string.self_destruct_timer))
                .customView(outerView, true)
                .autoDismiss(false)
                .canceledOnTouchOutside(true)
                .positiveText(context.getResources().getString(R.string.self_destruct_timer_ok))
                .neutralText(context.getResources().getString(R.string.self_destruct_timer_cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // If the user never moves the wheel, this emits the
                        // currentDestructTimerIndex that was passed in.
                        destructTimerIndexResult.onNext(destructTimerIndex);
                        destructTimerIndexResult.onComplete();
                    }
                })
                .onNeutral((dialog, which) -> dialog.dismiss())
                .show();
        return destructTimerIndexResult;
    }


}
