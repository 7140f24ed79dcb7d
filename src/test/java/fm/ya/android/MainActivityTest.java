/*
 * Checks the main screen's controls against the sample feed. The side menu lists both stations and
 * opens and closes. Tabs and pager pages follow each other. Picking the second station stores 1 as
 * "Estacion" in the "Settings" preferences and changes the radio title. Back finishes the
 * activity.
 */
package fm.ya.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ListAdapter;

import fm.ya.android.Adaptadores.Items.ItemsMenuLateral;

import org.junit.Test;

public class MainActivityTest extends Pruebas {

    @Test
    public void elMenuListaLasEstacionesYSeAbreYCierra() {
        ListAdapter filas = MainActivity.navList.getAdapter();
        assertEquals(2, filas.getCount());
        assertEquals("Radio Veracruz", ((ItemsMenuLateral) filas.getItem(0)).Nombre);
        assertEquals("Radio Villahermosa", ((ItemsMenuLateral) filas.getItem(1)).Nombre);

        MainActivity.btnDerecho.getChildView().performClick();
        // The drawer slides open; animar draws a second of frames so the slide ends before the
        // check.
        animar(principal);
        assertTrue(MainActivity.drawerLayout.isDrawerOpen(MainActivity.navList));
        // With the drawer open, the menu key closes it again.
        principal.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        animar(principal);
        assertFalse(MainActivity.drawerLayout.isDrawerOpen(MainActivity.navList));
    }

    @Test
    public void lasPestanasYLasPaginasSeSiguen() {
        assertEquals(2, MainActivity.mActionBar.getTabCount());
        MainActivity.mActionBar.getTabAt(1).select();
        assertEquals(1, MainActivity.mPager.getCurrentItem());
        MainActivity.mPager.setCurrentItem(0);
        assertEquals(0, MainActivity.mActionBar.getSelectedNavigationIndex());
    }

    @Test
    public void otraEstacionSinRadioSeGuardaYCambiaElTitulo() {
        assertEquals("Radio Veracruz", MainActivity.radioTitulo.getText().toString());
        // Position 1 with id 1 is the second row, Radio Villahermosa.
        MainActivity.navList.performItemClick(null, 1, 1);
        assertEquals(1, principal.getSharedPreferences("Settings", 0).getInt("Estacion", 0));
        assertEquals("Radio Villahermosa", MainActivity.radioTitulo.getText().toString());
    }

    @Test
    public void atrasCierraLaPantalla() {
        principal.onBackPressed();
        assertTrue(principal.isFinishing());
    }
}
