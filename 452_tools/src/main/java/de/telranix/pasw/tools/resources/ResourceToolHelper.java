/*
 * A singleton ResourceBundle.Control that lets ResourceBundle.getBundle load translations from zip
 * archives of properties files as well as the usual format. For any locale other than root, German
 * or English, newBundle looks for lang/lang plus the locale suffix plus .zip, relative to the
 * working directory. It reads every entry into a PropertyResourceBundle once, caches the map per
 * locale, and returns the entry matching the last segment of the base name. When that finds
 * nothing, the standard Control loading takes over.
 */
package de.telranix.pasw.tools.resources;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Diese Klasse lädt ein Zip Archiev (ZIP-File) von normalen *.Properties File.
 */
public final class ResourceToolHelper extends ResourceBundle.Control {

    private static final ResourceToolHelper SINGLETON = new ResourceToolHelper();

    /**
     * Cached first by locale, then by short bundle name. Access is synchronized on the map itself,
     * and entries are never cleared, so a readable zip is read at most once per locale, even when
     * reload is requested.
     */
    private final Map<Locale, Map<String, ResourceBundle>> m_Bundels = new HashMap<>();

    private ResourceToolHelper() {
        super();
    }

    /**
     * @return Eine Instanz des ResourceToolHelper
     */
    public static ResourceToolHelper getInstance() {
        return ResourceToolHelper.SINGLETON;
    }

    @Override
    public List<String> getFormats(String baseName) {
        // "zip" is listed first, so for each candidate locale the archive is tried before
        // "java.properties"; class-based bundles are not in the list.
        return Arrays.asList("zip", "java.properties");
    }

    @Override
    public ResourceBundle newBundle(final String baseName, final Locale locale, String format, final ClassLoader loader,
            final boolean reload) throws IllegalAccessException, InstantiationException, IOException {
        ResourceBundle result = null;

        // For example, with Locale.FRENCH, toBundleName("lang/lang", locale) yields
        // "lang/lang_fr", so the file "lang/lang_fr.zip" is tried.
        if ("zip".equals(format) && !Locale.ROOT.equals(locale) && !Locale.GERMAN.equals(locale) && !Locale.ENGLISH.equals(locale)) {
            String localeName = toBundleName("lang/lang", locale);
            String zipName = localeName + ".zip";
            result = loadZipFile(new File(zipName), locale, baseName);
        }
        if (result == null) {
            // Also reached for the "java.properties" format, and when the zip has no matching
            // entry or cannot be read.
            result = super.newBundle(baseName, locale, format, loader, reload);
        }
        return result;
    }

    /**
     * Keeps the text after the last dot, so "com.x.Messages" becomes "Messages". A name with no
     * dot, or whose last dot is at index 0, is returned unchanged.
     */
    private String cutResName(final String resName) {
        String result = resName;
        final int resStartPoint = resName.lastIndexOf('.');
        if (resStartPoint > 0) {
            result = resName.substring(resStartPoint + 1);
        }
        return result;
    }

    /**
     * Cuts at the first dot, then at the first underscore after position 0, so
     * "Messages_fr.properties" becomes "Messages" and matches cutResName's result.
     */
    private String cutZipEntryName(final String entryName) {

        final int extPos = entryName.indexOf('.');
        final String woExt = extPos >= 0 ? entryName.substring(0, extPos) : entryName;
        final int ulPos = woExt.indexOf('_');
        String result = woExt;
        if (ulPos > 0) {
            result = woExt.substring(0, ulPos);
        }
        return result;
    }

    private Map<String, ResourceBundle> loadBundels(final File file) {
        Map<String, ResourceBundle> result = new HashMap<>();
        try {
            InputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            ZipInputStream zipStream = new ZipInputStream(bis);
            try {
                ZipEntry entry = null;
                while ((entry = zipStream.getNextEntry()) != null) {
                    String resName = cutZipEntryName(entry.getName());
                    // PropertyResourceBundle reads until the end of the current entry, because
                    // ZipInputStream reports end of data at each entry boundary. A later entry
                    // with the same short name replaces an earlier one.
                    ResourceBundle bundel = new PropertyResourceBundle(zipStream);
                    result.put(resName, bundel);
                }
            } finally {
                zipStream.close();
            }

        } catch (IOException ex) {
            // On a read error, the entries loaded before the failure are kept, and this partial
            // map is still cached by the caller.
            Logger.getLogger(ResourceToolHelper.class.getCanonicalName()).log(Level.SEVERE, "Error loading Resources", ex);
        }
        return result;
    }

    private ResourceBundle loadZipFile(final File file, final Locale locale, final String resName) {
        ResourceBundle result = null;
        // A missing or unreadable file leaves the result null without touching the cache, so a
        // file added later can still be picked up.
        if (file.canRead()) {
            synchronized (m_Bundels) {
                Map<String, ResourceBundle> localBundels = m_Bundels.get(locale);
                if (localBundels == null) {
                    localBundels = loadBundels(file);
                    m_Bundels.put(locale, localBundels);
                }
                // loadBundels never returns null, so this branch runs whenever the file was
                // readable.
                if (localBundels != null) {
                    String name = cutResName(resName);
                    result = localBundels.get(name);
                }
            }
        }
        return result;
    }
}
