/*
 * Extends the user fragment's view setup with an optional drawer button: when clicked, it asks the
 * hosting activity to toggle its drawer layout, but only if that activity is a BaseDrawerActivity.
 */
package anonymous.anonymouschat.view.fragment;

import android.view.View;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.presenter.BaseUserPresenter;
import anonymous.anonymouschat.view.activity.BaseDrawerActivity;

public abstract class BaseDrawerFragment<T extends BaseUserPresenter> extends BaseUserFragment<T> {

    @Override
    protected void onInitView(View viewGroup) {
        super.onInitView(viewGroup);

        View btn_drawer = viewGroup.findViewById(R.id.btn_drawer);
        if (btn_drawer != null)
            btn_drawer.setOnClickListener(v -> {
                // getContext is read at click time. Once the fragment is detached it is null, the
                // instanceof test fails and the click does nothing.
                if(getContext() instanceof BaseDrawerActivity){
                    ((BaseDrawerActivity) getContext()).toggleDrawerLayout();
                }
            });
    }
}
