/*
 * Extends the user presenter's view contract with processLoading and finishLoading callbacks, and
 * adds no logic beyond passing the context to super.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

public class BaseRecyclerPresenter<T extends BaseRecyclerPresenter.View> extends BaseUserPresenter<T>{
    public interface View extends BaseUserPresenter.View {
        void processLoading(String message);
        void finishLoading(String message);
    }
    public BaseRecyclerPresenter(Context context) {
        super(context);
    }
}
