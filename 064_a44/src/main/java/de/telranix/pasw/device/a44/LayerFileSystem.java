/*
 * Publishes a layer file system built from an XML template: the constructor turns on mask
 * propagation and installs an XMLFileSystem over the template URL as its only delegate. Calling
 * setTestMode before construction swaps in a template found beside this class, because the URL is
 * chosen while each instance is being built. If the template cannot be parsed or its URL is
 * malformed, the file system is left with no delegates and the error is logged at SEVERE.
 */
package de.telranix.pasw.device.a44;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.lookup.ServiceProvider;
import org.xml.sax.SAXException;

/**
 * Logical filesystem for the layer.
 */
@ServiceProvider(service = FileSystem.class)
public class LayerFileSystem extends MultiFileSystem {

    /** Path in src of template layer. */
    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/a44/TempLayerA44.xml";
    /** Path for test in same folder. */
    private static final String TEMPLATE_TESTPATH = "TempLayerA44.xml";
    /**
     * Null unless setTestMode found the test template; while it is null, getTemplateURL falls back
     * to TEMPLATERESPATH.
     */
    private static URL g_TestTemplate = null;

    /**
     * Constructor.
     */
    public LayerFileSystem() {
        setPropagateMasks(true);
        addTemplate();
    }

    public static void setTestMode() throws MalformedURLException {
        g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    private URL getTemplateURL() throws MalformedURLException {
        if (g_TestTemplate == null) {
            // normal case (no test)
            return new URL(TEMPLATERESPATH);
        } else {
            // test
            return g_TestTemplate;
        }
    }

    /**
     * Adds the LayerTemplate to the filesystem.
     */
    private void addTemplate() {

        try {
            URL url = getTemplateURL();
            FileSystem delegate = new XMLFileSystem(url);
            setDelegates(delegate);
        } catch (SAXException | MalformedURLException exc) {
            setDelegates();
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, exc.getLocalizedMessage(), exc);
        }

    }

    /**
     * Removes the LayerTemplate from the filesystem.
     */
    private void hideTemplate() {
        setDelegates();
    }

}
