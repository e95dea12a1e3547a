/*
 * Builds the device's layer as a MultiFileSystem whose only delegate is an XMLFileSystem read from
 * a template layer XML. The template URL is the nbresloc resource path unless setTestMode has
 * stored a class-relative resource URL in shared static state. That means setTestMode must run
 * before construction to take effect. If reading the template fails, the layer gets no delegates
 * and the error is logged.
 */
package de.telranix.pasw.device.umg96pamid;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.xml.sax.SAXException;

/**
 * Das Layer des Geräts (Associated Layer). Enthält Templates.
 * 
 */
public class LayerFileSystem extends MultiFileSystem {
    
    private final static String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/device/umg96pamid/TempLayerUMG96PAMID.xml";
    private final static String TEMPLATE_TESTPATH = "TempLayerUMG96PAMID.xml";
    private static URL g_TestTemplate = null;
    
    public LayerFileSystem() {
        super();
        this.setPropagateMasks(true);
        addTemplate();
    }
    
    /**
     * The stored URL applies to every instance built afterwards. If the resource is not found,
     * getResource gives null and getTemplateURL goes back to the resource path.
     */
    public static void setTestMode() throws MalformedURLException {
        g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }
    
    private URL getTemplateURL() throws MalformedURLException {
        return (g_TestTemplate == null) ? new URL(TEMPLATERESPATH)
                : g_TestTemplate;
    }
    
    private void addTemplate() {
        try {
            final URL url = getTemplateURL();
            final FileSystem delegate = new XMLFileSystem(url);
            setDelegates(delegate);
        } catch (SAXException | MalformedURLException exc) {
            // An empty delegate list leaves the layer empty instead of letting the exception
            // escape the constructor.
            setDelegates();
            Logger.getLogger(LayerFileSystem.class.getName()).
                    log(Level.SEVERE,
                            exc.getLocalizedMessage(),
                            exc);
        }
    }
}
