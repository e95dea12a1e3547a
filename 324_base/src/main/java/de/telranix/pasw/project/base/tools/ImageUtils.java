/*
 * Loads an image file, resolved against a NetBeans folder, into an ImageIcon, and falls back to a
 * fixed error-image URL when no path is given. It also turns an absolute file into a path relative
 * to a folder, for storing image references.
 */
package de.telranix.pasw.project.base.tools;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;

/**
 * Helper class to load an image from a NetBeans project.
 */
public final class ImageUtils {

    /**
     * Image read when loadImage gets a null or empty path; if it is null, no image is read and
     * loadImage returns null.
     */
    private final URL m_ErrImgURL;

    public ImageUtils(URL errImgURL) {
        this.m_ErrImgURL = errImgURL;
    }

    /**
     * Returns null rather than throwing when no image results: an IOException is printed, and
     * ImageIO.read returns null for a format it cannot decode.
     */
    public ImageIcon loadImage(FileObject rootDir, String path) {
        ImageIcon ii = null;
        try {
            URL imgURL;
            if (path == null || path.isEmpty()) {
                imgURL = getDefaultErrorImageURL();
            } else {
                File root = FileUtil.toFile(rootDir);
                imgURL = new File(root, path).toURI().toURL();
            }
            if (imgURL != null) {
                // This ImageIO setting is static, so it also turns off the disk cache for every
                // later ImageIO read in the process.
                ImageIO.setUseCache(false);
                BufferedImage errImg = ImageIO.read(imgURL);
                if (errImg != null) {
                    ii = new ImageIcon(errImg);
                }
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return ii;
    }

    public static String relativizePath(FileObject folder, File file) {
        File root = FileUtil.toFile(folder);
        Path pAbsRoot = root.toPath();
        Path pAbsImage = file.toPath();
        // relativize needs both paths to be of the same kind; for example, root /p and file
        // /p/img/a.png give img/a.png.
        Path pRelImage = pAbsRoot.relativize(pAbsImage);
        Logger.getLogger(ImageUtils.class.getName()).log(Level.FINE, "Relative Path: {0}", pRelImage.toString());
        return pRelImage.toString();
    }

    private URL getDefaultErrorImageURL() {
        return m_ErrImgURL;
    }
}
