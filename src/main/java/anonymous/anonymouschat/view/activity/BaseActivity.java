/*
 * Supplies shared setup for the app's screens: presenter creation, layout and view binding, a
 * fragment stack for the content container, a status bar color, a loading dialog, and a
 * storage/camera permission flow. Subclasses supply the presenter, layout, container id and intent
 * parsing through abstract hooks that onCreate calls in a fixed order. Results from started
 * activities are forwarded to the fragment currently in the container.
 */
package anonymous.anonymouschat.view.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.MainApplication;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.app.utils.FragmentStack;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.presenter.BasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BasePresenter.View {
    private final String Tag = BaseActivity.class.getSimpleName();
    /**
     * All three permissions must be granted together before permissionGranted is called.
     */
    private final String[] mPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private T presenter;
    private ProgressDialog pg_dialog;
    /*Bind view by butterknife*/
    private Unbinder unbinder;
    /*Fragment Manager*/
    protected FragmentStack fragmentStack;

    public BaseActivity() {
    }

    public T getPresenter() {
        return this.presenter;
    }

    private void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void showDialogLoading(String message) {
        // The dialog is created only once; each call sets its message.
        if (pg_dialog == null) {
            pg_dialog = new ProgressDialog(this);
            pg_dialog.setCancelable(false);
        }
        pg_dialog.setMessage(message);
        pg_dialog.show();
    }

    @Override
    public void hideDialogLoading() {
        if (pg_dialog != null) {
            pg_dialog.dismiss();
        }
    }

    protected abstract T setupPresenter(Context context);

    protected abstract int getLayoutResource();

    protected abstract int getContainerId();

    protected abstract void initBundleFromIntent();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the layout and binding, so it exists when subclass
        // initView code runs.
        setPresenter(setupPresenter(this));
        // FLAG_SECURE stops the window content from appearing in screenshots and on non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(getLayoutResource());
        // Binding must follow setContentView so ButterKnife can find the views it injects.
        unbinder = ButterKnife.bind(this);
        // The fragment stack is built before initBundleFromIntent and initView, so subclasses can
        // use it in either hook.
        fragmentStack = new FragmentStack(this, getSupportFragmentManager(), getContainerId());
        initBundleFromIntent();
        initView();
        setColorTitleBar();

        // Show the splash screen once if the app came back from the background without it
        if(MainApplication.isIsInBackgroundAndNotStartSplashScreenYet()){
            MainApplication.setIsInBackgroundAndNotStartSplashScreenYet(false);
            SplashScreenActivity.startActivity(this);
        }
    }

    protected void initView() {
        // Any layout containing a view with id btn_back gets back behavior without extra code;
        // layouts without it are skipped.
        View btn_back = findViewById(R.id.btn_back);
        if (btn_back != null) {
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    private void setColorTitleBar() {
        setColorTitleBar(R.color.colorPrimary);
    }

    /**
     * id is a color resource; on versions below Lollipop the call does nothing.
     */
    public void setColorTitleBar(int id) {
        // set color for status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The status bar color only takes effect when the window draws system bar backgrounds
            // and the translucent status flag is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(id));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the back navigation itself and resets the shared current-user id to the empty
        // string.
        Constants.CURRENT_USER_ID = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the fragment now in the container; other fragments on the stack
        // do not receive it.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(getContainerId());
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps a shown dialog from outliving its activity window.
        hideDialogLoading();
        unbinder.unbind();
    }

    /**
     * Checks all permissions and calls permissionGranted only if every one is granted; otherwise
     * it asks for the whole set with the permission request code.
     */
    protected void isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean check = true;
            int permission_size = mPermission.length;
            for (int i = 0; i < permission_size; i++) {
                check = check && checkSelfPermission(mPermission[i]) == PackageManager.PERMISSION_GRANTED;
            }

            if (check) {
                LogUtils.logE(Tag, "Permission is granted");
                permissionGranted();
            } else {
                LogUtils.logE(Tag, "Permission is revoked");
                ActivityCompat.requestPermissions(this, mPermission, Constants.REQUEST_CODE.TAG_FOR_PERMISSION);
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            LogUtils.logE(Tag, "Permission is granted");
            permissionGranted();
        }
    }

    /**
     * Empty hook that subclasses override to run work that needs the permissions.
     */
    public void permissionGranted() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean check = true;
        int permission_size = mPermission.length;
        // A cancelled request delivers empty result arrays
        if (permissions.length < permission_size || grantResults.length < permission_size) {
            return;
        }
        for (int i = 0; i < permission_size; i++) {
            LogUtils.logE(Tag, "Permission: " + permissions[i] + "was " + grantResults[i]);
            check = check && grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }

        if (check) {
            isPermissionGranted();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, after the framework's own onPause.
        RxBus.unregister(this);
    }
}
