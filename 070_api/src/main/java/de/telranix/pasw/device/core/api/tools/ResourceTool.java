/*
 * Looks up localized text for a key with NetBeans NbBundle, resolved against this class's package,
 * and falls back to the key itself.
 */
package de.telranix.pasw.device.core.api.tools;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public final class ResourceTool {

	public static final String STRING_NUMBER = "%s %d";

	private ResourceTool() {
	}

	static String getResource(final String key) {
		String retI18N;
		try {
			retI18N = NbBundle.getMessage(ResourceTool.class, key);
		} catch (MissingResourceException ex) {
			// On a missing key, the caller gets the raw key instead of an exception, and a warning
			// is logged.
			retI18N = key;
			Logger.getLogger("Resources").log(Level.WARNING, "Key not found", ex);
		}
		return retI18N;
	}
}
