/*
 * Looks up localized validation messages with NbBundle, using this class as the bundle anchor;
 * each static method returns the text stored under one fixed key. The private constructor keeps
 * the class from being instantiated.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.inoutconfig;

import org.openide.util.NbBundle;

class Bundle {

    static String InOut2Config_MustNotBeZero() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.MustNotBeZero");
    }

    static String InOut2Config_NotSet() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotSet");
    }

    static String InOut2Config_NotValid() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotValid");
    }

    private Bundle() {
    }
}
