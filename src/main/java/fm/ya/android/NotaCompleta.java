/*
 * Shows one full article passed in through the Intent extras Seccion, Titulo, Imagen, Texto and
 * URL, with a banner ad. The screen shows the section, the title, a picture loaded by Picasso and
 * an HTML body. Its custom action bar has a back arrow and a share button that sends the title and
 * URL as plain text. Tapping the picture hands its bitmap to ImagenFullScreen through the static
 * MainActivity.imagenfullscreen, not through the Intent.
 */
package fm.ya.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class NotaCompleta extends AppCompatActivity {

    public static MaterialRippleLayout btnDerecho;
    public static MaterialRippleLayout btnIzquierdo;
    public static ImageView iconoDerecho;
    public static ImageView iconoIzquierdo;
    public static TextView textoDerecho;
    public static TextView textoIzquierdo;
    public static TextView textoPrincipal;
    public static ImageView imagenPrincipal;

    public static ActionBar mActionBar;

    public static Activity activity;

    /**
     * Kept as fields because the share click listener reads them long after onCreate returns.
     */
    String titulo;
    String url;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nota_completa);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Requests an ad with default settings for the AdView declared in the layout.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent intent = getIntent();
        String seccion = intent.getStringExtra("Seccion");
                titulo = intent.getStringExtra("Titulo");
        final String imagen = intent.getStringExtra("Imagen");
        String texto = intent.getStringExtra("Texto");
        this.url = intent.getStringExtra("URL");

        activity = this;
        // activity and mActionBar are set before ActionbarCustom because it reads mActionBar, and
        // the share button starts its chooser from NotaCompleta.activity.
        mActionBar = getSupportActionBar(); this.ActionbarCustom();

        // segun dispocitivo para calcular que mida la imagen
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Width of the default display in pixels, used to size the picture area.
        int imagenmetrica = display.getWidth();

        // Obtener el layout y cambiarle el texto
        TextView Seccion = (TextView) this.findViewById(R.id.txtSeccion);
        Seccion.setText(seccion);

        TextView Titulo = (TextView) this.findViewById(R.id.txtTitulo);
        Titulo.setText(titulo);

        final ImageView img = (ImageView) this.findViewById(R.id.txtImagen);
        MaterialRippleLayout btn = (MaterialRippleLayout) this.findViewById(R.id.txtImagenbtn);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getLayoutParams();
        // Integer division makes the picture area two thirds as tall as the screen is wide; for
        // example, 1080 px wide gives 720 px.
        params.height = (imagenmetrica * 2) / 3;
        btn.setLayoutParams(params);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Until Picasso has loaded the picture, getDrawable may be null or not a
                    // BitmapDrawable; the exception then lands in the catch, which clears the
                    // shared bitmap and opens nothing.
                    MainActivity.imagenfullscreen = ((BitmapDrawable) img.getDrawable()).getBitmap();
                    if (MainActivity.imagenfullscreen != null) {
                        Intent intent = new Intent(activity, ImagenFullScreen.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    MainActivity.imagenfullscreen = null;
                    Log.e("Error: ", "Error al tratar de abrir imagen");
                }
            }
        });

        // Loading is asynchronous, so the ImageView stays empty until the download finishes.
        Picasso.with(this.activity).load(imagen).into(img);

        TextView Texto = (TextView) this.findViewById(R.id.txtTexto);
        // Html.fromHtml turns the body's HTML tags into styled text for the TextView.
        Texto.setText(Html.fromHtml(texto));

    }


    //ACTIONBAR CUSTOMIZADA
    //AGREGA LOS VALORES DEL CUSTOM_ACTIONBAR AL ACTIONBAR
    private void ActionbarCustom() {
        // Inflates custom_actionbar with the action bar's themed context and shows both buttons: a
        // back arrow on the left and share on the right.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        LayoutInflater inflator = (LayoutInflater) mActionBar.getThemedContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.custom_actionbar, null);

        NotaCompleta.iconoDerecho = (ImageView) v.findViewById(R.id.iconoDerecho);
        NotaCompleta.iconoIzquierdo = (ImageView) v.findViewById(R.id.iconoIzquierdo);
        NotaCompleta.btnIzquierdo = (MaterialRippleLayout) v.findViewById(R.id.btnIzquierdo); NotaCompleta.btnIzquierdo.setVisibility(View.VISIBLE);
        NotaCompleta.btnDerecho = (MaterialRippleLayout) v.findViewById(R.id.btnDerecho); NotaCompleta.btnDerecho.setVisibility(View.VISIBLE);

        NotaCompleta.iconoIzquierdo.setVisibility(View.VISIBLE);
        NotaCompleta.iconoIzquierdo.setImageResource(R.drawable.ic_navigation_arrow_back);

        NotaCompleta.btnIzquierdo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The arrow goes through onBackPressed, so it gets the same bottom slide animation
                // as the system back key.
                onBackPressed();
            }
        });

        NotaCompleta.iconoDerecho.setVisibility(View.VISIBLE);
        NotaCompleta.iconoDerecho.setImageResource(R.drawable.ic_social_share);

        NotaCompleta.btnDerecho.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Compartir");
                // The shared text joins title and link; for example, titulo "Hola" and url "u"
                // give "Hola - u", and a missing extra appears as "null".
                sendIntent.putExtra(Intent.EXTRA_TEXT, titulo + " - " + url);
                NotaCompleta.activity.startActivity(Intent.createChooser(sendIntent, "Compartir"));
            }
        });

        mActionBar.setCustomView(v);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        // This last call gives the custom view MATCH_PARENT in both directions, replacing the
        // layout from the earlier setCustomView(v).
        mActionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT));

        // The custom view sits inside a Toolbar; zero insets and padding let it reach both edges.
        Toolbar parent =(Toolbar) mActionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0,0);
        parent.getContentInsetEnd();
        parent.setPadding(0,0,0,0);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the bottom slide animations apply to this exit.
        overridePendingTransition(R.anim.swap_in_in_bottom, R.anim.swap_in_out_bottom);
    }

}
