/*
 * Checks how the home page lays out the notes in SplashScreen.array_inicio, and that the Fotos and
 * LaCasiYa fragments keep in v the view they show.
 */
package fm.ya.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;

public class InicioTest extends Pruebas {

    @Test
    public void armaLasBandasYLosCuadrosEnOrden() {
        LinearLayout contenido = inicio(principal).contenido;
        // Banner, 4 wide tiles, banner, 3 rows of two tiles, banner; each banner between separators.
        assertEquals(16, contenido.getChildCount());
        for (int i = 0; i < 4; i++) {
            // Children 0 to 2 are separator, banner, separator, so the four wide tiles sit at 3 to
            // 6 and hold items 0 to 3.
            View banda = contenido.getChildAt(3 + i);
            assertEquals(SplashScreen.array_inicio.get(i).seccion, texto(banda, R.id.txtSeccion));
            assertEquals("Nota " + (i + 1) + " de " + SplashScreen.array_inicio.get(i).seccion, texto(banda, R.id.txtTitulo));
        }
        for (int i = 0; i < 3; i++) {
            // The rows sit at 10 to 12. Row i holds items 4+2i and 5+2i, so row 2 holds items 8
            // and 9.
            View fila = contenido.getChildAt(10 + i);
            assertEquals(SplashScreen.array_inicio.get(4 + 2 * i).titulo, texto(fila, R.id.txtTitulo1));
            assertEquals(SplashScreen.array_inicio.get(5 + 2 * i).titulo, texto(fila, R.id.txtTitulo2));
        }
        assertEquals("Nota 10 de Tecno", texto(contenido.getChildAt(12), R.id.txtTitulo2));
    }

    @Test
    public void fotosYLaCasiYaMuestranSuVista() {
        Fotos fotos = new Fotos();
        LaCasiYa laCasiYa = new LaCasiYa();
        // commitNow runs the transaction at once, so both views exist when checked.
        principal.getSupportFragmentManager().beginTransaction()
                .add(R.id.drawer_layout, fotos).add(R.id.drawer_layout, laCasiYa).commitNow();
        assertSame(fotos.v, fotos.getView());
        assertSame(laCasiYa.v, laCasiYa.getView());
    }
}
