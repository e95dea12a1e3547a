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
 * Most lookups delegate to the device-level ResourceTool. ExportTypes and AxisOrientation are
 * resolved here from this application's bundle.
 */
public final class ResourceTool {

	/**
	 * Cached bundle, replaced whenever the default locale no longer matches its locale.
	 */
	private static ResourceBundle m_ResourceBundle;

	public static String getResource(Input input) {
		return de.telranix.pasw.device.tools.ResourceTool.getResource(input);
	}

    /**
     * Returns the current localized string representation of the values.
     */
    public static String getResource(Values values) {
        return de.telranix.pasw.device.tools.ResourceTool.getResource(values);
    }


	public static String getResource(ConnectionTypes connTypes) {
		return de.telranix.pasw.device.tools.ResourceTool.getResource(connTypes);
	}

	public static String getResource(ConnectionState connectionState) {
		return de.telranix.pasw.device.tools.ResourceTool.getResource(connectionState);
	}

	public static String getResource(EventType eventType) {
		return de.telranix.pasw.device.tools.ResourceTool.getResource(eventType);
	}

	public static String getResource(TransientType transientType) {
		return de.telranix.pasw.device.tools.ResourceTool.getResource(transientType);
	}

	public static String getResource(SequenceReason sequenceReason) {
		return de.telranix.pasw.device.tools.ResourceTool.getResource(sequenceReason);
	}

	public static String getResource(SequenceType sequenceType) {
		return de.telranix.pasw.device.tools.ResourceTool.getResource(sequenceType);
	}


	public static String getResourceShort(Types lastType) {
		return de.telranix.pasw.device.tools.ResourceTool.getResourceShort(lastType);
	}

	/**
	 * Returns the short type description ready for display (translated).
	 */
	public static String getResourceShort(Values values) {
		return de.telranix.pasw.device.tools.ResourceTool.getResourceShort(values);
	}

	public static String getResource(ExportTypes exportType) {
		// The key is "ExportTypes." followed by the constant name, so renaming a constant needs a
		// matching bundle key.
		return getResource("ExportTypes." + exportType.name());
	}

	public static String getResource(ITransientRecordingConfiguration.TransientRecordingTypes recordingType) {
		return de.telranix.pasw.device.tools.ResourceTool.getResource(recordingType);
	}

	public static String getResource(IEventRecordingConfiguration.EventRecordingTypes eventRecordingType) {
		return de.telranix.pasw.device.tools.ResourceTool.getResource(eventRecordingType);
	}

    public static String getResource(AxisOrientation orientation) {
        return getResource("AxisOrientation." + orientation.name());
    }


    /**
	 * Returns the localized string for the given key, or the key itself if it is missing.
	 */
	public static String getResource(String resource) {
		String result;

		// A missing key falls back to the key text itself, so the caller always gets a non-null
		// string.
		result = resource;

		try {
			result = getResouceBundle().getString(resource);
		} catch (MissingResourceException mre) {
			// Each miss prints a stack trace to stderr and the lookup carries on.
			mre.printStackTrace();
		}

		return result;
	}

	public static ResourceBundle getResouceBundle() {
		// Loads on first use and again after the default locale changes.
		if ((null == m_ResourceBundle) || (!Locale.getDefault().equals(m_ResourceBundle.getLocale()))) {
			m_ResourceBundle = ResourceBundle.getBundle("de.telranix.pasw.application.resources.application", ResourceToolHelper.getInstance());
		}

		return m_ResourceBundle;
	}

	private ResourceTool() {
	}
}
