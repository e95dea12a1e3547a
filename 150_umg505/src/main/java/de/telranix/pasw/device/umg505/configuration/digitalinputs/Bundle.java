/*
 * Supplies localized labels for the source types a UMG505 digital input can use; each static
 * method looks up one fixed key through NbBundle in this package's resource bundle.
 */
package de.telranix.pasw.device.umg505.configuration.digitalinputs;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * Keys resolve against the bundle beside Bundle.class, and NbBundle throws
     * MissingResourceException if a key is absent.
     */
    static String DigitalInputConfig_UMG505_SourceType_DIGITALINPUT() {
        return NbBundle.getMessage(Bundle.class, "DigitalInputConfig.UMG505.SourceType.DIGITALINPUT");
    }

    static String DigitalInputConfig_UMG505_SourceType_InternalInput() {
        return NbBundle.getMessage(Bundle.class, "DigitalInputConfig.UMG505.SourceType.InternalInput");
    }

    static String DigitalInputConfig_UMG505_SourceType_LONBUS() {
        return NbBundle.getMessage(Bundle.class, "DigitalInputConfig.UMG505.SourceType.LONBUS");
    }

    static String DigitalInputConfig_UMG505_SourceType_MODBUS() {
        return NbBundle.getMessage(Bundle.class, "DigitalInputConfig.UMG505.SourceType.MODBUS");
    }

    static String DigitalInputConfig_UMG505_SourceType_NOTASSIGNED() {
        return NbBundle.getMessage(Bundle.class, "DigitalInputConfig.UMG505.SourceType.NOTASSIGNED");
    }

    /**
     * A private constructor leaves only the static lookups.
     */
    private Bundle() {
    }
}
