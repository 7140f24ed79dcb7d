/*
 * Plain holder of nine public string fields for one article: date, time, section, title, text,
 * link, author and two photos.
 */
package fm.ya.android.Adaptadores.Items;

public class ItemsInicio {
    public String fecha;
    public String hora;
    public String seccion;
    public String titulo;
    public String texto;
    public String urlnota;
    public String autor;
    public String fotoportada;
    public String fotonota;
}
