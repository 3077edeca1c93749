/*
 * Loads the home screen's data for a recycler-based view. getHomeData fetches conversations and
 * recommended groups on an IO thread and reports them on the main thread. getListFavoriteUsers
 * serves a fixed sample list after a delay. Each subscription is handed to addDisposableObserver.
 * Every outcome reaches the view through the nested View callbacks, with loading started before
 * each request and finished after it.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.ConversationEntity;
import anonymous.anonymouschat.data.model.entity.FavoritePeopleEntity;
import anonymous.anonymouschat.data.model.entity.GroupItemEntity;
import anonymous.anonymouschat.data.model.entity.HomeDataEntity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class HomePresenter extends BaseRecyclerPresenter<HomePresenter.View> {

    public HomePresenter(Context context) {
        super(context);
    }

    /**
     * Callbacks the presenter drives; conversations and recommended groups always arrive together
     * in one success call, so the view fills both lists at once.
     */
    public interface View extends BaseRecyclerPresenter.View {

        void getListConversationSuccess(ArrayList<ConversationEntity> conversationEntities, ArrayList<GroupItemEntity> suggestItems);

        void getListConversationFailed(String message);

        void getListFavoritesSuccess(ArrayList<FavoritePeopleEntity> favoritePeopleEntities);

        void getListFavoritesFailed(String message);
    }

    public void getHomeData(boolean isShowLoading) {

        // finishLoading runs on every outcome below whether or not processLoading was called here.
        if (isShowLoading) {
            getView().processLoading("");
        }


        Disposable disposable = anonymousClient.getHomeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeResponse -> {
                      getView().finishLoading("");
                    // A code of 1 marks success; any other code passes the server's message
                    // straight to getListConversationFailed.
                    if (homeResponse.getCode() == 1) {
                        try {
                            HomeDataEntity entity = homeResponse.getData();
                            // When the data is null, neither the success nor the failure callback
                            // runs, so the view receives only finishLoading.
                            if (entity != null) {

                                ConversationEntity[] arrayConversation = entity.getArrayConversations();
                                // A null array makes this list copy throw. The catch below turns
                                // that into the generic something_went_wrong message rather than
                                // letting it escape the subscriber.
                                ArrayList<ConversationEntity> listConversation = new ArrayList<ConversationEntity>(Arrays.asList(arrayConversation));

                                GroupItemEntity[] arrayGroup = entity.getRecommendedGroups();
                                ArrayList<GroupItemEntity> listSuggestGroups = new ArrayList<GroupItemEntity>(Arrays.asList(arrayGroup));
                                getView().getListConversationSuccess(listConversation, listSuggestGroups);
                            }
                        } catch (Exception e) {
                            getView().getListConversationFailed(context.getString(R.string.something_went_wrong));
                        }
                    } else {
                        getView().getListConversationFailed(homeResponse.getMessage());
                    }

                }, throwable -> {
                    // Request or parsing errors end here, and the view is shown the throwable's
                    // own message.
                    getView().finishLoading("");
                    getView().getListConversationFailed(throwable.getMessage());
                });


        addDisposableObserver(disposable);
    }


    //region Test for loading FavoriteUsers
    public void getListFavoriteUsers() {
        getView().processLoading("");

        // Wraps the sample list in a Single and delays it two seconds, so the view sees the same
        // loading then success sequence as a network call, delivered on the main thread.
        Disposable disposable = Single.fromCallable(new Callable<ArrayList<FavoritePeopleEntity>>() {
            @Override
            public ArrayList<FavoritePeopleEntity> call() throws Exception {
                return getSampleUsers();
            }
        }).delay(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((list, throwable) -> {
                    getView().finishLoading("");
                    getView().getListFavoritesSuccess(list);
                });
        addDisposableObserver(disposable);
    }

    /**
     * Builds three fixed entries, each a display name and an image address; a new list is created
     * on every call.
     */
    private ArrayList<FavoritePeopleEntity> getSampleUsers() {
        ArrayList<FavoritePeopleEntity> list = new ArrayList<>();
        FavoritePeopleEntity entity = new FavoritePeopleEntity("Sample User A", "https://images.example/sample_user_a.jpg");
        list.add(entity);

        FavoritePeopleEntity entity1 = new FavoritePeopleEntity("Sample User B", "https://images.example/sample_user_b.jpg");
        list.add(entity1);

        FavoritePeopleEntity entity2 = new FavoritePeopleEntity("Sample User C", "https://images.example/sample_user_c.jpg");
        list.add(entity2);

        return list;
    }
    //endregion
}
