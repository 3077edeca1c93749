/*
 * Empty subclass of SocketResponse that adds no fields or behavior.
 */
package anonymous.anonymouschat.data.model.response;

public class SocketConnectResponse extends SocketResponse {
}
