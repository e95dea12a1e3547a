package de.telranix.pasw.device.umg96s2.configuration.peripherals;

/**
 * Public access to the package-private Bundle for the shared 'not set' and 'invalid' texts used in
 * GUIs.
 */
public final class CommonTranslations {

    private CommonTranslations() {}

    /**
     * Returns 'not set'-string usable in GUIs, I18N translation is done here.
     *
     * @return translated string
     */
    public static String getTranslationNotSet() {
        return Bundle.InOut2Config_NotSet();
    }

    /**
     * Returns 'not valid'-string usable in GUIs, I18N translation is done here.
     *
     * @return translated string
     */
    public static String getTranslationNotValid() {
        return Bundle.InOut2Config_NotValid();
    }

}
