/*
 * Looks up localized texts from a single bundle loaded when the class is initialized. A missing
 * key is logged, and the key itself is returned, so a missing translation shows as e.g.
 * "PrintProgramPart.ValueName".
 */
package de.telranix.pasw.programmingbase.tools;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.LogFactory;

public final class ResourceTool {

	private static final ResourceBundle RESOURCEBUNDLE=ResourceBundle.getBundle("de.telranix.pasw.programmingbase.resources.programmingbase");
	
	private ResourceTool() {} // final class ResourceTool()

	public static String getResource(final String key)
	{
		String result = key;
		try {
			result=getResourceBundle().getString(key);
		} catch(MissingResourceException mre) {
			LogFactory.getLog(ResourceTool.class).error(mre.getMessage());
		}
		return result;
	}
	
	/**
	 * get the <code>ResourceBundle</code>
	 * @return the <code>ResourceBundle</code>
	 */
	public static ResourceBundle getResourceBundle()
	{
		return RESOURCEBUNDLE;
	}
	
}
