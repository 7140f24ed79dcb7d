/*
 * Activity that shows, in a TouchImageView, the bitmap held in the static field
 * MainActivity.imagenfullscreen, read once in onCreate; it loads nothing else.
 */
package fm.ya.android;

import android.app.Activity;
import android.os.Bundle;

import fm.ya.android.Funciones.TouchImageView;

public class ImagenFullScreen extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagenfullscreen);
		TouchImageView PortadaFullScreen=(TouchImageView)findViewById(R.id.txtImagen);
		PortadaFullScreen.setImageBitmap(MainActivity.imagenfullscreen);
	}
	
}
