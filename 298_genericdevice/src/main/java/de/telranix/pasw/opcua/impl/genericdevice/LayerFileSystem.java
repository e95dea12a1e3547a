/*
 * Shows the OPC-UA client template layer only while the module is licensed. The constructor checks
 * the license once and either delegates to an XMLFileSystem built from the template, or to no
 * delegates at all. It then listens for license changes. When the license state flips, the
 * listener swaps the delegates inside an atomic action. setTestMode must run before construction
 * for the test template to be used.
 */
package de.telranix.pasw.opcua.impl.genericdevice;

import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.opcua.impl.genericdevice.license.ModuleLicense;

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
 * Filesystem containing template for opcua-client-definition.
 *
 */
@ServiceProvider(service = FileSystem.class, supersedes = { "org.openide.filesystems.DefaultFileSystem",
        "org.openide.filesystems.XMLFileSystem" })
public class LayerFileSystem extends MultiFileSystem {

    private static final String TEMPLATERESPATH = "nbresloc:/"
            + "de/telranix/pasw/opcua/impl/genericdevice/TempLayerOpcUaClient.xml";

    private static final String TEMPLATE_TESTPATH = "TempLayerOpcUaClient.xml";
    private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem";

    // Stays null unless setTestMode found the test resource. It is static, so it affects every
    // instance created after that call.
    private static URL g_TestTemplate = null;

    public static void setTestMode() throws MalformedURLException {
        g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }

    // Holds the last license state the listener acted on, which it compares against each new
    // evaluation.
    private boolean m_IsLicensed = false;
    // This strong reference keeps the listener alive as long as this file system, since the
    // license manager only gets a weak wrapper.
    private final transient MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();

    /**
     * Creates a new instance of LayerFileSystem.
     *
     */
    public LayerFileSystem() {
        setPropagateMasks(true);
        // even when the underlying template is changed at runtime
        // like the new licence unlocks the GENERICCLIENT feature, the
        // file in the layerfilesystem does not change
        // so this FileSystem is only updated by the check 'ISLICENSED'
        if (isLicensed()) {
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.INFO,
                    "feature-toggle-key found for activation of opc-ua-generic-client");
            addTemplate();
        } else {
            hideTemplate();
        }
        ILicenseManager source = LicenseManager.getDefault();
        // The weak wrapper lets the license manager drop the subscription once this file system is
        // garbage-collected.
        source.addPropertyChangeListener("LicenseManager.License",
                WeakListeners.propertyChange(m_PropChgLstnr, source));
    }

    /**
     * @return true if the module is licensed.
     */
    private boolean isLicensed() {

        return evalLicensedState();
    }

    private URL getTemplateURL() throws MalformedURLException {
        // A test template set by setTestMode takes precedence over the module resource URL.
        return (g_TestTemplate == null) ? new URL(TEMPLATERESPATH) : g_TestTemplate;
    }

    private void addTemplate() {
        try {
            URL url = getTemplateURL();
            FileSystem delegate = new XMLFileSystem(url);

            setDelegates(delegate);
        } catch (SAXException | MalformedURLException exc) {
            // If the template fails to parse or its URL is bad, the layer falls back to no
            // delegates, so no template files appear, and the error is logged.
            setDelegates();
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM,
                    exc);
        }
    }

    private void hideTemplate() {
        setDelegates();
    }

    private boolean evalLicensedState() {
        return ModuleLicense.isModuleLicensed();
    }

    private class AddTemplateAction implements AtomicAction {
        @Override
        public void run() throws IOException {
            addTemplate();
        }

    }

    private class HideTemplateAction implements AtomicAction {
        @Override
        public void run() throws IOException {
            hideTemplate();
        }
    }

    private class MyPropChgLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            boolean isLicensed = isLicensed();
            // Ignores other property names and events that leave the license state unchanged, so
            // the delegates are not rebuilt needlessly.
            if ("LicenseManager.License".equals(evt.getPropertyName()) && isLicensed != m_IsLicensed) {
                try {
                    // The state is stored before the swap, so if the swap fails, a later event
                    // with the same state will not retry it.
                    m_IsLicensed = isLicensed;
                    // Running the swap as an atomic action lets file system listeners see the
                    // change as one batch.
                    runAtomicAction(m_IsLicensed ? new AddTemplateAction() : new HideTemplateAction());
                } catch (IOException ioexc) {
                    Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE,
                            MSG_ERROR_LOADING_LAYER_FILESYSTEM, ioexc);
                }
            }
        }
    }// class MyPropChgLstnr
}
