/*
 * Drives the profile setup for matching: it checks five text fields, uploads them, and on a code 1
 * reply saves them to shared preferences before the View hears of success. Picking an avatar runs
 * as a chain: an image is picked from the device and handed to a CropUseCase, and the cropped file
 * is then both uploaded and shown. The cropUseCase field links cropPicture to onActivityResult,
 * which forwards activity results to it. Every Rx subscription is registered through
 * addDisposableObserver so the base presenter can dispose of it.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;
import android.content.Intent;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.utils.AndroidUtils;
import anonymous.anonymouschat.app.utils.LogUtils;
import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.usecase.CropUseCase;
import anonymous.anonymouschat.usecase.PickImageFromDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FirstMatchingPresenter extends BaseUserPresenter<FirstMatchingPresenter.View> {

    /**
     * Null until cropPicture runs; onActivityResult forwards results only once it is set.
     */
    private CropUseCase cropUseCase;

    public FirstMatchingPresenter(Context context) {
        super(context);
    }

    /**
     * Fields are checked in a fixed order, and only the first missing one is reported. For
     * example, name "Ann" with mood "" gives the missing-bio message and false, and the later
     * fields are not checked. With showMessageResponse false the check is silent, so callers can
     * test readiness without a View message.
     */
    public boolean validateInformationForMatching(String name, String mood, String age, String sex, String avatarUrl,
                                                  boolean showMessageResponse){
        // A null value and an empty string both count as missing; whitespace-only text passes.
        if(name == null || name.equals("")){
            if(showMessageResponse)
                getView().uploadInforFailed(context.getString(R.string.information_missing_name));
            return false;
        }else if(mood == null || mood.equals("")){
            if(showMessageResponse)
                getView().uploadInforFailed(context.getString(R.string.information_missing_bio));
            return false;
        }else if(age == null || age.equals("")){
            if(showMessageResponse)
                getView().uploadInforFailed(context.getString(R.string.information_missing_age));
            return false;
        }else if(sex == null || sex.equals("")){
            if(showMessageResponse)
                getView().uploadInforFailed(context.getString(R.string.information_missing_sex));
            return false;
        }else if(avatarUrl == null || avatarUrl.equals("")){
            if(showMessageResponse)
                getView().uploadInforFailed(context.getString(R.string.information_missing_avatar));
            return false;
        }
        return true;
    }

    public void uploadInformationForMatching(String name, String mood, String age, String sex, String avatarUrl,
                                             String on_off_profile){
        // An invalid form stops here after the validator has already shown its message, so no
        // loading dialog is opened.
        if(validateInformationForMatching(name, mood, age, sex, avatarUrl, true)){
            getView().showDialogLoading(context.getString(R.string.waiting));
            Disposable disposable = anonymousClient.uploadInformationForMatching(name, mood,
                    age, sex, avatarUrl, on_off_profile)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(uploadInformationResponse -> {
                        getView().hideDialogLoading();
                        // A code 1 reply does not report success yet; success is reported only
                        // after the local save in updateUserDataLocal completes.
                        if(uploadInformationResponse.getCode() == 1){
                            // on_off_profile is passed on as the lockProfile value stored locally.
                            updateUserDataLocal(name, mood, age, sex, avatarUrl, on_off_profile);
                        }else{
                            getView().uploadInforFailed(uploadInformationResponse.getMessage());
                        }

                    }, throwable -> {
                        getView().hideDialogLoading();
                        getView().uploadInforFailed(throwable.getMessage());
                    });
            addDisposableObserver(disposable);
        }
    }

    /**
     * Sends only the profile on/off flag and reports the server's message as success. It hides a
     * loading dialog that it does not open itself.
     */
    private void uploadOnOffProfile(String on_off_profile){
        Disposable disposable = anonymousClient.uploadOnOffProfile(on_off_profile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(uploadInformationResponse -> {
                    getView().hideDialogLoading();
                    getView().uploadInforSuccess(uploadInformationResponse.getMessage());
                }, throwable -> {
                    getView().hideDialogLoading();
                    getView().uploadInforFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    /**
     * Saves the same values that were uploaded, so the local copy matches the server. Success is
     * reported with an empty message, and any storage error is replaced by the generic
     * something-went-wrong text.
     */
    private void updateUserDataLocal(String name, String mood, String age, String sex, String avatarUrl, String lockProfile) {
        Disposable disposable = SharedPreferencesUtils.updateUserInfoTask(context, name, mood, age, sex, avatarUrl, lockProfile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> getView().uploadInforSuccess(""),
                        throwable -> getView().uploadInforFailed(context.getString(R.string.something_went_wrong)));
        addDisposableObserver(disposable);
    }

    /**
     * Only wires the callbacks and starts the picker. A picked image path goes on to cropping, and
     * a failure goes straight to the View.
     */
    public void getImageFromDevice(){
        PickImageFromDevice pickImageFromDevice = new PickImageFromDevice(new PickImageFromDevice.PickImageListener() {
            @Override
            public void getImageFromDeviceFailed(String message) {
                getView().pickAvatarFailed(message);
            }

            @Override
            public void getImageFromDeviceSuccess(String imagePath) {
                cropPicture(imagePath);
            }
        }, context);
        pickImageFromDevice.getImageFromDevice();
    }

    /**
     * Each call replaces cropUseCase, so onActivityResult forwards results only to the latest
     * crop.
     */
    private void cropPicture(String filePath){
        cropUseCase = new CropUseCase(new CropUseCase.CropImageListener() {
            @Override
            public void cropFailed(String message) {
                getView().pickAvatarFailed(message);
            }

            @Override
            public void cropFinished(String imagePath) {
                // The upload starts before the View is told the crop succeeded. Upload progress
                // and results arrive later through the send-image callbacks.
                sendImageToServer(imagePath);
                getView().pickAvatarSuccess(imagePath);
            }
        }, context);
        cropUseCase.crop(filePath);
    }

    /**
     * Builds a multipart request with the file under the part name "fileupload" and a text part
     * "upload", tagged with the avatar upload type.
     */
    public void sendImageToServer(String filePath) {
        File file = new File(filePath);

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("fileupload", file.getName(), requestFile);

        // add another part within the multipart request
        RequestBody requestType =
                RequestBody.create(MediaType.parse("text/plain"), "upload");

        // finally, execute the request
        getView().startSendImageToServer();
        // Both success and error call finishSendImageToServer, which pairs with
        // startSendImageToServer above so the View can end its progress state either way.
        Disposable disposable = anonymousClient.uploadImageFile(Constants.DOMAIN_UPLOAD_IMAGE, body, requestType, Constants.ImageUploadType.UPLOAD_PHOTO_TYPE_AVATAR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageUploadResponse -> {
                    // Only the URL is taken from the reply and handed to the View; it is not saved
                    // here.
                    String imageUrl = imageUploadResponse.getUrl();
                    getView().finishSendImageToServer();
                    getView().sendImageToServerSuccess(imageUrl);
                    LogUtils.logE(AndroidUtils.Tag, "imageUrl: " + imageUploadResponse.getUrl());
                }, throwable -> {
                    LogUtils.logE(AndroidUtils.Tag, "ex: " + throwable.getMessage());
                    getView().finishSendImageToServer();
                    getView().sendImageToServerFailed(throwable.getMessage());
                });
        addDisposableObserver(disposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before any crop has started are not forwarded.
        if(cropUseCase != null){
            cropUseCase.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface View extends BaseUserPresenter.View{
        void uploadInforSuccess(String message);
        void uploadInforFailed(String message);
        void uploadAvatarSuccess(String imageUrl);
        void uploadAvatarFailed(String message);
        void pickAvatarFailed(String message);
        void pickAvatarSuccess(String imagePath);
        void startSendImageToServer();
        void finishSendImageToServer();
        void sendImageToServerSuccess(String imageUrl);
        void sendImageToServerFailed(String message);
    }
}
