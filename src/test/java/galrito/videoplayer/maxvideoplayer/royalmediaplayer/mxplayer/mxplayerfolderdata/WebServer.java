package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * Test helper: starts the web server stand-in on a temp copy of stubs/stubserver/data and points
 * the JVM's HTTP proxy at it.
 */
public class WebServer {

    public static StubServer start() throws IOException {
        File data = Files.createTempDirectory("stubserver").toFile();
        for (File file : new File("stubs/stubserver/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        return serve(data);
    }

    /**
     * Starts the web server stand-in on this data folder and points the JVM's HTTP proxy at it.
     */
    public static StubServer serve(File data) throws IOException {
        StubServer server = new StubServer(0, data);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }
}
