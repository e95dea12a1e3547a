package de.telranix.pasw.energy.wars.rest.asset.migration.driver;

import de.telranix.pasw.filesystems.core.api.EFileAttributes;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.project.api.IProject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.apache.tika.Tika;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/**
 * Imports images from the project's symbols folder into the asset file system and rewrites image
 * file names in JSON data files to asset ids.
 */
public class Migration {

    public static final String ASSET_NAME = "asset_name";
    private static final String ASSET_DESCRIPTION = "asset_description";
    private static final String ASSET_MIME_TYPE = EFileAttributes.GV_MIME_TYPE.name();
    private static final String FOLDER_NAME = "folder_name";
    private static final String ASSET_UUID = EFileAttributes.GV_UUID.name();
    private static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * Detection uses the file's content and name. Non-files, detection failures and any primary
     * type other than "image" give false.
     */
    private static boolean isImageFile(File file) {
        boolean ret = false;
        if (file.isFile()) {
            try {
                Tika tika = new Tika();
                String mimetype = tika.detect(file);
                String type = mimetype.split("/")[0];
                // is image
                ret = type.equals("image");
            } catch (IOException ex) {
                migrationLogger().log(Level.WARNING, "Content Type of file " + file.getName() + " could not be detected.", ex);
            }
        }
        return ret;
    }

    private static Logger migrationLogger() {
        return Logger.getLogger(MigrationDriver.class.getName());
    }

    /**
     * Keeps one entry per asset name. Lists come from groupingBy, so they are never empty. For
     * duplicate names the first entry in enumeration order wins and a warning is logged.
     */
    public static Map<String, EditorImageData> makeUnique(Map<String, List<EditorImageData>> allExistingAndNewImgsInDbByName) throws Exception {
        try {
            return allExistingAndNewImgsInDbByName.entrySet().stream().collect(
                    Collectors.toMap(Map.Entry::getKey,
                            e -> {
                                List<EditorImageData> list = e.getValue();
                                EditorImageData first = list.get(0);
                                if (list.size() != 1) {
                                    Logger.getLogger(Migration.class.getName()).log(Level.WARNING, "ASSET_NAMEs are not unique, at least for {0} thus defaulting to {1}", new Object[]{list, first.getPath()});
                                }
                                return first;
                            }
                    )
            );
        } catch (IllegalArgumentException e) {
            throw new Exception("Could not make map unique", e);
        }
    }

    /**
     * Called once per target file system. A later call sees the assets uploaded by an earlier one
     * as existing and does not upload them again.
     */
    static void migrate(IProject project, PluginConfigurationFS fsAsset, PluginConfigurationFS fsDashboard) throws Exception {
        // Add all files that are in the symbols folder but not already in the db to it
        // 1. Find the images to write into the Asset DB
        File projFolderPath = FileIOUtil.getDefaultImageFolder(project);
        File dirListing[] = projFolderPath.listFiles();
        // Avoid duplicate keys ASSET_NAME is unique, hopefully the best we have
        Set<? extends String> allExistingFileNames = Collections.list(fsAsset.getRoot().getChildren(true)).stream().filter(FileObject::isData).filter((fo) -> (fo.hasExt(MigrationDriver.DATA_FILE_EXTENSION))).filter(fo -> !Objects.isNull(fo.getAttribute(ASSET_NAME))).map(fo -> fo.getAttribute(ASSET_NAME).toString().toLowerCase(Locale.ENGLISH)).collect(Collectors.toSet());
        try {
            // Check each File in the Directory if it allready exists
            // A missing symbols folder yields no files
            Arrays.stream(dirListing == null ? new File[0] : dirListing)
                    .filter(Migration::isImageFile)
                    .filter(file -> !allExistingFileNames.contains(file.getName().toLowerCase(Locale.ENGLISH)))
                    .forEach(imageFile -> {// Write new import assets to assetdb
                        // forEach cannot throw a checked exception, so the IOException is wrapped
                        // and unwrapped below. Upload stops at the first failure, and images
                        // already uploaded stay.
                        try {
                            uploadImage2FileSystems(imageFile, fsAsset);
                        } catch (IOException ex) {
                            throw new IllegalStateException(MessageFormat.format("Could not migrate image {0} with length {1}", imageFile.getName(), imageFile.length()), ex);
                        }
                    });
        } catch (IllegalStateException e) {
            throw new Exception("Upload failed", e);
        }
        // 2.
        // Load all known images with their uuid from assetdb to substitute the path with a uuid in the dashboard
        Map<String, List<EditorImageData>> allExistingAndNewImgsInDbByNameNotUnqiue = Collections.list(fsAsset.getRoot().getChildren(true)).stream().filter(FileObject::isData).filter((fo) -> (fo.hasExt(MigrationDriver.DATA_FILE_EXTENSION))).filter(fo -> !Objects.isNull(fo.getAttribute(ASSET_NAME))).map(fo -> EditorImageData.fromIdWithText(fo.getName(), (String) fo.getAttribute(ASSET_NAME), fo.getPath())).collect(Collectors.groupingBy(EditorImageData::getText));

        // Grouping here is case-sensitive, unlike the existence check above, so "A.png" and
        // "a.png" stay separate names.
        Map<String, EditorImageData> allExistingAndNewImgsInDbByName = makeUnique(allExistingAndNewImgsInDbByNameNotUnqiue);
        updateDashboardsInFileSystems(fsDashboard, allExistingAndNewImgsInDbByName);

    }

    /**
     * This method already saves the data into the AssetFileSystem
     *
     * @param imageFileTmpFile the image file to store
     * @param fs the asset file system
     * @return The Data of the uploaded image
     */
    private static EditorImageData uploadImage2FileSystems(File imageFileTmpFile, PluginConfigurationFS fs) throws IOException {
        // Get content type of the file
        Tika tika = new Tika();
        String probeContentType = tika.detect(imageFileTmpFile);
        // The uuid is both the file name and the ASSET_UUID attribute. fo.getName(), which drops
        // the extension, therefore yields the same id that migrate reads back.
        String uuid = UUID.randomUUID().toString();
        // Get root file object
        FileObject rootFO = fs.getRoot();
        // File is 'data'
        FileObject fo = FileUtil.createData(rootFO, uuid + "." + MigrationDriver.DATA_FILE_EXTENSION);
        // Store attributes
        fo.setAttribute(ASSET_NAME, imageFileTmpFile.getName());
        fo.setAttribute(ASSET_UUID, uuid);
        // Description and folder are set empty, not left unset.
        fo.setAttribute(ASSET_DESCRIPTION, "");
        fo.setAttribute(FOLDER_NAME, "");
        fo.setAttribute(ASSET_MIME_TYPE, probeContentType);
        // Store data
        try (OutputStream outputStream = fo.getOutputStream(); FileInputStream fisFromTmpFile = new FileInputStream(imageFileTmpFile)) {
            IOUtils.copy(fisFromTmpFile, outputStream);
        } catch (IOException ex) {
            try {
                fo.delete();
            } catch (IOException deleteEx) {
                ex.addSuppressed(deleteEx);
            }
            throw ex;
        }
        return EditorImageData.fromIdWithText(uuid, imageFileTmpFile.getName(), imageFileTmpFile.getPath());
    }

    /**
     * Scans the given file system for data files and replaces the image file names
     * of image and onlinevalueindicator widgets by the uuid of the matching asset.
     * Only files whose content changed are written back.
     *
     * @param fs the file system to update
     * @param allExistingAndNewImgsInDb the known images by name
     */
    private static void updateDashboardsInFileSystems(PluginConfigurationFS fs, Map<String, EditorImageData> allExistingAndNewImgsInDb) throws IOException {
        // The files content to be changed
        final List<? extends FileObject> fileObjectSafe = FileIOUtil.getFileObjectSafe(fs);
        // Store all Files with their content
        Map<FileObject, String> fileAndOriginalContent = new HashMap<>();
        // Store all Files(files that need to be updated only!) with their new content
        Map<FileObject, String> fileAndTransformedContent = new HashMap<>();
        // 1. Read ALL content of files
        for (FileObject fo : fileObjectSafe) {
            // All files are read before any is written, so a read failure leaves every file
            // unchanged.
            fileAndOriginalContent.put(fo, FileIOUtil.getContentWithoutTransforms(fo, CHARSET.name()));
        }
        // 2. Update
        for (Map.Entry<FileObject, String> entry : fileAndOriginalContent.entrySet()) {
            final String contentWithoutTransforms = entry.getValue();
            // Transform json
            String migratedContent = DashboardsTransformer.transformImageDataSection(contentWithoutTransforms, allExistingAndNewImgsInDb);
            // Only add content to Map if is unequal to avoid writing
            if (!Objects.equals(migratedContent, contentWithoutTransforms)) {
                // Only files whose text changed are written. Reformatting by the transformer alone
                // counts as a change.
                fileAndTransformedContent.put(entry.getKey(), migratedContent);
            }
        }
        // Guard avoids building the full content strings when FINE is off.
        if (migrationLogger().isLoggable(Level.FINE)) {
            migrationLogger().log(Level.FINE, "Maps:{0} {1}", new Object[]{fileAndOriginalContent.toString(), fileAndTransformedContent.toString()});
        }
        // 3. Write all files that need updates
        for (Map.Entry<FileObject, String> entry : fileAndTransformedContent.entrySet()) {
            try (OutputStream outputStream = entry.getKey().getOutputStream()) {
                org.apache.commons.io.IOUtils.write(entry.getValue(), outputStream, CHARSET.name());
            }
        }

    }

}
