/*
 * Opens a chat screen for one matched partner: the matching entity arrives as a parcelable intent
 * extra and is handed to the chat fragment pushed onto the fragment stack. The activity uses no
 * presenter, so getPresenter returns null here.
 */
package anonymous.anonymouschat.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.presenter.BasePresenter;
import anonymous.anonymouschat.view.fragment.ChatDetailScreenFragment;

public class ChatDetailActivity extends BaseActivity {

    /*Start activity by intent*/
    public static void startActivity(Activity activity, MatchingEntity matchingEntity) {
        Intent intent = new Intent(activity, ChatDetailActivity.class);
        intent.putExtra("matching", matchingEntity);
        activity.startActivity(intent);
    }


    private MatchingEntity matchingEntity;

    @Override
    protected BasePresenter setupPresenter(Context context) {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected int getContainerId() {
        return R.id.content_frame;
    }

    @Override
    protected void initBundleFromIntent() {
        Intent intent = getIntent();
        if(intent != null){
            // Called from the base onCreate, so matchingEntity is set before the fragment check
            // below; a missing extra leaves it null.
            matchingEntity = intent.getParcelableExtra("matching");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the layout when the keyboard opens so the input field stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Fragment topFragment = fragmentStack.peek();
        // A chat fragment is pushed only when the stack shows no top fragment, so a fragment
        // already on the stack is not pushed a second time.
        if (topFragment == null) {
            moveToChatScreen();
        }
    }

    private void moveToChatScreen() {
        fragmentStack.push(ChatDetailScreenFragment.getInstance(matchingEntity));
    }
}
