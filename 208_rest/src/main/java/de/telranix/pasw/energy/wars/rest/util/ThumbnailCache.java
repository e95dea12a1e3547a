package de.telranix.pasw.energy.wars.rest.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.imgscalr.Scalr;
import org.netbeans.api.project.Project;

/**
 * This class is responsible for reading an image file, converting it to a low
 * resolution thumbnail and putting it into a cache that holds about 5 MB of
 * thumbnail data.
 */
public class ThumbnailCache {

    /**
     * Weighted by byte length, so the 5 MB limit counts encoded thumbnail bytes. Load never
     * returns null, and failed reads are cached as empty arrays.
     */
    private final LoadingCache<Path, byte[]> m_ThumbnailCache =
            CacheBuilder.newBuilder()
                    .maximumWeight(5_000_000L) // 5 MB
                    .weigher((Path k, byte[] v) -> v.length)
                    .build(new CacheLoader<Path, byte[]>() {
                        @Override
                        public byte[] load(final Path p) throws Exception {
                            return convertToThumbnailByPath(p);
                        }
                    });

    private static final One2OneInstanceHelper<Project, ThumbnailCache> HELPER = new One2OneInstanceHelper<>();

    /**
     * One cache per project, created on first request through the private constructor.
     */
    public static ThumbnailCache oneInstancePerProject(Project project) {
        return HELPER.get(project, ThumbnailCache::new);
    }

    /**
     * Get fileformat from the path.
     *
     * @param p Path to the file
     * @return Fileformat as String
     */
    private static String getFileFormat(Path p) {
        // Stays empty when the type is unknown, is not an image, or probing fails.
        String fileFormat = "";
        try {
            String mime = Files.probeContentType(p);
            if (mime != null) {
                // Takes everything after "image/", e.g. "image/png" gives "png" and
                // "image/svg+xml" gives "svg+xml".
                Pattern patt = Pattern.compile("image/(.*)");
                Matcher m = patt.matcher(mime);
                if (m.find()) {
                    fileFormat = m.group(1);
                    Logger.getLogger(ThumbnailCache.class.getName()).log(Level.FINE, "Format {0}found: ", fileFormat);
                }
            }
        } catch (IOException e) {
            Logger.getLogger(ThumbnailCache.class.getName()).log(Level.WARNING, "File extension not found in " + p, e);
        }
        return fileFormat;
    }

    private static byte[] convertToThumbnailByPath(Path p) {
        final int THUMB_WIDTH = 50;
        final int THUMB_HEIGHT = 50;
        // Returned empty, never null, for a null path, an unreadable or unsupported image, or an
        // I/O error.
        byte[] compressedJpg = new byte[0];
        if (p != null) {
            try {
                File file = new File(p.toString());
                BufferedImage srcImg = ImageIO.read(file);
                // ImageIO.read returns null when no registered reader accepts the file.
                if (srcImg == null) {
                    return compressedJpg;
                }

                BufferedImage dstImg
                        = Scalr.resize(srcImg, Scalr.Method.QUALITY, THUMB_WIDTH, THUMB_HEIGHT);
                // The source is no longer needed once the scaled copy exists.
                srcImg.flush();
                String imgFormat = getFileFormat(p);

                // Encode thumbnail in the format of the source image
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                // ImageIO.write returns false and writes nothing when no writer matches the
                // format, including "". In that case the result is an empty array.
                ImageIO.write(dstImg, imgFormat, byteStream);
                // Despite the name, the bytes are in the source image's format and need not be
                // JPEG.
                compressedJpg = byteStream.toByteArray();
            } catch (IOException ex) {
                Logger.getLogger(ThumbnailCache.class.getName()).log(Level.SEVERE, "Error while converting image to thumbnail!", ex);
            }
        } else {
            Logger.getLogger(ThumbnailCache.class.getName()).log(Level.WARNING, "Path is null.");
        }
        return compressedJpg;
    }

    /**
     * Get a thumbnail, either a converted one from the actual image file or a
     * cached one
     *
     * @param p Path to image file
     * @return thumbnail as byte array
     */
    public byte[] get(Path p) {
        // Only checked loader failures arrive as ExecutionException; unchecked ones propagate as
        // Guava's UncheckedExecutionException. A null path makes the cache throw
        // NullPointerException.
        byte[] thumbnailData = new byte[0];
        try {
            thumbnailData = m_ThumbnailCache.get(p);
        } catch (ExecutionException ex) {
            Logger.getLogger(ThumbnailCache.class.getName()).log(Level.WARNING, "Error while reading thumbnail cache!", ex);
        }
        return thumbnailData;
    }

    /**
     * Instances come only from oneInstancePerProject.
     */
    private ThumbnailCache() {

    }

}
