package de.telranix.pasw.scheduling.ui.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Little helper class for the ResourceBundle instances. This one is used for the
 * Scheduling-UI. A central point for initialization and resource access.
 */
public final class ResourceTool
{

	/** the resource bundle */
	private static final ResourceBundle RESOURCEBUNDLE = ResourceBundle
			.getBundle(
					"de.telranix.pasw.scheduling.ui.resources.scheduling-ui",
					ResourceToolHelper.getInstance());

	/**
	 * Not to be instantiated.
	 */
	private ResourceTool()
	{

	}

	/**
	 * Given a key, it will return the associated value.
	 * 
	 * @param key
	 *            the key to retrieve a value for.
	 * @return the value associated with the given key, or the key itself if
	 *         the bundle has no entry for it.
	 */
	public static String getResource(String key)
	{
		// Starts as the key so that a missing entry returns the key text rather than failing.
		String result = key;
		try
		{
			// A null key throws NullPointerException here, which this method does not catch.
			result = getResouceBundle().getString(key);
		}
		catch (MissingResourceException mre)
		{
			// Only an absent key is caught; it is logged as a warning and the caller still gets
			// the key.
			final Logger logger = Logger.getLogger(ResourceTool.class.getName());
			logger.warning(mre.getMessage());
		}
		return result;
	}

	/**
	 * Returns the instance of the resourcebundle.
	 * 
	 * @return the instance of the resourcebundle.
	 */
	public static ResourceBundle getResouceBundle()
	{
		return RESOURCEBUNDLE;
	}
}
