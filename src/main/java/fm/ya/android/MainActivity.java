/*
 * Runs the main screen: a side drawer of stations, a two-tab pager, and a play/stop button for a
 * streamed radio. The player lives in SplashScreen.mediaPlayer, so it is shared beyond this
 * activity. This class creates, starts and releases it, and keeps the button icon in step with it.
 * While the stream plays, a Timer launches backgroundLeerCancion every five seconds; that task
 * fetches song XML from cancionURL and shows the current title in radioTitulo.
 * SplashScreen.estacion picks the stream, the title and cancionURL, and choosing a drawer row
 * rewrites it and saves it under the "Estacion" preference.
 */
package fm.ya.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import fm.ya.android.Adaptadores.AdaptadorElementosMenuLateral;
import fm.ya.android.Adaptadores.AdaptadorTabMenu;
import fm.ya.android.Adaptadores.Items.ItemsCancion;
import fm.ya.android.Adaptadores.Items.ItemsMenuLateral;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends AppCompatActivity {

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Kept static so the static MostrarMenu can toggle the drawer without an instance; each
     * onCreate overwrites both.
     */
    public static DrawerLayout drawerLayout;
    public static ListView navList;

    public static MaterialRippleLayout btnDerecho;
    public static MaterialRippleLayout btnIzquierdo;
    public static ImageView iconoDerecho;
    public static ImageView iconoIzquierdo;
    public static TextView textoDerecho;
    public static TextView textoIzquierdo;
    public static TextView textoPrincipal;
    public static ImageView imagenPrincipal;

    public static AdaptadorTabMenu viewpageradapter;

    public static ViewPager mPager;
    public static ActionBar mActionBar;
    public static ActionBar.Tab tab;

    /**
     * Set in onCreate; used as the context for the drawer adapter and the ProgressDialog in
     * CrearRadio.
     */
    public static Activity activity;

    public static Bitmap imagenfullscreen;
    /**
     * Drawer row of the station in use; selectItem compares a clicked row against it so that
     * re-picking the same station changes nothing.
     */
    public static int posicion_activa_menu;

    /**
     * Song-info address for the current station, written by onCreate, CrearRadio and selectItem
     * and read on a background thread by leerXML; an estacion other than 0 or 1 leaves it
     * unchanged, null on first launch.
     */
    public static String cancionURL;

    public static MaterialRippleLayout btnRadio;
    public static ImageView btnRadioImagen;
    /**
     * Static because the static backgroundLeerCancion writes the song title into it from
     * onPostExecute.
     */
    public static TextView radioTitulo;

    /**
     * Each timer tick replaces this with a new task, so it holds only the latest one.
     */
    private backgroundLeerCancion hilo;

    /**
     * Non-null only between startTimer and stoptimertask; that null check is what makes
     * stoptimertask safe to call repeatedly.
     */
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // Initialize OneSignal
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);


        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //Crea la barra customizada
        activity = this;
        // ActionbarCustom reads mActionBar, so the action bar must be fetched first on this line.
        mActionBar = getSupportActionBar(); ActionbarCustom();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navList = (ListView) findViewById(R.id.left_drawer);

        // Pairs each string in menu_principal with the icon at the same index of
        // menu_principal_iconos; a missing icon gives -1 from getResourceId.
        String[] items = getResources().getStringArray(R.array.menu_principal);
        TypedArray imagenes = getResources().obtainTypedArray(R.array.menu_principal_iconos);
        ArrayList<ItemsMenuLateral> arrayList = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            ItemsMenuLateral item = new ItemsMenuLateral();
            item.Nombre = items[i];
            item.Icono  = imagenes.getResourceId(i, -1);
            arrayList.add(item);
        }
        // The TypedArray is recycled only after every icon id has been copied into the items.
        imagenes.recycle();
        AdaptadorElementosMenuLateral adaptador = new AdaptadorElementosMenuLateral(MainActivity.activity, arrayList);
        navList.setAdapter(adaptador);
        navList.setOnItemClickListener(new DrawerItemClickListener());

        // Seleccionando la emisora activa
        posicion_activa_menu = SplashScreen.estacion;
        navList.setItemChecked(SplashScreen.estacion, true);

        //Instancia el viewpager1
        mPager = (ViewPager) findViewById(R.id.contenido_principal);

        //Obtiene el fragment Manager de la activity
        FragmentManager fragmentManager = getSupportFragmentManager();

        //Pasa el fragmentManager al adaptador para el viewpager
        viewpageradapter = new AdaptadorTabMenu(fragmentManager);

        //Escucha los cambios de pagina para cambiar la actionbar.setSelectedNavigationItem()
        ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            // Keeps the highlighted tab in step when the user swipes; the tab listener below does
            // the reverse, moving the pager when a tab is tapped.
            @Override public void onPageSelected(int position) { super.onPageSelected(position); mActionBar.setSelectedNavigationItem(position); }
        };
        mPager.setOnPageChangeListener(pageChangeListener);

        //Adjunta el adaptador al viewpager1
        mPager.setAdapter(viewpageradapter);

        // numero de paginas a almacenar para que no se destruyan los fragment
        mPager.setOffscreenPageLimit(5);


        // Tabs principales
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
                //Cambia el item seleccionado del viewpager
                mPager.setCurrentItem(tab.getPosition());
            }
            @Override public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            }
            @Override public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) { }
        };

        // Instancia el custom_tab y le cambia los valores
        View vista_tab = MainActivity.activity.getLayoutInflater().inflate(R.layout.custom_tab, null);
        ImageView iotab = (ImageView) vista_tab.findViewById(R.id.iconTab);
        iotab.setVisibility(View.VISIBLE);
        // The first tab shows only an icon, while the second (below) shows only text, each by
        // making one view of custom_tab visible.
        iotab.setBackground(getResources().getDrawable(R.drawable.tab1));

        //Crea el tab
        tab = mActionBar.newTab()
            .setCustomView(vista_tab)
            .setTabListener(tabListener);

        //Lo agrega a la actionbar
        mActionBar.addTab(tab);

        // Instancia el custom_tab y le cambia los valores
        View vista_tab2 = MainActivity.activity.getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView textotab = (TextView) vista_tab2.findViewById(R.id.textTab);
        textotab.setVisibility(View.VISIBLE);
        textotab.setText("Lo más viral");

        //Crea el tab
        tab = mActionBar.newTab()
            .setCustomView(vista_tab2)
            .setTabListener(tabListener);

        //Lo agrega a la actionbar
        mActionBar.addTab(tab);


        btnRadio       = (MaterialRippleLayout) findViewById(R.id.btnRadio);
        btnRadioImagen = (ImageView) findViewById(R.id.btnRadioImagen);
        radioTitulo    = (TextView) findViewById(R.id.RadioTitulo);

        btnRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Null in SplashScreen.mediaPlayer is the stopped state here, in onCreate and in
                // selectItem; setting it back to null after release is what lets the next tap
                // rebuild the player.
                if (SplashScreen.mediaPlayer == null) {
                    CrearRadio();
                } else {
                    btnRadioImagen.setImageResource(R.drawable.ic_av_play);
                    SplashScreen.mediaPlayer.release();
                    SplashScreen.mediaPlayer = null;
                    stoptimertask();
                }
            }
        });

        // The player can outlive this activity through SplashScreen, so the pause icon and the song
        // polling are restored when it is still playing.
        if (SplashScreen.mediaPlayer != null) {
            if (SplashScreen.mediaPlayer.isPlaying()) {
                btnRadioImagen.setImageResource(R.drawable.ic_av_pause);
                startTimer();
            }
        }

        // Seleccionando la radio activa
        switch (SplashScreen.estacion) {
            case 0:
                radioTitulo.setText("Radio Veracruz");
                cancionURL = "https://station-one.example/app/xml/cancion.cfm";
                break;
            case 1:
                radioTitulo.setText("Radio Villahermosa");
                cancionURL = "http://station-two.example/app/xml/cancion.cfm";
                break;
        }
    }

    /**
     * Called when playback begins, from onPrepared or from onCreate when the shared player is
     * already playing; each call builds a fresh Timer and task.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer to run immediately and then every 5000ms
        timer.schedule(timerTask, 0, 5000);
    }

    /**
     * Cancel stops all future ticks; a task already running still finishes.
     */
    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void initializeTimerTask() {
        // A new AsyncTask is made on each tick because one AsyncTask instance can execute only
        // once.
        timerTask = new TimerTask() {
            public void run() {
                hilo = new backgroundLeerCancion();
                hilo.execute();
            }
        };
    }

    private void CrearRadio() {
        // The player is stored before it is prepared, so the play button already sees it as
        // non-null; a tap during buffering releases it instead of starting a second one.
        SplashScreen.mediaPlayer = new MediaPlayer();
        final ProgressDialog progressdialog = new ProgressDialog(MainActivity.activity);
        progressdialog.setMessage("Iniciando...");
        // Cancelling the dialog while buffering releases the player and clears it, returning to
        // the stopped state.
        progressdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                SplashScreen.mediaPlayer.release();
                SplashScreen.mediaPlayer = null;
                dialog.dismiss();
            }
        });
        progressdialog.show();

        // setDataSource can throw; the catch below then releases and clears the player and closes
        // the dialog so the button is back to play.
        try {
            switch (SplashScreen.estacion) {
                case 0:
                    SplashScreen.mediaPlayer.setDataSource(SplashScreen.url_radio_veracruz);
                    radioTitulo.setText("Radio Veracruz");
                    cancionURL = "https://station-one.example/app/xml/cancion.cfm";
                    break;
                case 1:
                    SplashScreen.mediaPlayer.setDataSource(SplashScreen.url_radio_villahermosa);
                    radioTitulo.setText("Radio Villahermosa");
                    cancionURL = "http://station-two.example/app/xml/cancion.cfm";
                    break;
            }

            // prepareAsync returns at once; buffering continues elsewhere and onPrepared then
            // dismisses the dialog, starts sound and polling, and shows the pause icon.
            SplashScreen.mediaPlayer.prepareAsync();
            SplashScreen.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressdialog.dismiss();
                    mp.start();
                    startTimer();
                    btnRadioImagen.setImageResource(R.drawable.ic_av_pause);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SplashScreen.mediaPlayer.release();
            SplashScreen.mediaPlayer = null;
            progressdialog.dismiss();
        }
    }

    /**
     * Static, so it holds no reference to the activity; results pass through the static
     * ItemsCancion fields and the static radioTitulo.
     */
    public static class backgroundLeerCancion extends AsyncTask<Void, Void, Void> {

        ItemsCancion item;

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // leerXML catches its own exceptions, so this outer handler rarely fires and the
                // task always returns null.
                leerXML();
            }
            catch (Exception e) { e.printStackTrace(); }
            return null;
        }

        //Metodo para leer el XMl
        public void leerXML(){
            // Fetches and parses the XML, then for each estructura element copies titulo,
            // interprete, hora and categoria, trimmed, into ItemsCancion. With several elements
            // the last one wins; with none the previous song stays. If a step throws, the fields
            // keep whatever was set before the failure.
            try {
                XmlParse parser = new XmlParse();
                String xml = parser.getXmlFromUrl(cancionURL);
                Document doc = parser.getDomElement(xml);
                NodeList nl = doc.getElementsByTagName("estructura");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    ItemsCancion.titulo = parser.getValue(e, "titulo");
                    ItemsCancion.titulo = ItemsCancion.titulo.trim();
                    ItemsCancion.interprete = parser.getValue(e, "interprete");
                    ItemsCancion.interprete = ItemsCancion.interprete.trim();
                    ItemsCancion.hora = parser.getValue(e, "hora");
                    ItemsCancion.hora = ItemsCancion.hora.trim();
                    ItemsCancion.categoria = parser.getValue(e, "categoria");
                    ItemsCancion.categoria = ItemsCancion.categoria.trim();
                }
            }
            catch (Exception e){ e.printStackTrace(); }
        }

        //Muestra la cancion actual en el titulo de la radio
        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Runs on the UI thread. A null titulo means no read has succeeded yet, so the label
            // is left alone. For example titulo "A" and interprete "B" show "A - B", and an empty
            // value in either shows the app name.
            if(ItemsCancion.titulo != null){
                if (!ItemsCancion.titulo.isEmpty() && !ItemsCancion.interprete.isEmpty()) {
                    radioTitulo.setText(ItemsCancion.titulo + " - " + ItemsCancion.interprete);
                } else {
                    radioTitulo.setText(R.string.app_name);
                }
            }
        }
    }

    //ACTIONBAR CUSTOMIZADA
    //AGREGA LOS VALORES DEL CUSTOM_ACTIONBAR AL ACTIONBAR
    private void ActionbarCustom() {

        // Builds the action bar from custom_actionbar. Only the right button is made visible here,
        // with a settings icon that toggles the drawer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.custom_actionbar, null);

        iconoDerecho = (ImageView) v.findViewById(R.id.iconoDerecho);
        iconoIzquierdo = (ImageView) v.findViewById(R.id.iconoIzquierdo);
        btnIzquierdo = (MaterialRippleLayout) v.findViewById(R.id.btnIzquierdo);
        btnDerecho = (MaterialRippleLayout) v.findViewById(R.id.btnDerecho); btnDerecho.setVisibility(View.VISIBLE);

        iconoDerecho.setVisibility(View.VISIBLE);
        iconoDerecho.setImageResource(R.drawable.ic_action_settings);

        btnDerecho.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MostrarMenu();
            }
        });

        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);

        // Falls back to 70 px when the theme has no actionBarSize; otherwise that dimension is
        // converted to pixels with the display metrics.
        int actionBarHeight = 70;
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());

        mActionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,actionBarHeight));

        mActionBar.setCustomView(v);

        // The custom view sits inside a Toolbar; zeroing its insets and padding lets the custom
        // layout span the full width.
        Toolbar parent =(Toolbar) mActionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0,0);
        parent.getContentInsetEnd();
        parent.setPadding(0,0,0,0);

        // Tab navigation mode is what makes the tabs added in onCreate appear under the bar.
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    }

    //Obtiene la altura del systembar
    private int getStatusBarHeight() {
        // Looks up the platform dimension status_bar_height; returns 0 when the resource is not
        // found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scales by screen density and rounds to the nearest pixel; for example, 24 dp at density
        // 2.0 gives 48 px.
        return Math.round(dp * displayMetrics.density);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the drawer, and the event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            MostrarMenu();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Ends the activity directly instead of the default back handling;
        // SplashScreen.mediaPlayer is not touched here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The song polling belongs to this screen; onCreate starts it again while the radio plays.
        stoptimertask();
        super.onDestroy();
    }

    //Despliega el menu si se oculta lo oculta
    private static void MostrarMenu() {
        // Toggles the drawer: it closes if open and opens if closed.
        if (drawerLayout.isDrawerOpen(navList)) {
            drawerLayout.closeDrawer(navList);
        } else {
            drawerLayout.openDrawer(navList);
        }
    }

    /**
     * Forwards drawer row clicks to selectItem with the clicked position.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    private void selectItem(int position) {
        // Si la posicion actual es diferente a la posicion seleccionada
        // primero confirmamos que la posicion actual es diferente a la seleccionada

        if (posicion_activa_menu != position) {
            // Re-picking the same row skips everything below except closing the drawer.
            posicion_activa_menu = position;

            // Guardando la radio en las preferencias
            SplashScreen.estacion = position;
            // commit writes the choice synchronously; its success result is ignored.
            SharedPreferences.Editor editor = SplashScreen.preferencias.edit();
            editor.putInt("Estacion",position);
            editor.commit();

            // When a player exists, it is released and CrearRadio rebuilds it for the new station,
            // which also sets the title and cancionURL. Otherwise only those two change, and
            // playback waits for the next tap.
            if (SplashScreen.mediaPlayer != null) {
                btnRadioImagen.setImageResource(R.drawable.ic_av_play);
                SplashScreen.mediaPlayer.release();
                SplashScreen.mediaPlayer = null;
                stoptimertask();
                CrearRadio();
            } else {
                // Seleccionando la radio activa
                switch (SplashScreen.estacion) {
                    case 0:
                        radioTitulo.setText("Radio Veracruz");
                        cancionURL = "https://station-one.example/app/xml/cancion.cfm";
                        break;
                    case 1:
                        radioTitulo.setText("Radio Villahermosa");
                        cancionURL = "http://station-two.example/app/xml/cancion.cfm";
                        break;
                }
            }
        }

        // The drawer is open when a row is tapped, so this toggle closes it.
        MostrarMenu();
    }

}
