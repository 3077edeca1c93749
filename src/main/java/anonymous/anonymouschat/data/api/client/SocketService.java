package anonymous.anonymouschat.data.api.client;

import anonymous.anonymouschat.data.model.entity.MatchingEntity;

/**
 * Every method returns void, so no result or error comes back to the caller. Server replies
 * arrive, if at all, as events named in Constants.SocketCommand.
 */
public interface SocketService {

    /**
     * Connect to Server
     */
    void connect();

    /**
     * emit to Server
     */
    void emitData(
            final String jsonData);

    /**
     * emit to Server
     */
    void emitGroupMessage(
            final String jsonData);

    /**
     * emit seen server
     */
    void emitSeenData(
            final String object);

    /**
     * emit seen server
     */
    void emitGroupSeenData(
            final String object);

    /**
     * Disconnect to Server
     */
    void disconnect();

    /***
     * join room
     *
     * @param matchingEntity is matching-entity
     */
    void joinRoom(
            final MatchingEntity matchingEntity
    );

    /***
     * join group
     *
     * @param groupId is group id
     */
    void joinGroup(
            final String groupId
    );

}
