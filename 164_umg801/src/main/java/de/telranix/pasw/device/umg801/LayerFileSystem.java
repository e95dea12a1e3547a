/*
 * Adds the UMG801 XML layer to the platform file system only when the feature toggle system
 * property is true; otherwise it stays an empty multi file system. It is registered as a
 * FileSystem service, and the choice is made once, in the constructor. Tests can call setTestMode
 * before construction to load the template from the class path instead of the nbresloc resource.
 */
package de.telranix.pasw.device.umg801;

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
 * Filesystem for the LayerFiles
 */
@ServiceProvider(service = FileSystem.class)
public class LayerFileSystem extends MultiFileSystem {

    protected static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/umg801/TempLayerUMG801.xml";
    protected static final String TEMPLATE_TESTPATH = "TempLayerUMG801.xml";
    private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem";
    protected static final String PASW_FEATURE_NAME = "pasw-feature-device-umg801";

    /**
     * Static and shared by all instances; while it is null, getTemplateURL uses the nbresloc
     * resource path.
     */
    private static URL g_TestTemplate = null;

    /**
     * I read the Layer if the Tag is on
     */
    public LayerFileSystem() {
        super();
        // Mask propagation is switched on before any delegate is set.
        setPropagateMasks(true);
        if (isFeatureToggleEnabled()) {
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.INFO,
                    "feature-toggle-key found for activation of umg801");
            addTemplate();
        } else {
            hideTemplate();
        }
    }

    public static void setTestMode() throws MalformedURLException {
        // Must run before a LayerFileSystem is constructed, because the constructor reads the
        // template URL. getResource resolves the name relative to this class's package and returns
        // null if the file is absent, which falls back to the normal path.
        g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    protected boolean isFeatureToggleEnabled() {
        // Boolean.valueOf ignores letter case, so only the text true in any case enables the
        // layer.
        return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false"));
    }

    protected URL getTemplateURL() throws MalformedURLException {
        return (g_TestTemplate == null) ? new URL(TEMPLATERESPATH) : g_TestTemplate;
    }

    protected void addTemplate() {
        try {
            URL url = getTemplateURL();
            // Parsing the layer XML can throw SAXException, which is caught below.
            FileSystem delegate = new XMLFileSystem(url);
            setDelegates(new FileSystem[]{delegate});
        } catch (SAXException | MalformedURLException exc) {
            // On failure the delegates are emptied so the file system acts as if the toggle were
            // off, and the error is logged.
            setDelegates(new FileSystem[0]);
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM,
                    exc);
        }
    }

    protected void hideTemplate() {
        setDelegates(new FileSystem[0]);
    }
}
