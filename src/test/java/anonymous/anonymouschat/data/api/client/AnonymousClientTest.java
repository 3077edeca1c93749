/*
 * Exercises AnonymousClient and SocketUseCase end to end against the stub chat server. One test
 * walks an account from register and login through master data and a room with a second user. It
 * then joins that room by socket and exchanges a message each way. The other test checks refused
 * registrations and logins. Socket events reach the test through RxBus subscriptions and are
 * collected in thread-safe lists, and Idle.until pumps the main looper while the test waits. The
 * @After method releases the subscriptions and both sockets, so no live session carries into a
 * later test.
 */
package anonymous.anonymouschat.data.api.client;

import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import anonymous.anonymouschat.Idle;
import anonymous.anonymouschat.StubServer;
import anonymous.anonymouschat.TestUsers;
import anonymous.anonymouschat.app.Constants;
import anonymous.anonymouschat.app.rx_java.RxBus;
import anonymous.anonymouschat.data.model.entity.MasterDataEntity;
import anonymous.anonymouschat.data.model.entity.MatchingEntity;
import anonymous.anonymouschat.data.model.entity.SocketMsgEntity;
import anonymous.anonymouschat.data.model.entity.UserDataEntity;
import anonymous.anonymouschat.data.model.response.LoginResponse;
import anonymous.anonymouschat.data.model.response.RoomDataResponse;
import anonymous.anonymouschat.usecase.GsonUseCase;
import anonymous.anonymouschat.usecase.SocketUseCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's REST and socket clients against the stub chat server: an account's way from sign-up
 * to a message exchanged with a second user.
 */
@RunWith(RobolectricTestRunner.class)
public class AnonymousClientTest {

    private SocketUseCase socketUseCase;
    private Socket partnerSocket;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void disconnect() {
        // Drops every RxBus subscription registered with this test instance as owner, so no
        // callback outlives the test.
        RxBus.unregister(this);
        if (socketUseCase != null) socketUseCase.disconnectSocket();
        if (partnerSocket != null) partnerSocket.disconnect();
    }

    @Test
    public void registerLogInLoadMasterDataAndChat() {
        // A random address keeps re-runs and other tests from hitting the taken-email refusal.
        String email = "me-" + UUID.randomUUID() + "@mail.test";
        AnonymousClient client = new AnonymousClient();
        LoginResponse registered = client.register(email, "secret").blockingFirst();
        // The stub answers code 1 for success and 0 for a refusal, as the second test also shows.
        assertEquals(1, registered.getCode());
        UserDataEntity me = client.login(email, "secret", Constants.LoginType.TypeEmail, "").blockingFirst().getData();
        assertEquals(registered.getData().getId(), me.getId());
        // Calls made after this one run on behalf of me.
        client.setDataUser(me);
        MasterDataEntity master = client.getMasterData().blockingFirst().getData();
        assertTrue(master.getFavourites().length > 0 && master.getStickers().length > 0);

        UserDataEntity partner = TestUsers.register("Partner", true);
        // The room shared with the partner; its channel is the room name both sockets join below.
        MatchingEntity room = client.chatWithUser(partner.getId()).blockingFirst().getData();
        assertEquals(partner.getId(), room.getUser_matching_id());
        // Thread-safe lists, since the callbacks filling them may run off the test thread that
        // reads them.
        List<String> roomData = new CopyOnWriteArrayList<>();
        List<String> received = new CopyOnWriteArrayList<>();
        // Bus event 13 feeds roomData and event 11 feeds received; both deliver JSON strings,
        // parsed below.
        RxBus.subscribe(13, this, o -> roomData.add((String) o));
        RxBus.subscribe(11, this, o -> received.add((String) o));
        socketUseCase = SocketUseCase.getInstance(me);
        socketUseCase.joinRoom(room);
        Idle.until(() -> !roomData.isEmpty());
        // A fresh room has no history, so the first room data lists zero messages.
        assertEquals(0, GsonUseCase.fromJson(roomData.get(0), RoomDataResponse.class).getMessages().length);

        List<String> partnerGot = new CopyOnWriteArrayList<>();
        partnerSocket = TestUsers.connect(partner);
        // room_data adds the marker "joined" and on_receive_message adds each message, so
        // partnerGot holds the join first and the message second.
        partnerSocket.on("room_data", args -> partnerGot.add("joined"));
        partnerSocket.on("on_receive_message", args -> partnerGot.add((String) args[0]));
        partnerSocket.emit("join_room", "{\"room_name\":\"" + room.getChannel() + "\"}");
        // The message is sent only after the partner's join is acknowledged, which keeps that
        // order fixed.
        Idle.until(() -> !partnerGot.isEmpty());

        SocketMsgEntity hello = new SocketMsgEntity();
        hello.setMessage("Hello");
        hello.setClient_message_id("c-1");
        hello.setSender_id(me.getId());
        hello.setRoom_name(room.getChannel());
        // Type "1" is a text message, the same type ChatMainActivityTest's send helper uses.
        hello.setMessage_type("1");
        socketUseCase.emitData(GsonUseCase.returnObjectToString(hello));
        // Both ends must see the message: the partner as its second entry and the sender as its
        // own copy on bus event 11.
        Idle.until(() -> partnerGot.size() == 2 && received.size() == 1);
        SocketMsgEntity atPartner = GsonUseCase.returnStringToSocketEntity(partnerGot.get(1));
        assertEquals("Hello", atPartner.getMessage());
        assertEquals("c-1", atPartner.getClient_message_id());
        // The server-assigned id is the same at both ends, which ties the sender's copy to the
        // partner's.
        assertEquals(atPartner.getServer_message_id(), GsonUseCase.returnStringToSocketEntity(received.get(0)).getServer_message_id());

        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Hi there");
        answer.addProperty("client_message_id", "p-1");
        answer.addProperty("sender_id", partner.getId());
        answer.addProperty("room_name", room.getChannel());
        answer.addProperty("message_type", "1");
        // The partner emits raw JSON carrying the same fields that SocketMsgEntity holds.
        partnerSocket.emit("send_message", answer.toString());
        Idle.until(() -> received.size() == 2);
        SocketMsgEntity reply = GsonUseCase.returnStringToSocketEntity(received.get(1));
        assertEquals("Hi there", reply.getMessage());
        assertEquals(partner.getId(), reply.getSender_id());
        // Server message ids are numeric strings that grow, so the reply's id is larger than the
        // first message's.
        assertTrue(Long.parseLong(reply.getServer_message_id()) > Long.parseLong(atPartner.getServer_message_id()));

        // After disconnectSocket, the next user's socket is that user's: it may join their own room.
        socketUseCase.disconnectSocket();
        UserDataEntity next = TestUsers.register("Next", true);
        client.setDataUser(next);
        // Asks for a room with the same partner; setDataUser has already switched the client to
        // next.
        MatchingEntity nextRoom = client.chatWithUser(partner.getId()).blockingFirst().getData();
        socketUseCase = SocketUseCase.getInstance(next);
        socketUseCase.joinRoom(nextRoom);
        // A second roomData entry proves the new session joined: one entry came from me's room and
        // one from next's.
        Idle.until(() -> roomData.size() == 2);
    }

    @Test
    public void serverRefusesTakenEmailAndWrongPassword() {
        String email = "taken-" + UUID.randomUUID() + "@mail.test";
        AnonymousClient client = new AnonymousClient();
        assertEquals(1, client.register(email, "secret").blockingFirst().getCode());
        // Registering the same address again is refused even with a different password.
        LoginResponse again = client.register(email, "other").blockingFirst();
        LoginResponse wrong = client.login(email, "other", Constants.LoginType.TypeEmail, "").blockingFirst();
        assertEquals(0, again.getCode());
        assertEquals(0, wrong.getCode());
        // A refusal carries a non-empty message for the user.
        assertNotEquals("", wrong.getMessage());
        // The failed attempts leave the account usable with its original password.
        assertEquals(1, client.login(email, "secret", Constants.LoginType.TypeEmail, "").blockingFirst().getCode());
    }
}
