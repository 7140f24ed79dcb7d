package fm.ya.android;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads an XML document from a URL and the text of its elements.
 */
public class XmlParse {

    /**
     * Body of an HTTP GET of url, or null when the request fails.
     */
    public String getXmlFromUrl(String url) {
        // Stays null unless the GET and the read both succeed.
        String xml = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
            // Any status code is read as a body; only an exception leaves null.
            xml = EntityUtils.toString(httpResponse.getEntity());
        } catch (Exception e) {
            Log.e("Error al leer xml: ", String.valueOf(e.getMessage()));
        }
        return xml;
    }

    /**
     * Parses xml into a document, or returns null when it can't.
     */
    public Document getDomElement(String xml) {
        try {
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // A null xml makes the StringReader throw inside the try, so it also returns null.
            return db.parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            Log.e("Error al parsear xml: ", String.valueOf(e.getMessage()));
            return null;
        }
    }

    /**
     * Text of the first element named tag inside item, or "" when there is none.
     */
    public String getValue(Element item, String tag) {
        NodeList n = item.getElementsByTagName(tag);
        if (n.getLength() == 0) {
            return "";
        }
        // getElementsByTagName searches every descendant in document order, so a nested element
        // with the same name can be the one returned. getTextContent joins the text of all its
        // descendants.
        Node elemento = n.item(0);
        return elemento.getTextContent();
    }
}
