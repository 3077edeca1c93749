/*
 * Drives a profile screen: it loads the user's picture list, a partner profile and chat matching
 * data from anonymousClient, and runs a pick, crop, upload and save chain for a new picture. Each
 * network call runs on the io scheduler, delivers its result on the Android main thread, and is
 * handed to addDisposableObserver so the base presenter holds the subscription. The picture chain
 * passes a file path from PickImageFromDevice to CropUseCase. The CropUseCase instance is kept in
 * a field so onActivityResult can forward activity results to it. The cropped file is then
 * uploaded, and the returned URL is saved to the user's data. While resumed, the presenter listens
 * on RxBus event 18 and calls getUserData when it fires.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;
import android.content.Intent;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.data.model.entity.PartnerDataEntity;
import anonymous.anonymouschat.data.model.entity.UserPictureEntity;
import anonymous.anonymouschat.usecase.CropUseCase;
import anonymous.anonymouschat.usecase.PickImageFromDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfilePresenter extends BaseRecyclerPresenter<ProfilePresenter.View> {

    private final String Tag = ProfilePresenter.class.getSimpleName();
    /**
     * Holds the crop step that is running now. It is null until the first cropPicture call, and
     * each later call replaces it, so onActivityResult forwards results only to the latest
     * instance.
     */
    private CropUseCase cropUseCase;

    public ProfilePresenter(Context context) {
        super(context);
    }

    /**
     * The loading indicator is cleared on both outcomes before the result or failure is shown, so
     * the view never gets a result while still loading.
     */
    public void loadPictures() {
        getView().processLoading("");

        Disposable disposable = anonymousClient.getUserPictures()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getUserPictureResponse -> {
                    getView().finishLoading("");
                    // The try also catches a null getData(), because Arrays.asList on a null array
                    // throws, and any exception thrown by the view's own loadImageFinished. Both
                    // end in loadImageFailed instead of reaching the error consumer.
                    try {
                        getView().loadImageFinished(new ArrayList<>(Arrays.asList(getUserPictureResponse.getData())));
                    } catch (Exception e) {
                        getView().loadImageFailed();
                    }
                }, throwable -> {
                    getView().finishLoading("");
                    getView().loadImageFailed();
                });

        addDisposableObserver(disposable);
    }

    /**
     * Any response that arrives without a transport error goes to getMatchingEntitySucceeded, with
     * no response-code check. A transport error shows the fixed chat_with_user_failed string
     * instead of the throwable's message.
     */
    public void getMatchingDataToChat(String fbId) {
        getView().processLoading("");

        Disposable disposable = anonymousClient.chatWithUser(fbId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(matchingResponse -> {
                    getView().finishLoading("");
                    getView().getMatchingEntitySucceeded(matchingResponse.getData());
                }, throwable -> {
                    getView().finishLoading("");
                    getView().getMatchingEntityFailed(context.getString(R.string.chat_with_user_failed));
                });
        addDisposableObserver(disposable);
    }

    public void loadUserProfile(String fbId) {
        getView().processLoading("");

        Disposable disposable = anonymousClient.getUserProfile(fbId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userProfileResponse -> {
                    getView().finishLoading("");
                    // Code 1 is the only success value; any other code shows the server's own
                    // message, while a transport error shows the generic something_went_wrong
                    // string.
                    if (userProfileResponse.getCode() == 1) {
                        getView().loadUserPartnerFinished(userProfileResponse.getData());
                    } else {
                        getView().loadUserPartnerFailed(userProfileResponse.getMessage());
                    }
                }, throwable -> {
                    getView().finishLoading("");
                    getView().loadUserPartnerFailed(context.getString(R.string.something_went_wrong));
                });

        addDisposableObserver(disposable);
    }

    /**
     * Builds twenty entries, all null, so any consumer of this list must accept null items; the
     * thread name is logged on each call.
     */
    public ArrayList<UserPictureEntity> getSamplesListDemoPictures() {
        LogUtils.logE(Tag, "Observable thread: " + Thread.currentThread().getName());
        ArrayList<UserPictureEntity> userPictureEntitys = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            userPictureEntitys.add(null);
        }
        return userPictureEntitys;
    }

    /**
     * Builds a fixed list of sixteen picture entries from literal URLs, with several URLs
     * repeated.
     */
    private ArrayList<UserPictureEntity> getSamplesListPictures() {
        LogUtils.logE(Tag, "Observable thread: " + Thread.currentThread().getName());

        ArrayList<UserPictureEntity> userPictureEntitys = new ArrayList<>();
        userPictureEntitys.add(new UserPictureEntity("https://pbs.twimg.com/profile_images/660946436801101824/niM7azZS.jpg"));
        userPictureEntitys.add(new UserPictureEntity("https://ichef-1.bbci.co.uk/news/976/media/images/83351000/jpg/_83351965_explorer273lincolnshirewoldssouthpicturebynicholassilkstone.jpg"));
        userPictureEntitys.add(new UserPictureEntity("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcRLNbKKVFlUf1m86qPsyVs9TMSgg0hWnlwchD7If_b0_eQ4TPxI"));
        userPictureEntitys.add(new UserPictureEntity("http://i1-news.softpedia-static.com/images/news2/Picture-of-the-Day-Real-Life-Simba-and-Mufasa-Caught-on-Camera-in-Tanzania-392687-2.jpg"));
        userPictureEntitys.add(new UserPictureEntity("http://img.xcitefun.net/users/2015/01/378892,xcitefun-kitten-potd-3290498k.jpg"));
        userPictureEntitys.add(new UserPictureEntity("https://images.csmonitor.com/csm/2016/03/973572_1_0331-gorilla-genome_standard?alias=standard_600x400"));
        userPictureEntitys.add(new UserPictureEntity("https://www.dhresource.com/0x0s/f2-albu-g3-M01-55-71-rBVaHVVuZGqAONZYAANWsIBF4G4509.jpg/gift-oil-painting-modern-art-best-friend.jpg"));
        userPictureEntitys.add(new UserPictureEntity("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTZxpWiIGt6Xh0hviaImdRnHzYZHwb1ojTefpw_Lmhq3T2YtqAVNg"));
        userPictureEntitys.add(new UserPictureEntity("https://pbs.twimg.com/profile_images/660946436801101824/niM7azZS.jpg"));
        userPictureEntitys.add(new UserPictureEntity("https://ichef-1.bbci.co.uk/news/976/media/images/83351000/jpg/_83351965_explorer273lincolnshirewoldssouthpicturebynicholassilkstone.jpg"));
        userPictureEntitys.add(new UserPictureEntity("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcRLNbKKVFlUf1m86qPsyVs9TMSgg0hWnlwchD7If_b0_eQ4TPxI"));
        userPictureEntitys.add(new UserPictureEntity("http://i1-news.softpedia-static.com/images/news2/Picture-of-the-Day-Real-Life-Simba-and-Mufasa-Caught-on-Camera-in-Tanzania-392687-2.jpg"));
        userPictureEntitys.add(new UserPictureEntity("https://pbs.twimg.com/profile_images/660946436801101824/niM7azZS.jpg"));
        userPictureEntitys.add(new UserPictureEntity("https://ichef-1.bbci.co.uk/news/976/media/images/83351000/jpg/_83351965_explorer273lincolnshirewoldssouthpicturebynicholassilkstone.jpg"));
        userPictureEntitys.add(new UserPictureEntity("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcRLNbKKVFlUf1m86qPsyVs9TMSgg0hWnlwchD7If_b0_eQ4TPxI"));
        userPictureEntitys.add(new UserPictureEntity("http://i1-news.softpedia-static.com/images/news2/Picture-of-the-Day-Real-Life-Simba-and-Mufasa-Caught-on-Camera-in-Tanzania-392687-2.jpg"));
        return userPictureEntitys;
    }

    /**
     * Starts the picture chain: a picked file path goes to cropPicture, and a pick failure ends
     * the chain with an empty failure message.
     */
    public void getImageFromDevice() {
        PickImageFromDevice pickImageFromDevice = new PickImageFromDevice(new PickImageFromDevice.PickImageListener() {
            @Override
            public void getImageFromDeviceFailed(String message) {
                getView().uploadImageFailed("");
            }

            @Override
            public void getImageFromDeviceSuccess(String filePath) {
                cropPicture(filePath);
            }
        }, context);
        pickImageFromDevice.getImageFromDevice();
    }

    private void cropPicture(String filePath) {
        // Stored in the field rather than a local because the crop result comes back through
        // onActivityResult; without the field, that result could not reach this instance.
        cropUseCase = new CropUseCase(new CropUseCase.CropImageListener() {
            @Override
            public void cropFailed(String message) {
                getView().uploadImageFailed("");
            }

            @Override
            public void cropFinished(String filePath) {
                // The cropped file's path, not the picked one, is what gets uploaded.
                sendImageToServer(filePath);
            }
        }, context);

        cropUseCase.crop(filePath);
    }

    private void sendImageToServer(String filePath) {
        getView().showDialogLoading(context.getString(R.string.waiting));

        File file = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("fileupload", file.getName(), requestFile);
        RequestBody type =
                RequestBody.create(MediaType.parse("text/plain"), "upload");

        getView().showDialogLoading(context.getString(R.string.waiting));

        // First of two requests: this one uploads the file and yields its URL, and
        // addImageToUserData then records that URL for the user.
        Disposable disposable = anonymousClient
                .uploadImageFile(Constants.DOMAIN_UPLOAD_IMAGE, body, type, Constants.ImageUploadType.UPLOAD_PHOTO_TYPE_PHOTO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageUploadResponse -> {
                    String imageUrl = imageUploadResponse.getUrl();
                    // The loading dialog is not hidden on this success path; addImageToUserData
                    // hides it when the second request ends, so the dialog spans both requests.
                    addImageToUserData(imageUrl);
                    LogUtils.logE(Tag, "imageUrl: " + imageUploadResponse.getUrl());
                }, throwable -> {
                    LogUtils.logE(Tag, "ex: " + throwable.getMessage());
                    getView().hideDialogLoading();
                    getView().uploadImageFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    /**
     * Both outcomes hide the dialog opened in sendImageToServer. Code 1 reports
     * uploadImageFinished; any other code passes the server's message to uploadImageFailed.
     */
    private void addImageToUserData(String imageUrl) {
        Disposable disposable = anonymousClient.uploadUserPicture(imageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    getView().hideDialogLoading();
                    if (baseResponse.getCode() == 1) {
                        getView().uploadImageFinished();
                    } else {
                        getView().uploadImageFailed(baseResponse.getMessage());
                    }
                }, throwable -> {
                    getView().hideDialogLoading();
                    getView().uploadImageFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Before the first crop the field is null, so activity results go only to the base class.
        if (cropUseCase != null)
            cropUseCase.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing on each resume pairs with RxBus.unregister(this) in onPaused.
        subscribeRxEvent();
    }

    @Override
    public void onPaused() {
        super.onPaused();
        // Dropped on every pause, so a closed profile no longer reloads on event 18.
        RxBus.unregister(this);
    }

    private void subscribeRxEvent() {
        // Registers with this presenter as owner, the same key onPaused passes to
        // RxBus.unregister; the event payload is ignored.
        RxBus.subscribe(18, this, o -> {
            getUserData();
        });
    }

    /**
     * Callbacks triggered from the network chains arrive on the main thread, because each chain
     * uses observeOn(AndroidSchedulers.mainThread()).
     */
    public interface View extends BaseRecyclerPresenter.View {

        void loadImageFinished(ArrayList<UserPictureEntity> imageList);
        void loadImageFailed();

        void uploadImageFinished();
        void uploadImageFailed(String message);

        void loadUserPartnerFinished(PartnerDataEntity userData);

        void loadUserPartnerFailed(String message);

        void getMatchingEntitySucceeded(MatchingEntity matchingEntity);
        void getMatchingEntityFailed(String message);
    }
}
