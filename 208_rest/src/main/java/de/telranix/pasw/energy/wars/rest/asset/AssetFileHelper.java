package de.telranix.pasw.energy.wars.rest.asset;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.entity.crud.JsonDocumentCrud;
import de.telranix.pasw.filesystems.core.api.EFileAttributes;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.apache.tika.Tika;
import org.imgscalr.Scalr;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/**
 * Writes uploaded images into the asset file system and renders their thumbnails. An asset is a
 * data file named by its uuid; its attributes hold the name, description, folder, uuid (the key of
 * the content in the binary storage) and mime type.
 */
public class AssetFileHelper {

    public static final String ASSET_NAME = "asset_name";
    public static final String ASSET_DESCRIPTION = "asset_description";
    public static final String ASSET_MIME_TYPE = EFileAttributes.GV_MIME_TYPE.name();
    public static final String ASSET_UUID = EFileAttributes.GV_UUID.name();

    private static final String DATA_FILE_EXTENSION = "data";

    /**
     * The image types the asset resource serves.
     */
    static final Set<String> SUPPORTED_MIME_TYPES = new HashSet<>(Arrays.asList(
            "image/jpeg", "image/jpg", "image/gif", "image/png", "image/svg+xml", "image/webp"));

    private static final int THUMB_WIDTH = 50;
    private static final int THUMB_HEIGHT = 50;

    /**
     * Thumbnails by content uuid, shared by all asset resources; about 5 MB of PNG data.
     */
    private static final Cache<String, byte[]> THUMBNAILS = CacheBuilder.newBuilder()
            .maximumWeight(5_000_000L)
            .weigher((String k, byte[] v) -> v.length)
            .build();

    private final PluginConfigurationFS m_FS;
    private final AssetResource m_Resource;

    public AssetFileHelper(PluginConfigurationFS fs, AssetResource resource) {
        m_FS = fs;
        m_Resource = resource;
    }

    /**
     * Copies the stream into a new temporary file.
     *
     * @param deleteOnExit whether the file is deleted when the JVM ends
     */
    public static File getFileFromInputStream(InputStream in, boolean deleteOnExit) throws IOException {
        final File tmp = File.createTempFile("asset", ".upload");
        if (deleteOnExit) {
            tmp.deleteOnExit();
        }
        Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return tmp;
    }

    public Uploader getUploader() {
        return new Uploader();
    }

    public Updater getUpdater() {
        return new Updater();
    }

    public ThumbnailCache getThumbnailCache() {
        return new ThumbnailCache();
    }

    /**
     * The mime type of the file's content, if it is one of the supported image types.
     *
     * @param displayName the name reported in the exception
     */
    static String detectSupportedMimeType(File file, String displayName) throws IOException, UnsupportedAssetMimetypeException {
        final String mimeType = new Tika().detect(file);
        if (!SUPPORTED_MIME_TYPES.contains(mimeType)) {
            throw new UnsupportedAssetMimetypeException(displayName, mimeType);
        }
        return mimeType;
    }

    /**
     * The folder of the given group below the root, created if missing; the root for "" or null.
     */
    private FileObject getFolder(String path) throws IOException {
        final FileObject root = m_FS.getRoot();
        if (path == null || path.isEmpty()) {
            return root;
        }
        final String folderName = m_FS.escapeName(path);
        FileObject folder = root.getFileObject(folderName);
        if (folder == null || !folder.isFolder()) {
            folder = root.createFolder(folderName);
            folder.setAttribute(JsonDocumentCrud.FOLDER_NAME, path);
        }
        return folder;
    }

    private static void writeContent(FileObject fo, File content) throws IOException {
        try (OutputStream out = fo.getOutputStream(); InputStream in = new FileInputStream(content)) {
            IOUtils.copy(in, out);
        }
    }

    /**
     * Adds new assets.
     */
    public class Uploader {

        /**
         * Stores the file as a new asset with a new uuid in the folder of the given group.
         *
         * @return the new asset's id
         */
        public String upload(File file, String name, String path, String description) throws IOException, UnsupportedAssetMimetypeException {
            final String mimeType = detectSupportedMimeType(file, name);
            final String uuid = UUID.randomUUID().toString();
            final FileObject fo = FileUtil.createData(getFolder(path), uuid + "." + DATA_FILE_EXTENSION);
            fo.setAttribute(ASSET_NAME, name);
            fo.setAttribute(ASSET_DESCRIPTION, description == null ? "" : description);
            fo.setAttribute(JsonDocumentCrud.FOLDER_NAME, path == null ? "" : path);
            fo.setAttribute(ASSET_UUID, uuid);
            fo.setAttribute(ASSET_MIME_TYPE, mimeType);
            writeContent(fo, file);
            return uuid;
        }
    }

    /**
     * Changes existing assets.
     */
    public class Updater {

        /**
         * Sets name, description and group of the asset and, when the file holds data, replaces
         * its image.
         */
        public void update(String id, File file, String name, String path, String description) throws IOException, UnsupportedAssetMimetypeException {
            FileObject fo = m_Resource.getFileObjectSafe(id);
            final String folder = path == null ? "" : path;
            if (!folder.equals(fo.getAttribute(JsonDocumentCrud.FOLDER_NAME))) {
                final FileObject target = getFolder(folder);
                final FileLock lock = fo.lock();
                try {
                    fo = fo.move(lock, target, fo.getName(), fo.getExt());
                } finally {
                    lock.releaseLock();
                }
                fo.setAttribute(JsonDocumentCrud.FOLDER_NAME, folder);
            }
            if (name != null) {
                fo.setAttribute(ASSET_NAME, name);
            }
            fo.setAttribute(ASSET_DESCRIPTION, description == null ? "" : description);
            if (file != null && file.length() > 0) {
                fo.setAttribute(ASSET_MIME_TYPE, detectSupportedMimeType(file, name));
                writeContent(fo, file);
            }
        }
    }

    /**
     * PNG thumbnails of the stored images.
     */
    public static class ThumbnailCache {

        /**
         * The thumbnail of the image stored under the uuid; empty when the image cannot be read.
         */
        public byte[] get(IBinaryStorage binStore, String uuid) throws StorageException {
            try {
                return THUMBNAILS.get(uuid, () -> toThumbnail(binStore.getEntry(uuid).getContent()));
            } catch (ExecutionException ex) {
                if (ex.getCause() instanceof StorageException) {
                    throw (StorageException) ex.getCause();
                }
                throw new StorageException("Thumbnail could not be created", ex.getCause());
            }
        }

        public void invalidate(String uuid) {
            THUMBNAILS.invalidate(uuid);
        }

        static byte[] toThumbnail(byte[] image) throws IOException {
            final BufferedImage src = ImageIO.read(new ByteArrayInputStream(image));
            if (src == null) {
                Logger.getLogger(AssetFileHelper.class.getName()).log(Level.FINE, "No image reader for asset content");
                return new byte[0];
            }
            final BufferedImage thumb = Scalr.resize(src, Scalr.Method.QUALITY, THUMB_WIDTH, THUMB_HEIGHT);
            src.flush();
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(thumb, "png", out);
            return out.toByteArray();
        }
    }
}
