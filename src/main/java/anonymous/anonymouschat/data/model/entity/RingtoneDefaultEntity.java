/*
 * The ringtone value that getNotificationSound returns when no sound has been stored.
 */
package anonymous.anonymouschat.data.model.entity;

public class RingtoneDefaultEntity extends RingtoneEntity {
    public RingtoneDefaultEntity() {
        super("","");
    }
}
