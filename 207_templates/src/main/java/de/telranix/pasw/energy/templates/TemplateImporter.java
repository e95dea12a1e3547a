/*
 * Imports the packaged dashboard templates and SVG images into the main project, at most once per
 * packaged version. process hands the given file system to processIntern. That method finds the
 * main project and reads the last imported version from the project's plugin configuration. It
 * compares that with the version in the bundled pom.properties and, if an import is due, writes
 * each template into the file system and uploads the images into a binstore-backed asset store. It
 * then records the packaged version. Templates are listed in a bundled index resource, and images
 * come from a lazily resolved symbols folder that may sit inside a jar.
 */
package de.telranix.pasw.energy.templates;

import de.telranix.license.model.version.IGridVisVersion;
import de.telranix.license.model.version.VersionFactory;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.energy.api.ITemplateFilesystemHook;
import de.telranix.pasw.filesystems.core.api.EFileAttributes;
import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.filesystems.core.api.StorageType;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.spi.IServerLookup;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.netbeans.api.project.ProjectUtils;
import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class TemplateImporter implements ITemplateFilesystemHook {

	private static final Logger LOGGER = Logger.getLogger(TemplateImporter.class.getName());
	/**
	 * Resource folder prefix. It has no leading slash, so Class.getResourceAsStream resolves it
	 * relative to this class's package.
	 */
	private static final String		FOLDER = "9c6641c1f9cfb0c678ea58b1a913a5d0d528e98047e04827dcf28e9d6e51e8ee/";
	private static final String		KEYS_ENTRY = FOLDER + "keys.entry";
	/**
	 * Group 1 is the text of the file element and group 2 the text of the key element. The
	 * reluctant quantifiers let several entries on one line match separately, and no whitespace is
	 * allowed between the tags.
	 */
	private static final Pattern	PATTERN = Pattern.compile("<entries><file>(.*?)<\\/file><key>(.*?)<\\/key><\\/entries>");

	/**
	 * Placeholder project name in the bundled templates. It is replaced only where it touches a
	 * run of three pipes.
	 */
	private static final String PROJECT_NAME_TO_REPLACE = "DemoProject";
	private static final String PLUGIN_CONFIG_NAME = "TemplateImporterModule";

	/**
	 * Plugin configuration key that holds the last imported packaged version.
	 */
	private static final String KEY_VERSION = "version";

	private static final String SYMBOLS_FOLDER = "symbols";
	private static final String SYMBOLS_BACKUP_FOLDER = "backup_symbols";

	@Override
	public void process(AbstractFileSystem fs) {
		processIntern(fs);
	}

	private static void processIntern(AbstractFileSystem fs) {
		try {
			IProject project = getProject();
			IPluginConfiguration pc = loadPluginConfig(project);
			String installedVersion = pc.getConfiguration(KEY_VERSION);
			String version = getVersion();

			// With a null file system nothing is written, but the project, config and versions
			// have already been read.
			if (fs != null && shouldImport(installedVersion, version)) {
				LOGGER.log(Level.INFO, () -> String.format("Imported dashboard templates ... installed=%s / packaged=%s", installedVersion, version));
				Map<String, String> templateMap = getTemplatesFor(ProjectUtils.getInformation(project).getName());
				FileObject root = fs.getRoot();
				templateMap
						.entrySet()
						.stream()
						.forEach(entry -> processEntry(entry, root));

				uploadImages2FileSystems(project);

				// Written last. An IOException from getTemplatesFor therefore leaves the stored
				// version unchanged, and the import runs again on the next call.
				pc.writeConfiguration(KEY_VERSION, version);
			} else {
				LOGGER.log(Level.FINE, () -> String.format("Dashboard templates not imported! installed=%s / packaged=%s", installedVersion, version));
			}
		} catch (IOException ex) {
			Logger.getLogger(TemplateImporter.class.getName()).log(Level.WARNING, "Error processing templates", ex);
		}
	}

	/**
	 * Builds a map from each entry's key to its rewritten content, sorted by key. Only entries
	 * whose file part ends in "-base" are kept, and a key of ".modification_counter" is skipped.
	 * If a key appears twice, the later entry wins.
	 */
	static Map<String, String> getTemplatesFor(String projectName) throws IOException {

		Map<String, String> m_FileContentMap = new TreeMap<>();

		String loadFile = loadFile(KEYS_ENTRY);

		Matcher matcher = PATTERN.matcher(loadFile);
		while (matcher.find()) {
			String filenameHash = matcher.group(1);
			String filename = matcher.group(2);
			if (filenameHash.endsWith("-base") && !filename.equals(".modification_counter")) {
				String config = loadFile(FOLDER + filenameHash);

				// quoteReplacement keeps any $ or \ in the project name literal in replaceAll.
				String quotedProjectName = Matcher.quoteReplacement(projectName);
				// For example, with project "Plant A", "|||DemoProject" becomes "|||Plant A" and
				// "DemoProject|||" becomes "Plant A|||". A bare "DemoProject" stays unchanged.
				String cfgeReplaced = config
						.replaceAll("[|]{3}" + Pattern.quote(PROJECT_NAME_TO_REPLACE), "|||" + quotedProjectName)
						.replaceAll(Pattern.quote(PROJECT_NAME_TO_REPLACE) + "[|]{3}", quotedProjectName + "|||");
				// The check looks for the quoted word anywhere in the text. If it is absent, the
				// flag goes after the first brace, e.g. {"a":1} becomes {"editable":false,"a":1}.
				// Text without a brace is unchanged.
				if (!cfgeReplaced.contains("\"editable\"")) {
					cfgeReplaced = cfgeReplaced.replaceFirst(Pattern.quote("{"), "{\"editable\":false,");
				}
				m_FileContentMap.put(filename, cfgeReplaced);
			}
		}
		return m_FileContentMap;
	}

	/**
	 * Reads the Maven-generated properties through the class loader, so the path is absolute from
	 * the classpath root. Returns null if the file has no version property.
	 */
	static String getVersion() throws IOException {
		final String file = "META-INF/maven/de.telranix.pasw.energy/energy-templates/pom.properties";
		Properties p = new Properties();
		try (
			InputStream resourceAsStreamTemplate = TemplateImporter.class.getClassLoader().getResourceAsStream(file);
		){
			p.load(resourceAsStreamTemplate);
		}
		return p.getProperty("version");
	}

	private static final String ASSET_NAME = "asset_name";

	private static final String ASSET_UUID = EFileAttributes.GV_UUID.name();
	private static final String ASSET_DESCRIPTION = "asset_description";
	private static final String FOLDER_NAME = "folder_name";

	private static final String ASSET_MIME_TYPE = EFileAttributes.GV_MIME_TYPE.name();

	private static final String DATA_FILE_EXTENSION = "data";

	private static final String FS_ASSET_NAMESPACE = "assets";

	/**
	 * Maps each image file name to the asset UUID used as its data file name. Every file in the
	 * symbols folder must have an entry here.
	 */
	private static final Map<String, String> FILENAME_UUID_MAP = new HashMap<>();
	static {
		FILENAME_UUID_MAP.put("Balken Grau.svg", "a60e27cb-7c0d-446c-afc6-47b2910ba2b7");
		FILENAME_UUID_MAP.put("Tabelle_1.svg", "c097c1de-0b5e-4464-9fee-187e8bc6ac6e");
		FILENAME_UUID_MAP.put("Tabelle_2.svg", "258af60d-59c0-47f3-8d32-20b1a3f4e431");
		FILENAME_UUID_MAP.put("Tabelle_3.svg", "36b06317-557f-48dd-9df5-122a280847d5");
		FILENAME_UUID_MAP.put("Tabelle_4.svg", "9032ab35-763f-4290-9824-4af0dbd20737");
		FILENAME_UUID_MAP.put("Tabelle_5.svg", "7c6c314c-2472-4df3-a3fc-214c069fbeba");
		FILENAME_UUID_MAP.put("Tabelle_6.svg", "0d77b9ce-a8d3-4746-acda-28562ed14e44");
		FILENAME_UUID_MAP.put("Tabelle_7.svg", "99ea557d-9f31-4485-9dab-b0653e923365");
		FILENAME_UUID_MAP.put("Tabelle_7.1.svg", "8405cd22-82cb-4dad-8ba4-4d57e3b4d23d");
		FILENAME_UUID_MAP.put("traffic_green.svg", "000501adc3704190528caeb684a25b17");
		FILENAME_UUID_MAP.put("traffic_neutral.svg", "056e51f995d26dfa2b6a0feea6b6956b");
		FILENAME_UUID_MAP.put("traffic_red.svg", "72a19590194204f1524699de718d4625");

	}

	/**
	 * Walks only the top level of the symbols folder; depth 1 includes the folder itself, which
	 * the directory check skips. An unmapped file name throws IllegalStateException. That
	 * exception is not caught here, so it ends the import before the version is recorded. A
	 * per-file IOException is logged and the walk continues.
	 */
	private static void uploadImages2FileSystems(IProject project) throws IOException {
		StorageType storageType = StorageType
				.builder()
				.type(IStorageType.Types.BINSTORE)
				.build();

		PluginConfigurationFS fs = PluginConfigurationFileSystemFactory
				.getFor(project, FS_ASSET_NAMESPACE, Lookups.fixed(storageType));
		try {
			Path myPath = m_SourceFolder.get();
			try (Stream<Path> walk = Files
				.walk(myPath, 1)) {
				walk.forEach(p -> {
					if (!Files.isDirectory(p)) {
						try {
							final String filename = p.getFileName().toString();

							FileObject rootFO = fs.getRoot();

							final String uuid = FILENAME_UUID_MAP.get(filename);
							if(uuid == null) {
								throw new IllegalStateException(String.format("Image file name[%s] isn't matched in FILENAME_UUID_MAP.", filename));
							}
							// the data file is named by the asset uuid with a ".data" extension
							FileObject fo = FileUtil.createData(rootFO, uuid + ".data");
							// Asset metadata is stored as file attributes: the original name, the
							// UUID, empty description and folder, and the SVG MIME type.
							fo.setAttribute(ASSET_NAME, filename);
							fo.setAttribute(ASSET_UUID, uuid);
							fo.setAttribute(ASSET_DESCRIPTION, "");
							fo.setAttribute(FOLDER_NAME, "");
							fo.setAttribute(ASSET_MIME_TYPE, "image/svg+xml");

							try (OutputStream outputStream = fo.getOutputStream()) {
								Files.copy(p, outputStream);
							}
						} catch (IOException ex1) {
							Logger.getLogger(TemplateImporter.class.getName()).log(Level.WARNING, "Error uploadImages2FileSystems", ex1);
						}
					}
				});
			}
		} catch (ConcurrentException | IOException ex) {
			Logger.getLogger(TemplateImporter.class.getName()).log(Level.WARNING, "Error uploadImages2FileSystems", ex);
		}
	}

	/**
	 * Saves any existing file of the same name into the backup folder, then overwrites it with the
	 * new content. Each step logs its own failure, so a failed backup does not stop the overwrite.
	 */
	private static void copy(Path p, FileObject symbolsFolder, FileObject symbolsBackupFolder) {
		String filename = p.getFileName().toString();
		FileObject fileOld = symbolsFolder.getFileObject(filename);
		if (fileOld != null) {
			try (
					InputStream inputStream = fileOld.getInputStream();
					OutputStream os = FileUtil.createData(symbolsBackupFolder, filename).getOutputStream();
					) {
				FileUtil.copy(inputStream, os);
			} catch (IOException ex) {
				Logger.getLogger(TemplateImporter.class.getName()).log(Level.WARNING, "Error copying images", ex);
			}
		}

		try (OutputStream os = FileUtil.createData(symbolsFolder, filename).getOutputStream()) {
			Files.copy(p, os);
		} catch (IOException ex) {
			Logger.getLogger(TemplateImporter.class.getName()).log(Level.WARNING, "Error copying images", ex);
		}
	}

	/**
	 * The name resolves relative to this class's package and the content is decoded as UTF-8. Any
	 * failure, including a missing resource, is wrapped in an IOException that names the file.
	 */
	private static String loadFile(String filename) throws IOException {
		try
		(
				InputStream resourceAsStreamTemplate = TemplateImporter.class.getResourceAsStream(filename);
		)
		{
			return IOUtils.toString(resourceAsStreamTemplate, StandardCharsets.UTF_8.name());
		} catch (Exception e) {
			throw new IOException("Could not read file " + filename, e);
		}
	}

	private static void processEntry(Map.Entry<String, String> entry, FileObject root) {
		try {
			String key = entry.getKey();
			// Keys ending in "/" are folder entries and produce no file. createData also creates
			// any missing parent folders of the key path.
			if (!key.endsWith("/")) {
				FileObject createData = FileUtil.createData(root, key);
				try (OutputStream os = createData.getOutputStream()) {
					// Writes the template as UTF-8 bytes, replacing the content of an existing
					// file.
					os.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (IOException ex) {
			Logger.getLogger(TemplateImporter.class.getName()).log(Level.WARNING, "Error processing entry", ex);
		}
	}

	/**
	 * Throws IllegalStateException when the server lookup has no main project.
	 */
	private static IProject getProject() {
		IServerLookup serverLookup = Lookup.getDefault().lookup(IServerLookup.class);
		IMainProjectProvider projectProvider = serverLookup.getDefault().lookup(IMainProjectProvider.class);
		IProject project = projectProvider.getMainProject().orElseThrow(() -> new IllegalStateException("MainProject not found"));
		return project;
	}

	private static IPluginConfiguration loadPluginConfig(IProject proj) {
		IDatabaseManager dbMgr = proj.getLookup().lookup(IDatabaseManager.class);
		IDatabase dbMan = dbMgr.getLookup().lookup(IDatabase.class);
		IPluginConfiguration pc = dbMan.getPluginConfiguration(PLUGIN_CONFIG_NAME);
		return pc;
	}

	/**
	 * Import is due when no version is stored or the stored one is strictly older. For example,
	 * installed 1.0 with packaged 1.1 gives true, while an equal or newer installed version gives
	 * false.
	 */
	private static boolean shouldImport(String installedVersion, String version) {
		boolean ret;
		if(installedVersion == null) {
			ret = true;
		} else {
			IGridVisVersion installed = VersionFactory.createGridVisVersion(installedVersion);
			IGridVisVersion newOne = VersionFactory.createGridVisVersion(version);
			ret = installed.compareTo(newOne) < 0;
		}
		return ret;
	}

	/**
	 * LazyInitializer resolves the folder once and returns the same Path afterwards. Failures are
	 * wrapped in ConcurrentException, which uploadImages2FileSystems logs.
	 */
	static final LazyInitializer<Path> m_SourceFolder = new LazyInitializer<Path>() {

		@Override
		protected Path initialize() throws ConcurrentException {
			try {
				Path myPath;

				URI uri = TemplateImporter.class
						.getResource(SYMBOLS_FOLDER)
						.toURI();
				// A jar URI such as jar:file:/a.jar!/pkg/symbols is split at "!". The first part
				// names the zip file system and the second the path inside it. An already open
				// file system is reused; otherwise a new one is opened and left open.
				if ("jar".equals(uri.getScheme())) {
					Map<String, String> env = new HashMap<>();
					String[] array = uri.toString().split("!");
					URI uri1 = URI.create(array[0]);
					FileSystem fs;
					try {
						fs = FileSystems.getFileSystem(uri1);
					} catch (FileSystemNotFoundException e) {
						LOGGER.log(Level.FINE, e, () -> String.format("fs not found, creating new"));
						fs = FileSystems.newFileSystem(uri1, env);
					}
					myPath = fs.getPath(array[1]);
				} else {
					myPath = Paths.get(uri);
				}
				return myPath;
			} catch (URISyntaxException | IOException ex) {
				throw new ConcurrentException("Could not load dir " + SYMBOLS_FOLDER, ex);
			}
		}
	};

}
