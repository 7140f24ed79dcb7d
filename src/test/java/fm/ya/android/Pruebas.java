package fm.ya.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fm.ya.android.Adaptadores.Items.ItemsCancion;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import servidor.ServidorEstaciones;

/**
 * Starts the app as the launcher does, against the stations' server stand-in on 127.0.0.1. Tests
 * of the main screen extend it: each starts on MainActivity, opened from the splash.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Pruebas {
    protected ServidorEstaciones servidor;
    protected ActivityController<MainActivity> controlador;
    protected MainActivity principal;

    @Before
    public void abrir() throws Exception {
        // A free port for every test, so no two tests serve on the same one.
        servidor = iniciarServidor(0);
        controlador = abrirPrincipal();
        principal = controlador.get();
    }

    @After
    public void cerrar() {
        // The song polling runs on its own timer thread, which would outlive the test.
        principal.stoptimertask();
        servidor.detener();
    }

    /** The home page that the main screen's pager shows. */
    static Inicio inicio(MainActivity principal) {
        // Looks through the fragments that the activity's manager holds. The test fails if the
        // pager hasn't made Inicio.
        for (Fragment f : principal.getSupportFragmentManager().getFragments()) {
            if (f instanceof Inicio) {
                return (Inicio) f;
            }
        }
        throw new AssertionError("sin Inicio");
    }

    static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /** Serves the sample feed on puerto (0: a free one) and points the app at it. */
    public static ServidorEstaciones iniciarServidor(int puerto) throws Exception {
        ServidorEstaciones servidor = new ServidorEstaciones(ServidorEstaciones.WWW, puerto);
        // These are statics, so every start sets them again. Tests that serve a different feed
        // change url_inicio after this.
        SplashScreen.url_inicio = servidor.url() + "/app/json/portada.json";
        // A new process starts with no player and no song read.
        SplashScreen.mediaPlayer = null;
        ItemsCancion.titulo = null;
        return servidor;
    }

    /** Starts the activity that the launcher intent names: SplashScreen. */
    @SuppressWarnings("unchecked")
    public static ActivityController<SplashScreen> abrirSplash() throws Exception {
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("fm.ya.android");
        // The unchecked cast means that if the launcher is not SplashScreen, abrirPrincipal fails
        // when it reads the activity.
        Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(lanzador.getComponent().getClassName());
        return (ActivityController<SplashScreen>) Robolectric.buildActivity(clase, lanzador).setup();
    }

    /** Runs the splash until it finishes, then starts the activity that it started. */
    public static ActivityController<MainActivity> abrirPrincipal() throws Exception {
        SplashScreen splash = abrirSplash().get();
        // The next started activity is read only after the splash has finished.
        esperar(splash::isFinishing);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> principal = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs what setup queued on the main looper, so the pager's fragments exist when tests
        // look for Inicio.
        shadowOf(Looper.getMainLooper()).idle();
        return principal;
    }

    /** Draws the activity's frames for one second, as the screen does while a view animates. */
    public static void animar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A bitmap the size of the decor view. Drawing into it is what steps the animations
        // forward.
        Canvas lienzo = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms, about one second.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(lienzo);
        }
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // 500 tries of 20 ms make 10 s. The sleep gives background threads time, and idle then
        // runs what they posted to the main thread.
        for (int i = 0; i < 500 && !condicion.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a timeout fails with this message.
        assertTrue("no llegó a tiempo", condicion.getAsBoolean());
    }
}
