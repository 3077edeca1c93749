/*
 * Reads and writes the notification sound and the notification message in shared preferences,
 * synchronously on the caller's thread.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.RingtoneEntity;

public class PreferenceNotificationPresenter extends BasePresenter<PreferenceNotificationPresenter.View> {
    public PreferenceNotificationPresenter(Context context) {
        super(context);
    }

    public interface View extends BasePresenter.View {

        void returnCurrentNotificationSound(RingtoneEntity ringtoneEntity);

        void returnCurrentNotificationMessage(String message);
    }

    /**
     * Getters and setters answer through the same view callbacks, so the view updates its display
     * in one place whether a value was loaded or just changed.
     */
    public void getCurrentNotificationSound() {
        RingtoneEntity ringtoneEntity = SharedPreferencesUtils.getNotificationSound(getView().context());
        getView().returnCurrentNotificationSound(ringtoneEntity);
    }

    /**
     * The value is written first and then echoed back unchanged to the view.
     */
    public void setNotificationSound(RingtoneEntity ringtoneEntity) {
        SharedPreferencesUtils.setNotificationSound(getView().context(), ringtoneEntity);
        getView().returnCurrentNotificationSound(ringtoneEntity);
    }


    public void setCurrentNotificationMessage(String message) {
        SharedPreferencesUtils.setNotificationMessage(getView().context(), message);
        getView().returnCurrentNotificationMessage(message);
    }

    public void getCurrentNotificationMessage() {
        String value = SharedPreferencesUtils.getNotificationMessage(getView().context());
        getView().returnCurrentNotificationMessage(value);
    }
}
