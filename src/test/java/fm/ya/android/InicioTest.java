package fm.ya.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorEstaciones;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {
    private ServidorEstaciones servidor;
    private MainActivity principal;

    @Before
    public void iniciar() throws Exception {
        servidor = Pruebas.iniciarServidor(0);
        principal = Pruebas.abrirPrincipal().get();
    }

    @After
    public void detener() {
        servidor.detener();
    }

    /** The home page that the main screen's pager shows. */
    static Inicio inicio(MainActivity principal) {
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

    @Test
    public void armaLasBandasYLosCuadrosEnOrden() {
        LinearLayout contenido = inicio(principal).contenido;
        // Banner, 4 wide tiles, banner, 3 rows of two tiles, banner; each banner between separators.
        assertEquals(16, contenido.getChildCount());
        for (int i = 0; i < 4; i++) {
            View banda = contenido.getChildAt(3 + i);
            assertEquals(SplashScreen.array_inicio.get(i).seccion, texto(banda, R.id.txtSeccion));
            assertEquals("Nota " + (i + 1) + " de " + SplashScreen.array_inicio.get(i).seccion, texto(banda, R.id.txtTitulo));
        }
        for (int i = 0; i < 3; i++) {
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
        principal.getSupportFragmentManager().beginTransaction()
                .add(R.id.drawer_layout, fotos).add(R.id.drawer_layout, laCasiYa).commitNow();
        assertSame(fotos.v, fotos.getView());
        assertSame(laCasiYa.v, laCasiYa.getView());
    }
}
