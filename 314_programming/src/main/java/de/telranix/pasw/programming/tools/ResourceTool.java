/*
 * Looks up localized texts in one cached resource bundle and returns the key itself when an entry
 * is missing. Part types are looked up by a key built from their enum constant name.
 */
package de.telranix.pasw.programming.tools;

import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ResourceTool
{
	private static final Log 		LOG                 = LogFactory.getLog(ResourceTool.class);

	private static ResourceBundle 	m_ResourceBundle	= null;

	private ResourceTool()
	{
	}

	public static String getResource(final PartType _type)
	{
		// For example, the constant Grouping is looked up under the key PartType.Grouping.
		return getResource("PartType."+_type.name());
	}

	public static String getResource(final String _key)
	{
		// The key is the fallback, so a missing entry logs an error and gives back the key text.
		String value = _key;
		try
		{
			value = getResourceBundle().getString(_key);
		}
		catch (final MissingResourceException e)
		{
			LOG.error(e.getMessage());
		}
		return value;
	}

	public static ResourceBundle getResourceBundle()
	{
		// The cached bundle is loaded again when none is held yet or when the JVM default locale
		// no longer equals the bundle's locale.
		if (m_ResourceBundle == null || !Locale.getDefault().equals(m_ResourceBundle.getLocale()))
			m_ResourceBundle = ResourceBundle.getBundle("de.telranix.pasw.programming.resources.programming", ResourceToolHelper.getInstance());
		return m_ResourceBundle;
	}
}
