/*
 * Robolectric tests of SplashScreen against a ServidorEstaciones got from Pruebas before each test
 * and stopped after it. One test lets the splash finish loading, then checks the parsed cover
 * list, the map of section photos and that MainActivity is started next. The other points the
 * download at a socket that never replies, presses back, and checks that nothing starts.
 */
package fm.ya.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorEstaciones;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private ServidorEstaciones servidor;

    @Before
    public void iniciar() throws Exception {
        servidor = Pruebas.iniciarServidor(0);
    }

    @After
    public void detener() {
        servidor.detener();
    }

    @Test
    public void cargaLaPortadaYAbreLaPantallaPrincipal() throws Exception {
        SplashScreen splash = Pruebas.abrirSplash().get();
        Pruebas.esperar(splash::isFinishing);

        // The feed yields ten notes in order, so index 7 falls in the Espectáculos section.
        assertEquals(10, SplashScreen.array_inicio.size());
        assertEquals("Nota 1 de Música", SplashScreen.array_inicio.get(0).titulo);
        assertEquals("Espectáculos", SplashScreen.array_inicio.get(7).seccion);
        // The first cover photo of each known section; La Neta has none in the feed.
        String fotos = servidor.url() + "/app/img/foto";
        Map<Integer, String> esperado = new HashMap<>();
        esperado.put(0, fotos + "3.png");
        esperado.put(1, fotos + "3.png");
        esperado.put(2, fotos + "1.png");
        esperado.put(3, fotos + "3.png");
        esperado.put(4, null);
        esperado.put(5, fotos + "1.png");
        // Map equality needs every key and value to match, so a null entry for key 4 must be
        // present, not absent.
        assertEquals(esperado, SplashScreen.array_secciones);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void atrasDuranteLaCargaNoAbreNada() throws Exception {
        SplashScreen splash;
        // A server that never answers keeps the download going until it is closed.
        try (ServerSocket mudo = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SplashScreen.url_inicio = "http://127.0.0.1:" + mudo.getLocalPort() + "/app/json/portada.json";
            splash = Pruebas.abrirSplash().get();
            splash.onBackPressed();
            // Back must finish the activity at once, while the download is still blocked.
            assertTrue(splash.isFinishing());
        }
        AsyncTask<?, ?, ?> hilo = splash.hilo;
        // The wait runs only after the try block, because the task cannot reach FINISHED until the
        // socket is closed.
        Pruebas.esperar(() -> hilo.getStatus() == AsyncTask.Status.FINISHED);
        // Even once the task has ended, no activity may have been started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
