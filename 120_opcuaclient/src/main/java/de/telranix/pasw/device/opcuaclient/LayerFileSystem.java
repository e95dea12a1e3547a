/*
 * Switches a MultiFileSystem between one XML layer delegate and no delegates. The constructor
 * applies the combined license and feature-toggle state once. It then registers a weak listener
 * with the LicenseManager. On a license property change, the listener re-evaluates that state and
 * swaps the delegates inside an atomic action. It does this only when the result differs from
 * m_IsLicensed, the last applied state.
 */
package de.telranix.pasw.device.opcuaclient;

import de.telranix.pasw.device.opcuaclient.license.ModuleLicense;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.impl.base.LicenseManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.ServiceProvider;
import org.xml.sax.SAXException;

/**
 * This class introduces a virtual file system.
 *
 * <ul>
 * <li>When it is not licensed or the feature toggle is not enabled all layers
 * are hidden.</li>
 * <li>When it is licensed and the feature toggle is enabled the template layer
 * is added.</li>
 * <li>The testing mode loads the template layer from the test resource.</li>
 * </ul>
 */
@ServiceProvider(service = FileSystem.class, position = Integer.MAX_VALUE)
public class LayerFileSystem extends MultiFileSystem {

    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/opcuaclient/TempLayerOpcUaClient.xml"; // NOI18N
    private static final String TEMPLATE_TESTPATH = "TempLayerOpcUaClient.xml"; // NOI18N
    private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem"; // NOI18N

    private static final String PASW_FEATURE_NAME = "pasw-feature-device-opcuaclient"; // NOI18N
    /**
     * Static, so setTestMode affects every instance that later adds the template; while null, the
     * nbresloc resource path is used.
     */
    private static URL g_TestTemplate = null;

    /**
     * Last applied combined state; the listener compares against it so license events that do not
     * change the outcome leave the delegates untouched.
     */
    private boolean m_IsLicensed = false;
    /**
     * Kept in a field because only a weak wrapper is registered with the license manager; without
     * this strong reference the listener could be garbage collected and license changes would no
     * longer update the layer.
     */
    private final transient MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();

    @SuppressWarnings("LeakingThisInConstructor")
    public LayerFileSystem() {
        // Masks from the template layer are passed on to the enclosing file system instead of
        // being applied only inside this one.
        setPropagateMasks(true);
        if (isLicensed()) {
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.INFO, "feature-toggle-key found for activation of opc-ua-generic-client");
            m_IsLicensed = true;
            addTemplate();
        } else {

            hideTemplate();
        }
        // Registered after the initial delegates are set; the weak wrapper is removed from the
        // manager once the listener becomes unreachable.
        ILicenseManager lm = LicenseManager.getDefault();
        lm.addPropertyChangeListener("LicenseManager.License", WeakListeners.propertyChange(m_PropChgLstnr, lm));
    }

    public static void setTestMode() throws MalformedURLException {
        // The relative name resolves next to this class; if the resource is absent the result is
        // null and getTemplateURL falls back to the production path.
        g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    private boolean isLicensed() {
        // Both must hold; the license check runs first, so the system property is read only for a
        // licensed module.
        return evalLicensedState() && isFeatureToggleEnabled();
    }

    private static boolean isFeatureToggleEnabled() {
        // Only the text "true", in any letter case, enables the feature; a missing property counts
        // as false.
        return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false")); // NOI18N
    }

    private URL getTemplateURL() throws MalformedURLException {
        return g_TestTemplate == null ? new URL(TEMPLATERESPATH) : g_TestTemplate;
    }

    private void addTemplate() {
        try {
            final URL templateFileUrl = getTemplateURL();
            // Parsing the layer XML can throw SAXException; on that or a malformed URL the catch
            // clears all delegates, so a failed load shows no layer rather than a partial one.
            final FileSystem xmlFileSystem = new XMLFileSystem(templateFileUrl);
            setDelegates(xmlFileSystem);
        } catch (SAXException | MalformedURLException exc) {
            setDelegates();
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM, exc);
        }
    }

    private void hideTemplate() {
        setDelegates();
    }

    private boolean evalLicensedState() {
        return ModuleLicense.isModuleLicensed();
    }

    private class MyPropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            boolean licensed = isLicensed();
            // Reacts only to the license property and only when the combined state differs from
            // the applied one; for example, a license event while the toggle is off keeps the
            // result false and does nothing.
            if ("LicenseManager.License".equals(evt.getPropertyName()) && licensed != m_IsLicensed) {
                try {
                    m_IsLicensed = licensed;
                    if (m_IsLicensed) {
                        // runAtomicAction groups the delegate swap into one logical change, so no
                        // file system change events are fired while it runs.
                        runAtomicAction(new AddTemplateAction());
                    } else {
                        runAtomicAction(new HideTemplateAction());
                    }
                } catch (IOException ioexc) {
                    Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM, ioexc);
                }
            }
        }
    }

    /**
     * Wraps hideTemplate, and AddTemplateAction below wraps addTemplate, as AtomicAction instances
     * so the listener can pass them to runAtomicAction.
     */
    private class HideTemplateAction implements AtomicAction {

        @Override
        public void run() throws IOException {
            hideTemplate();
        }
    }

    private class AddTemplateAction implements AtomicAction {

        @Override
        public void run() throws IOException {
            addTemplate();
        }
    }
}
