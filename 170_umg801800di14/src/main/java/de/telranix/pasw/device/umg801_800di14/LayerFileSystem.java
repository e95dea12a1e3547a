/*
 * Builds a merged layer filesystem whose single delegate is an XML layer for this device. The
 * layer is read from a fixed nbresloc resource or, once test mode is set, from a classpath
 * resource beside this class. If the layer cannot be parsed or its URL is malformed, the
 * filesystem keeps no delegates and the error is logged.
 */
package de.telranix.pasw.device.umg801_800di14;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.xml.sax.SAXException;

public class LayerFileSystem extends MultiFileSystem {

    private static final String TEMPLATEPATH = "nbresloc:/de/telranix/pasw/device/umg801_800di14/TempLayerUMG801_800-DI14.xml";

    private static final String TEMPLATE_TESTPATH = "TempLayerUMG801_800-DI14.xml";

    private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem";

    /**
     * Static, so setting it affects every instance constructed afterwards; it is never reset to
     * null.
     */
    private static URL g_TestTemplate = null;

    public LayerFileSystem() {
        super();
        setPropagateMasks(true);
        // Must follow setPropagateMasks so the delegate is installed with masks already
        // propagating.
        addTemplate();
    }

    /**
     * Allows to set the test mode.
     * Called from test to setup location of tested template.
     */
    public static void setTestMode() throws MalformedURLException {
        // Call before constructing a LayerFileSystem. If getResource finds nothing it returns
        // null, and getTemplateURL then falls back to the system path.
        LayerFileSystem.g_TestTemplate =
                LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    private URL getTemplateURL() throws MalformedURLException {
        URL url = null;
        if (null == g_TestTemplate) {
            // Loading from System.
            url = new URL(TEMPLATEPATH);
        } else {
            // Loading Template for Test.
            url = g_TestTemplate;
        }
        return url;
    }

    private void addTemplate() {
        try {
            final URL url = getTemplateURL();
            final FileSystem del = new XMLFileSystem(url);
            setDelegates(del);
        } catch (SAXException | MalformedURLException exc) {
            // Clears the delegates so a failed load leaves an empty but usable filesystem instead
            // of aborting construction.
            setDelegates();
            Logger.getLogger(LayerFileSystem.class.getName()).log(
                    Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM, exc);
        }
    }
}
