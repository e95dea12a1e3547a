/*
 * Shared layer file system whose only delegate, when the system property is "true", is an XML
 * layer for the device template. Otherwise it has no delegates and contributes nothing. The
 * decision is made once in the constructor, so changing the property later has no effect on an
 * existing instance. Test code switches the layer URL through a static field.
 */
package de.telranix.pasw.device.umg801_800ct8a;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.xml.sax.SAXException;

/**
 * LayerFileSystem that adds the device template layer only when the feature
 * toggle is set.
 */
public class LayerFileSystem extends MultiFileSystem {

    private static final String TEMPLATEPATH = "nbresloc:/de/telranix/pasw/device/umg801_800ct8a/TempLayerUMG801_800-CT8-A.xml"; //NOI18N
    private static final String TEMPLATE_TESTPATH = "TempLayerUMG801_800-CT8-A.xml"; //NOI18N
    private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem"; //NOI18N

    private static final String PASW_FEATURE_NAME = "pasw-feature-device-umg801"; //NOI18N

    /**
     * Static and shared by all instances; it is only read during construction, so setTestMode must
     * run before the constructor.
     */
    private static URL g_TestTemplate = null;

    /**
     * constructor
     */
    public LayerFileSystem() {
        super();

        // Masks from the delegate layer are passed on to the enclosing file system instead of
        // being consumed here.
        setPropagateMasks(true);

        if (isFeatureToggleEnabled()) {
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.INFO, "feature-toggle-key found for activation of umg801");
            addTemplate();
        } else {
            hideTemplate();
        }
    }

    /**
     * If the test resource is not found, getResource returns null and the normal nbresloc path is
     * used instead.
     */
    static void setTestMode() {
        g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    private static boolean isFeatureToggleEnabled() {
        // Boolean.valueOf is true only for "true" in any letter case; a missing property or a
        // value such as "yes" or "1" leaves the feature off.
        final String enabled = System.getProperty(PASW_FEATURE_NAME, Boolean.FALSE.toString());
        return Boolean.valueOf(enabled);
    }

    private URL getTemplateURL() throws MalformedURLException {
        URL obj;
        if (g_TestTemplate == null) {
            // Throws MalformedURLException when no handler for the nbresloc scheme is registered.
            obj = new URL(TEMPLATEPATH);
        } else {
            obj = g_TestTemplate;
        }
        return obj;
    }

    private void addTemplate() {
        try {
            URL url = getTemplateURL();
            final FileSystem delegate = new XMLFileSystem(url);
            setDelegates(delegate);
        } catch (SAXException | MalformedURLException exc) {
            // After a malformed URL or a layer parse error, the delegates are cleared so the file
            // system stays usable but empty.
            setDelegates();
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM, exc);
        }
    }

    private void hideTemplate() {
        setDelegates();
    }
}
