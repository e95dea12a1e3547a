/*
 * Builds a layer file system whose content depends on a JVM system property that is read once, in
 * the constructor. When the property is "true" (in any letter case), the file system delegates to
 * an XML file system loaded from a bundled layer resource. Otherwise, or if loading fails, it has
 * no delegates and so contributes nothing.
 */
package de.telranix.pasw.device.umg804;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.xml.sax.SAXException;

public class LayerFileSystem extends MultiFileSystem {

    private static final String TEMPLATERESPATH
            = "nbresloc:/de/telranix/pasw/device/umg804/TempLayerUMG804.xml";
    private static final String MSG_ERROR_LOADING_LAYER_FILESYSTEM
            = "error loading layer filesystem";
    private static final String PASW_FEATURE_NAME = "pasw-feature-device-umg804";
    
    public LayerFileSystem() {
        // Lets mask entries from the delegate layer propagate out of this file system instead of
        // being applied only inside it.
        setPropagateMasks(true);
        if(isFeatureToggleEnabled()) {
        Logger.getLogger(LayerFileSystem.class.getName())
                .log(Level.INFO, "feature-toggle-key found for activation of umg804");
            addTemplate();
        } else {
            hideTemplate();
        }

    }

    private static boolean isFeatureToggleEnabled() {
        // A missing property defaults to "false". Boolean.valueOf yields true only for "true",
        // ignoring case, so values such as "yes" or "1" leave the feature off.
        final String prop_value = System.getProperty(PASW_FEATURE_NAME, "false");
        return Boolean.valueOf(prop_value);

    }

    private URL getTemplateURL()throws MalformedURLException {
        return new URL(TEMPLATERESPATH);
    }

    private void addTemplate(){
        try {
            URL url = getTemplateURL();
            FileSystem delegate = new XMLFileSystem(url);
            setDelegates(new FileSystem[]{delegate});
        } catch (SAXException | MalformedURLException exc) {
            // If the URL is malformed or the layer XML cannot be parsed, this falls back to the
            // empty delegate list, the same result as the disabled case, and logs the cause.
            setDelegates(new FileSystem[0]);
            Logger.getLogger(LayerFileSystem.class.getName()).log(Level.SEVERE,
                    MSG_ERROR_LOADING_LAYER_FILESYSTEM,
                    exc);
        }
    }

    private void hideTemplate(){
        setDelegates(new FileSystem[0]);
        
    }
    
}
