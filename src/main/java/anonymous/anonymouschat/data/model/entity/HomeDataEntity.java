/*
 * Holds two arrays that Gson fills from the JSON keys conversations and recommended_groups. Either
 * array is null when its key is absent from the input.
 */
package anonymous.anonymouschat.data.model.entity;

import com.google.gson.annotations.SerializedName;

public class HomeDataEntity {
    @SerializedName("conversations")
    private ConversationEntity[] arrayConversations;
    @SerializedName("recommended_groups")
    private GroupItemEntity[] recommendedGroups;

    public ConversationEntity[] getArrayConversations() {
        return arrayConversations;
    }

    public GroupItemEntity[] getRecommendedGroups() {
        return recommendedGroups;
    }
}
