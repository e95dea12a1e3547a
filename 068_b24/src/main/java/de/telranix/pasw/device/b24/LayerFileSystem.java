package de.telranix.pasw.device.b24;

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

    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/b24/TempLayerB24.xml";

    private static final String TEMPLATE_TESTPATH = "TempLayerB24.xml";

    /* note: for production code usage this value should remain "null", so this code uses the nbresloc-folder */
    private static URL g_TestTemplate = null;

    /**
     * The constructor reads the test URL only once, so setTestMode must be called before any
     * instance is created.
     */
    public LayerFileSystem() {
        // Lets hidden-file masks in this layer hide entries contributed by other layers.
        setPropagateMasks(true);
        addTemplate();
    }

    /**
     * Overrides the url of the layer file for the GUI with a test file inside the jar
     * (only for testcode).
     * @throws java.net.MalformedURLException
     */
    public static void setTestMode() throws MalformedURLException {
        // If the test file is not on the classpath, getResource returns null and the production
        // nbresloc path is used instead.
        g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    private URL getTemplateURL() throws MalformedURLException {
        return g_TestTemplate == null ? new URL(TEMPLATERESPATH) : g_TestTemplate;
    }

    private void addTemplate() {
        try {
            URL url = getTemplateURL();
            FileSystem delegate = new XMLFileSystem(url);
            this.setDelegates(delegate);
        }
        catch (SAXException | MalformedURLException ex) {
            // On a bad URL or unparsable XML, the filesystem is left with no delegates. It stays
            // usable but contributes nothing, and the error is logged.
            this.setDelegates();
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
        }
    }

    private void hideTemplate() {
        this.setDelegates();
    }

}
