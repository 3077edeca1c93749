/*
 * Converts between main screen positions and the ids of their buttons, in both directions, so the
 * view can keep the selected button and the shown page in step.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;

public class MainFragmentPresenter extends BaseUserPresenter<MainFragmentPresenter.View> {
    public MainFragmentPresenter(Context context) {
        super(context);
    }

    public interface View extends BaseUserPresenter.View {}

    /**
     * Maps a position to its button id; for example, SettingPos gives R.id.btn_setting. A position
     * with no matching case returns 0.
     */
    public int moveScreenPositionToRId(int position) {
        int tempId = 0;
        switch (position) {
            case Constants.MainScreenPosition.HomePos:
                tempId = R.id.btn_home;
                break;
            case Constants.MainScreenPosition.SpeedLovePos:
                tempId = R.id.btn_speedlove;
                break;
            case Constants.MainScreenPosition.ProfilePos:
                tempId = R.id.btn_profile;
                break;
            case Constants.MainScreenPosition.SettingPos:
                tempId = R.id.btn_setting;
                break;
        }
        return tempId;
    }

    /**
     * Inverse of moveScreenPositionToRId, so R.id.btn_setting gives back SettingPos; an id outside
     * the four buttons returns 0.
     */
    public int moveRIdToScreenPosition(int rId) {
        int tempPosition = 0;
        switch (rId) {
            case R.id.btn_home:
                tempPosition = Constants.MainScreenPosition.HomePos;
                break;
            case R.id.btn_speedlove:
                tempPosition = Constants.MainScreenPosition.SpeedLovePos;
                break;
            case R.id.btn_profile:
                tempPosition = Constants.MainScreenPosition.ProfilePos;
                break;
            case R.id.btn_setting:
                tempPosition = Constants.MainScreenPosition.SettingPos;
                break;
        }
        return tempPosition;
    }
}
