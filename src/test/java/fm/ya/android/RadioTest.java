/*
 * Drives the main screen's radio button through Robolectric's ShadowMediaPlayer. Each station's
 * stream is registered as 60 s long and 500 ms to prepare. The tests cover playing, stopping,
 * cancelling the "Iniciando..." dialog, a stream that fails to open, a recreated screen taking
 * over the song polling timer, and switching station mid-play. They also read the current song
 * from XML served locally, including a missing file and a blank title.
 */
package fm.ya.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import servidor.ServidorEstaciones;

public class RadioTest extends Pruebas {
    @Before
    public void registrarEmisoras() {
        // Without media info for a URL, the shadow player cannot prepare it. The info is
        // registered for both stations before each test.
        for (String url : new String[] {SplashScreen.url_radio_veracruz, SplashScreen.url_radio_villahermosa}) {
            // 60000 ms of duration and a 500 ms preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 500));
        }
    }

    private static int icono() {
        // The drawable resource the button was last given, compared below with ic_av_play and
        // ic_av_pause.
        return shadowOf(MainActivity.btnRadioImagen.getDrawable()).getCreatedFromResId();
    }

    /** The stream takes half a second to prepare. */
    private static void preparar() {
        // One second on the main looper, past the 500 ms delay, so preparation finishes and its
        // callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tocarRadio() {
        MainActivity.btnRadio.getChildView().performClick();
    }

    /** The song polling's timer of a main screen, null when stopped. */
    private static Object timer(MainActivity pantalla) throws Exception {
        // The timer is a private field, so reflection reads it. A null value means no polling
        // runs.
        Field timer = MainActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        return timer.get(pantalla);
    }

    @Test
    public void reproduceDetieneYCancela() throws Exception {
        tocarRadio();
        ProgressDialog dialogo = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        assertEquals("Iniciando...", shadowOf(dialogo).getMessage().toString());
        // The song is polled from here once the stream starts.
        MainActivity.cancionURL = servidor.url() + "/app/xml/cancion.cfm";
        preparar();
        MediaPlayer reproductor = SplashScreen.mediaPlayer;
        assertTrue(reproductor.isPlaying());
        // Station 0, Veracruz, is the one playing.
        assertEquals(DataSource.toDataSource(SplashScreen.url_radio_veracruz), shadowOf(reproductor).getDataSource());
        assertFalse(dialogo.isShowing());
        assertEquals(R.drawable.ic_av_pause, icono());
        // Polling has read the served song, which the title now shows.
        Pruebas.esperar(() -> MainActivity.radioTitulo.getText().toString().equals("La Bamba - Los Lobos"));

        // A second tap stops the radio: the player is released (END) and cleared, the icon goes
        // back to play, and the timer stops.
        tocarRadio();
        assertNull(SplashScreen.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(reproductor).getState());
        assertEquals(R.drawable.ic_av_play, icono());
        assertNull(timer(principal));

        tocarRadio();
        reproductor = SplashScreen.mediaPlayer;
        // Cancelling the dialog mid-preparation releases the player before it ever plays.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SplashScreen.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(reproductor).getState());
        // Time passes beyond the preparation delay, and the icon must still read play.
        preparar();
        assertEquals(R.drawable.ic_av_play, icono());

        tocarRadio();
        preparar();
        assertTrue(SplashScreen.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_av_pause, icono());
    }

    @Test
    public void unaEmisoraQueNoAbreCierraElDialogoYLiberaElReproductor() {
        // Makes setting this URL as a data source throw, so the stream never opens.
        ShadowMediaPlayer.addException(DataSource.toDataSource(SplashScreen.url_radio_veracruz), new IOException("sin señal"));
        MediaPlayer[] creado = new MediaPlayer[1];
        // Catches the player as it is created, because the app drops its own reference.
        ShadowMediaPlayer.setCreateListener((reproductor, sombra) -> creado[0] = reproductor);
        tocarRadio();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(SplashScreen.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(creado[0]).getState());
        assertEquals(R.drawable.ic_av_play, icono());
    }

    @Test
    public void laCancionSeLeeSoloDesdeLaPantallaQueSeVe() throws Exception {
        tocarRadio();
        preparar();
        MainActivity anterior = principal;
        // A rotation, say: the screen is destroyed and made again while the radio plays.
        principal = controlador.recreate().get();
        assertNotSame(anterior, principal);
        // Only the new screen may poll: the old one's timer is gone and the new one has its own.
        assertNull(timer(anterior));
        assertNotNull(timer(principal));
        // The new screen's icon follows the player that is still playing.
        assertEquals(R.drawable.ic_av_pause, icono());

        tocarRadio();
        assertNull(timer(principal));
    }

    @Test
    public void otraEstacionMientrasSuenaReiniciaLaRadio() {
        tocarRadio();
        preparar();
        MediaPlayer anterior = SplashScreen.mediaPlayer;

        // Second row, Villahermosa, picked while Veracruz plays.
        MainActivity.navList.performItemClick(null, 1, 1);
        assertEquals("Radio Villahermosa", MainActivity.radioTitulo.getText().toString());
        preparar();
        // The old player is released, and a new one plays the second station's stream.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(anterior).getState());
        assertTrue(SplashScreen.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(SplashScreen.url_radio_villahermosa),
                shadowOf(SplashScreen.mediaPlayer).getDataSource());
        assertEquals(1, SplashScreen.estacion);
    }

    private static void leerCancion(String url) throws InterruptedException {
        MainActivity.cancionURL = url;
        // Runs the song reader once by itself, not from the timer.
        AsyncTask<?, ?, ?> tarea = new MainActivity.backgroundLeerCancion().execute();
        // Waits until the task has finished, including its work on the main thread.
        Pruebas.esperar(() -> tarea.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void laCancionAlAire() throws Exception {
        leerCancion(servidor.url() + "/app/xml/cancion.cfm");
        assertEquals("La Bamba - Los Lobos", MainActivity.radioTitulo.getText().toString());

        // A missing file must leave the last title as it was.
        leerCancion(servidor.url() + "/app/xml/no-existe.cfm");
        assertEquals("La Bamba - Los Lobos", MainActivity.radioTitulo.getText().toString());

        Path carpeta = Files.createTempDirectory("cancion");
        // A title of just a space with a performer present.
        Files.write(carpeta.resolve("vacia.cfm"), "<estructura><titulo> </titulo><interprete>Nadie</interprete></estructura>"
                .getBytes(StandardCharsets.UTF_8));
        ServidorEstaciones otro = new ServidorEstaciones(carpeta, 0);
        try {
            leerCancion(otro.url() + "/vacia.cfm");
        } finally {
            otro.detener();
        }
        // A blank title puts the app's name in place of the song.
        assertEquals(principal.getString(R.string.app_name), MainActivity.radioTitulo.getText().toString());
    }
}
