/*
 * Resolves a template preview image at base/category/fileName.png and returns its bytes as a
 * Base64 string. A path that leads out of the base folder, or a read error, yields null. A missing
 * image falls back to a default PNG read from the classpath, which is encoded once and then kept
 * in a static field for later calls.
 */
package de.telranix.pasw.graphdesigner.impl.templates.cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;

/**
 * Loads a preview Image for a GraphDesigner Template from FileSystem
 * - If Image can't be found, a Default Preview Image is used instead
 */
public class ImageLoader {

    private static final Logger LOGGER = Logger.getLogger(ImageLoader.class.getName());


    private static final String IMAGE_EXTENSION = ".png";
    private static final String DEFAULT_PREVIEW_IMAGE_NAME = "DefaultPreviewImage.png";
    /**
     * Null until the first missing image triggers loading; if the classpath resource can't be
     * read, it stays null and loading is tried again on the next call.
     */
    private static String DEFAULT_PREVIEW_IMAGE_BASE64 = null;


    public static String loadImageFromFolder(final Path templatesBasePath, final String category, final String fileName) {
        String imagePath = null;
        try {
            String targetPath = templatesBasePath.toString();
            imagePath = targetPath + File.separator + category + File.separator + fileName + IMAGE_EXTENSION;
            File image = new File(imagePath);

            String canonicalDestinationPath = image.getCanonicalPath();
            String canonicalBasePath = templatesBasePath.toFile().getCanonicalPath();
            // The canonical path must lie inside the canonical base folder. Otherwise the
            // IOException below leads to a null return.
            if (!canonicalDestinationPath.startsWith(canonicalBasePath + File.separator)) {
                throw new IOException("Image is outside the destination directory");
            }

            // Existence is checked only after the containment test, so no file outside the base
            // folder is ever probed.
            if (image.exists()) {
                byte[] imageData = Files.readAllBytes(image.toPath());
                return Base64.getEncoder().encodeToString(imageData);

            } else {
                String msg = String.format("Image does not exist: %s - will load Default Image instead...", image);
                LOGGER.log(Level.WARNING, msg);

                if (DEFAULT_PREVIEW_IMAGE_BASE64 == null) {
                    DEFAULT_PREVIEW_IMAGE_BASE64 = loadDefaultImage();
                    LOGGER.log(Level.INFO, "DEFAULT-Img: {0}", DEFAULT_PREVIEW_IMAGE_BASE64);
                }
                return DEFAULT_PREVIEW_IMAGE_BASE64;
            }

        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, String.format("Error loading Image from folder: %s", imagePath), ex);
        }
        return null;
    }

    private static String loadDefaultImage() {
        // The resource is looked up at the root of the class loader under its bare name.
        try (InputStream defaultImageAsStream = ImageLoader.class.getClassLoader().getResourceAsStream(DEFAULT_PREVIEW_IMAGE_NAME)) {
            byte[] imageData = IOUtils.toByteArray(defaultImageAsStream);
            return Base64.getEncoder().encodeToString(imageData);

        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "Could not load Default Preview Image for GraphDesigner Templates", ex);
        }
        return null;
    }
}
