package de.telranix.pasw.topology.project.image.cache;

import org.netbeans.spi.project.ProjectServiceProvider;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.base.tools.ImageUtils;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;

import org.apache.commons.io.FileUtils;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Gives access to the images of a project's "symbols" folder, one instance per project, backed by an image cache. Creates the folder where it is
 * missing.
 *
 */
public final class ImagesFolderHook implements IImageCacheAccessor {

	/**
	 * One hook per project. Its keys are also the set of projects listed by CacheStatisticsInfo.
	 */
	private static final One2OneInstanceHelper<Project, ImagesFolderHook> HELPER = new One2OneInstanceHelper<>();
	private static final String SUBDIRNAME = "symbols";

	/**
	 * Caps numbered names at base_9999, together with the unnumbered name.
	 */
	private static final int MAX_FILES_WITH_SAME_NAME = 10000;

	private final Project m_Project;
	private final Path m_SymbolsPath;

	/**
	 * Null until init() runs. Every method that reads the cache needs init() first.
	 */
	private ImageCache m_ImgCache;

	private ImagesFolderHook(Project project) {
		m_Project = project;
		// Needs a project directory on local disk, since FileUtil.toFile gives null otherwise.
		m_SymbolsPath = FileUtil.toFile(m_Project.getProjectDirectory()).toPath().resolve(SUBDIRNAME);
	}

	/**
	 * The folder is created before ImageCache is built, because ImageCache resolves the folder
	 * once in its constructor and would otherwise hold null.
	 */
	public void init() {
		FileObject projectDir = m_Project.getProjectDirectory(); //.../Project/
		FileObject treeDir = projectDir.getFileObject(SUBDIRNAME);
		if (treeDir == null) {
			try {
				projectDir.createFolder(SUBDIRNAME);
				// The "Symbole" folder is merged only when "symbols" was missing. If creation
				// fails, the trace is printed and the cache is built anyway.
				joinDuplicateSymbolsFolder(projectDir, projectDir.getFileObject(SUBDIRNAME));
			} catch (IOException ex) {
				Exceptions.printStackTrace(ex);
			}
		}
		// Each call builds a new cache, which drops all entries loaded before.
		m_ImgCache = new ImageCache(m_Project);
	}

	@ProjectServiceProvider(service = {IImageCacheAccessor.class, ImagesFolderHook.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static ImagesFolderHook oneInstancePerProject(final Project project) {
		return HELPER.get(project, () -> new ImagesFolderHook(project));
	}

	public static String getImagesFolderName() {
		return SUBDIRNAME;
	}

	/**
	 * Look for "Symbole" folder, copy it recursively into the "symbols" folder and delete it afterwards
	 *
	 * @param projectDir the project directory
	 * @param symbolsDir the "symbols" folder
	 */
	private void joinDuplicateSymbolsFolder(FileObject projectDir, FileObject symbolsDir) {
		final FileObject doubleSymbolsDir = projectDir.getFileObject("Symbole");
		try {
			if (doubleSymbolsDir != null) {
				// Copy runs before delete, so a failed copy leaves the source folder in place.
				FileUtils.copyDirectory(FileUtil.toFile(doubleSymbolsDir), FileUtil.toFile(symbolsDir));
				FileUtils.deleteDirectory(FileUtil.toFile(doubleSymbolsDir));
			}
		} catch (IOException ex) {
			Exceptions.printStackTrace(ex);
		}
	}

	@Override
	public ImageIcon getImage(String path) throws IOException {
		// Checked loader failures come wrapped by Guava, so they take the second branch and are
		// rewrapped as "Could not load Image".
		try {
			return m_ImgCache.getImage(path);
		} catch (IOException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new IOException("Could not load Image", ex);
		}
	}

	@Override
	public Path getImagePath(String path) throws IOException {
		// Only existence is checked, and the message reports the argument as given.
		final Path imagePath = m_SymbolsPath.resolve(path);
		if (Files.notExists(imagePath)) {
			throw new IOException(String.format("File <%s> not in cache!", path));
		}
		return imagePath;
	}

	@Override
	public void invalidateKey(String path) {
		m_ImgCache.invalidateKey(path);
	}

	/**
	 * Copies the file with origPath to the symbols folder and returns its relative path to the symbols directory. Does use old file in cache, or create a new one (maybe numbered if another file
	 * with same name does exist in symbols dir
	 * <p>
	 * If the origPath point to a file in the cache, it is not copied but just relativize to the symbols directory!</p>
	 *
	 * @param origPath original path of the file to register
	 * @return the relative path to the file in cache
	 */
	@Override
	public String registerImage(String origPath) throws IOException {
		String result;
		final File origFile = new File(origPath);
		// Path.startsWith compares whole name elements, so "symbols2/a.png" is outside "symbols".
		// A relative origPath never matches the absolute folder.
		if (isFromInsideCache(origPath)) {
			// The result keeps the path under the folder, including subfolders.
			result = relativize(origFile);
		} else {
			result = importToCache(origFile, createCacheFileName(origFile));
		}
		return result;
	}

	/**
	 * Check, if the origFile is already in cache by content compare and the file does exist, either copy the original file to the symbols folder or just take entry in
	 * symbols that does match to the origFile.
	 *
	 * @param origFile The real file
	 * @param cacheFile Proposal for a new file in cache, maybe it does exists already with a different content
	 * @return The relative path of the cached file (without copying, if found)
	 * @throws IOException
	 */
	private String importToCache(File origFile, File cacheFile) throws IOException {
		String result;
		// A file with the unnumbered name and identical content is reused without copying.
		if (isExistingAndEqual(origFile, cacheFile)) { //just relativize, if theres an copy of the orig file inside the cache already
			result = relativize(cacheFile);
		} else {
			result = createNewNameAndCopy(origFile);
		}
		return result;
	}

	/**
	 * Relativize the path to the symbols directory
	 *
	 * @param cacheFile file inside the symbols directory
	 * @return the path relative to the symbols directory
	 */
	private String relativize(final File cacheFile) {
		return ImageUtils.relativizePath(m_ImgCache.getSymbolsDirectory(), cacheFile);
	}

	protected File createCacheFileName(final File origFile) {
		return createNumberedCacheName(origFile, 0);
	}

	/**
	 * Example: "logo.png" with 3 gives "logo_3.png" and "README" with 2 gives "README_2". ".cfg"
	 * with 1 gives "_1.cfg". Number 0 adds no suffix.
	 */
	protected File createNumberedCacheName(final File origFile, int number) {
		final String oName = origFile.getName();
		final int posExtPoint = oName.lastIndexOf(".");
		final String base, extension;
		if (posExtPoint >= 0) {
			base = oName.substring(0, posExtPoint);
			extension = oName.substring(posExtPoint);
		} else {
			base = oName;
			extension = "";
		}
		final String numberStr = number > 0 ? "_" + number : "";
		final String newName = String.format("%s%s%s", base, numberStr, extension);
		return new File(FileUtil.toFile(m_ImgCache.getSymbolsDirectory()), newName);
	}

	/**
	 * Does the file with origPath point into the cache?
	 *
	 * @param origPath
	 * @return true, if the path origPath starts with the path of the cache directory
	 */
	private boolean isFromInsideCache(String origPath) {
		final Path orig = FileSystems.getDefault().getPath(origPath);
		final Path cacheDir = FileUtil.toFile(m_ImgCache.getSymbolsDirectory()).toPath();
		return orig.startsWith(cacheDir);
	}

	/**
	 * Is file binary equal?
	 *
	 * @param origFile an existing file
	 * @param cacheFile another existing file
	 * @return true, if both files have same binary content
	 * @throws IOException If one of the files does not exist
	 */
	private boolean isFileBinaryEqual(final File origFile, final File cacheFile) throws IOException {
		boolean ret;
		// Different lengths settle the question without reading either file. Otherwise both files
		// are read fully into memory and their MD5 hashes are compared.
		if (origFile.length() != cacheFile.length()) {
			ret = false;
		} else {
			final byte[] orig = com.google.common.io.Files.toByteArray(origFile);
			final byte[] cache = com.google.common.io.Files.toByteArray(cacheFile);
			final HashFunction hf = Hashing.md5();
			final HashCode hashOrig = hf.newHasher().putBytes(orig).hash();
			final HashCode hashCache = hf.newHasher().putBytes(cache).hash();
			ret = hashOrig.equals(hashCache);
		}
		return ret;
	}

	private String createNewNameAndCopy(final File origFile) throws IOException {
		final File cacheFile = findFreeOrEqual(origFile);
		// The target may be an existing identical file, which is then overwritten with the same
		// bytes.
		com.google.common.io.Files.copy(origFile, cacheFile);
		return relativize(cacheFile);
	}

	/**
	 * Determins a new numbered filename eg. Filename + "_" + (number++) + extension until this name does not exist inside the image cache or the cache does contain the exactly same file.
	 *
	 * @param origFile original file
	 * @return (maybe new) name of the cache file for the new orig file to import.
	 * @throws java.io.IOException
	 */
	private File findFreeOrEqual(File origFile) throws IOException {
		boolean needNewName = true;
		File result = null;
		int number = 0;
		// Tries numbers 0 to 9999 and stops at the first free name or the first file with equal
		// content.
		do {
			result = createNumberedCacheName(origFile, number);
			if (result.exists()) {
				needNewName = !isFileBinaryEqual(origFile, result); //needNewName is true, if both aren't equal
			} else {
				needNewName = false;
			}
			number++;
		} while (needNewName && number < MAX_FILES_WITH_SAME_NAME); //break loops, if found free name or an equal file
		if (needNewName) {
			// When every name is taken by different content, this is an unchecked exception, not
			// an IOException.
			throw new IllegalStateException("Too many files with same name in cache");
		}
		return result;
	}

	private boolean isExistingAndEqual(File orig, File target) throws IOException {
		// The exists check must come first. A missing file has length 0, so an empty orig would
		// pass the length test and reading the missing file would throw.
		return target.exists() && isFileBinaryEqual(orig, target);
	}

	/**
	 * Initializes the images folder hook of a project when the project reaches the source state.
	 */
	@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
	public static class ImagesFolderHookDriver implements IStateDriver {

		@Override
		public ProjectState getSourceState() {
			return DatabaseProjectState.LoadingDeviceSubsystemsOnce;
		}

		@Override
		public StateDriverResponse driveState(IProject project) {
			// The hook must be in the project's lookup. Each drive calls init() again and replaces
			// the cache.
			final ImagesFolderHook imagesFolderHook = project.getLookup().lookup(ImagesFolderHook.class);
			imagesFolderHook.init();
			return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
		}
	}

	/**
	 * Reports cache statistics as XML for every project that has obtained a hook in this session.
	 */
	public static class CacheStatisticsInfo implements IErrorInfoProvider {

		@Override
		public List<IErrorInfo> create() {
			XMLErrorInfo errInfo = new XMLErrorInfo() {
				@Override
				protected void createXmlData(Document dcmnt) {
					createContent(dcmnt);
				}

				@Override
				public String getFilename() {
					return "imageCacheStats.xml";
				}

				@Override
				public boolean isText() {
					return true;
				}

				@Override
				public Lookup getLookup() {
					return null;
				}

				private void createContent(Document doc) throws DOMException {
					final Element root = doc.createElement("cacheinfo");
					doc.appendChild(root);
					final Element pools = doc.createElement("caches");
					root.appendChild(pools);
					final Set<Project> projects = HELPER.getKeys(); //only projects that use the imagecache in this session
					for (Project project : projects) {
						final Element cacheService = doc.createElement("cacheservice");
						pools.appendChild(cacheService);
						//add basic info
						addPair(doc, cacheService, "project", project.getProjectDirectory().getName());
						try {
							final ImagesFolderHook cacheInst = HELPER.get(project);
							// A hook whose init() never ran has a null cache. That failure is
							// caught below and written as an exception entry for the project.
							if (cacheInst == null) {
								throw new IllegalStateException("cacheInst vanished, project closed or not yet used");
							}
							addPair(doc, cacheService, "class", cacheInst.getClass().getName());
							addPair(doc, cacheService, "stats", cacheInst.m_ImgCache.getCacheStats());
						} catch (Exception e) {
							addException(doc, cacheService, e);
						}
					}
				}
			};
			return Arrays.asList(errInfo);
		}
	}
}
