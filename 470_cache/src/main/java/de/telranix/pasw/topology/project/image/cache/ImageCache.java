/*
 * Keeps a Guava loading cache of project images keyed by path strings, holding at most 100
 * entries, dropping each ten minutes after its last access and recording hit and miss statistics.
 * On a miss, the inner loader reads the key relative to the project's images folder through
 * ImageUtils, which is built with the error image URL.
 */
package de.telranix.pasw.topology.project.image.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.project.base.tools.ImageUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

public class ImageCache {

	/** cache size */
	private static final long MAXILMGCOUNT = 100;

	private static URL ERRIMGURL;

	static {
		try {
			ERRIMGURL = new URL("nbresloc:/de/telranix/pasw/topology/project/image/cache/errorImage.jpg");
		} catch (MalformedURLException ex) {
			// On failure ERRIMGURL stays null and every cache is built with that null.
			Exceptions.printStackTrace(ex);
		}
	}

	private final FileObject m_Dir;
	private final LoadingCache<String, ImageIcon> m_ImgCache;

	public ImageCache(Project proj) {
		final FileObject projectDirectory = proj.getProjectDirectory();
		// NetBeans getFileObject returns null when the folder does not exist yet.
		m_Dir = projectDirectory.getFileObject(ImagesFolderHook.getImagesFolderName());

		final CacheBuilder<Object, Object> cb = CacheBuilder.newBuilder();
		cb.maximumSize(MAXILMGCOUNT);
		cb.expireAfterAccess(10, TimeUnit.MINUTES);
		cb.recordStats();
		final ImageCacheLoader cacheLoader = new ImageCacheLoader(new ImageUtils(ERRIMGURL));
		m_ImgCache = cb.build(cacheLoader);
	}

	public ImageIcon getImage(String path) throws Exception {
		// Guava rejects null keys, so null is cached under the empty string.
		return m_ImgCache.get(path == null ? "" : path);
	}

	public void invalidateKey(String key) {
		// The next getImage for this key reloads it from disk.
		m_ImgCache.invalidate(key);
	}

	public String getCacheStats() {
		return m_ImgCache.stats().toString();
	}

	public FileObject getSymbolsDirectory() {
		return m_Dir;
	}

	class ImageCacheLoader extends CacheLoader<String, ImageIcon> {

		private final ImageUtils m_ImgUtils;

		public ImageCacheLoader(ImageUtils imgUtils) {
			m_ImgUtils = imgUtils;
		}

		@Override
		public ImageIcon load(String key) throws Exception {
			// The loader is a non-static inner class, so it reads the outer cache's m_Dir.
			final ImageIcon imgIcon = m_ImgUtils.loadImage(m_Dir, key);
			return imgIcon;
		}
	}
}
