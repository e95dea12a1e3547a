/*
 * Builds a NetBeans multi-filesystem whose single delegate is an XML layer read from this
 * package's template file. It falls back to no delegates if loading fails. Tests can call
 * setTestMode before construction to load the template from the classpath directly.
 */
package de.telranix.pasw.device.umg801_800ct12svd;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.xml.sax.SAXException;

public class LayerFileSystem extends MultiFileSystem {
    
    /**
     * Built from the package name, e.g.
     * "nbresloc:/de/telranix/pasw/device/umg801_800ct12svd/TempLayerUMG801_800-CT12-SVD.xml". The
     * URL constructor throws MalformedURLException if no handler for this protocol is registered.
     */
    private static final String TEMPLATEPATH = "nbresloc:/" + LayerFileSystem.class.getPackageName().replace('.', '/') + "/TempLayerUMG801_800-CT12-SVD.xml";
    private static final String TEMPLATE_TESTPATH = "TempLayerUMG801_800-CT12-SVD.xml";
    private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM = "error loading layer filesystem";
    
    /**
     * This static field is shared by all instances. It is only read when an instance is
     * constructed, so setTestMode affects only filesystems created after it is called.
     */
    private static URL g_TestTemplate = null;

    public LayerFileSystem() {
        setPropagateMasks(true);
        addTemplate();
    }
    
    /**
     * Class.getResource returns null if the file is missing. getTemplateURL then silently falls
     * back to the nbresloc path.
     */
    static void setTestMode() {
        g_TestTemplate = LayerFileSystem.class.getResource(TEMPLATE_TESTPATH);
    }
    
    private URL getTemplateURL() throws MalformedURLException {
        return (g_TestTemplate == null) ? new URL(TEMPLATEPATH) : g_TestTemplate;
    }
    
    private void addTemplate()
    {
        try {
            URL url = getTemplateURL();
            FileSystem delegate = new XMLFileSystem(url);
            setDelegates(delegate);
        } catch (SAXException | MalformedURLException exc) {
            // Clears the delegates so the filesystem exists but is empty instead of failing
            // construction. Other runtime exceptions are not caught here.
            setDelegates();
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE, MSG_ERROR_LOADING_LAYER_FILESYSTEM, exc);
        }
    }    
}
