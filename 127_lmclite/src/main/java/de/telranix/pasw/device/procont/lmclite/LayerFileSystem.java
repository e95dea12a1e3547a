/*
 * Adds an extra XML layer to the platform's system file system. The constructor turns on mask
 * propagation and then installs one XMLFileSystem, read from a bundled resource, as the only
 * delegate.
 */
package de.telranix.pasw.device.procont.lmclite;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.lookup.ServiceProvider;
import org.xml.sax.SAXException;

@ServiceProvider(service = FileSystem.class)
public class LayerFileSystem extends MultiFileSystem {
    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/procont/lmclite/TempLayerLMC_LITE.xml";

    public LayerFileSystem() {
        this.setPropagateMasks(true);
        addTemplate();
    }

    /**
     * The nbresloc protocol needs a registered URL handler; without one, new URL throws
     * MalformedURLException, which addTemplate handles.
     */
    private URL getTemplateURL() throws MalformedURLException {
        return new URL(TEMPLATERESPATH);
    }

    private void addTemplate() {
        try {
            final URL url = getTemplateURL();
            final XMLFileSystem delegate = new XMLFileSystem(url);
            this.setDelegates(delegate);
        } catch (SAXException | MalformedURLException exc) {
            this.setDelegates();
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, exc.getLocalizedMessage(), exc);
        }
    }
    

    private void hideTemplate() {
        this.setDelegates();
    }
}
