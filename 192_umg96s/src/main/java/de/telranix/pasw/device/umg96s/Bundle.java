/*
 * Static accessors for the localized labels of the hardware options, each fetching one key of the
 * form "UMG96S.HardwareOptions.<option name>" from this package's NetBeans resource bundle through
 * NbBundle.getMessage. The keys match the ones HardwareOptions.toString builds from constant
 * names, so a renamed constant or key must be changed in both places.
 */
package de.telranix.pasw.device.umg96s;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * NbBundle throws MissingResourceException if the key is absent from the bundle.
     */
    static String UMG96S_HardwareOptions_VER_ANALOGUEOUTPUTS() {
        return NbBundle.getMessage(Bundle.class, "UMG96S.HardwareOptions.VER_ANALOGUEOUTPUTS");
    }

    static String UMG96S_HardwareOptions_VER_CLOCK() {
        return NbBundle.getMessage(Bundle.class, "UMG96S.HardwareOptions.VER_CLOCK");
    }

    static String UMG96S_HardwareOptions_VER_DIGITALINPUTS() {
        return NbBundle.getMessage(Bundle.class, "UMG96S.HardwareOptions.VER_DIGITALINPUTS");
    }

    static String UMG96S_HardwareOptions_VER_DIGITALOUTPUTS() {
        return NbBundle.getMessage(Bundle.class, "UMG96S.HardwareOptions.VER_DIGITALOUTPUTS");
    }

    static String UMG96S_HardwareOptions_VER_FLASH() {
        return NbBundle.getMessage(Bundle.class, "UMG96S.HardwareOptions.VER_FLASH");
    }

    static String UMG96S_HardwareOptions_VER_MBUS() {
        return NbBundle.getMessage(Bundle.class, "UMG96S.HardwareOptions.VER_MBUS");
    }

    static String UMG96S_HardwareOptions_VER_PROFIBUS() {
        return NbBundle.getMessage(Bundle.class, "UMG96S.HardwareOptions.VER_PROFIBUS");
    }

    static String UMG96S_HardwareOptions_VER_RS232() {
        return NbBundle.getMessage(Bundle.class, "UMG96S.HardwareOptions.VER_RS232");
    }

    static String UMG96S_HardwareOptions_VER_RS485() {
        return NbBundle.getMessage(Bundle.class, "UMG96S.HardwareOptions.VER_RS485");
    }

    /**
     * Private constructor: the class only holds static lookups and is never instantiated.
     */
    private Bundle() {
    }
}
