package anonymous.anonymouschat.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's chat backend: starts the REST API (with image upload, files and the
 * location route) and the Socket.IO server, both on 127.0.0.1, with state kept in memory.
 * Arguments: [restPort [socketPort [dataFile]]], or the system properties stubserver.port
 * (8090), stubserver.socket_port (8091) and stubserver.data (stubs/server/stub-data.json, which
 * holds the master data, the groups and the city the location route answers).
 */
public class StubChatServer {

    public static void main(String[] args) throws IOException {
        int restPort = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubserver.port", "8090"));
        int socketPort = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("stubserver.socket_port", "8091"));
        String dataFile = args.length > 2 ? args[2] : System.getProperty("stubserver.data", "stubs/server/stub-data.json");

        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        ChatStore store = new ChatStore(data.getAsJsonArray("groups"));

        SocketApi socketApi = new SocketApi(store, "127.0.0.1", socketPort);
        socketApi.start();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", restPort), 0);
        http.createContext("/", new RestApi(store, data));
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        System.out.println("Stub chat server: REST http://127.0.0.1:" + restPort + "/, Socket.IO http://127.0.0.1:" + socketPort + "/");
    }
}
