/*
 * Thin wrappers that create a new Gson instance on each call to convert between objects and JSON.
 */
package anonymous.anonymouschat.usecase;

import anonymous.anonymouschat.data.model.entity.SocketMsgEntity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonUseCase {
    public static String returnObjectToString(Object ob) {
        return new Gson().toJson(ob);
    }

    /**
     * Any parse exception is swallowed, so malformed JSON gives null. Callers must null-check the
     * result.
     */
    public static SocketMsgEntity returnStringToSocketEntity(String data) {
        SocketMsgEntity entity = null;
        try {
            entity = new Gson().fromJson(data, SocketMsgEntity.class);
        } catch (Exception ex) {

        }
        return entity;
    }

    /**
     * Unlike returnStringToSocketEntity, this lets JsonSyntaxException reach the caller.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws
            JsonSyntaxException {
        return new Gson().fromJson(json, classOfT);
    }

    /**
     * Expects a JSON array of strings such as ["a","b"]. Malformed input throws
     * JsonSyntaxException.
     */
    public static String[] returnArrayFromString(String data) {
        return new Gson().fromJson(data, String[].class);
    }

}
