package anonymous.anonymouschat.data.api.client;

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

public interface AnonymousService {

    /***
     * Send message for Normal Chat / Chat Detail Secret
     */
    Observable<MessageSendResponse> sendMessage();

    /***
     * Receiver message for Normal Chat / Chat Detail Secret
     */
    Observable<MessageReceiverResponse> receiverMessage();

    /***
     * Upload only one image with base 64
     *
     * @param url is the upload url
     * @param image is a string of base 64
     */
    Observable<ImageUploadResponse> uploadImageBase64(
            final String url,
            final String image
    );


    /***
     * Upload only one image as a file
     *
     * @param url is the upload url
     * @param part is the image file part
     * @param requestBody is the extra request body
     * uploadType = 1: avatar
     * uploadType = 2: photos
     * uploadType = 3: Chat
     */
    Observable<ImageUploadResponse> uploadImageFile(
            final String url,
            final MultipartBody.Part part,
            final RequestBody requestBody,
            final int uploadType
    );

    /***
     * Login
     *
     * @param email is email
     * @param password is password
     * @param loginType is loginType
     * @param fbToken is facebook token
     */
    Observable<LoginResponse> login(
            final String email,
            final String password,
            final String loginType,
            final String fbToken
    );

    /***
     * Login using facebook token
     *
     * @param token is token
     */
    Observable<LoginResponse> loginFacebook(
            final String token
    );


    /***
     * Register
     *
     * @param email is user Email
     * @param password is user password
     */
    Observable<LoginResponse> register(
            final String email,
            final String password
    );

    /***
     * Forgot password: asks the server to send reset instructions
     *
     * @param email is user Email
     */
    Observable<BaseResponse> forgotPassword(
            final String email
    );

    /***
     * Get City
     *
     * @param locationDomain is the location service url
     */
    Observable<LocationItem> getCity(
            final String locationDomain
    );

    /***
     * Get Master Data
     */
    Observable<MasterDataResponse> getMasterData();


    /***
     * Upload information for matching.
     *
     * @param name : user name
     * @param mood : user mood description
     * @param age : user age
     * @param sex : user sex
     * @param avatar : user avatar
     * @param lockProfile : user lockProfile
     */
    Observable<UploadInformationResponse> uploadInformationForMatching(
            final String name,
            final String mood,
            final String age,
            final String sex,
            final String avatar,
            final String lockProfile
    );

    /***
     * Upload ON/OFF profile
     *
     * @param onOffProfile
     */
    Observable<UploadInformationResponse> uploadOnOffProfile(
            final String onOffProfile
    );

    /***
     * Upload offline message
     *
     * @param offlineMessage
     */
    Observable<UploadInformationResponse> uploadOfflineMessage(
            final String offlineMessage
    );

    /***
     * Upload information for speed love.
     * The information include: Height | Weight | Interest | LocationName | LocationLat | LocationLong
     *
     * @param height : height of user
     * @param weight : weight of user
     * @param interest : interest of user
     */
    Observable<UploadInformationResponse> uploadInformationForSpeedLove(
            final String height,
            final String weight,
            final String[] interest,
            final String locationName,
            final String locationLat,
            final String locationLong
    );

    /**
     * @description : Matching information
     */
    Observable<MatchingResponse> matching();


    /**
     * @description : Upload matching information
     */
    Observable<UploadInformationResponse> uploadMatchingInformation(
            final String gender,
            final String location,
            final String ageFrom,
            final String ageTo
    );

    /**
     * @description : Get user pictures
     */
    Observable<GetUserPictureResponse> getUserPictures();

    /**
     * @description : Upload user picture
     * @param pictureUrl is the picture url
     */
    Observable<BaseResponse> uploadUserPicture(
            final String pictureUrl
    );


    /**
     * @description : Get Home Data
     */
    Observable<HomeResponse> getHomeData();

    /**
     * @description : Get User Profile
     * @param userId
     */
    Observable<UserPartnerProfileResponse> getUserProfile(
            final String userId
    );

    /**
     * @description : Chat With User
     * @param userId
     */
    Observable<MatchingResponse> chatWithUser(
            final String userId
    );

    /**
     * @description : Favorite Chat
     *
     * @param userId
     */
    Observable<ChatFavoriteResponse> chatFavorite(
            final String userId
    );

    /**
     * @description : UnFavorite Chat
     *
     * @param userId
     */
    Observable<ChatFavoriteResponse> chatUnFavorite(
            final String userId
    );

    /**
     * @description : Push Notification Token
     *
     * @param token
     */
    Observable<BaseResponse> pushNotificationToken(
            final String token
    );

    /**
     * @description : Lock Profile User
     *
     * @param userId
     */
    Observable<BaseResponse> lockProfile(
            final String userId
    );

    /**
     * @description : Unlock Profile User
     *
     * @param userId
     */
    Observable<BaseResponse> unlockProfile(
            final String userId
    );

    /**
     * @description : Delete User
     */
    Observable<BaseResponse> deleteUser();

    /**
     * @description : Upload information of contact
     *
     * @param requestInformation
     */
    Observable<BaseResponse> uploadContacts(
            final ContactResponse requestInformation
    );

    /***
     * @description : Get users around a location
     *
     * @param latitude is the latitude of user
     * @param longitude is the longitude of user
     */
    Observable<UserAroundResponse> userAround(
            final String latitude,
            final String longitude
    );

    /***
     * @description : Join group
     *
     * @param groupId is group id
     */
    Observable<BaseResponse> joinGroup(
            final String groupId
    );

    /***
     * @description : Leave group
     *
     * @param groupId is group id
     */
    Observable<BaseResponse> leaveGroup(
            final String groupId
    );

    /***
     * @description : Member group
     *
     * @param groupId is group id
     */
    Observable<UserInRoomResponse> memberGroup(
            final String groupId
    );

    /**
     * @description : Download media file
     * @param url
     */
    Observable<ResponseBody> downloadMediaFile(
            final String url
    );
}
