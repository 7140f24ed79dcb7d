/*
 * Prints what the main screen shows once the app is running. For each action-bar tab it prints the
 * icon's label or the tab's text, and marks the selected tab. Then come the side menu's stations,
 * the radio title, and each home row according to the ids it holds.
 */
package fm.ya.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import fm.ya.android.Adaptadores.Items.ItemsMenuLateral;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorEstaciones;

/**
 * The app's start here, with Robolectric as the phone: serves the sample feed from the stations'
 * server stand-in on 127.0.0.1 (port: -Dservidor.puerto, 8089 by default), opens the launcher's
 * activity, follows it into MainActivity and prints what the main screen shows. Not part of the
 * test run; README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void abrir() throws Exception {
        // Integer.getInteger reads the system property and falls back to 8089 when it is unset or
        // not a number.
        ServidorEstaciones servidor = Pruebas.iniciarServidor(Integer.getInteger("servidor.puerto", 8089));
        try {
            // abrirPrincipal runs the splash to its end and opens the activity it started.
            MainActivity principal = Pruebas.abrirPrincipal().get();
            System.out.println("== " + principal.getString(R.string.app_name) + ", feed en " + SplashScreen.url_inicio);
            for (int i = 0; i < MainActivity.mActionBar.getTabCount(); i++) {
                ActionBar.Tab tab = MainActivity.mActionBar.getTabAt(i);
                View icono = tab.getCustomView().findViewById(R.id.iconTab);
                // A tab whose icon is visible prints as the home icon, and any other tab prints
                // the text of its textTab.
                System.out.println("Pestaña " + i + ": " + (icono.getVisibility() == View.VISIBLE ? "icono tab1 (Inicio)"
                        : Pruebas.texto(tab.getCustomView(), R.id.textTab)) + (tab.getPosition() == MainActivity.mActionBar
                        .getSelectedNavigationIndex() ? ", elegida" : ""));
            }
            ListAdapter filas = MainActivity.navList.getAdapter();
            for (int i = 0; i < filas.getCount(); i++) {
                System.out.println("Menú " + i + ": " + ((ItemsMenuLateral) filas.getItem(i)).Nombre);
            }
            System.out.println("Radio: " + MainActivity.radioTitulo.getText());
            LinearLayout contenido = Pruebas.inicio(principal).contenido;
            for (int i = 0; i < contenido.getChildCount(); i++) {
                View hijo = contenido.getChildAt(i);
                // Home children differ by the ids they hold. A wide tile has txtSeccion and a
                // two-tile row has txtTitulo1, while banners and separators match neither and
                // print nothing.
                if (hijo.findViewById(R.id.txtSeccion) != null) {
                    System.out.println("Inicio: [" + Pruebas.texto(hijo, R.id.txtSeccion) + "] " + Pruebas.texto(hijo, R.id.txtTitulo));
                } else if (hijo.findViewById(R.id.txtTitulo1) != null) {
                    System.out.println("Inicio: " + Pruebas.texto(hijo, R.id.txtTitulo1) + " | " + Pruebas.texto(hijo, R.id.txtTitulo2));
                }
            }
        } finally {
            // The server stops even when the run throws, so the port is free for the next one.
            servidor.detener();
        }
    }
}
