package de.telranix.pasw.project.ui.device.ui.deviceconfig;

import org.openide.util.NbBundle;

/**
 * Each accessor resolves its key against this package's resource bundle through NbBundle, so keys
 * must exist there.
 */
class Bundle {

    /**
     * @return I18n text for the key "ErrorInConfigurationSend". Used by
     * "ConfigSaveToDeviceExecutor.java".
     */
    static String ErrorInConfigurationSend() {
        return NbBundle.getMessage(Bundle.class, "ErrorInConfigurationSend");
    }

    /**
     * @return I18n text for the key "ErrorInConfigurationSave". Used by
     * "ConfigSaveToFileExecutor.java".
     */
    static String ErrorInConfigurationSave() {
        return NbBundle.getMessage(Bundle.class, "ErrorInConfigurationSave");
    }

    private void Bundle() {
    }
}
