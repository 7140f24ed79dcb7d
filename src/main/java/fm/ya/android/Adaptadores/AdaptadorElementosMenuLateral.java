/*
 * Feeds a list of side-menu entries to an Android list view, reusing or inflating one row per
 * entry and filling in its title and icon from the stored list.
 */
package fm.ya.android.Adaptadores;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fm.ya.android.Adaptadores.Items.ItemsMenuLateral;
import fm.ya.android.R;

import java.util.ArrayList;

public class AdaptadorElementosMenuLateral extends BaseAdapter
{
    private ArrayList<ItemsMenuLateral> arrayitms;
    private Activity activity;
    private LayoutInflater layoutInflater;

    public AdaptadorElementosMenuLateral(Activity activity,ArrayList<ItemsMenuLateral> arrayitms) {
        this.activity = activity;
        this.arrayitms=arrayitms;
        this.layoutInflater=LayoutInflater.from(activity);

    }

    @Override
    public Object getItem(int item) { return arrayitms.get(item); }

    @Override
    public long getItemId(int item) {
        return item;
    }

    @Override
    public int getCount() { return arrayitms.size(); }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View mrl_view=view;

        // A recycled row is reused as is; a new one is inflated only when none is offered, and it
        // is not attached because the list view adds it.
        if(mrl_view == null)
        {
            mrl_view=layoutInflater.inflate(R.layout.menu_item_adapter,viewGroup,false);
        }
        ItemsMenuLateral itm = arrayitms.get(position);

        ((TextView)mrl_view.findViewById(R.id.title_item)).setText(itm.Nombre);
        ImageView iImagen=(ImageView)mrl_view.findViewById(R.id.icon);
        iImagen.setImageResource(itm.Icono);
        // An icon of -1 marks an entry with no icon, so the image is removed from the layout;
        // otherwise it is shown again, since a recycled row may have hidden it.
        if(itm.Icono==-1) { iImagen.setVisibility(View.GONE); }
        else { iImagen.setVisibility(View.VISIBLE); }

        return  mrl_view;
    }
}
