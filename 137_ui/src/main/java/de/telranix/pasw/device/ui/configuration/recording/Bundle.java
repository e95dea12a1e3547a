package de.telranix.pasw.device.ui.configuration.recording;

import org.openide.util.NbBundle;

/**
 * Helper class for bundled messages
 */
class Bundle {

    /**
     * Private constructor, since the class only offers static lookups of keys in this package's
     * message bundle.
     */
    private Bundle() {
    }

    /**
     * Returns the String associated to <em>HistoricalData.ReadOut.Options</em> key
     *
     * @return String
     */
    static String HistoricalData_ReadOut_Options() {
        // The key is resolved relative to this class's package.
        return NbBundle.getMessage(Bundle.class, "HistoricalData.ReadOut.Options");
    }

    /**
     * Returns the String associated to <em>RecordingConfig.ReadoutRestrictHint</em> key
     *
     * @return String
     */
    static String RecordingConfig_ReadoutRestrictHint() {
        return NbBundle.getMessage(Bundle.class, "RecordingConfig.ReadoutRestrictHint");
    }
}
