/*
 * Registers through ServiceProvider a file system that adds the device's XML layer only when the
 * system property pasw-feature-device-pqa is "true", and merges nothing otherwise. The constructor
 * reads the property once and then either wraps the layer from getTemplateURL in an XMLFileSystem
 * delegate or sets an empty delegate list. For setTestMode to take effect it must run before
 * construction, so that the layer is read from a class-relative resource instead of the nbresloc
 * URL.
 */
package de.telranix.pasw.device.pqa;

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
 * Diese Klasse dient dazu, dass gewisse Funktionalitaet Feature toggled werden kann. 
 * Wenn das Feature aktiviert ist, kommt eine Layer in Netbeans fuer das Device hinzu
 * Wenn nicht, bleibt diese weg.
 */
@ServiceProvider(service = FileSystem.class)
public class LayerFileSystem extends MultiFileSystem {
    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/pqa/TempLayerUMG811PQA.xml";
    private static final String TEMPLATE_TESTPATH = "TempLayerUMG811PQA.xml";
    private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem";
    private static final String PASW_FEATURE_NAME = "pasw-feature-device-pqa";
    private static java.net.URL g_TestTemplate = null;

    public LayerFileSystem() {
        // With masks propagated, the layer's hiding entries are passed on to the file systems this
        // one is merged into.
        this.setPropagateMasks(true);
        if (isFeatureToggleEnabled()) {
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.INFO, "feature-toggle-key found for activation of umg811pqa");
            addTemplate();
        } else {
            hideTemplate();
        }
    }

    public static void setTestMode() throws MalformedURLException {
        g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    private static boolean isFeatureToggleEnabled() {
        // Boolean.valueOf accepts "true" in any letter case, and any other value or a missing
        // property gives false.
        return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false"));
    }

    private URL getTemplateURL() throws MalformedURLException {
        return g_TestTemplate == null ? new URL(TEMPLATERESPATH) : g_TestTemplate;
    }

    private void addTemplate() {
        try {
            URL url = getTemplateURL();
            FileSystem delegate = new XMLFileSystem(url);
            this.setDelegates(delegate);
        } catch (SAXException | MalformedURLException exc) {
            // If parsing or building the URL fails, the delegates are cleared, so the layer is
            // absent just as when the feature is off.
            this.setDelegates();
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM, exc);
        }
    }

    private void hideTemplate() {
        this.setDelegates();
    }
}
