/*
 * Supplies an optional XML layer that is merged in only when the system property
 * pasw-feature-device-umg801 is true. The constructor checks the toggle once. If it is on, the
 * layer file is loaded into an XMLFileSystem that becomes the sole delegate. If it is off, or
 * loading fails, the delegate list is empty and the filesystem contributes nothing. setTestMode
 * replaces the layer URL with a resource next to this class and has to run before construction to
 * have any effect.
 */
package de.telranix.pasw.device.umg801basemodule;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.xml.sax.SAXException;

public class LayerFileSystem extends MultiFileSystem {

    private static final String TEMPLATEPATH = "nbresloc:/de/telranix/pasw/device/umg801basemodule" + "/TempLayerUMG801BaseModule.xml"; //NOI18N
    private static final String TEMPLATE_TESTPATH = "TempLayerUMG801BaseModule.xml"; //NOI18N
    private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem"; //NOI18N
    private static final String PASW_FEATURE_NAME = "pasw-feature-device-umg801"; //NOI18N

    // for dynamic loading in unit tests
    private static URL g_TestTemplate = null;

    public LayerFileSystem() {
        // Set before any delegates are assigned, so it is already in place whichever branch runs.
        this.setPropagateMasks(true);

        if (isFeatureToggleEnabled()) {
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.INFO, "feature-toggle-key found for activation of umg801");
            this.addTemplate();
        } else {
            this.hideTemplate();
        }
    }

    public static void setTestMode() throws MalformedURLException {
        // If the resource is missing, getResource yields null and getTemplateURL falls back to the
        // production path.
        LayerFileSystem.g_TestTemplate = LayerFileSystem.class.getResource(LayerFileSystem.TEMPLATE_TESTPATH);
    }

    private static boolean isFeatureToggleEnabled() {
        // Boolean.valueOf ignores case, so "TRUE" also enables; an absent property or any other
        // text gives false.
        return Boolean.valueOf(System.getProperty(LayerFileSystem.PASW_FEATURE_NAME, "false")); //NOI18N
    }

    private URL getTemplateURL() throws MalformedURLException {
        if (LayerFileSystem.g_TestTemplate == null) {
            return new URL(LayerFileSystem.TEMPLATEPATH);
        } else {
            return LayerFileSystem.g_TestTemplate;
        }
    }

    private void addTemplate() {
        URL url;
        try {
            url = getTemplateURL();
            final FileSystem delegate = new XMLFileSystem(url);
            this.setDelegates(new FileSystem[]{delegate});
        } catch (SAXException | MalformedURLException exc) {
            // A load failure ends in the same empty state as the disabled case and is logged
            // rather than thrown out of the constructor.
            this.setDelegates(new FileSystem[0]);
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, LayerFileSystem.MSG_ERROR_LOADING_LAYER_FILESYSTEM, exc);
        }
    }

    private void hideTemplate() {
        this.setDelegates(new FileSystem[0]);
    }
}
