/*
 * Empty class with no fields or methods; it does not extend SocketResponse.
 */
package anonymous.anonymouschat.data.model.response;

public class SocketEmitDataResponse {
}
