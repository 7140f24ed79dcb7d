/*
 * Shows the splash layout, downloads the cover news feed in the background and then opens
 * MainActivity. onCreate loads the saved station index and starts a downloadPortada task. The task
 * creates the static collections on the UI thread, and jsonPortada fills them on a worker thread.
 * On completion, VerificarSecciones pads the section map and nextActivity replaces this screen.
 * Results are kept in static fields so they outlive this activity, and obtenerID depends on the
 * static activity being set first.
 */
package fm.ya.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import fm.ya.android.Adaptadores.Items.ItemsInicio;
import fm.ya.android.Adaptadores.Items.ItemsNoticias;
import fm.ya.android.Funciones.jSONFunciones;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {
    /**
     * Assigned in onCreate before the task starts; obtenerID reads the section names through it
     * during the download.
     */
    public static Activity activity = null;
    /**
     * Replaced by an empty list in onPreExecute, then holds one entry per parsed item, including
     * items whose section is not recognised.
     */
    public static ArrayList<ItemsInicio> array_inicio = null;
    /**
     * Maps section index 0 to 5 to the cover photo URL of the first item seen in that section, or
     * to null after VerificarSecciones when no item had that section.
     */
    public static Map<Integer, String> array_secciones = null;
    public static ArrayList<ItemsNoticias> array_noticias = null;

    public static MediaPlayer mediaPlayer;

    public static SharedPreferences preferencias;
    public downloadPortada hilo;

    /**
     * Read from the "Estacion" preference in onCreate, so it is 0 when nothing has been saved.
     */
    public static int estacion = 0;
    public static String url_radio_espanol = "http://stream.example:19010/";
    public static String url_radio_ingles = "http://stream.example:19000/";
    public static String url_radio_veracruz = "https://streaming.example/veracruz";
    public static String url_radio_villahermosa = "https://streaming.example/villahermosa";
    public static String url_cancion = "https://radio.example/app/xml/cancion.cfm";
    public static String url_inicio = "https://radio.example/app/json/portada.json";
    public static String url_noticias_musica = "https://radio.example/app/json/music.json";
    public static String url_noticias_cine = "https://radio.example/app/json/cinetv.json";
    public static String url_noticias_deportes = "https://radio.example/app/json/sports.json";
    public static String url_noticias_kpop = "https://radio.example/app/json/k-pop.json";
    public static String url_noticias_laneta = "https://radio.example/app/json/viral.json";
    public static String url_noticias_tecno = "https://radio.example/app/json/tecnogames.json";
    public static String url_noticias_espectaculos = "https://radio.example/app/json/show.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity = this;
        preferencias = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        estacion = preferencias.getInt("Estacion", 0);
        // The task is kept in a field so onBackPressed can cancel it; a new one is created on each
        // onCreate.
        this.hilo = new downloadPortada();
        this.hilo.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // With AsyncTask, a cancelled task gets onCancelled instead of onPostExecute, so backing
        // out leaves the app without starting MainActivity.
        this.hilo.cancel(true);
        finish();
    }

    private class downloadPortada extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Fresh collections are created on the UI thread before doInBackground, because
            // jsonPortada adds to them without checking for null.
            SplashScreen.array_inicio = new ArrayList<>();
            SplashScreen.array_secciones = new HashMap<>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Cancellation is only checked before the download begins; once jsonPortada is
            // running, cancel(true) only interrupts the thread.
            if (!isCancelled()) {
                try {
                    SplashScreen.jsonPortada();
                } catch (Exception e) {
                    Log.e("Error al ejecutar hilo downloadPortada", String.valueOf(e.getMessage()));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs even when the download failed, so MainActivity always starts with keys 0 to 5
            // present in array_secciones.
            SplashScreen.VerificarSecciones();
            SplashScreen.this.nextActivity();
        }
    }

    /**
     * Reads url_inicio through jSONFunciones and walks the "noticias" array. A missing key throws
     * and ends the whole loop, but items already added stay. For example, if the third item lacks
     * "hora", array_inicio keeps only the first two.
     */
    public static void jsonPortada() {
        try {
            String result = new jSONFunciones().jSONRead(url_inicio, 1);
            JSONObject jObj = new JSONObject(result);
            JSONArray json = jObj.getJSONArray("noticias");
            for (int i = 0; i < json.length(); i++) {
                ItemsInicio inicio = new ItemsInicio();
                JSONObject object = json.getJSONObject(i);
                inicio.urlnota = object.getString("urlnota");
                inicio.titulo = object.getString("titulo");
                inicio.autor = object.getString("autor");
                inicio.texto = object.getString("texto");
                inicio.fotonota = object.getString("fotonota");
                inicio.fotoportada = object.getString("fotoportada");
                inicio.seccion = object.getString("seccion");
                inicio.fecha = object.getString("fecha");
                inicio.hora = object.getString("hora");
                // An unknown section gives -1, which keeps the item in array_inicio but out of
                // array_secciones.
                int seccion = obtenerID(object.getString("seccion"));
                // the first cover photo found for each section is kept
                if (seccion != -1 && !array_secciones.containsKey(seccion)) {
                    array_secciones.put(seccion, object.getString("fotoportada"));
                }
                array_inicio.add(inicio);
            }
        } catch (Exception e) {
            Log.e("Error al descargar json portada", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Only absent keys are set to null, and existing photos are kept. If the feed only gave
     * sections 0 and 3, keys 1, 2, 4 and 5 become null.
     */
    public static void VerificarSecciones() {
        if (!array_secciones.containsKey(0)) {
            array_secciones.put(0, null);
        }
        if (!array_secciones.containsKey(1)) {
            array_secciones.put(1, null);
        }
        if (!array_secciones.containsKey(2)) {
            array_secciones.put(2, null);
        }
        if (!array_secciones.containsKey(3)) {
            array_secciones.put(3, null);
        }
        if (!array_secciones.containsKey(4)) {
            array_secciones.put(4, null);
        }
        if (!array_secciones.containsKey(5)) {
            array_secciones.put(5, null);
        }
    }

    /**
     * Compares the trimmed text with the strings seccion1 to seccion6 in order and returns 0 to 5.
     * If two resources share text, the earlier match wins. seccion7 is never checked, so it maps
     * to -1.
     */
    public static int obtenerID(String seccion) {
        if (seccion.trim().equals(activity.getString(R.string.seccion1))) {
            return 0;
        }
        if (seccion.trim().equals(activity.getString(R.string.seccion2))) {
            return 1;
        }
        if (seccion.trim().equals(activity.getString(R.string.seccion3))) {
            return 2;
        }
        if (seccion.trim().equals(activity.getString(R.string.seccion4))) {
            return 3;
        }
        if (seccion.trim().equals(activity.getString(R.string.seccion5))) {
            return 4;
        }
        // Written as a negation: any text other than seccion6 ends with -1, and only a seccion6
        // match reaches 5.
        if (!seccion.trim().equals(activity.getString(R.string.seccion6))) {
            return -1;
        }
        return 5;
    }

    private void nextActivity() {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish();
    }
}
