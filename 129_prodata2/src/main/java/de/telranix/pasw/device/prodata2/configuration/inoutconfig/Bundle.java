/*
 * Gives static access to localized messages, looked up by key through NbBundle in this package's
 * resource bundle, for validation failures and the tariff caption.
 */
package de.telranix.pasw.device.prodata2.configuration.inoutconfig;

import org.openide.util.NbBundle;

class Bundle {

    private Bundle() {
    }

    static String InOut2Config_NotSet() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotSet");
    }

    static String InOut2Config_NotValid() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotValid");
    }

    static String InOutTariffControl_TariffCaption() {
        return NbBundle.getMessage(Bundle.class, "InOutTariffControl_TariffCaption");
    }

}
