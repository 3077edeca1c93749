/*
 * A ConversationEntity subtype that adds no members, so it differs only by its class.
 */
package anonymous.anonymouschat.data.model.entity;

public class HomeInviteFriendEntity extends ConversationEntity {
}
