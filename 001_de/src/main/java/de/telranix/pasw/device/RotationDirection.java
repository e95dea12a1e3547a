package de.telranix.pasw.device;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum RotationDirection
{
	Right, Left, None;

	/**
	 * Returns the enum value translated to the current {@link java.util.Locale}.
	 * The resources are defined in the package properties file there the enum is
	 * defined. The keys are the enum name.
	 *
	 * @return the translated value of the enum. If no translation could be
	 *         found, the name of the key.
	 */
	public String getTranslation() {
		// The bundle key is the simple class name plus the constant name, for example
		// "RotationDirection.Left". A missing key falls back to the key itself, so this never
		// returns null.
		final String keyI18N = RotationDirection.class.getSimpleName() + "." + name();
		String retI18N = null;
		try {
			retI18N = NbBundle.getMessage(RotationDirection.class, keyI18N);
		} catch(final MissingResourceException e) {
			retI18N = keyI18N;
			Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
		}
		return retI18N != null ? retI18N : keyI18N;
	}
}
