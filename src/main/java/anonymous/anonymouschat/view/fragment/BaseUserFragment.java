/*
 * Adds user-data tracking to the presenter fragment. Every resume asks the presenter for the
 * current user, and the success, failure and logout callbacks keep userEntity in step: it is null
 * whenever loading failed or the user logged out.
 */
package anonymous.anonymouschat.view.fragment;

import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.BaseUserPresenter;

public abstract class BaseUserFragment<T extends BaseUserPresenter> extends BaseFragment<T> implements BaseUserPresenter.View {
    private final String Tag = BaseUserFragment.class.getSimpleName();
    protected UserDataEntity userEntity;

    @Override
    public void getUserDataSuccess(UserDataEntity userDataEntity) {
        userEntity = userDataEntity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base resume has already forwarded onResume to the presenter.
        if(getPresenter() != null){
            getPresenter().getUserData();
        }
    }

    @Override
    public void getUserDataFailed(String errorMsg) {
        userEntity = null;
        LogUtils.logE(Tag, errorMsg);
    }

    @Override
    public void logoutSuccess() {
        userEntity = null;
    }

    @Override
    public void logoutFailed(String errorMsg) {

    }
}
