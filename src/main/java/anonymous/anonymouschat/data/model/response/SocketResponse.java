/*
 * Empty base type, extended by the socket connect, disconnect, init and receive-message responses.
 */
package anonymous.anonymouschat.data.model.response;

public class SocketResponse {
}
