/*
 * Looks up translated UI strings for the comparator configuration: each static method passes one
 * fixed key to NbBundle.getMessage, which resolves it in the resource bundle of this class's
 * package. ComparatorProfile holds the profile methods as name suppliers, so each lookup runs
 * whenever a display name is requested rather than once.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig;

import org.openide.util.NbBundle;

/**
 * This class provides the translated strings for UI elements of the
 * comparator configuration.<br>
 * <br>
 * For profiles, the translations of the enum values themselves should be provided.
 */
class Bundle
{

    /**
     * The key equals the one CommonComparatorActions builds from its translation prefix and
     * constant name, so both lookups resolve to the same translation.
     */
    static String ComparatorConfig_OutputActions_CommonDevice_FLASHDISPLAY() {
        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.OutputActions.CommonDevice.FLASHDISPLAY");
    }


    static String ComparatorConfig_Profile_CollectiveFaultSignalCurrent() {

        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.Profile.CollectiveFaultSignalCurrent");
    }

    static String ComparatorConfig_Profile_CollectiveFaultSignalRCM() {

        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.Profile.CollectiveFaultSignalRCM");
    }

    static String ComparatorConfig_Profile_CollectiveFaultSignalVoltageLL() {

        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.Profile.CollectiveFaultSignalVoltageLL");
    }

    static String ComparatorConfig_Profile_CollectiveFaultSignalVoltageLN() {

        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.Profile.CollectiveFaultSignalVoltageLN");
    }

    static String ComparatorConfig_Profile_USER_DEFINED() {

        return NbBundle.getMessage(Bundle.class, "ComparatorConfig.Profile.USER_DEFINED");
    }

    private Bundle() {
    }
}
