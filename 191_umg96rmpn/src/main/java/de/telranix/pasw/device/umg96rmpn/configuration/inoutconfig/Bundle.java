/*
 * Static accessors, each of which looks up one localized message text through NetBeans NbBundle.
 * NbBundle resolves the key against the Bundle resource file of this package for the current
 * locale, and the in/out configuration channels use the returned strings as failure texts and
 * captions.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfig;

import org.openide.util.NbBundle;

@SuppressWarnings({ "PMD.CommentRequired", "PMD.ClassNamingConventions" })
class Bundle {

    static String Configuration_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }

    static String Device_Config_InvalidValue() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
    }

    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
    }

    static String Device_S0Out_VAhImp() {
        return NbBundle.getMessage(Bundle.class, "Device.S0Out.VAhImp");
    }

    static String Device_S0Out_VarhImp() {
        return NbBundle.getMessage(Bundle.class, "Device.S0Out.VarhImp");
    }

    static String Device_S0Out_WhImp() {
        return NbBundle.getMessage(Bundle.class, "Device.S0Out.WhImp");
    }

    static String InOut2Config_MustNotBeZero() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.MustNotBeZero");
    }

    static String InOut2Config_NotSet() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotSet");
    }

    static String InOut2Config_NotValid() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotValid");
    }

    static String InOutTariffControl_TariffCaption() {
        // Unlike the other keys, this one joins its parts with an underscore, so the resource file
        // entry must use exactly that spelling.
        return NbBundle.getMessage(Bundle.class, "InOutTariffControl_TariffCaption");
    }

    // Private, so the class is never instantiated and only its static accessors are used.
    private Bundle() {
    }
}
