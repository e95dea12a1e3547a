/*
 * Looks up the localized display text for the alarm-current reset item through NetBeans NbBundle,
 * using a fixed property key. The class cannot be instantiated.
 */
package de.telranix.pasw.device.umg20cm.modbus.services.resetvalues;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @return the value for ResetValuesService.ResetItem.RESET_ALARM_CURRENT
     */
    static String ResetValuesService_ResetItem_RESET_ALARM_CURRENT() {
        return NbBundle.getMessage(Bundle.class, "ResetValuesService.ResetItem.RESET_ALARM_CURRENT");
    }

    // prevent instantiation
    private Bundle() {
    }

}
