package anonymous.anonymouschat;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts the stub chat server (stubs/server) once per JVM, as a separate process on two free
 * ports, and points the app at it through the system properties that Constants reads. Call
 * start() before the test touches any app class, since Constants reads them once per class loader.
 * The marker is a system property rather than a static field, because each Robolectric sandbox
 * loads this class again.
 */
public class StubServer {

    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty("anonymouschat.domain_api") != null) return;
            try {
                int rest = freePort();
                int socket = freePort();
                Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                        "-cp", System.getProperty("java.class.path"),
                        "anonymous.anonymouschat.stubserver.StubChatServer", String.valueOf(rest), String.valueOf(socket))
                        .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
                Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
                long deadline = System.currentTimeMillis() + 30000;
                while (!answers(rest) || !answers(socket)) {
                    if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                        process.destroy();
                        throw new IllegalStateException("The stub chat server did not start; see target/stub-server.log");
                    }
                    Thread.sleep(100);
                }
                String base = "http://127.0.0.1:" + rest + "/";
                System.setProperty("anonymouschat.socket_domain", "http://127.0.0.1:" + socket + "/");
                System.setProperty("anonymouschat.domain_upload_image", base + "chat/image");
                System.setProperty("anonymouschat.location_domain", base + "location");
                System.setProperty("anonymouschat.domain_api", base);
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static boolean answers(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
