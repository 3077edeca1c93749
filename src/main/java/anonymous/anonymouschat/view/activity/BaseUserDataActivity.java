/*
 * Keeps the signed-in user's data, which the user presenter's callbacks deliver. userEntity is
 * null until a successful load and becomes null again after a failed load or a logout.
 */
package anonymous.anonymouschat.view.activity;

import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.BaseUserPresenter;

/**
 * Base Activity will be extend for sub Activity which uses user_entity data
 */
abstract public class BaseUserDataActivity<T extends BaseUserPresenter> extends BaseActivity<T> implements BaseUserPresenter.View {

    /**
     * Subclasses should check for null, since it is unset before the first successful load.
     */
    protected UserDataEntity userEntity;

    public BaseUserDataActivity() {
        super();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void getUserDataSuccess(UserDataEntity userEntity) {
        this.userEntity = userEntity;
    }

    @Override
    public void getUserDataFailed(String errorMessage) {
        this.userEntity = null;
    }

    @Override
    public void logoutSuccess() {
        this.userEntity = null;
    }

    /**
     * A failed logout leaves userEntity as it was.
     */
    @Override
    public void logoutFailed(String errorMessage) {
    }
}
