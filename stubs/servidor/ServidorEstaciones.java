/*
 * Stand-in for the stations' web server, which can't be had here: serves the files under a folder
 * (www/ beside this file holds a sample cover feed, song and photos) over HTTP on 127.0.0.1, with
 * the JDK's com.sun.net.httpserver. In the .json files it serves, {servidor} stands for its own
 * address, so that the feed's links point back at it.
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ServidorEstaciones {
    public static final Path WWW = Paths.get("stubs", "servidor", "www");

    private final HttpServer servidor;
    private final Path raiz;

    /** Serves raiz on the given port, or on a free one when puerto is 0. */
    public ServidorEstaciones(Path raiz, int puerto) throws IOException {
        this.raiz = raiz.toAbsolutePath().normalize();
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/", this::responder);
        servidor.start();
    }

    public String url() {
        return "http://127.0.0.1:" + servidor.getAddress().getPort();
    }

    public void detener() {
        servidor.stop(0);
    }

    private void responder(HttpExchange intercambio) throws IOException {
        Path archivo = raiz.resolve(intercambio.getRequestURI().getPath().substring(1)).normalize();
        byte[] cuerpo;
        int estado = 200;
        if (archivo.startsWith(raiz) && Files.isRegularFile(archivo)) {
            cuerpo = Files.readAllBytes(archivo);
            String nombre = archivo.getFileName().toString();
            if (nombre.endsWith(".json")) {
                cuerpo = new String(cuerpo, StandardCharsets.UTF_8).replace("{servidor}", url())
                        .getBytes(StandardCharsets.UTF_8);
            }
            intercambio.getResponseHeaders().set("Content-Type", nombre.endsWith(".png") ? "image/png"
                    : nombre.endsWith(".json") ? "application/json; charset=utf-8" : "text/xml; charset=utf-8");
        } else {
            estado = 404;
            cuerpo = "No encontrado".getBytes(StandardCharsets.UTF_8);
        }
        intercambio.sendResponseHeaders(estado, cuerpo.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(cuerpo);
        }
    }
}
