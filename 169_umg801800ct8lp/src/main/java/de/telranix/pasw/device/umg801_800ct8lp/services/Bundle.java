/*
 * Looks up localized strings from this package's NbBundle resource, one static method per fixed
 * key. ConfigItemGroupService keeps these methods as suppliers, so each text is read when it is
 * asked for.
 */
package de.telranix.pasw.device.umg801_800ct8lp.services;

import org.openide.util.NbBundle;

class Bundle {
    static String Deco_801ct8lp_configitem_description_MeasurementMain() {
        return NbBundle.getMessage(Bundle.class, "Deco.801ct8lp.configitem.description.MeasurementMain");
    }

    static String Deco_801ct8lp_configitem_description_Nominal() {
        return NbBundle.getMessage(Bundle.class, "Deco.801ct8lp.configitem.description.Nominal");
    }

    static String Deco_801ct8lp_configitem_group_MeasurementMain() {
        return NbBundle.getMessage(Bundle.class, "Deco.801ct8lp.configitem.group.MeasurementMain");
    }

    static String Deco_801ct8lp_configitem_name_MeasurementMain() {
        return NbBundle.getMessage(Bundle.class, "Deco.801ct8lp.configitem.name.MeasurementMain");
    }

    static String Deco_801ct8lp_configitem_name_Nominal() {
        return NbBundle.getMessage(Bundle.class, "Deco.801ct8lp.configitem.name.Nominal");
    }

    /**
     * The private constructor allows only the static accessors to be used.
     */
    private Bundle() {
    }
}
