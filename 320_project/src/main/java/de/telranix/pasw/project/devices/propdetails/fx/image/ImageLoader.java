package de.telranix.pasw.project.devices.propdetails.fx.image;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.image.Image;

import org.openide.util.Lookup;

/**
 * Loads JavaFX images from the resources of the modules.
 */
public final class ImageLoader {

    private static final Logger LOGGER = Logger.getLogger(ImageLoader.class.getName());
    private static final String NBRESLOC = "nbresloc:";
    private static final String OWN_PATH = ImageLoader.class.getPackage().getName().replace('.', '/') + "/";

    private ImageLoader() {
    }

    /**
     * @param fileName name of an image next to this class, e.g. "OK_alt_16x16.png"
     * @return the image, null if it does not exist
     */
    public static Image loadImage(String fileName) {
        return loadImageAbsolute(OWN_PATH + fileName);
    }

    /**
     * @param path resource path of the image (e.g. an action's "iconBase"), also as
     *             "nbresloc:/path", or any other URL
     * @return the image, null if it does not exist
     */
    public static Image loadImageAbsolute(String path) {
        String resource = path.startsWith(NBRESLOC) ? path.substring(NBRESLOC.length()) : path;
        URL url;
        if (resource.contains(":")) {
            try {
                url = new URL(resource);
            } catch (java.net.MalformedURLException ex) {
                LOGGER.log(Level.WARNING, "Invalid image URL " + path, ex);
                return null;
            }
        } else {
            while (resource.startsWith("/")) {
                resource = resource.substring(1);
            }
            ClassLoader loader = Lookup.getDefault().lookup(ClassLoader.class);
            if (loader == null) {
                loader = ImageLoader.class.getClassLoader();
            }
            url = loader.getResource(resource);
        }
        if (url == null) {
            LOGGER.log(Level.FINE, "Image {0} not found", path);
            return null;
        }
        return new Image(url.toExternalForm());
    }
}
