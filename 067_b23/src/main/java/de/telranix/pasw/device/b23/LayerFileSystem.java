package de.telranix.pasw.device.b23;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.lookup.ServiceProvider;
import org.xml.sax.SAXException;

@ServiceProvider(service = FileSystem.class)
public class LayerFileSystem extends MultiFileSystem {

   /* absoluter Pfad **/
    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/b23/TempLayerB23.xml"; //NOI18N
    
    private static final String TEMPLATE_TESTPATH = "TempLayerB23.xml"; //NOI18N
  
    /**
     * This field is static, so setTestMode affects every LayerFileSystem built afterwards. It has
     * to be called before construction, because the template is read only in the constructor.
     */
    private static URL g_TestTemplate = null;
  
    /**
     * Erzeugen eines neuen LayerFileSystem.
     */
    public LayerFileSystem() {
	// Masks are set to propagate before the delegate is added, so the layer's hidden entries take
	// effect once it is merged.
	this.setPropagateMasks(true);
	this.addTemplate();
    }

    /**
     * Die Methode setzt die Pfadangabe des Layer für UnitTests.
     *
     * @throws MalformedURLException fehlerhafter Pfad
     */
    public static void setTestMode() throws MalformedURLException {
	// If the resource is not found this stays null, and the runtime nbresloc path is used instead.
	g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    /**
     * Für die Laufzeit wird der ResourcePath und für den UnitTests der Pfad des Layer verwendet.
     *
     * @return der Pfad des Layer
     *
     * @throws MalformedURLException
     */
    private URL getTemplateURL() throws MalformedURLException {
	// A test template, once set, always takes precedence over the runtime resource.
	return g_TestTemplate == null ? new URL(TEMPLATERESPATH) : g_TestTemplate;
    }
    
    /**
     * Wenn der Layer in dem MultiFileSystem geladen wird, ist der Gerätetyp in HOMy aktiviert.
     */
    private void addTemplate() {
	try {
	    URL url = getTemplateURL();
	    FileSystem delegate = new XMLFileSystem(url);
	    // Loading the layer as the only delegate is what activates the device type.
	    this.setDelegates(delegate);
	} catch (SAXException | MalformedURLException exc) {
	    // On a parse or URL error the file system is left empty, which deactivates the device
	    // type, and the error is only logged.
	    this.setDelegates();
	    Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, exc.getLocalizedMessage(), exc);
	}
    }

    /**
     * Wenn der Layer nicht in dem MultiFileSystem geladen wird, ist der Gerätetyp in HOMy deaktiviert.
     */
    @SuppressWarnings("unused")
    private void hideTemplate() {
	// Removing all delegates deactivates the device type again.
	this.setDelegates();
    }

}
