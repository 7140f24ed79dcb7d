/*
 * Follows the home tiles into what they open. Each tile starts NotaCompleta with its note's fields
 * as extras. The note shows its text, shares its URL and closes. Its loaded image opens full
 * screen in a TouchImageView that drags and pinches. Pulling the home down reloads the cover feed
 * from wherever SplashScreen.url_inicio points, and the tests serve changed feeds from temporary
 * folders. A reload that fails keeps the old tiles, and a short feed fills only the tiles it can.
 * A server that never answers, or a screen destroyed mid-reload, has to leave the app working.
 */
package fm.ya.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import fm.ya.android.Adaptadores.Items.ItemsInicio;
import fm.ya.android.Funciones.TouchImageView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import servidor.ServidorEstaciones;

public class NoticiasTest extends Pruebas {
    private LinearLayout contenido;

    @Before
    public void buscarInicio() {
        contenido = inicio(principal).contenido;
    }

    /** Taps a home tile and returns the intent that it starts. */
    private Intent tocar(int hijo, int boton) {
        ((MaterialRippleLayout) contenido.getChildAt(hijo).findViewById(boton)).getChildView().performClick();
        // Robolectric queues the intents an activity starts. This takes the oldest one off the
        // queue, so earlier taps must already have been read.
        return shadowOf(principal).getNextStartedActivity();
    }

    @Test
    public void unCuadroAbreSuNota() {
        // Each row is {child index, button id, item index}. The wide tile at child 3 is item 0,
        // the left tile of the first row (child 10) is item 4, and the right tile of the third row
        // (child 12) is item 9.
        int[][] cuadros = {{3, R.id.btnImagen, 0}, {10, R.id.btnImagen1, 4}, {12, R.id.btnImagen2, 9}};
        for (int[] cuadro : cuadros) {
            Intent intent = tocar(cuadro[0], cuadro[1]);
            ItemsInicio nota = SplashScreen.array_inicio.get(cuadro[2]);
            assertEquals(NotaCompleta.class.getName(), intent.getComponent().getClassName());
            assertEquals(cuadro[2], intent.getIntExtra("Posicion", -1));
            assertEquals(nota.seccion, intent.getStringExtra("Seccion"));
            assertEquals(nota.titulo, intent.getStringExtra("Titulo"));
            assertEquals(nota.fotonota, intent.getStringExtra("Imagen"));
            assertEquals(nota.texto, intent.getStringExtra("Texto"));
            assertEquals(nota.urlnota, intent.getStringExtra("URL"));
        }
    }

    @Test
    public void laNotaSeMuestraSeCompartePorSuUrlYSeCierra() throws Exception {
        // The intent that the first wide tile starts builds the note activity, as the system
        // would.
        NotaCompleta nota = Robolectric.buildActivity(NotaCompleta.class, tocar(3, R.id.btnImagen)).setup().get();
        assertEquals("Música", ((TextView) nota.findViewById(R.id.txtSeccion)).getText().toString());
        assertEquals("Nota 1 de Música", ((TextView) nota.findViewById(R.id.txtTitulo)).getText().toString());
        Spanned texto = (Spanned) ((TextView) nota.findViewById(R.id.txtTexto)).getText();
        // The text is compared trimmed, so whitespace around the rendered body does not count. The
        // bold span must then cover exactly "nota 1".
        assertEquals("Texto de la nota 1.", texto.toString().trim());
        StyleSpan negrita = texto.getSpans(0, texto.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, negrita.getStyle());
        assertEquals("nota 1", texto.subSequence(texto.getSpanStart(negrita), texto.getSpanEnd(negrita)).toString());
        assertTrue(nota.findViewById(R.id.adView) instanceof AdView);
        ImageView imagen = nota.findViewById(R.id.txtImagen);
        // The image loads off the main thread. esperar keeps running the looper until a bitmap is
        // set.
        Pruebas.esperar(() -> imagen.getDrawable() instanceof BitmapDrawable);

        NotaCompleta.btnDerecho.getChildView().performClick();
        Intent selector = shadowOf(nota).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        assertEquals("Compartir", selector.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual ACTION_SEND intent as its EXTRA_INTENT.
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("text/plain", envio.getType());
        // The shared text is the title, " - ", then the note's URL on the test server.
        assertEquals("Nota 1 de Música - " + servidor.url() + "/nota/1", envio.getStringExtra(Intent.EXTRA_TEXT));

        // The left button finishes the note and sets the slide-down enter and exit animations.
        NotaCompleta.btnIzquierdo.getChildView().performClick();
        assertTrue(nota.isFinishing());
        assertEquals(R.anim.swap_in_in_bottom, shadowOf(nota).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.swap_in_out_bottom, shadowOf(nota).getPendingTransitionExitAnimationResourceId());
    }

    /**
     * Builds a touch event from x,y pairs, and pointer i gets id i. Half the floats gives the
     * finger count, so an odd last value is dropped. The event goes through dispatchTouchEvent, as
     * a real touch would.
     */
    private static void tocar(View vista, int accion, float... puntos) {
        int dedos = puntos.length / 2;
        MotionEvent.PointerProperties[] propiedades = new MotionEvent.PointerProperties[dedos];
        MotionEvent.PointerCoords[] coordenadas = new MotionEvent.PointerCoords[dedos];
        for (int i = 0; i < dedos; i++) {
            propiedades[i] = new MotionEvent.PointerProperties();
            propiedades[i].id = i;
            coordenadas[i] = new MotionEvent.PointerCoords();
            coordenadas[i].x = puntos[2 * i];
            coordenadas[i].y = puntos[2 * i + 1];
        }
        long ahora = SystemClock.uptimeMillis();
        // After the coordinates come metaState 0, buttonState 0, xPrecision 1, yPrecision 1,
        // deviceId 0, edgeFlags 0, source 0 and flags 0. The down time and the event time are both
        // now.
        vista.dispatchTouchEvent(MotionEvent.obtain(ahora, ahora, accion, dedos, propiedades, coordenadas, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void laImagenCargadaSeAbreEnPantallaCompletaYSeMueve() throws Exception {
        Intent articulo = tocar(3, R.id.btnImagen);
        // An image that never loads.
        Intent sinImagen = new Intent(articulo).putExtra("Imagen", servidor.url() + "/app/img/no-existe.png");
        NotaCompleta nota = Robolectric.buildActivity(NotaCompleta.class, sinImagen).setup().get();
        ((MaterialRippleLayout) nota.findViewById(R.id.txtImagenbtn)).getChildView().performClick();
        // With no image loaded, tapping the image starts nothing.
        assertNull(shadowOf(nota).getNextStartedActivity());

        // The unchanged intent, whose image does load.
        nota = Robolectric.buildActivity(NotaCompleta.class, articulo).setup().get();
        MaterialRippleLayout boton = nota.findViewById(R.id.txtImagenbtn);
        ImageView imagen = nota.findViewById(R.id.txtImagen);
        Pruebas.esperar(() -> imagen.getDrawable() instanceof BitmapDrawable);
        boton.getChildView().performClick();
        Intent intent = shadowOf(nota).getNextStartedActivity();
        assertEquals(ImagenFullScreen.class.getName(), intent.getComponent().getClassName());
        ImagenFullScreen pantalla = Robolectric.buildActivity(ImagenFullScreen.class, intent).setup().get();
        TouchImageView completa = pantalla.findViewById(R.id.txtImagen);
        // The full-screen view must show the very Bitmap object the note loaded, not a copy.
        assertSame(((BitmapDrawable) imagen.getDrawable()).getBitmap(), ((BitmapDrawable) completa.getDrawable()).getBitmap());

        float[] valores = new float[9];
        // One finger from (100,100) to (150,180) should move the image by (50,80) and leave the
        // scale at 1.
        tocar(completa, MotionEvent.ACTION_DOWN, 100, 100);
        tocar(completa, MotionEvent.ACTION_MOVE, 150, 180);
        tocar(completa, MotionEvent.ACTION_UP, 150, 180);
        completa.getImageMatrix().getValues(valores);
        assertEquals(50, valores[Matrix.MTRANS_X], 0.01);
        assertEquals(80, valores[Matrix.MTRANS_Y], 0.01);
        assertEquals(1, valores[Matrix.MSCALE_X], 0.01);

        tocar(completa, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger goes down as pointer index 1, which is packed into the action above
        // ACTION_POINTER_INDEX_SHIFT.
        tocar(completa, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 200);
        for (int paso = 1; paso <= 5; paso++) {
            // Each step moves both fingers 10 px outward on the diagonal, from (100,100)/(200,200)
            // to (50,50)/(250,250) after five steps. The gap between them grows from about 141 px
            // to about 283 px, yet the check asks only for a scale above 1.2.
            tocar(completa, MotionEvent.ACTION_MOVE, 100 - 10 * paso, 100 - 10 * paso, 200 + 10 * paso, 200 + 10 * paso);
        }
        completa.getImageMatrix().getValues(valores);
        assertTrue("escala " + valores[Matrix.MSCALE_X], valores[Matrix.MSCALE_X] > 1.2f);
    }

    /** Pulls the home down past its header and lets go, as a finger does. */
    private void deslizar() throws Exception {
        // The pull-to-refresh scroll view that wraps the home.
        PullToRefreshScrollView deslizable = inicio(principal).mPullRefreshScrollView;
        tocar(deslizable, MotionEvent.ACTION_DOWN, 100, 50);
        // Twenty moves in 30 px steps from y 60 to 630, then the UP at 650, 600 px below the
        // touch.
        for (int y = 60; y <= 650; y += 30) {
            tocar(deslizable, MotionEvent.ACTION_MOVE, 100, y);
        }
        tocar(deslizable, MotionEvent.ACTION_UP, 100, 650);
    }

    private static String portada() throws Exception {
        // The sample cover feed as the main server serves it, read as UTF-8 text.
        return new String(Files.readAllBytes(ServidorEstaciones.WWW.resolve("app/json/portada.json")), StandardCharsets.UTF_8);
    }

    /** Serves portada as the cover feed from a folder of its own and points the app at it. */
    private static ServidorEstaciones servirPortada(String portada) throws Exception {
        // A new temporary folder on each call, so changed feeds never overwrite the sample.
        Path carpeta = Files.createTempDirectory("portada");
        Files.createDirectories(carpeta.resolve("app/json"));
        Files.write(carpeta.resolve("app/json/portada.json"), portada.getBytes(StandardCharsets.UTF_8));
        // Port 0 picks a free port, so this server runs beside the one the base class started.
        ServidorEstaciones otro = new ServidorEstaciones(carpeta, 0);
        // Only the app's feed URL changes. The base @Before sets it again for the next test.
        SplashScreen.url_inicio = otro.url() + "/app/json/portada.json";
        return otro;
    }

    @Test
    public void deslizarRecargaLaPortada() throws Exception {
        // Every "Nota " becomes "Nueva ", so the reloaded tiles can be told from the first ones.
        ServidorEstaciones otro = servirPortada(portada().replace("Nota ", "Nueva "));
        try {
            deslizar();
            // Waits until the first wide tile shows the reloaded title.
            Pruebas.esperar(() -> texto(contenido.getChildAt(3), R.id.txtTitulo).equals("Nueva 1 de Música"));
        } finally {
            otro.detener();
        }
        // Still 16 children, so the reload has to rebuild the column, not add to it.
        assertEquals(16, contenido.getChildCount());
        assertEquals("Nueva 10 de Tecno", texto(contenido.getChildAt(12), R.id.txtTitulo2));
        PullToRefreshScrollView deslizable = inicio(principal).mPullRefreshScrollView;
        TextView etiqueta = deslizable.findViewById(com.handmark.pulltorefresh.library.R.id.pull_to_refresh_sub_text);
        // After a good reload, the pull header's subtext holds the time of the last update in this
        // pattern.
        assertTrue(etiqueta.getText().toString(), etiqueta.getText().toString()
                .matches("Última actualización: \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d .+"));
        assertFalse(deslizable.isRefreshing());

        // A file that does not exist, so this reload fails.
        SplashScreen.url_inicio = servidor.url() + "/app/json/no-existe.json";
        deslizar();
        Pruebas.esperar(() -> !deslizable.isRefreshing());
        assertEquals(16, contenido.getChildCount());
        // The failed reload must leave the earlier content in place.
        assertEquals("Nueva 1 de Música", texto(contenido.getChildAt(3), R.id.txtTitulo));
    }

    @Test
    public void unaPortadaCortaLlenaSoloLosCuadrosQueTiene() throws Exception {
        JSONObject portada = new JSONObject(portada());
        JSONArray noticias = portada.getJSONArray("noticias");
        // Keeps notes 0 to 6 and drops the rest.
        while (noticias.length() > 7) {
            noticias.remove(7);
        }
        ServidorEstaciones otro = servirPortada(portada.toString());
        try {
            deslizar();
            // Seven notes leave item 6 without a partner, so only one row of two appears. That is
            // 16 children minus two rows, 14.
            Pruebas.esperar(() -> SplashScreen.array_inicio.size() == 7 && contenido.getChildCount() == 14);
        } finally {
            otro.detener();
        }
        // Banner, 4 wide tiles, banner, the one row whose two items exist (4 and 5), banner.
        assertEquals("Nota 4 de Cine y TV", texto(contenido.getChildAt(6), R.id.txtTitulo));
        // Child 10 is that row, and its right tile is item 5, "Nota 6".
        assertEquals("Nota 6 de Deportes", texto(contenido.getChildAt(10), R.id.txtTitulo2));
    }

    /** Pulls to refresh from a server that takes the request and answers only by closing. */
    private ServerSocket recargarSinRespuesta() throws Exception {
        // Never accepts, so the connection waits in a backlog of one and gets no answer until the
        // socket closes.
        ServerSocket mudo = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        SplashScreen.url_inicio = "http://127.0.0.1:" + mudo.getLocalPort() + "/app/json/portada.json";
        deslizar();
        // The refresh has begun: the shared list is a new, empty one.
        Pruebas.esperar(() -> SplashScreen.array_inicio.isEmpty());
        return mudo;
    }

    @Test
    public void unCuadroAbreSuNotaDuranteYTrasUnaRecargaFallida() throws Exception {
        try (ServerSocket mudo = recargarSinRespuesta()) {
            // The tile still opens its note while the shared list is empty.
            assertEquals("Nota 1 de Música", tocar(3, R.id.btnImagen).getStringExtra("Titulo"));
        }
        PullToRefreshScrollView deslizable = inicio(principal).mPullRefreshScrollView;
        // Closing the socket at the end of the try makes the refresh fail, and the spinner then
        // stops.
        Pruebas.esperar(() -> !deslizable.isRefreshing());
        assertEquals("Nota 10 de Tecno", tocar(12, R.id.btnImagen2).getStringExtra("Titulo"));
        // After the failed reload the right tile of the third row still opens note 10, and the
        // list again holds all 10 notes.
        assertEquals(10, SplashScreen.array_inicio.size());
    }

    @Test
    public void salirDuranteUnaRecargaNoRompeLaApp() throws Exception {
        try (ServerSocket mudo = recargarSinRespuesta()) {
            principal.onBackPressed();
            // The screen is destroyed while the request still hangs.
            controlador.pause().stop().destroy();
        }
        // Once the socket closes, the refresh ends with the screen gone. The list has to fill
        // again without the app crashing.
        Pruebas.esperar(() -> !SplashScreen.array_inicio.isEmpty());
    }
}
