/*
 * Exposes the template layer only while the module license holds, and swaps its delegates whenever
 * the license state flips. The constructor reads the current state, sets the delegates to match,
 * then registers a weak listener on the default license manager. When a license property event
 * arrives and the new state differs from the cached one, the listener updates the cache. It then
 * runs the add or hide step as an atomic action, so the delegate swap is reported as one change.
 * Adding builds an XML file system from the bundled layer, and hiding empties the delegates.
 */
package de.telranix.pasw.device.genericmodbus.ui;

import de.telranix.pasw.device.genericmodbus.license.ModuleLicense;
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
import org.xml.sax.SAXException;

/**
 * File system that provides the template layer only while the module is licensed.
 */
public class TemplateFileSystem extends MultiFileSystem {

    private static final long serialVersionUID = 1L;

    /**
     * Last license state seen, compared in the listener so delegates are rebuilt only on an actual
     * change.
     */
    private boolean m_IsLicensed = false;
    /**
     * Kept in a field because the manager gets only a weak wrapper; without this strong reference
     * the listener could be collected and license updates would stop.
     */
    private final transient MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();


    public TemplateFileSystem() {
        // Lets mask entries from the layer pass through to file systems that merge this one.
        setPropagateMasks(true);
        m_IsLicensed = ModuleLicense.isModuleLicensed();
        if (m_IsLicensed) {
            addTemplate();
        } else {
            hideTemplate();
        }
        ILicenseManager source = LicenseManager.getDefault();
        source.addPropertyChangeListener("LicenseManager.License", WeakListeners.propertyChange(m_PropChgLstnr, source));
    }

    private void addTemplate() {
        try {
            URL url = new URL("nbresloc:/de/telranix/pasw/device/genericmodbus/ui/templatelayer.xml");
            FileSystem delegate = new XMLFileSystem(url);
            setDelegates(delegate);
        } catch (SAXException exc) {
            // On a parse or URL failure the file system is left with no delegates instead of a
            // partial layer.
            setDelegates();
            Logger.getLogger(TemplateFileSystem.class.getName()).log(Level.SEVERE, exc.getLocalizedMessage(), exc);
        } catch (MalformedURLException exc) {
            setDelegates();
            Logger.getLogger(TemplateFileSystem.class.getName()).log(Level.SEVERE, exc.getLocalizedMessage(), exc);
        }
    }

    private void hideTemplate() {
        setDelegates();
    }

    private class AddTemplateAction implements FileSystem.AtomicAction {
        @Override
        public void run() throws IOException {
            addTemplate();
        }
    }

    private class HideTemplateAction implements FileSystem.AtomicAction {
        @Override
        public void run() throws IOException {
            hideTemplate();
        }
    }

    private class MyPropChgLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            boolean isLicensed = ModuleLicense.isModuleLicensed();
            if ("LicenseManager.License".equals(evt.getPropertyName())
                    && (isLicensed != m_IsLicensed)
            ) {
                try {
                    m_IsLicensed = isLicensed;
                    if (m_IsLicensed) {
                        runAtomicAction(new AddTemplateAction());
                    } else {
                        runAtomicAction(new HideTemplateAction());
                    }
                } catch (IOException ioexc) {
                    Logger.getLogger(TemplateFileSystem.class.getName()).log(Level.SEVERE, ioexc.getLocalizedMessage(), ioexc);
                }
            }
        }
    }
}
