package anonymous.anonymouschat.data.api.client;

import anonymous.anonymouschat.data.api.retrofit.RetrofitClient;
import anonymous.anonymouschat.data.model.entity.LocationItem;
import anonymous.anonymouschat.data.model.response.BaseResponse;
import anonymous.anonymouschat.data.model.response.ChatFavoriteResponse;
import anonymous.anonymouschat.data.model.response.ContactResponse;
import anonymous.anonymouschat.data.model.response.GetUserPictureResponse;
import anonymous.anonymouschat.data.model.response.HomeResponse;
import anonymous.anonymouschat.data.model.response.ImageUploadResponse;
import anonymous.anonymouschat.data.model.response.LoginResponse;
import anonymous.anonymouschat.data.model.response.MasterDataResponse;
import anonymous.anonymouschat.data.model.response.MatchingResponse;
import anonymous.anonymouschat.data.model.response.MessageReceiverResponse;
import anonymous.anonymouschat.data.model.response.MessageSendResponse;
import anonymous.anonymouschat.data.model.response.UploadInformationResponse;
import anonymous.anonymouschat.data.model.response.UserAroundResponse;
import anonymous.anonymouschat.data.model.response.UserInRoomResponse;
import anonymous.anonymouschat.data.model.response.UserPartnerProfileResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Every method forwards to getService() from RetrofitClient. No threading happens here; callers
 * choose schedulers, as MyFirebaseInstanceIDService does with subscribeOn(io).
 */
public class AnonymousClient extends RetrofitClient implements AnonymousService {

    @Override
    public Observable<MessageSendResponse> sendMessage() {
        return null;
    }

    @Override
    public Observable<MessageReceiverResponse> receiverMessage() {

        return null;
    }

    @Override
    public Observable<ImageUploadResponse> uploadImageBase64(final String url,
                                                             final String image) {
        // The URL is passed on each call, so an upload can go to another host than the API base,
        // as the file uploads to Constants.DOMAIN_UPLOAD_IMAGE do.
        return getService().uploadImageBase64(url, image);
    }

    @Override
    public Observable<ImageUploadResponse> uploadImageFile(final String url,
                                                           final MultipartBody.Part part,
                                                           final RequestBody requestBody,
                                                           final int uploadType) {
        // The uploadType values come from Constants.ImageUploadType: 1 avatar, 2 photo, 3 chat.
        return getService().uploadImageFile(url, part, requestBody, uploadType);
    }

    @Override
    public Observable<BaseResponse> pushNotificationToken(final String token) {
        // A new client is created for each refresh, and this token is sent as given.
        return getService().pushNotificationToken(token);
    }

    @Override
    public Observable<BaseResponse> lockProfile(final String userId) {
        // The method names differ on the service side: lockProfileUser and unLockProfileUser.
        return getService().lockProfileUser(userId);
    }

    @Override
    public Observable<BaseResponse> unlockProfile(final String userId) {
        return getService().unLockProfileUser(userId);
    }

    @Override
    public Observable<BaseResponse> deleteUser() {
        return getService().deleteUser();
    }

    @Override
    public Observable<BaseResponse> uploadContacts(final ContactResponse requestData) {
        return getService().uploadContact(requestData);
    }

    @Override
    public Observable<UserAroundResponse> userAround(final String latitude, final String longitude) {
        // The coordinates are passed on as text, unchanged, so the caller decides their precision
        // and format.
        return getService().userAround(latitude, longitude);
    }

    @Override
    public Observable<BaseResponse> joinGroup(final String groupId) {
        return getService().joinGroup(groupId);
    }

    @Override
    public Observable<BaseResponse> leaveGroup(final String groupId) {
        return getService().leaveGroup(groupId);
    }

    @Override
    public Observable<UserInRoomResponse> memberGroup(final String groupId) {
        return getService().memberGroups(groupId);
    }

    @Override
    public Observable<ResponseBody> downloadMediaFile(final String url) {
        // This returns the raw body for a full URL. An OkHttp ResponseBody holds a connection and
        // must be closed once it is read.
        return getService().downloadMediaFile(url);
    }

    @Override
    public Observable<ChatFavoriteResponse> chatFavorite(final String userId) {
        return getService().favoriteUserChat(userId);
    }

    @Override
    public Observable<ChatFavoriteResponse> chatUnFavorite(final String userId) {
        // Favorite and unfavorite both return ChatFavoriteResponse, so callers use the same
        // handling for each.
        return getService().unfavoriteUserChat(userId);
    }

    @Override
    public Observable<HomeResponse> getHomeData() {
        return getService().getHomeData();
    }

    @Override
    public Observable<UserPartnerProfileResponse> getUserProfile(final String userId) {
        return getService().getUserProfile(userId);
    }

    @Override
    public Observable<MatchingResponse> chatWithUser(final String userId) {
        return getService().chatWithUser(userId);
    }

    @Override
    public Observable<GetUserPictureResponse> getUserPictures() {
        return getService().getUserPhoto();
    }

    @Override
    public Observable<BaseResponse> uploadUserPicture(final String pictureUrl) {
        // Only a URL is sent here, with no image bytes, so the image must already be reachable at
        // that address.
        return getService().uploadPhotoUser(pictureUrl);
    }

    @Override
    public Observable<MatchingResponse> matching() {
        return getService().startMatching();
    }

    @Override
    public Observable<UploadInformationResponse> uploadMatchingInformation(final String gender,
                                                                           final String location,
                                                                           final String ageFrom,
                                                                           final String ageTo) {
        return getService().uploadMatchingInformation(gender, ageFrom, ageTo);
    }

    @Override
    public Observable<UploadInformationResponse> uploadInformationForSpeedLove(final String height,
                                                                               final String weight,
                                                                               final String[] interest,
                                                                               final String locationName,
                                                                               final String locationLat,
                                                                               final String locationLong) {
        // The interest array is passed through unchanged, so null and an empty array reach the
        // service as they are.
        return getService().uploadInformationForSpeedLove(height, weight, interest, locationName, locationLat, locationLong);
    }

    @Override
    public Observable<UploadInformationResponse> uploadInformationForMatching(final String name,
                                                                              final String mood,
                                                                              final String age,
                                                                              final String sex,
                                                                              final String avatar,
                                                                              final String lockProfile) {
        // Arguments keep the interface order. lockProfile is a string, not a boolean.
        return getService().uploadInformation(name, mood, age, sex, avatar, lockProfile);
    }

    @Override
    public Observable<UploadInformationResponse> uploadOnOffProfile(final String onOffProfile) {
        return getService().uploadInformationOnOffProfile(onOffProfile);
    }

    @Override
    public Observable<UploadInformationResponse> uploadOfflineMessage(final String offlineMessage) {
        return getService().uploadOfflineMessage(offlineMessage);
    }

    @Override
    public Observable<MasterDataResponse> getMasterData() {
        return getService().getMasterData();
    }

    @Override
    public Observable<LocationItem> getCity(final String locationDomain) {
        // The caller supplies the full URL, for example Constants.LOCATION_DOMAIN, so this request
        // does not use the API base.
        return getService().getCity(locationDomain);
    }

    @Override
    public Observable<LoginResponse> register(final String email,
                                              final String password) {
        // Register returns the same LoginResponse as login, so both can be handled by one path.
        return getService().register(email, password);
    }

    @Override
    public Observable<BaseResponse> forgotPassword(final String email) {
        return getService().forgotPassword(email);
    }

    @Override
    public Observable<LoginResponse> login(final String email,
                                           final String password,
                                           final String loginType,
                                           final String fbToken) {
        // loginType takes one of the Constants.LoginType strings: "1" email, "2" Facebook, "3"
        // Google.
        return getService().login(email, password, loginType, fbToken);
    }

    @Override
    public Observable<LoginResponse> loginFacebook(final String token) {
        return getService().loginFacebook(token);
    }
}
