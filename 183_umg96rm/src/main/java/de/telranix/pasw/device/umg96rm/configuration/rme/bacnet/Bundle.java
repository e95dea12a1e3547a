package de.telranix.pasw.device.umg96rm.configuration.rme.bacnet;

import org.openide.util.NbBundle;

/**
 * This class is needed to organize and simplify the getMessage calls for localization
 */
class Bundle {

    /**
     * Looks up the localized text for this key in this package's message bundle.
     */
    static String BacnetConfig_UMG96RME_ErrorInValueListInvalidModbusAddress() {
        return NbBundle.getMessage(Bundle.class, "BacnetConfig.UMG96RME.ErrorInValueListInvalidModbusAddress");
    }

    private Bundle() {
    }
}
