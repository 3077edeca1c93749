package anonymous.anonymouschat.app.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * The screens of an activity stacked in one container. A pushed fragment is added on top of the
 * current one (BaseFragment's root swallows clicks meant for the one below) and goes on the
 * FragmentManager back stack, so back removes it again. The first fragment of an empty
 * container is not on the back stack, so back from it leaves the activity.
 */
public class FragmentStack {
    private final Activity activity;
    private final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * Set by the first push or replace. A commit runs later, so peek() alone would still see an
     * empty container when two pushes follow each other.
     */
    private boolean hasBottom = false;

    public FragmentStack(Activity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * The fragment on top of the container, or null when it is empty.
     */
    public Fragment peek() {
        return fragmentManager.findFragmentById(containerId);
    }

    /**
     * Pushes with the standard open transition.
     */
    public void push(Fragment fragment) {
        push(fragment, true);
    }

    public void push(Fragment fragment, boolean animate) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animate) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        push(transaction, fragment);
    }

    /**
     * animRes is the enter animation of the pushed fragment; it leaves without one.
     */
    public void push(Fragment fragment, int animRes) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(animRes, 0, 0, 0);
        push(transaction, fragment);
    }

    private void push(FragmentTransaction transaction, Fragment fragment) {
        AndroidUtils.hideKeyboard(activity);
        if (hasBottom || peek() != null) {
            transaction.addToBackStack(null);
        }
        hasBottom = true;
        transaction.add(containerId, fragment).commit();
    }

    /**
     * Empties the stack and leaves this fragment as its only, bottom screen.
     */
    public void replace(Fragment fragment) {
        AndroidUtils.hideKeyboard(activity);
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(containerId, fragment).commit();
        hasBottom = true;
    }

    /**
     * Removes the top fragment. Returns false, doing nothing, when only the bottom one is left.
     */
    public boolean pop() {
        if (fragmentManager.getBackStackEntryCount() == 0) {
            return false;
        }
        AndroidUtils.hideKeyboard(activity);
        fragmentManager.popBackStack();
        return true;
    }
}
