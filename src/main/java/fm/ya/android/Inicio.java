/*
 * Shows the home feed as a pull-to-refresh column of article tiles and ad banners, built from the
 * shared list SplashScreen.array_inicio. onCreateView wires the refresh gesture and draws the
 * screen once with CargarDatos. A pull runs BackgroundRefreshPortada, which swaps fresh empty
 * collections into SplashScreen, fetches in the background, puts the previous ones back when
 * nothing arrived, and then redraws. Each tile's tap opens NotaCompleta with the item's position,
 * section, title, photo, text and URL, followed by a bottom-slide transition.
 */
package fm.ya.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;

import fm.ya.android.Adaptadores.Items.ItemsInicio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Inicio extends Fragment {
	/**
	 * Root view inflated in onCreateView; the scroll view and the content container are looked up
	 * in it.
	 */
	View v;
	PullToRefreshScrollView mPullRefreshScrollView;
	ScrollView mScrollView;
	/**
	 * Host activity captured at creation; CargarDatos and the click handlers use it for the
	 * display width, Picasso, starting NotaCompleta and the transition.
	 */
	Activity activity;
	/**
	 * Column that CargarDatos empties and refills on each draw; every tile, banner and separator
	 * is added here.
	 */
	LinearLayout contenido;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		v = inflater.inflate(R.layout.inicio, container, false);
		// Cached before CargarDatos runs, since the layout code reads the display width through
		// it.
		activity=getActivity();
		// Starts the Mobile Ads SDK before any banner is requested; the completion callback is
		// empty, so CargarDatos loads banners without waiting for it.
		MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
		mPullRefreshScrollView = (PullToRefreshScrollView) v.findViewById(R.id.pull_refresh_scrollview);
		// A pull stamps the current time on the header label and starts a refresh task; the header
		// stays in its refreshing state until onPostExecute calls onRefreshComplete.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                Date date = new Date();
                // Day first, 12-hour clock with an AM/PM marker, formatted in the device's default
                // locale and time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                String ultima_actualizacion=getString(R.string.ultima_actualizacion)+" "+sdf.format(date);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(ultima_actualizacion);

                // An AsyncTask instance can be executed only once, so each pull makes a new one.
                BackgroundRefreshPortada backgroundRefreshPortada = new BackgroundRefreshPortada();
                backgroundRefreshPortada.execute();
            }
        });

        // The inner ScrollView that the pull-to-refresh wrapper makes scrollable.
        mScrollView = mPullRefreshScrollView.getRefreshableView();
		contenido=(LinearLayout)v.findViewById(R.id.ContenidoPrincipal);
		// Draws from whatever SplashScreen.array_inicio holds now; with a null or empty list the
		// container stays as inflated.
		CargarDatos();
		
		return v;
	}
	
	/**
	 * Rebuilds the whole home screen. The order is banner, four wide items at indices 0-3, banner,
	 * three rows of item pairs at indices 4-9, then banner. Each banner has a 30px black separator
	 * above and below it. A shorter list fills the wide tiles first, then only the rows whose two
	 * items it holds.
	 */
	private void CargarDatos() {
        // With a null or empty list nothing is removed or added, so the views already shown stay
        // in place.
        if(SplashScreen.array_inicio!=null && SplashScreen.array_inicio.size()>0) {
            WindowManager wm = activity.getWindowManager();
            Display display = wm.getDefaultDisplay();

            // Full display width in pixels; every tile height is derived from it.
            int width = display.getWidth();
            // hsize/vsize is the tile height-to-width ratio, one half: a 1080 px wide display
            // gives (1080*1)/2 = 540 px tall tiles, and integer division turns 1081 into 540 too.
            int hsize = 1;
            int vsize = 2;
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Taps read the list that the tiles were drawn from: a refresh puts a new list in
            // SplashScreen.array_inicio and fills it in the background.
            final ArrayList<ItemsInicio> portada = SplashScreen.array_inicio;
            // Cleared only after the list check, so each rebuild starts from an empty column and
            // never stacks a second copy of the tiles.
            contenido.removeAllViews();
            /* BANNER */
            View separador = new View(getContext());
            separador.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30));
            separador.setBackgroundColor(Color.BLACK);
            contenido.addView(separador);
            // A new AdView and AdRequest on every rebuild, so each refresh loads a fresh ad; each
            // of the three banner slots uses its own unit id.
            AdView mAdView = new AdView(getContext());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
            mAdView.loadAd(new AdRequest.Builder().build());
            contenido.addView(mAdView);
            /* FIN BANNER */
            separador = new View(getContext());
            separador.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30));
            separador.setBackgroundColor(Color.BLACK);
            contenido.addView(separador);
            /* INICIO PUBLICACION INDIVIDUAL */
            for (int i = 0; i <= 3 && i < SplashScreen.array_inicio.size(); i++) {
                View layoutlista = inflater.inflate(R.layout.inicio_item_adapter_banner, contenido, false);
                // The item fills the tile's photo and text now; the click handler looks it up
                // again by index.
                final ItemsInicio listadatos = SplashScreen.array_inicio.get(i);
                MaterialRippleLayout btnImg = (MaterialRippleLayout)layoutlista.findViewById(R.id.btnImagen);
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) btnImg.getLayoutParams();
                layout.height=(width*hsize)/vsize;
                btnImg.setLayoutParams(layout);
                // The position is stored in the tag and read back on click, so the handler opens
                // the item at that index in the list that was drawn.
                btnImg.setTag(i);
                btnImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i=(int)btnImg.getTag();
                        ItemsInicio listadatos=portada.get(i);
                        // NotaCompleta receives the position plus the item's fields as extras; the
                        // wide tile shows fotoportada but sends fotonota as the image.
                        Intent intent = new Intent(activity, NotaCompleta.class);
                        intent.putExtra("Posicion", i);
                        intent.putExtra("Seccion", listadatos.seccion);
                        intent.putExtra("Titulo", listadatos.titulo);
                        intent.putExtra("Imagen", listadatos.fotonota);
                        intent.putExtra("Texto", listadatos.texto);
                        intent.putExtra("URL", listadatos.urlnota);
                        startActivity(intent);
                        // Called right after startActivity so the bottom-slide animations replace
                        // the default transition.
                        activity.overridePendingTransition(R.anim.swap_in_in_bottom, R.anim.swap_in_out_bottom);
                    }
                });
                ImageView foto=(ImageView)layoutlista.findViewById(R.id.txtImagen);
                // Picasso loads fotoportada asynchronously, so the tile is added to the column
                // before its photo arrives.
                Picasso.with(activity).load(listadatos.fotoportada).into(foto);
                TextView seccion=(TextView)layoutlista.findViewById(R.id.txtSeccion);
                seccion.setText(listadatos.seccion);
                TextView titulo=(TextView)layoutlista.findViewById(R.id.txtTitulo);
                titulo.setText(listadatos.titulo);
                contenido.addView(layoutlista);
            }
            /* FIN PUBLICACION INDIVIDUAL */
            separador = new View(getContext());
            separador.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30));
            separador.setBackgroundColor(Color.BLACK);
            contenido.addView(separador);
            /* BANNER */
            mAdView = new AdView(getContext());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
            mAdView.loadAd(new AdRequest.Builder().build());
            contenido.addView(mAdView);
            /* FIN BANNER */
            separador = new View(getContext());
            separador.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30));
            separador.setBackgroundColor(Color.BLACK);
            contenido.addView(separador);
            /* INICIO PUBLICACION INDIVIDUAL CUADRADO */
            for (int i = 0; i <= 2 && 5 + i * 2 < SplashScreen.array_inicio.size(); i++) {
                View layoutlista = inflater.inflate(R.layout.inicio_item_adapter_cuadrado, contenido, false);
                // j and k are the left and right indices of row i: i=0 gives 4 and 5, i=2 gives 8
                // and 9.
                int j = 4 + i * 2;
                int k = 5 + i * 2;
                final ItemsInicio listadatos = SplashScreen.array_inicio.get(j);
                final ItemsInicio listadatos1 = SplashScreen.array_inicio.get(k);
                MaterialRippleLayout btnImg1 = (MaterialRippleLayout)layoutlista.findViewById(R.id.btnImagen1);
                LinearLayout.LayoutParams layout1 = (LinearLayout.LayoutParams) btnImg1.getLayoutParams();
                // Same half-display-width height as the wide tiles; the right tile copies this
                // value so both cells in the row match.
                layout1.height=(width*hsize)/vsize;
                btnImg1.setLayoutParams(layout1);
                btnImg1.setTag(j);
                btnImg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i=(int)btnImg1.getTag();
                        ItemsInicio listadatos=portada.get(i);
                        Intent intent = new Intent(activity, NotaCompleta.class);
                        intent.putExtra("Posicion", i);
                        intent.putExtra("Seccion", listadatos.seccion);
                        intent.putExtra("Titulo", listadatos.titulo);
                        intent.putExtra("Imagen", listadatos.fotonota);
                        intent.putExtra("Texto", listadatos.texto);
                        intent.putExtra("URL", listadatos.urlnota);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.swap_in_in_bottom, R.anim.swap_in_out_bottom);
                    }
                });
                ImageView foto1=(ImageView)layoutlista.findViewById(R.id.imageView1);
                // Pair tiles show fotonota, the same image that the tap sends to NotaCompleta.
                Picasso.with(activity).load(listadatos.fotonota).into(foto1);
                TextView titulo1=(TextView)layoutlista.findViewById(R.id.txtTitulo1);
                titulo1.setText(listadatos.titulo);
                MaterialRippleLayout btnImg2 = (MaterialRippleLayout)layoutlista.findViewById(R.id.btnImagen2);
                LinearLayout.LayoutParams layout2 = (LinearLayout.LayoutParams) btnImg2.getLayoutParams();
                layout2.height = layout1.height;
                btnImg2.setLayoutParams(layout2);
                // Tagged with k so the right tile opens the second item of the row.
                btnImg2.setTag(k);
                btnImg2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i=(int)btnImg2.getTag();
                        ItemsInicio listadatos=portada.get(i);
                        Intent intent = new Intent(activity, NotaCompleta.class);
                        intent.putExtra("Posicion", i);
                        intent.putExtra("Seccion", listadatos.seccion);
                        intent.putExtra("Titulo", listadatos.titulo);
                        intent.putExtra("Imagen", listadatos.fotonota);
                        intent.putExtra("Texto", listadatos.texto);
                        intent.putExtra("URL", listadatos.urlnota);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.swap_in_in_bottom, R.anim.swap_in_out_bottom);
                    }
                });
                ImageView foto2=(ImageView)layoutlista.findViewById(R.id.imageView2);
                Picasso.with(activity).load(listadatos1.fotonota).into(foto2);
                TextView titulo2=(TextView)layoutlista.findViewById(R.id.txtTitulo2);
                titulo2.setText(listadatos1.titulo);
                contenido.addView(layoutlista);
            }
            /* FIN PUBLICACION INDIVIDUAL CUADRADO */
            /* BANNER */
            separador = new View(getContext());
            separador.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30));
            separador.setBackgroundColor(Color.BLACK);
            contenido.addView(separador);
            mAdView = new AdView(getContext());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
            mAdView.loadAd(new AdRequest.Builder().build());
            contenido.addView(mAdView);
            /* FIN BANNER */
            separador = new View(getContext());
            separador.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30));
            separador.setBackgroundColor(Color.BLACK);
            contenido.addView(separador);
        }
	}

    /**
     * Runs the feed fetch on a worker thread and redraws when it ends; as an inner class it
     * reaches the fragment's views and CargarDatos.
     */
    private class BackgroundRefreshPortada extends AsyncTask<Void, Void, Void>{

        // The list and map shown before the refresh, put back when the fetch brings no items.
        ArrayList<ItemsInicio> inicioAnterior;
        /**
         * Set in onPreExecute and read in onPostExecute, both on the main thread, so the worker
         * thread never touches these fields.
         */
        Map<Integer, String> seccionesAnterior;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Empties the shared list and map before the fetch. If the fetch fails, the old ones
            // come back and CargarDatos leaves the old views in place.
            inicioAnterior = SplashScreen.array_inicio;
            seccionesAnterior = SplashScreen.array_secciones;
            // New instances rather than cleared ones, so the saved references keep the old
            // contents intact for a rollback and for the lists captured by the existing tiles'
            // click handlers.
            SplashScreen.array_inicio = new ArrayList<ItemsInicio>();
            SplashScreen.array_secciones = new HashMap<Integer, String>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Any exception is logged and swallowed, so onPostExecute still runs and can fall
                // back to the saved data.
                SplashScreen.jsonPortada();
            } catch (Exception ex) {
                // String.valueOf turns a null exception message into the text "null" for the log.
                Log.e("Error al ejecutar hilo BackgroundRefreshPortada", String.valueOf(ex.getMessage()));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only the list's emptiness decides the rollback; the map is restored along with it,
            // whatever it now holds.
            if (SplashScreen.array_inicio.isEmpty()) {
                SplashScreen.array_inicio = inicioAnterior;
                SplashScreen.array_secciones = seccionesAnterior;
            }
            // Runs after every refresh, with either the fetched or the restored collections in
            // place.
            SplashScreen.VerificarSecciones();
            // A fragment that the user left while the fetch ran has no screen to rebuild.
            if (!isAdded()) {
                return;
            }
            // Ends the pull indicator before the rebuild.
            mPullRefreshScrollView.onRefreshComplete();
            // After a rollback the previous list is drawn again, with new banners and fresh ad
            // requests.
            CargarDatos();
        }
    }
}
