/*
 * Turns device values, recording settings, export types and axis orientations into display text.
 * Each overload taking a value type hands the work to that value's own translation method, while
 * the ExportTypes and AxisOrientation overloads build a bundle key and go through
 * getResource(String). That method reads from a single static bundle which getResouceBundle loads
 * on first use and loads again once the default locale changes, so a locale switch shows up at the
 * next lookup.
 */
package de.telranix.pasw.application.tools;

import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.report.ExportTypes;
import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IEventRecordingConfiguration;
import de.telranix.pasw.device.configuration.ITransientRecordingConfiguration;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.device.values.SequenceReason;
import de.telranix.pasw.device.values.SequenceType;
import de.telranix.pasw.device.values.TransientType;
import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Most lookups return the translation that the value enums carry. ExportTypes and AxisOrientation are
 * resolved here from this application's bundle.
 */
public final class ResourceTool {

	/**
	 * Null until the first lookup; replaced whenever its locale no longer equals
	 * Locale.getDefault().
	 */
	private static ResourceBundle m_ResourceBundle;

	/**
	 * Like every overload below, this dereferences its argument at once, so passing null throws a
	 * NullPointerException.
	 */
	public static String getResource(Input input) {
		return input.getTranslation();
	}

    /**
     * Returns the current localized string representation of the values.
     */
    public static String getResource(Values values) {
        return values.getTranslation();
    }


	public static String getResource(ConnectionTypes connTypes) {
		return connTypes.getTranslation();
	}

	public static String getResource(ConnectionState connectionState) {
		return connectionState.getTranslation();
	}

	public static String getResource(EventType eventType) {
		return eventType.getTranslation();
	}

	public static String getResource(TransientType transientType) {
		return transientType.getTranslation();
	}

	public static String getResource(SequenceReason sequenceReason) {
		return sequenceReason.getTranslation();
	}

	public static String getResource(SequenceType sequenceType) {
		return sequenceType.getTranslation();
	}


	/**
	 * The short overloads call getTranslationShort instead of getTranslation, giving the
	 * abbreviated form of the type.
	 */
	public static String getResourceShort(Types lastType) {
		return lastType.getTranslationShort();
	}

	/**
	 * Returns the short type description ready for display (translated).
	 */
	public static String getResourceShort(Values values) {
		return values.getTranslationShort();
	}

	/**
	 * The database hands out events, transients and sequences of the value model in
	 * de.telranix.pasw.value.core; these read their translations the same way.
	 */
	public static String getResource(de.telranix.pasw.value.core.legacy.api.Input input) {
		return input.getTranslation();
	}

	public static String getResource(de.telranix.pasw.value.core.measure.api.EventType eventType) {
		return eventType.getTranslation();
	}

	public static String getResource(de.telranix.pasw.value.core.measure.api.TransientType transientType) {
		return transientType.getTranslation();
	}

	public static String getResource(de.telranix.pasw.value.core.measure.api.SequenceReason sequenceReason) {
		return sequenceReason.getTranslation();
	}

	public static String getResource(de.telranix.pasw.value.core.measure.api.SequenceType sequenceType) {
		return sequenceType.getTranslation();
	}

	public static String getResourceShort(de.telranix.pasw.value.core.legacy.api.Values values) {
		return values.getTranslationShort();
	}

	public static String getResourceShort(de.telranix.pasw.value.core.legacy.api.Types lastType) {
		return lastType.getTranslationShort();
	}

	public static String getResource(ExportTypes exportType) {
		// The key is the prefix plus the constant's name, so a constant X is looked up as
		// "ExportTypes.X". Renaming a constant therefore also needs the bundle entry renamed, or
		// the raw key is shown.
		return getResource("ExportTypes." + exportType.name());
	}

	public static String getResource(ITransientRecordingConfiguration.TransientRecordingTypes recordingType) {
		return recordingType.getTranslation();
	}

	public static String getResource(IEventRecordingConfiguration.EventRecordingTypes eventRecordingType) {
		return eventRecordingType.getTranslation();
	}

    public static String getResource(AxisOrientation orientation) {
        // Follows the same key scheme as the ExportTypes overload, using the "AxisOrientation."
        // prefix.
        return getResource("AxisOrientation." + orientation.name());
    }


    /**
	 * Returns the localized string for the given key, or the key itself if it is missing.
	 */
	public static String getResource(String resource) {
		String result;

		// The key is preset as the result, so a missing bundle entry yields the key text rather
		// than null.
		result = resource;

		try {
			result = getResouceBundle().getString(resource);
		} catch (MissingResourceException mre) {
			// A missing key is only reported on standard error, and the method still returns the
			// key set above.
			mre.printStackTrace();
		}

		return result;
	}

	public static ResourceBundle getResouceBundle() {
		// The bundle is loaded when none is cached or when the cached bundle's locale differs from
		// the current default locale. Otherwise the cached instance is reused across calls.
		if ((null == m_ResourceBundle) || (!Locale.getDefault().equals(m_ResourceBundle.getLocale()))) {
			m_ResourceBundle = ResourceBundle.getBundle("de.telranix.pasw.application.resources.application", ResourceToolHelper.getInstance());
		}

		return m_ResourceBundle;
	}

	private ResourceTool() {
	}
}
