/*
 * Supplies an extra file system, registered through the lookup, whose only delegate is an XML
 * layer describing B21 templates. The constructor picks the layer URL and attaches it at once.
 * That URL is either the module resource or, after setTestMode, a file beside this class. If the
 * layer cannot be parsed or the URL is malformed, the file system is left with no delegates and
 * the error is logged.
 */
package de.telranix.pasw.device.b21;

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
    
    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/b21/TempLayerB21.xml";
    
    private static final String TEMPLATE_TESTPATH = "TempLayerB21.xml";
    
    private static URL g_TestTemplate = null;

    public LayerFileSystem() {
        // Lets hiding masks inside the delegate layer take effect in file systems that merge this
        // one.
        setPropagateMasks(true);
        addTemplate();
    }
    
    /**
     * Only instances built after this call see the test layer, because the template is attached in
     * the constructor.
     */
    public static void setTestMode() throws MalformedURLException {
        g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }
    
    private URL getTemplateURL() throws MalformedURLException {
        return g_TestTemplate == null ?
                new URL(TEMPLATERESPATH)
                : g_TestTemplate;
    }
    
    private void addTemplate() {
        try {
            URL url = getTemplateURL();
            FileSystem delegate = new XMLFileSystem(url);
            setDelegates(delegate);
        } catch(SAXException | MalformedURLException exc) {
            // Clears the delegates on failure, so the file system stays valid but empty instead of
            // keeping a half-built layer.
            setDelegates();
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, exc.getLocalizedMessage(), exc);
        }
    }
    
    @SuppressWarnings("unused")
    private void hideTemplate() {
        setDelegates();
    }
}
