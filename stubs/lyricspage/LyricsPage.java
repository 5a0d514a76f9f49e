// Stand-in for the lyrics search's web page (not to be called from here): a small HTTP server on this machine.
package lyricspage;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the lyrics search's page (the address LyricsFragment fixes), on this machine: the setting
 * lyrics_search_url points the app here. GET /search?q=lyric+NAME answers with the lyrics file NAME.txt of
 * its folder (case aside) in the markup LyricsFetcher reads, a box .SALvLe.farUxc.mJ2Mod around .PZPZlf,
 * a line a &lt;br&gt;; for a name it holds no file of, a page without that box.
 */
public final class LyricsPage implements Closeable {
    private final HttpServer server;

    public LyricsPage(int port, File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/search", exchange -> {
            String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery().replaceFirst("^q=", ""), "UTF-8");
            String name = query.replaceFirst("^lyric ", "");
            String box = "<p>No results</p>";
            File[] files = folder.listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (file.getName().equalsIgnoreCase(name + ".txt")) {
                    String lyrics = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim()
                            .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                    box = "<div class=\"SALvLe farUxc mJ2Mod\"><div class=\"PZPZlf\">" + lyrics.replace("\n", "<br>")
                            + "</div></div>";
                }
            }
            byte[] page = ("<html><body>" + box + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
