package fm.ya.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import servidor.ServidorEstaciones;

/**
 * Starts the app as the launcher does, against the stations' server stand-in on 127.0.0.1.
 */
public final class Pruebas {
    private Pruebas() {
    }

    /** Serves the sample feed on puerto (0: a free one) and points the app at it. */
    public static ServidorEstaciones iniciarServidor(int puerto) throws Exception {
        ServidorEstaciones servidor = new ServidorEstaciones(ServidorEstaciones.WWW, puerto);
        SplashScreen.url_inicio = servidor.url() + "/app/json/portada.json";
        // A new process starts with no player.
        SplashScreen.mediaPlayer = null;
        return servidor;
    }

    /** Starts the activity that the launcher intent names: SplashScreen. */
    @SuppressWarnings("unchecked")
    public static ActivityController<SplashScreen> abrirSplash() throws Exception {
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("fm.ya.android");
        Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(lanzador.getComponent().getClassName());
        return (ActivityController<SplashScreen>) Robolectric.buildActivity(clase, lanzador).setup();
    }

    /** Runs the splash until it finishes, then starts the activity that it started. */
    public static ActivityController<MainActivity> abrirPrincipal() throws Exception {
        SplashScreen splash = abrirSplash().get();
        esperar(splash::isFinishing);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> principal = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return principal;
    }

    /** Draws the activity's frames for one second, as the screen does while a view animates. */
    public static void animar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas lienzo = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(lienzo);
        }
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void esperar(BooleanSupplier condicion) throws InterruptedException {
        for (int i = 0; i < 500 && !condicion.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no llegó a tiempo", condicion.getAsBoolean());
    }
}
