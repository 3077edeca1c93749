package anonymous.anonymouschat.app;

/**
 * Time values are in milliseconds. SECOND is 1000, so MINUTE is 60 × 1000 = 60000.
 */
public class Constants {
    public static final int SECOND = 1000;
    public static final int MINUTE = 60 * SECOND;
    public static final int OlalaApiVersion = 1;

    /**
     * The server addresses. Each keeps the value shown as its default and can be overridden with
     * the Java system property named beside it, read once when this class is loaded: for example
     * -Danonymouschat.domain_api=http://127.0.0.1:8090/ points the REST calls at the stub server.
     * DOMAIN_API and SOCKET_DOMAIN end with "/"; DOMAIN_UPLOAD_IMAGE and LOCATION_DOMAIN are full
     * URLs used as they are.
     */
    public static final String DOMAIN_API = System.getProperty("anonymouschat.domain_api", "https://chat-api.example/");
    public static final String SOCKET_DOMAIN = System.getProperty("anonymouschat.socket_domain", "https://chat-api.example/");
    public static final String DOMAIN_UPLOAD_IMAGE = System.getProperty("anonymouschat.domain_upload_image", "https://photos.chat-api.example/chat/image");

    /**
     * This field is not final, so any code may reassign it, and the whole process shares it. Reads
     * before any assignment get the initial value.
     */
    public static String CURRENT_USER_ID = "";
    public static final String LOCATION_DOMAIN = System.getProperty("anonymouschat.location_domain", "http://ip-api.com/json");
    public static final String URL_DOWNLOAD_APP = "http://download.example/dl";


    // For notification
    public static final String NOTIFICATION_IMAGE_DEFAULT = "Default";
    public static final String NOTIFICATION_MESSAGE_DEFAULT = "New Message";
    /**
     * All notifications use this one fixed id. Posting again with the same id through
     * NotificationManager.notify replaces the earlier notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 6688;

    public enum ServiceDownloadTaskStatus {
        INIT, DOWNLOADING
    }

    public static final int PIN_LENGTH = 4;
    /**
     * Android added its fingerprint API at API level 23. Compare against Build.VERSION.SDK_INT
     * before touching it.
     */
    public static final int MIN_SDK_FINGER_PRINT = 23;

    /**
     * 15 × 1000 = 15000 ms, which is 15 seconds.
     */
    public static final int DEFAULT_SECRET_CHAT_DESTRUCT_TIMER = 15 * SECOND;
    public static final int FIRST_PAGE = 1;
    public static final int PROFILE_NUMBER_IMAGE_PER_LINE = 4;

    /**
     * These codes must stay distinct so that result callbacks can tell the requests apart.
     * FragmentActivity only accepts request codes below 65536.
     */
    public static final class REQUEST_CODE {
        public final static int TAG_FOR_PERMISSION = 10000;
        public final static int TAG_FOR_CROP_IMAGE = 10001;
        public final static int TAG_FOR_PLACE_AUTOCOMPLETE = 10002;
        public final static int TAG_FOR_FINGER_PRINT = 10003;
        public final static int TAG_FOR_ALERT_RINGTONE = 10004;
    }

    public static final class SexTypePosition {
        public static final int Male = 0;
        public static final int Female = 1;
    }

    public static final class LoginType {
        /**
         * These are strings, not ints, so compare them with equals rather than ==.
         */
        public static final String TypeEmail = "1";
        public static final String TypeFb = "2";
        public static final String TypeGoogle = "3";
    }

    public static final class ImageUploadType {
        public static final int UPLOAD_PHOTO_TYPE_AVATAR = 1;
        public static final int UPLOAD_PHOTO_TYPE_PHOTO = 2;
        public static final int UPLOAD_PHOTO_TYPE_CHAT = 3;
    }

    public static final class ProfileScreenType {
        public static final int TypeMyself = 1;
        public static final int TypePartner = 2;
        public static final int TypeFirstUploadImage = 3;
        public static final int TypeChatWithFriendReferrer = 4;
    }

    public static final class OnOffProfileType {
        /**
         * The order is reversed compared with ProfileFavoriteType: here "0" means on and "1" means
         * off.
         */
        public static final String OnProfile = "0";
        public static final String OffProfile = "1";
    }

    public static final class ProfileFavoriteType {
        public static final String Favorite = "1";
        public static final String UnFavorite = "0";

    }

    public static final class HomeConversationType {
        public static final String User = "1";
        public static final String Group = "2";
    }

    public static final class ChatDetailFlagFragment {
        public static final String Flag_Sticker = "sticker";
    }

    public enum EnterPasscodeType {
        EnterAPasscode,
        EnterCurrentPasscode,
        EnterNewPasscode
    }

    public static final class InputBasicProfilePurpose {
        public static final int First_Match = 1;
        public static final int Edit_Profile = 2;
    }

    public static final class LogName {
        public static final String LogState = "ActState";
    }

    public static final class ChatMainFragmentBundle {
        public static final String CurrentPos = "curPos";
    }

    public static final class MainScreenPosition {
        /**
         * Indices run from 0 to 3, so TotalPos is one more than SettingPos, the highest index.
         */
        public static final int TotalPos = 4; // length of pages
        public static final int SpeedLovePos = 1;
        public static final int MatchingPos = 2;
        /**
         * This is the same value as MatchingPos. Duplicate case labels do not compile, so both
         * cannot appear as cases in the same switch.
         */
        public static final int ProfilePos = 2;
        public static final int HomePos = 0;
        public static final int SettingPos = 3;
    }

    /**
     * ScreenId
     */
    public static final class ScreenId {
        public static final int MainScreen = 1;
        public static final int MatchingLoading = 2;
        public static final int ChatDetail = 3;
    }

    /**
     * SignUp or SignIn
     */
    public static final class SignUpAndIn {
        public static final int SignIn = 0;
        public static final int SignUp = 1;
        public static final int Forgot = 2;
    }

    /**
     * ChatTextStyle
     */
    public static final class ChatTextStyle {
        public static final int Chat_Partner_Alone = 1;
        public static final int Chat_Partner_Header = 2;
        public static final int Chat_Partner_Center = 3;
        public static final int Chat_Partner_Footer = 4;

        public static final int Chat_MySelf_Header = 5;
        /**
         * This is an alias, not a separate value, so a lone own message gets the header style. A
         * switch cannot list both this and Chat_MySelf_Header.
         */
        public static final int Chat_MySelf_Alone = Chat_MySelf_Header;
        public static final int Chat_MySelf_Center = 6;
        public static final int Chat_MySelf_Footer = 7;
    }

    /**
     * Messages type
     */
    public static final class ChatType {
        /**
         * At -1, this sits outside the positive range used by real message types.
         */
        public static final int Type_Removed = -1;
        public static final int Type_TextMessage = 1;
        public static final int Type_Image = 2;
        public static final int Type_Sticker = 3;
        public static final int Type_Emoji = 4;
        public static final int Type_Seen_Msg = 5;
        public static final int Type_Self_Destruct_Timer = 6;
    }

    /**
     * Message owner
     */
    public static final class ChatOwner {
        public static final int MySelf = 1;
        public static final int Partner = 2;
    }

    /**
     * ChatScreen (user or group)
     */
    public enum ChatScreen {
        ChatUser,
        ChatGroup
    }

    /**
     * Event names must match the server's names character for character, because matching is
     * case-sensitive.
     */
    public static final class SocketCommand {

        // Client send
        public static final String ClientJoinRoom = "join_room";
        public static final String ClientSendMessage = "send_message";
        public static final String ClientSeenMessage = "seen_message";

        // Server response
        public static final String ServerOnJoinRoom = "on_join_room";
        public static final String ServerNewMessage = "on_receive_message";
        public static final String ServerOnSeenMessage = "on_seen_message";

        public static final String RoomData = "room_data";
        public static final String GroupData = "group_data";

        public static final String GroupJoinRoom = "join_group";
        public static final String GroupSendMessage = "send_group_message";
        public static final String GroupSeenMessage = "seen_group_message";
        public static final String GroupReceiveMessage = "on_receive_group_message";
        public static final String SocketError = "on_command_error";
    }

    /**
     * These paths resolve against DOMAIN_API, the Retrofit base URL. A leading "/" resolves from
     * the host root, so both forms reach the same URL only while DOMAIN_API has no path of its own.
     */
    public static final class Endpoint {
        public static final String MasterData = "masterdata";
        public static final String Register = "register";
        public static final String Login = "login";
        public static final String LoginFacebook = "login/facebook";
        public static final String UploadInformation = "user/infor";
        public static final String MatchingInformation = "user/matching/infor";
        public static final String User = "users";
        public static final String UserChat = "chat/users";
        public static final String StartMatching = "chat/matching";
        public static final String GetPhotosOfUser = "photos";
        public static final String UploadPhotoToUser = "photos";
        public static final String Home = "home";
        public static final String NotificationToken = "/notification/token";
        public static final String LockUser = "/profile/lock";
        public static final String UnLockUser = "/profile/unlock";
        public static final String DeleteUser = "/user";
        public static final String ContactUpload = "/contacts";
        public static final String UserAround = "/user/around";
        /**
         * The {groupId} segment must be replaced with a real id before the request is sent.
         */
        public static final String GroupJoin = "/group/{groupId}/join";
        public static final String GroupLeave = "/group/{groupId}/leave";
        public static final String GroupMember = "/group/{groupId}/members";
        public static final String ImageUpload = "chat/image";
        public static final String ChatFavorite = "chat/favorites";
        public static final String ChatUnFavorite = "chat/unfavorites";
    }
}
