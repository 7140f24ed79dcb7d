/*
 * One side-menu entry: an icon resource id, or -1 for none, and its name.
 */
package fm.ya.android.Adaptadores.Items;

public class ItemsMenuLateral {
    public int Icono;
    public String Nombre;
}
