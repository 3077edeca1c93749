/*
 * Declares the chat backend's HTTP endpoints as a Retrofit interface. RetrofitClient turns it into
 * a proxy whose methods each return an Observable, and the request runs only when that Observable
 * is subscribed. Paths that start with a slash resolve from the host root of the base URL, and the
 * others resolve relative to its path. Methods taking @Url use the full address passed in instead
 * of the base. Form posts leave out any field passed as null, so several methods can share the
 * user/infor endpoint with different sets of fields.
 */
package anonymous.anonymouschat.data.api.retrofit;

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
import anonymous.anonymouschat.data.model.response.UploadInformationResponse;
import anonymous.anonymouschat.data.model.response.UserAroundResponse;
import anonymous.anonymouschat.data.model.response.UserInRoomResponse;
import anonymous.anonymouschat.data.model.response.UserPartnerProfileResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RetrofitService {
    /**
     * The target URL is given per call; name and upload_type go as separate parts, and upload_type
     * is turned into a body by the registered Gson converter.
     */
    @Multipart
    @POST
    Observable<ImageUploadResponse> uploadImageFile(@Url String url, @Part MultipartBody.Part filePart, @Part("name") RequestBody name, @Part("upload_type") final int type);

    /**
     * The file travels as a base64 string in one form field, so the whole encoded file sits in
     * memory in the request body.
     */
    @FormUrlEncoded
    @POST
    Observable<ImageUploadResponse> uploadImageBase64(@Url String url, @Field("fileupload") final String base64File);

    /**
     * Credentials go in the url-encoded form body, not in the query string.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<LoginResponse> login(@Field("email") final String username,
                                    @Field("password") final String password,
                                    @Field("login_type") final String login_type,
                                    @Field("fb_token") final String fb_token);

    @FormUrlEncoded
    @POST("login/facebook")
    Observable<LoginResponse> loginFacebook(@Field("access_token") final String access_token);

    @FormUrlEncoded
    @POST("register")
    Observable<LoginResponse> register(@Field("email") final String username,
                                       @Field("password") final String password);

    @FormUrlEncoded
    @POST("forgot/password")
    Observable<BaseResponse> forgotPassword(@Field("email") final String email);

    @DELETE("/user")
    Observable<BaseResponse> deleteUser();

    @GET("home")
    Observable<HomeResponse> getHomeData();

    @FormUrlEncoded
    @POST("chat/favorites")
    Observable<ChatFavoriteResponse> favoriteUserChat(@Field("user_id") final String user_id);

    @FormUrlEncoded
    @POST("chat/unfavorites")
    Observable<ChatFavoriteResponse> unfavoriteUserChat(@Field("user_id") final String user_id);

    @POST("/group/{groupId}/join")
    Observable<BaseResponse> joinGroup(@Path("groupId") final String groupId);

    @POST("/group/{groupId}/leave")
    Observable<BaseResponse> leaveGroup(@Path("groupId") final String groupId);

    @FormUrlEncoded
    @POST("/profile/lock")
    Observable<BaseResponse> lockProfileUser(@Field("user_id") final String user_id);

    @FormUrlEncoded
    @POST("/profile/unlock")
    Observable<BaseResponse> unLockProfileUser(@Field("user_id") final String user_id);

    @POST("/contacts")
    Observable<BaseResponse> uploadContact(@Body ContactResponse contactResponse);

    @FormUrlEncoded
    @POST("/notification/token")
    Observable<BaseResponse> pushNotificationToken(@Field("pntoken") final String pntoken);

    /**
     * Takes no arguments; the server picks the match, and the result feeds
     * SocketIOService.joinRoom through its channel.
     */
    @POST("chat/matching")
    Observable<MatchingResponse> startMatching();

    @GET("chat/users/{userId}")
    Observable<MatchingResponse> chatWithUser(@Path("userId") final String userId);

    /**
     * Parses the reply at the given full URL straight into LocationItem, not into one of the
     * response wrapper types the other calls use.
     */
    @GET
    Observable<LocationItem> getCity(@Url String url);

    @GET
    Observable<ResponseBody> downloadMediaFile(@Url String url);

    @GET("/group/{groupId}/members")
    Observable<UserInRoomResponse> memberGroups(@Path("groupId") final String groupId);

    @GET("users/{userId}")
    Observable<UserPartnerProfileResponse> getUserProfile(@Path("userId") final String userId);

    /**
     * Coordinates are sent as query parameters named lat and long, as text, so how the numbers are
     * formatted is up to the caller.
     */
    @GET("/user/around")
    Observable<UserAroundResponse> userAround(@Query("lat") final String lat, @Query("long") final String longitude);

    @GET("masterdata")
    Observable<MasterDataResponse> getMasterData();

    @GET("photos")
    Observable<GetUserPictureResponse> getUserPhoto();

    @FormUrlEncoded
    @POST("photos")
    Observable<BaseResponse> uploadPhotoUser(@Field("url") final String url);

    /**
     * Sets the partner filter; all three values are strings, so nothing here checks that age_from
     * is at most age_to.
     */
    @FormUrlEncoded
    @PUT("user/matching/infor")
    Observable<UploadInformationResponse> uploadMatchingInformation(
            @Field("sex") final String sex,
            @Field("age_from") final String age_from,
            @Field("age_to") final String age_to
    );

    /**
     * Full profile update; any argument passed as null is dropped from the form, so only the given
     * fields reach the server.
     */
    @FormUrlEncoded
    @PUT("user/infor")
    Observable<UploadInformationResponse> uploadInformation(
            @Field("name") final String name,
            @Field("mood") final String mood,
            @Field("age") final String age,
            @Field("sex") final String sex,
            @Field("avatar") final String avatar,
            @Field("lock_profile") final String lock_profile
    );

    /**
     * Same endpoint with a single field, so only the offline message is sent.
     */
    @FormUrlEncoded
    @PUT("user/infor")
    Observable<UploadInformationResponse> uploadOfflineMessage(
            @Field("offline_message") final String offline_message
    );

    @FormUrlEncoded
    @PUT("user/infor")
    Observable<UploadInformationResponse> uploadInformationOnOffProfile(
            @Field("lock_profile") final String lock_profile
    );

    /**
     * Each element of interests becomes its own interests[] field, in array order; a null array
     * adds no such field.
     */
    @FormUrlEncoded
    @PUT("user/infor")
    Observable<UploadInformationResponse> uploadInformationForSpeedLove(
            @Field("height") final String height,
            @Field("weight") final String weight,
            @Field("interests[]") final String[] interests,
            @Field("location_name") final String location_name,
            @Field("location_lat") final String location_lat,
            @Field("location_long") final String location_long
    );
}
