/*
 * Checks jSONFunciones.jSONRead against a local HTTP server that echoes the method, the raw query
 * and the body it got. A GET has to carry the parameters URL-encoded in the query and a POST in
 * the body. A request that cannot connect has to yield null.
 */
package fm.ya.android.Funciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class jSONFuncionesTest {
    private HttpServer servidor;
    private String url;

    @Before
    public void iniciar() throws Exception {
        // Answers with the method, the query string and the body that it received.
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/", intercambio -> {
            // getRawQuery() is null when there is no query, so the expected strings contain
            // "null". A GET sends no body, which leaves a trailing space.
            byte[] cuerpo = (intercambio.getRequestMethod() + " " + intercambio.getRequestURI().getRawQuery() + " "
                    + new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            intercambio.sendResponseHeaders(200, cuerpo.length);
            try (OutputStream salida = intercambio.getResponseBody()) {
                salida.write(cuerpo);
            }
        });
        servidor.start();
        // The context "/" answers any path, so "/datos" needs no handler of its own.
        url = "http://127.0.0.1:" + servidor.getAddress().getPort() + "/datos";
    }

    @After
    public void detener() {
        servidor.stop(0);
    }

    @Test
    public void getEnviaLosParametrosEnLaUrlYPostEnElCuerpo() {
        List<NameValuePair> parametros = Arrays.asList(
                new BasicNameValuePair("estacion", "1"), new BasicNameValuePair("q", "año nuevo"));
        jSONFunciones funciones = new jSONFunciones();
        // The "ñ" goes out as its two UTF-8 bytes, %C3%B1, and the space as "+", as form encoding
        // does.
        assertEquals("GET estacion=1&q=a%C3%B1o+nuevo ", funciones.jSONRead(url, jSONFunciones.GET, parametros));
        assertEquals("GET null ", funciones.jSONRead(url, jSONFunciones.GET));
        assertEquals("POST null estacion=1&q=rock+pop", funciones.jSONRead(url, jSONFunciones.POST,
                Arrays.<NameValuePair>asList(new BasicNameValuePair("estacion", "1"), new BasicNameValuePair("q", "rock pop"))));
    }

    @Test
    public void unaPeticionFallidaDevuelveNull() {
        jSONFunciones funciones = new jSONFunciones();
        assertEquals("GET null ", funciones.jSONRead(url, jSONFunciones.GET));
        // With the server stopped the connection is refused, and the same call that worked just
        // above now returns null.
        servidor.stop(0);
        assertNull(funciones.jSONRead(url, jSONFunciones.GET));
    }
}
