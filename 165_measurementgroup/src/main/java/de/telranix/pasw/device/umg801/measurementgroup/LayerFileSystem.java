package de.telranix.pasw.device.umg801.measurementgroup;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.xml.sax.SAXException;

/**
 * Layer file system that adds the UMG801 measurement group template layer
 * when the feature toggle is enabled.
 */
@SuppressWarnings("ClassWithoutLogger")
public class LayerFileSystem extends MultiFileSystem {

    private static final String TEMPLATEPATH
            = "nbresloc:/de/telranix/pasw/device/umg801/measurementgroup/TempLayerUMG801MeasurementGroup.xml";
    private static final String TEMPLATE_TESTPATH
            = "TempLayerUMG801MeasurementGroup.xml";
    private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM
            = "error loading layer filesystem";

    private static final String PASW_FEATURE_NAME
            = "pasw-feature-device-umg801";
    /**
     * Static, so setTestMode affects every LayerFileSystem constructed afterwards. Null selects
     * the nbresloc path.
     */
    private static URL testTemplate = null;

    /**
     * Constructor. Adds the content of the template file
     * TempLayerUMG801MeasurementGroup.xml if the feature toggle is enabled,
     * otherwise no layer is added.
     *
     */
    public LayerFileSystem() {
        // Masks from the delegate layer propagate upward, so hidden entries in the template can
        // hide files from other layers.
        setPropagateMasks(true);

        // The property is read only here, once per construction. Changing it later neither adds
        // nor removes the layer.
        if (isFeatureToggleEnabled()) {
            Logger.getLogger(LayerFileSystem.class.getName())
                    .log(Level.INFO, "feature-toggle-key found for activation of umg801");
            addTemplate();
        } else {
            hideTemplate();
        }
    }

    /**
     * Sets the test mode of this class. In test mode the template is loaded as
     * a class resource instead of through the NetBeans resource location.
     *
     * @throws MalformedURLException
     */
    public static void setTestMode() throws MalformedURLException {
        // The path resolves relative to this class's package. If the resource is missing,
        // getResource returns null and the nbresloc URL is used instead.
        testTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    /**
     * Returns true iff the feature is enabled and the measurement group
     * template should be added.
     *
     * @return TRUE if feature is enabled, FALSE otherwise
     */
    private static boolean isFeatureToggleEnabled() {
        // Only "true", in any letter case, enables the feature. A missing or other value disables
        // it.
        return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false"));
    }

    /**
     * If in test mode: returns the test template source. If not in test mode:
     * uses the NetBeans resource location to resolve the URL of the template.
     *
     * @return URL which is used to set the delegates(either Templates for test
     * mode or NBRESLOC URL for production)
     *
     * @throws MalformedURLException
     *
     * @see #setDelegates(org.openide.filesystems.FileSystem[])
     */
    private URL getTemplateURL() throws MalformedURLException {
        // The nbresloc protocol needs the NetBeans URL handler. Without it, new URL throws
        // MalformedURLException.
        return testTemplate == null
                ? new URL(TEMPLATEPATH)
                : testTemplate;
    }

    /**
     * Attempts to add the template XML file as delegate file system.
     */
    private void addTemplate() {
        try {
            URL url = getTemplateURL();
            FileSystem delegate = new XMLFileSystem(url);
            setDelegates(new FileSystem[]{delegate});
        } catch (SAXException | MalformedURLException exc) {
            // On failure the delegates are reset to empty, so the file system still works without
            // the template.
            setDelegates(new FileSystem[0]);
            Logger.getLogger(LayerFileSystem.class.getName())
                    .log(Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM, exc);
        }
    }

    /**
     * Removes all delegate file systems.
     */
    private void hideTemplate() {
        setDelegates(new FileSystem[0]);
    }
}
