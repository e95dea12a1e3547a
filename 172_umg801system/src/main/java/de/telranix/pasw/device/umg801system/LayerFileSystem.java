/*
 * A layer file system whose contents depend on a system property read once in the constructor.
 * When the property is "true", it delegates to the XML layer template. Otherwise it has no
 * delegates and adds nothing. The property and setTestMode must both take effect before an
 * instance is built.
 */
package de.telranix.pasw.device.umg801system;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.xml.sax.SAXException;

public class LayerFileSystem extends MultiFileSystem {
    
    private static final String TEMPLATEPATH = "nbresloc:/de/telranix/pasw/device/umg801system/TempLayerUMG801System.xml";
    private static final String TEMPLATE_TESTPATH = "TempLayerUMG801System.xml";
    private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem";
    private static final String PASW_FEATURE_NAME = "pasw-feature-device-umg801";
    private static URL g_TestTemplate = null;

    public LayerFileSystem() {
        // Mask entries from the delegate are passed on to the file system that merges this layer,
        // rather than being consumed here.
        setPropagateMasks(true);
        if (isFeatureToggleEnabled()) {
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.INFO, "feature-toggle-key found for activation of umg801");
            addTemplate();
        } else {
            hideTemplate();
        }
    }

    public static void setTestMode() throws MalformedURLException {
        // Points at a classpath resource beside this class. If the resource is missing,
        // getResource gives null and getTemplateURL falls back to the nbresloc path.
        g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    private static boolean isFeatureToggleEnabled() {
        // Boolean.valueOf returns true only for "true", ignoring case, so a missing property or
        // any other value disables the template.
        return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false"));
    }

    private URL getTemplateURL() throws MalformedURLException {
        return (g_TestTemplate == null ? new URL(TEMPLATEPATH) : g_TestTemplate);
    }

    private void addTemplate() {
        try {
            final URL url = getTemplateURL();
            final FileSystem delegate = new XMLFileSystem(url);
            setDelegates(delegate);
        } catch (SAXException | MalformedURLException exc) {
            setDelegates(new FileSystem[0]);
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM, exc);
        }
    }

    private void hideTemplate() {
        setDelegates(new FileSystem[0]);
    }
}
