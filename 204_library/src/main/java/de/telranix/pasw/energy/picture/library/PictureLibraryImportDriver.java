package de.telranix.pasw.energy.picture.library;

import com.google.common.base.Charsets;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.hash.Hashing;

import de.telranix.license.model.version.VersionFactory;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.filesystems.core.api.EFileAttributes;
import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.filesystems.core.api.StorageType;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.apache.tika.Tika;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.lookup.Lookups;

/**
 * This class imports the initial picture library. It is kept in a directory in
 * plugin directory.The file paths should have the form root/group/pictures.ext.
 * Only content of group folders is imported. There is no nested folder
 * structure. It logs the activity, but doesn't fail in case something is not
 * working as expected.
 *
 */
@SuppressWarnings("PackageAccessibility")
public class PictureLibraryImportDriver implements IStateDriver {

    private static final String DATA_FILE_EXTENSION = "data";

    private static final String ASSET_MIME_TYPE = EFileAttributes.GV_MIME_TYPE.name();
    private static final String ASSET_UUID = EFileAttributes.GV_UUID.name();
    private static final String ASSET_NAME = "asset_name";
    private static final String ASSET_DESCRIPTION = "asset_description";
    private static final String FOLDER_NAME = "folder_name";

    private static final String FS_ASSET_NAMESPACE = "assets";

    private static final String ROOT_FOLDER = "Icons";

    private static final String PLUGIN_CONFIG_NAME = "PictureLibraryImporterModule";
    private static final String KEY_VERSION = "version";
    private static final int MAX_DEPTH = 2;

    private final static String PROPERTIES_PATH = "META-INF/maven/de.telranix.pasw.energy/picture-library/pom.properties";

    private static IPluginConfiguration loadPluginConfig(IProject project) {
        IDatabaseManager dbMgr = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase dbMan = dbMgr.getLookup().lookup(IDatabase.class);
        return dbMan.getPluginConfiguration(PLUGIN_CONFIG_NAME);
    }

    @Override
    public ProjectState getSourceState() {
        // This driver runs while the project is in the migration-checking state.
        return DatabaseProjectState.CheckingMigrations;
    }

    @Override
    public StateDriverResponse driveState(IProject project) {
        try {
            IPluginConfiguration pluginConfiguration = loadPluginConfig(project);
            String installedVersion = pluginConfiguration.getConfiguration(KEY_VERSION);
            String version = getVersion();

            if (shouldImport(installedVersion, version)) {
                Logger.getLogger(PictureLibraryImportDriver.class.getName()).log(Level.INFO, () -> String.format("Import picture library ... installed=%s / packaged=%s", installedVersion, version));

                ListMultimap<String, Path> pictureLibrary = getResourcesFromDirectory();

                PluginConfigurationFS fsAsset = getAssetPluginConfigurationFS(project);
                Set<String> allExistingFileNames = getExistingFileNames(fsAsset);

                pictureLibrary.entries().forEach(entry -> {
                    // Names are compared in lower case against the stored asset_name, so a picture
                    // whose name already exists in any group, in any case, is skipped.
                    boolean isAlreadyInDb = allExistingFileNames.contains(entry.getValue().getFileName().toString().toLowerCase(Locale.ENGLISH));
                    if (!isAlreadyInDb) {
                        try {
                            // A failed upload is only logged, so the other pictures are still
                            // imported.
                            uploadImage2FileSystems(entry.getKey(), entry.getValue(), fsAsset);
                        } catch (IOException uploadException) {
                            Logger.getLogger(PictureLibraryImportDriver.class.getName()).log(Level.WARNING, "Error uploading image to default picture library ", uploadException);
                        }
                    }
                });

                // The version is recorded even if some uploads failed or the library came back
                // empty. Skipped pictures are not retried until shouldImport returns true again.
                pluginConfiguration.writeConfiguration(KEY_VERSION, version);
            } else {
                Logger.getLogger(PictureLibraryImportDriver.class.getName()).log(Level.INFO, () -> String.format("Picture library not imported! installed=%s / packaged=%s", installedVersion, version));
            }
        } catch (IOException ex) {
            Logger.getLogger(PictureLibraryImportDriver.class.getName()).log(Level.WARNING, "Error processing templates", ex);
            // Per-image upload errors are caught inside the loop, so they never end up here.
            return new StateDriverResponse.Builder(StateDriverStatus.Failed).build();
        }
        return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
    }

    private PluginConfigurationFS getAssetPluginConfigurationFS(IProject project) {
        // The images are stored in BINSTORE type storage.
        StorageType storageType = StorageType.builder().type(IStorageType.Types.BINSTORE).build();
        return PluginConfigurationFileSystemFactory.getFor(project, FS_ASSET_NAMESPACE, Lookups.fixed(storageType));
    }

    /**
     * Retrieves all file names from the filesystem
     *
     * @param fsAsset
     * @return a Set of all asset names from the file system.
     */
    private Set<String> getExistingFileNames(PluginConfigurationFS fsAsset) {
        // getChildren(true) walks the whole asset tree. Only .data files that carry an asset_name
        // count as existing.
        return Collections.list(fsAsset.getRoot().getChildren(true)).stream()
                .filter(FileObject::isData)
                .filter(fo -> fo.hasExt(DATA_FILE_EXTENSION))
                .filter(fo -> !Objects.isNull(fo.getAttribute(ASSET_NAME)))
                .map(fo -> fo.getAttribute(ASSET_NAME).toString().toLowerCase(Locale.ENGLISH))
                .collect(Collectors.toSet());
    }

    /**
     * A map of all resources, which must be imported, on each group level. The
     * method assumes that the top level is root and the pictures are not nested
     * more than one more level in the directory structure.
     *
     * @return Multimap (folder=files contained within).
     */
    ListMultimap<String, Path> getResourcesFromDirectory() {

        ListMultimap<String, Path> pictureLibrary = ArrayListMultimap.create();

        try {
            // The Icons root is resolved once and then reused. A jar file system opened there
            // stays open for later calls.
            Path rootPath = m_RootDir.get();

            // With a depth of 2, the walk reaches root/group/file. A file lying directly in the
            // root is grouped under the root's own name, "Icons". Anything nested deeper is never
            // visited.
            try (Stream<Path> paths = Files.walk(rootPath, MAX_DEPTH)) {
                paths.forEach(path -> {
                    if (!Files.isDirectory(path)) {
                        // group the files by the folder that directly contains them.
                        pictureLibrary.put(getParentFileName(path), path);
                    }
                });
            }
        } catch (ConcurrentException | IOException ex) {
            Logger.getLogger(PictureLibraryImportDriver.class.getName()).log(Level.WARNING, "Error importing picture library", ex);
        }
        return pictureLibrary;
    }

    private void uploadImage2FileSystems(String groupName, Path path, PluginConfigurationFS fsAsset) throws IOException {
        // The folder on disk uses the escaped name. The original group name is kept in the
        // folder_name attribute.
        FileObject groupFolder = FileUtil.createFolder(fsAsset.getRoot(), fsAsset.escapeName(groupName));
        groupFolder.setAttribute(FOLDER_NAME, groupName);

        FileObject fo = setUpImageFileObject(groupName, path, groupFolder);

        try (OutputStream outputStream = fo.getOutputStream();
                InputStream fisFromTmpFile = Files.newInputStream(path)) {
            // The content is written after the attributes, so a failed copy removes the entry
            // again; otherwise its name would count as imported.
            IOUtils.copy(fisFromTmpFile, outputStream);
        } catch (IOException ex) {
            try {
                fo.delete();
            } catch (IOException deleteEx) {
                ex.addSuppressed(deleteEx);
            }
            throw ex;
        }
    }

    private FileObject setUpImageFileObject(String groupName, Path path, FileObject groupFolder) throws IOException {
        String fileName = path.getFileName().toString();
        // The UUID and the stored file name come from the MD5 hex of the plain file name, which is
        // always 32 characters. For example, a.png becomes <32 hex>.data. Equal names in different
        // groups get the same UUID but sit in separate folders.
        String md5Hash = computeMD5HashString(fileName);
        FileObject fo = FileUtil.createData(groupFolder, md5Hash + "." + DATA_FILE_EXTENSION);

        fo.setAttribute(ASSET_NAME, fileName);
        fo.setAttribute(ASSET_DESCRIPTION, "");
        fo.setAttribute(ASSET_UUID, md5Hash);
        fo.setAttribute(FOLDER_NAME, groupName);

        // Tika detects the type from the file content, so the picture is opened a second time just
        // to read its type.
        fo.setAttribute(ASSET_MIME_TYPE, getContentType(path));

        return fo;
    }

    private String computeMD5HashString(String fileName) {
        return Hashing.md5().newHasher().putString(fileName, Charsets.UTF_8).hash().toString();
    }

    private String getContentType(Path path) throws IOException {
        Tika tika = new Tika();
        try (InputStream inputStream = Files.newInputStream(path)) {
            return tika.detect(inputStream);
        }
    }
    
    private String getParentFileName(Path path) {
        return path.getParent().getFileName().toString();
    }

    final static LazyInitializer<Path> m_RootDir = new LazyInitializer<Path>() {
        @Override
        protected Path initialize() throws ConcurrentException {
            try {
                // getResource is relative to this class's package, so Icons is looked up next to
                // this class.
                URI uri = PictureLibraryImportDriver.class.getResource(ROOT_FOLDER).toURI();
                Path myPath;
                // Inside a jar, Paths.get cannot resolve the URI without a zip file system, so one
                // is opened explicitly.
                if ("jar".equals(uri.getScheme())) {
                    Map<String, String> env = new HashMap<>();
                    // A jar URI has the form jar:file:/x.jar!/path. Splitting on "!" yields the
                    // jar URI and the path inside it.
                    String[] array = uri.toString().split("!");
                    FileSystem fs;
                    try {
                        fs = FileSystems.newFileSystem(URI.create(array[0]), env);
                    } catch (FileSystemAlreadyExistsException ex) {
                        // The library ships in the program's module jar, whose zip file system
                        // other parts may have opened already.
                        fs = FileSystems.getFileSystem(URI.create(array[0]));
                    }
                    myPath = fs.getPath(array[1]);
                } else {
                    myPath = Paths.get(uri);
                }

                return myPath;
            } catch (URISyntaxException | IOException ex) {
                throw new ConcurrentException("Could not load dir " + ROOT_FOLDER, ex);
            }
        }
    };

    private String getVersion() throws IOException {
        Properties properties = new Properties();
        // The class loader resolves this path from the classpath root, not relative to the
        // package.
        try (InputStream resourceAsStreamTemplate = PictureLibraryImportDriver.class.getClassLoader().getResourceAsStream(PROPERTIES_PATH);) {
            properties.load(resourceAsStreamTemplate);
        }
        return properties.getProperty("version");
    }

    private boolean shouldImport(String installedVersion, String currentVersion) {
        // A project with no recorded version always gets the import.
        return installedVersion == null
                || (VersionFactory.createGridVisVersion(installedVersion).compareTo(VersionFactory.createGridVisVersion(currentVersion)) < 0);
    }

}
