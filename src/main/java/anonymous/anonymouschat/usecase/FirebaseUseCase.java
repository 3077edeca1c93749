/*
 * Subscribes this device to, or unsubscribes it from, the Firebase Cloud Messaging topic named
 * "group" followed by the group id; an id of 42 gives the topic "group42". Null ids are ignored.
 */
package anonymous.anonymouschat.usecase;

import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseUseCase {
    public static void subscribeGroup(String groupId) {
        if (groupId != null) {
            FirebaseMessaging.getInstance().subscribeToTopic("group" + groupId);
        }
    }

    public static void unSubscribeGroup(String groupId) {
        if (groupId != null) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("group" + groupId);
        }
    }
}
