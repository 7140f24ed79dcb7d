/*
 * Fragment page whose view is only the inflated fotos layout, with no data loading or listeners;
 * the root view stays in field v.
 */
package fm.ya.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class Fotos extends Fragment {
	View v;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		v = inflater.inflate(R.layout.fotos, container, false);
		
		return v;
	}
}
