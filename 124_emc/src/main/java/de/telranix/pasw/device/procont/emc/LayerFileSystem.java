/*
 * Merges the XML layer TempLayerEMC.xml into the platform's file system by making it the only
 * delegate of a MultiFileSystem registered as a FileSystem service. The constructor loads the
 * layer once. If the URL or the XML fails, it logs the error and leaves the system with no
 * delegates.
 */
package de.telranix.pasw.device.procont.emc;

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
 * MultiDateisystem für die layer.xml
 */
@ServiceProvider(service = FileSystem.class)
public class LayerFileSystem extends MultiFileSystem {
    
    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/procont/emc/TempLayerEMC.xml";

    public LayerFileSystem() {
        // Mask entries in the delegate layer are carried through to the merged view, so the layer
        // can hide files as well as add them.
        this.setPropagateMasks(true);
        this.addTemplate();
    }

    private URL getTemplateURL() throws MalformedURLException {
        return new URL(TEMPLATERESPATH);
    }

    private void addTemplate() {
        try {
            URL url = this.getTemplateURL();
            FileSystem delegate = new XMLFileSystem(url);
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
