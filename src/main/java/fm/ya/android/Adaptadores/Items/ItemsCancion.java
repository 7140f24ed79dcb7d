/*
 * Song title, performer, time and category, in static fields shared by all instances.
 */
package fm.ya.android.Adaptadores.Items;

public class ItemsCancion {
    public static String titulo;
    public static String interprete;
    public static String hora;
    public static String categoria;
}
