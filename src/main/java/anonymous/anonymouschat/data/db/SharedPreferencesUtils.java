/*
 * Keeps app settings and cached server data in the default SharedPreferences for the given
 * Context. The user profile and the master data are stored as Gson JSON strings under fixed keys
 * and parsed back on read, with any failure turning into null. RxJava wrappers hold off those
 * reads and writes until something subscribes. The other settings are single values keyed by
 * string resources, and each setter writes through an editor with apply(). logout resets a chosen
 * set of these keys to defaults in one deferred action.
 */
package anonymous.anonymouschat.data.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import anonymous.anonymouschat.R;
import anonymous.anonymouschat.data.model.entity.ChatBackgroundEntity;
import anonymous.anonymouschat.data.model.entity.MasterDataEntity;
import anonymous.anonymouschat.data.model.entity.RingtoneDefaultEntity;
import anonymous.anonymouschat.data.model.entity.RingtoneEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.presenter.ChatBackgroundPickerPresenter;
import anonymous.anonymouschat.usecase.GsonUseCase;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.concurrent.Callable;

public class SharedPreferencesUtils {
    private static final String TAG_PIN = "TAG_PIN";
    private static final String TAG_USER_DATA = "TAG_USER_DATA";
    private static final String TAG_USER_REFERRER = "TAG_USER_REFERRER";
    private static final String TAG_MASTER_DATA = "TAG_MASTER_DATA";
    private static final String TAG = SharedPreferencesUtils.class.getSimpleName();

    /**
     * Every accessor reads and writes the same default preferences file, so a key written here is
     * seen by any code that reads PreferenceManager's defaults with the same key.
     */
    private static SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Serializes the entity with Gson and overwrites the stored user JSON. Gson writes a null
     * entity as the text null, and getDataUser parses that back to null, which is how logout
     * forgets the user. If serialization throws, the "{}" fallback is stored instead, and it
     * parses to an entity whose fields are unset.
     */
    private static void setDataUser(Context context, UserDataEntity userDataEntity) {
        String data = "{}";
        try {
            data = new Gson().toJson(userDataEntity);
        } catch (Exception ignored) {

        }
        SharedPreferences sharedPreferences = getPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TAG_USER_DATA, data);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getDataUser call right after this already sees the new value.
        editor.apply();
    }

    /**
     * update user info
     * @param context
     * @param name
     * @param mood
     * @param age
     * @param sex
     * @param avatar
     */
    private static void updateUserInfo(Context context, String name, String mood, String age, String sex, String avatar, String lockProfile) {
        // Read-modify-write: loads the stored user, replaces these six fields and saves the whole
        // object back, so any field not listed here keeps its stored value. If no user is stored,
        // nothing is written.
        UserDataEntity userDataEntity = getDataUser(context);
        if (userDataEntity != null) {
            userDataEntity.setName(name);
            userDataEntity.setMood(mood);
            userDataEntity.setAge(age);
            userDataEntity.setSex(sex);
            userDataEntity.setAvatarUrl(avatar);
            userDataEntity.setLock_profile(lockProfile);
            setDataUser(context, userDataEntity);
        }
    }

    public static UserDataEntity getDataUser(Context context) {
        // When the key is absent, the default is an empty string, and Gson returns null for it, as
        // it does for the stored text null. Malformed JSON throws and is swallowed, so every
        // caller must handle a null result.
        String data = getPref(context).getString(TAG_USER_DATA, "");
        UserDataEntity userDataEntity = null;
        try {
            userDataEntity = new Gson().fromJson(data, UserDataEntity.class);
        } catch (Exception ignored) {
        }
        return userDataEntity;
    }


    public static Completable setPrimaryUser(Context context, UserDataEntity userDataEntity) {
        // Deferred: nothing is saved until the Completable is subscribed, and the save runs on
        // whichever scheduler the subscriber chooses.
        return Completable.fromAction(() -> setDataUser(context, userDataEntity));
    }

    public static Completable logout(Context context) {
        // Resets in one action: the user becomes null, the user mute list an empty JSON array, the
        // notification image "Default", the delete time 0 and the remove-account show time "15".
        // It also removes the PIN and turns the passcode lock off. Keys not listed here keep their
        // values, such as the group mute list, sound, chat background, auto message and referrer.
        return Completable.fromAction(() -> {
            setDataUser(context, null);
            /*
             * Clear list mute
             */
            SharedPreferencesUtils.setNotificationListUserMute(context, "[]");
            /*
             * Clear notification setting
             */
            SharedPreferencesUtils.setNotificationImage(context, "Default");
            SharedPreferencesUtils.setTimeDelete(context, 0L);
            SharedPreferencesUtils.setNotificationShowtimeRemove(context, "15");
            /*
             *  pin pass
             */
            SharedPreferencesUtils.clearPin(context);
            SharedPreferencesUtils.setPasscodeEnable(context, false);
        });
    }

    public static Completable updateUserInfoTask(Context context, String name, String mood, String age, String sex, String avatar, String lockProfile) {
        // Deferred like setPrimaryUser. When no user is stored, completing still leaves the
        // preferences unchanged.
        return Completable.fromAction(() -> updateUserInfo(context, name, mood, age, sex, avatar, lockProfile));
    }

    public static Single<UserDataEntity> getPrimaryUser(final Context context) {
        // When no user is stored, getDataUser returns null. RxJava 2 does not accept null from
        // fromCallable, so this Single then fails with a NullPointerException instead of emitting
        // a value.
        return Single.fromCallable(new Callable<UserDataEntity>() {
            @Override
            public UserDataEntity call() throws Exception {
                return getDataUser(context);
            }
        });
    }

    /**
     * Follows the same parse-or-null rule as getDataUser, applied to the master data JSON.
     */
    private static MasterDataEntity masterData(Context context) {
        String data = getPref(context).getString(TAG_MASTER_DATA, "");
        MasterDataEntity masterDataEntity = null;
        try {
            masterDataEntity = new Gson().fromJson(data, MasterDataEntity.class);
        } catch (Exception ignored) {
        }

        return masterDataEntity;
    }

    /**
     * Stores the whole master data object as one JSON string. A null argument is written as the
     * text null and reads back as null.
     */
    private static void setMasterData(Context context, MasterDataEntity masterDataResponse) {
        String data = "{}";
        try {
            data = new Gson().toJson(masterDataResponse);

        } catch (Exception ignored) {
        }
        SharedPreferences sharedPreferences = getPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TAG_MASTER_DATA, data);
        editor.apply();
    }

    public static Completable saveMasterData(Context context, MasterDataEntity masterDataResponse) {
        return Completable.fromAction(() -> setMasterData(context, masterDataResponse));
    }

    /**
     * Synchronous read for callers that may block on preferences. getMasterData is the deferred
     * form, and it fails instead of emitting when nothing is stored.
     */
    public static MasterDataEntity getRawMasterData(Context context) {
        return masterData(context);
    }

    public static Single<MasterDataEntity> getMasterData(final Context context) {
        return Single.fromCallable(new Callable<MasterDataEntity>() {
            @Override
            public MasterDataEntity call() throws Exception {
                return masterData(context);
            }
        });
    }

    public static String getPin(Context context) {
        // Returns "1234" whenever no PIN has been saved, including after clearPin.
        return getPref(context).getString(TAG_PIN, "1234");
    }

    public static void setPin(Context context, String pin) {
        SharedPreferences.Editor editor = getPref(context).edit();
        editor.putString(TAG_PIN, pin);
        editor.apply();
    }

    public static boolean isPasscodeEnable(Context context) {
        // The key comes from a string resource, so any settings screen bound to that same resource
        // shares this value. It defaults to false.
        return getPref(context).getBoolean(context.getString(R.string.pref_passCode_lock), false);
    }

    public static void setPasscodeEnable(Context context, boolean enable) {
        SharedPreferences.Editor editor = getPref(context).edit();
        editor.putBoolean(context.getString(R.string.pref_passCode_lock), enable);
        editor.apply();
    }

    /**
     * The long argument is stored as given. logout sets it to 0, which is also the default on
     * read.
     */
    public static void setTimeDelete(Context context, long enable) {
        SharedPreferences.Editor editor = getPref(context).edit();
        editor.putLong(context.getString(R.string.pref_notification_time_delete), enable);
        editor.apply();
    }

    public static long getTimeDelete(Context context) {
        return getPref(context).getLong(context.getString(R.string.pref_notification_time_delete), 0);
    }

    /**
     * Removes the key entirely, so getDataUser then reads the empty default and returns null.
     * logout reaches the same result by storing null.
     */
    public static void clearDataUser(Context context) {
        getPref(context).edit().remove(TAG_USER_DATA).apply();
    }

    public static void clearPin(Context context) {
        getPref(context).edit().remove(TAG_PIN).apply();
    }


    /**
     * This class only reads this key, and it defaults to false.
     */
    public static boolean isFingerPrintEnable(Context context) {
        return getPref(context).getBoolean(context.getString(R.string.pref_passCode_fingerPrint), false);
    }


    public static void setNotificationMessage(Context context, String notificationMessage) {
        SharedPreferences.Editor editor = getPref(context).edit();
        editor.putString(context.getString(R.string.pref_notification_message), notificationMessage);
        editor.apply();
    }

    public static String getNotificationMessage(Context context) {
        // Returns "New Message" until a custom text is saved.
        return getPref(context).getString(context.getString(R.string.pref_notification_message),
                "New Message");
    }

    public static String getNotificationShowtimeRemove(Context context) {
        return getPref(context).getString(context.getString(R.string.pref_notification_show_time_remove_account), "15");
    }

    /**
     * The mute lists are raw strings. logout writes "[]", while an unset key returns an empty
     * string, so readers can get either form.
     */
    public static String getNotificationListUserMute(Context context) {
        return getPref(context).getString(context.getString(R.string.pref_notification_list_user_mute), "");
    }

    public static String getNotificationListGroupsMute(Context context) {
        return getPref(context).getString(context.getString(R.string.pref_notification_list_groups_mute), "");
    }

    public static String getNotificationImage(Context context) {
        return getPref(context).getString(context.getString(R.string.pref_notification_image), "Default");
    }

    public static void setNotificationSound(Context context, RingtoneEntity ringtoneEntity) {
        SharedPreferences.Editor editor = getPref(context).edit();
        // Stored as JSON through GsonUseCase. getNotificationSound treats the exact text "{}" as
        // no choice made.
        String data = GsonUseCase.returnObjectToString(ringtoneEntity);
        editor.putString(context.getString(R.string.pref_notification_sound), data);
        editor.apply();
    }

    public static void setNotificationShowtimeRemove(Context context, String data) {
        SharedPreferences.Editor editor = getPref(context).edit();
        editor.putString(context.getString(R.string.pref_notification_show_time_remove_account), data);
        editor.apply();
    }

    public static void setNotificationListUserMute(Context context, String data) {
        SharedPreferences.Editor editor = getPref(context).edit();
        editor.putString(context.getString(R.string.pref_notification_list_user_mute), data);
        editor.apply();
    }

    public static void setNotificationListGroupsMute(Context context, String data) {
        SharedPreferences.Editor editor = getPref(context).edit();
        editor.putString(context.getString(R.string.pref_notification_list_groups_mute), data);
        editor.apply();
    }

    public static void setNotificationImage(Context context, String data) {
        SharedPreferences.Editor editor = getPref(context).edit();
        editor.putString(context.getString(R.string.pref_notification_image), data);
        editor.apply();
    }

    public static RingtoneEntity getNotificationSound(Context context) {
        String data = getPref(context).getString(context.getString(R.string.pref_notification_sound), "{}");
        // The "{}" default marks an unset sound and produces a fresh RingtoneDefaultEntity. Any
        // other stored text is parsed as a RingtoneEntity.
        return data.equals("{}") ? new RingtoneDefaultEntity() : GsonUseCase.fromJson(data, RingtoneEntity.class);
    }

    public static void setChatBackgroundImage(Context context, ChatBackgroundEntity backgroundEntity) {
        // A null entity or a null context leaves the stored background unchanged and writes
        // nothing.
        if (backgroundEntity == null || context == null) {
            return;
        }
        String data = GsonUseCase.returnObjectToString(backgroundEntity);
        SharedPreferences.Editor editor = getPref(context).edit();
        editor.putString(context.getString(R.string.pref_chat_background), data);
        editor.apply();
    }

    public static ChatBackgroundEntity getChatBackgroundEntity(Context context) {
        ChatBackgroundEntity chatBackgroundEntity = null;
        try {
            // The default entity is serialized and used as the read default, so an unset key
            // parses to the default background. Any exception along the way makes the method
            // return null.
            ChatBackgroundEntity defaultEntity = ChatBackgroundPickerPresenter.getDefaultChatBackgroundEntity();
            String backgroundDefault = GsonUseCase.returnObjectToString(defaultEntity);
            String data = getPref(context).getString(context.getString(R.string.pref_chat_background), backgroundDefault);
            chatBackgroundEntity = GsonUseCase.fromJson(data, ChatBackgroundEntity.class);
        } catch (Exception ignored) {

        }
        return chatBackgroundEntity;
    }

    public static boolean isShouldRemoveAccountAfterPasscode3Tries(Context context) {
        // Only read here, and it defaults to false.
        return getPref(context).getBoolean(context.getString(R.string.pref_passCode_lock_remove_account), false);
    }

    public static String getAutoMessage(Context context) {
        // The fallback text is itself a string resource, so it follows the app's resources until a
        // custom message is saved.
        return getPref(context).getString(context.getString(R.string.pref_auto_message), context.getString(R.string.auto_message_default));
    }

    public static void setAutoMessage(Context context, String message) {
        SharedPreferences.Editor editor = getPref(context).edit();
        editor.putString(context.getString(R.string.pref_auto_message), message);
        editor.apply();
    }

    public static void setUserReferrer(Context context, String userReferrerId) {
        SharedPreferences.Editor editor = getPref(context).edit();
        editor.putString(TAG_USER_REFERRER, userReferrerId);
        editor.apply();
    }

    public static String getUserReferrer(Context context) {
        return getPref(context).getString(TAG_USER_REFERRER, "");
    }
}
