/*
 * A multi file system that shows the XML layer template only while the module is licensed. The
 * constructor reads the license state, loads the template as its single delegate or leaves it with
 * none, and registers a weak listener for the license property on the LicenseManager. When the
 * license state changes, the listener swaps the delegates inside an atomic action. setTestMode
 * changes the template source for every template loaded after it is called, so it must run before
 * the file system is constructed.
 */
package de.telranix.pasw.opcua.impl.groupdevice;

import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.opcua.impl.groupdevice.license.ModuleLicense;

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
import org.xml.sax.SAXException;

/**
 * custom file system
 */
public class LayerFileSystem extends MultiFileSystem {

    /**
     * Template location used in normal operation, when no test template has been set.
     */
    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/opcua/impl/groupdevice/TempLayerOpcUaClient.xml";
    /**
     * A name relative to this class's package, resolved through Class.getResource in setTestMode.
     */
    private static final String TEMPLATE_TESTPATH = "TempLayerOpcUaClient.xml";

    private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem";

    private static final String PROP_LICENSE = "LicenseManager.License";

    /**
     * Static, so it affects every instance that loads the template after setTestMode has run.
     */
    private static URL g_TestTemplate = null; // used for testing only!!!
    /**
     * The last license state seen. The listener compares against it so that only real changes swap
     * the delegates.
     */
    private boolean m_IsLicensed = false;
    /**
     * Held in a field because it is registered only through WeakListeners; this strong reference
     * keeps the listener alive for as long as this file system exists.
     */
    private final transient MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();

    /**
     * Constructor for Layer
     */
    public LayerFileSystem() {
        super();
        this.setPropagateMasks( true );

        // The license is evaluated once here and cached; later changes arrive only through the
        // listener.
        this.m_IsLicensed = this.isLicensed();
        if ( this.m_IsLicensed ) {
            Logger.getLogger( LayerFileSystem.class.getName() ).log( Level.INFO, "feature-toggle-key found for activation of opc-ua-generic-client" );
            this.addTemplate();
        } else {
            this.hideTemplate();
        }

        // register with LicenseManager
        ILicenseManager source = LicenseManager.getDefault();
        // The WeakListeners wrapper keeps the LicenseManager from holding this file system alive.
        // The wrapper stops forwarding once the listener has been collected.
        source.addPropertyChangeListener( PROP_LICENSE,
                                          WeakListeners.propertyChange( this.m_PropChgLstnr, source ) );
    }

    public static void setTestMode() throws MalformedURLException {
        // use the template from the class path instead of the nbresloc resource
        g_TestTemplate = LayerFileSystem.class.getResource( TEMPLATE_TESTPATH );
    }

    /**
     * @return true if license is present for the generic OPC UA client module
     */
    private boolean isLicensed() {
        return this.evalLicensedState();
    }

    private URL getTemplateURL() throws MalformedURLException {
        // Creating the URL throws MalformedURLException if no handler is registered for its
        // protocol.
        return g_TestTemplate == null ? new URL( TEMPLATERESPATH ) : g_TestTemplate;
    }

    private void addTemplate() {
        FileSystem delegate;
        try {
            URL url = this.getTemplateURL();
            delegate = new XMLFileSystem( url );
            this.setDelegates( delegate );
        } catch (SAXException | MalformedURLException exc) {
            // When loading fails, the delegates are cleared so that no partial template is shown,
            // and the error is logged.
            this.setDelegates();
            Logger.getLogger( LayerFileSystem.class.getName() ).log( Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM, exc );
        }
    }

    private void hideTemplate() {
        // With no delegates, the file system shows no files.
        this.setDelegates();
    }

    private boolean evalLicensedState() {
        return ModuleLicense.isModuleLicensed();
    }


    /**
     * atomic action for hiding the layer template
     */
    private class HideTemplateAction implements FileSystem.AtomicAction {

        @Override
        public void run() throws IOException {
            LayerFileSystem.this.hideTemplate();
        }
    }

    /**
     * atomic action for making the layer template visible
     */
    private class AddTemplateAction implements FileSystem.AtomicAction {

        @Override
        public void run() throws IOException {
            LayerFileSystem.this.addTemplate();
        }
    }


    /**
     * PropertyChangeListener for watching any license changes
     */
    private class MyPropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The license is queried afresh on every event and compared with the cached state, so
            // repeated events without a real change do nothing.
            boolean isLicensed = LayerFileSystem.this.isLicensed();
            // check if license has been added or removed
            if ( PROP_LICENSE.equals( evt.getPropertyName() ) &&
                 isLicensed != LayerFileSystem.this.m_IsLicensed ) {
                try {
                    // license changed! show or hide toplevel file
                    LayerFileSystem.this.m_IsLicensed = isLicensed;
                    if ( LayerFileSystem.this.m_IsLicensed ) {
                        // Running the swap as an atomic action lets observers see the change of
                        // delegates as one batch of file events.
                        LayerFileSystem.this.runAtomicAction( new AddTemplateAction() );
                    } else {
                        LayerFileSystem.this.runAtomicAction( new HideTemplateAction() );
                    }

                } catch (IOException ioexc) {
                    Logger.getLogger( LayerFileSystem.class.getName() ).log( Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM, ioexc );
                }
            }
        }
    }
}
