/*
 * Gives the chat background picker a fixed list of five bundled asset backgrounds along with the
 * background saved through SharedPreferencesUtils, and saves the user's choice back there. The
 * calls run synchronously on the caller's thread and take the context from getView(), so a view
 * must be attached. The static default matches the first entry of the list.
 */
package anonymous.anonymouschat.presenter;

import android.content.Context;

import anonymous.anonymouschat.data.db.SharedPreferencesUtils;
import anonymous.anonymouschat.data.model.entity.ChatBackgroundEntity;

import java.util.ArrayList;

public class ChatBackgroundPickerPresenter extends BasePresenter<ChatBackgroundPickerPresenter.View>{
    public interface View extends BasePresenter.View{
        void getListBackground(ArrayList<ChatBackgroundEntity> listBackground, ChatBackgroundEntity itemAtive);
    }
    public ChatBackgroundPickerPresenter(Context context) {
        super(context);
    }

    public void getListBackground(){
        // The saved background is read from preferences and passed alongside the list, not marked
        // inside it.
        getView().getListBackground(getLocalBackground(), SharedPreferencesUtils.getChatBackgroundEntity(getView().context()));
    }

    public void setActiveBackground(ChatBackgroundEntity itemActive){
        // Stores the picked entity, which is what getListBackground later reports as active.
        SharedPreferencesUtils.setChatBackgroundImage(getView().context(), itemActive);
    }

    /**
     * Builds a new list on each call, with ids "1" to "5" in order, each pointing at an asset file
     * of mixed png and jpg types.
     */
    private ArrayList<ChatBackgroundEntity> getLocalBackground(){
        ArrayList<ChatBackgroundEntity> listChat = new ArrayList<>();
        listChat.add(new ChatBackgroundEntity("1", "file:///android_asset/background/background1.png"));
        listChat.add(new ChatBackgroundEntity("2", "file:///android_asset/background/background2.png"));
        listChat.add(new ChatBackgroundEntity("3", "file:///android_asset/background/background3.jpg"));
        listChat.add(new ChatBackgroundEntity("4", "file:///android_asset/background/background4.png"));
        listChat.add(new ChatBackgroundEntity("5", "file:///android_asset/background/background5.jpg"));
        return listChat;
    }

    /**
     * Returns a new entity with the same id and path as the first local background; the two must
     * be changed together to stay in step.
     */
    public static ChatBackgroundEntity getDefaultChatBackgroundEntity(){
        return new ChatBackgroundEntity("1", "file:///android_asset/background/background1.png");
    }
}
