package de.telranix.pasw.tools.resources;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The helper class to get the resourcebundles
 *
 */
public final class ResourceToolHelper extends ResourceBundle.Control
{
    private static final ResourceToolHelper SINGLETON = new ResourceToolHelper();

    // the loaded bundles
    private final Map<Locale, Map<String, ResourceBundle>> m_Bundels = new HashMap<>();

    /**
     * hidden constructor
     */
    private ResourceToolHelper()
    {
    }

    /**
     * return the singelton
     * 
     * @return the helper
     */
    public static ResourceToolHelper getInstance()
    {
	return SINGLETON;
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.util.ResourceBundle.Control#getFormats(java.lang.String)
     */
    @Override
    public List<String> getFormats(String baseName)
    {
	// For each candidate locale the zip is tried before the properties file.
	return Arrays.asList("zip", "java.properties");
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.util.ResourceBundle.Control#newBundle(java.lang.String, java.util.Locale, java.lang.String, java.lang.ClassLoader, boolean)
     */
    @Override
    public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
	    throws IllegalAccessException, InstantiationException, IOException
    {
	ResourceBundle bundle = null;

	// Only locales other than root, German and English are looked up in a zip; those three always
	// go to the standard lookup below.
	if ("zip".equals(format) && !Locale.ROOT.equals(locale) && !Locale.GERMAN.equals(locale) && !Locale.ENGLISH.equals(locale))
	{
	    // Resolves relative to the working directory, e.g. Locale.FRENCH gives "lang/lang_fr", so
	    // the file is "lang/lang_fr.zip".
	    String bundlePath = toBundleName("lang/lang", locale);
	    String zipPath = bundlePath + ".zip";
	    bundle = loadZipFile(new File(zipPath), locale, baseName);
	}

	if (bundle == null)
	{
	    bundle = super.newBundle(baseName, locale, format, loader, reload);
	}

	return bundle;
    }

    /**
     * get the shortname
     * 
     * @param baseName
     *            the pacakge name
     * @return the short name
     */
    private String cutResName(String baseName)
    {
	String result = baseName;

	// For example, "de.telranix.Messages" gives "Messages".
	int dotIndex = baseName.lastIndexOf('.');
	if (dotIndex > 0)
	{
	    result = baseName.substring(dotIndex + 1);
	}

	return result;
    }

    /**
     * get the class-name from the bundle-name
     * 
     * @param entryName
     *            the entry name
     * @return the shortnames
     */
    private String cutZipEntryName(String entryName)
    {
	// The part before the first dot is used, e.g. "Messages_fr.properties" gives "Messages".
	int dotIndex = entryName.indexOf('.');
	String stem = dotIndex >= 0 ? entryName.substring(0, dotIndex) : entryName;
	int underscoreIndex = stem.indexOf('_');
	String result = stem;
	if (underscoreIndex > 0)
	{
	    result = stem.substring(0, underscoreIndex);
	}
	return result;
    }

    /**
     * create the resource bundles
     * 
     * @param file
     *            the zipfile
     * @return the created bundles
     */
    private Map<String, ResourceBundle> loadBundels(File file)
    {
	Map<String, ResourceBundle> bundles = new HashMap<>();

	try
	{
	    ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
	    try
	    {
		ZipEntry entry = null;
		while ((entry = zipStream.getNextEntry()) != null)
		{
		    // Each PropertyResourceBundle reads only up to the end of the current entry. If two
		    // entries share a short name, the later one replaces the earlier.
		    bundles.put(cutZipEntryName(entry.getName()), new PropertyResourceBundle(zipStream));
		}
	    }
	    finally
	    {
		zipStream.close();
	    }
	}
	catch (IOException e)
	{
	    e.printStackTrace();
	}

	return bundles;
    }

    /**
     * get the bundle for the basename
     * 
     * @param file
     *            the file
     * @param locale
     *            the locale
     * @param baseName
     *            the basename
     * @return the wanted ResourceBundle
     */
    private ResourceBundle loadZipFile(File file, Locale locale, String baseName)
    {
	ResourceBundle bundle = null;

	if (file.canRead())
	{
	    // The cache key is the locale alone, and each zip is read once. A read failure still
	    // caches the partial or empty map, so the file is not tried again.
	    synchronized (m_Bundels)
	    {
		Map<String, ResourceBundle> map = m_Bundels.get(locale);
		if (map == null)
		{
		    map = loadBundels(file);
		    m_Bundels.put(locale, map);
		}

		if (map != null)
		{
		    bundle = map.get(cutResName(baseName));
		}
	    }
	}

	return bundle;
    }
}
