/*
 * Supplies the localized text that TimeSetter puts in its IOException once all retries fail.
 */
package de.telranix.pasw.device.prodata2.modbus.timesetting;

import org.openide.util.NbBundle;

class Bundle {

    static String TimeSetProdataError() {
        return NbBundle.getMessage(Bundle.class, "TimeSetProdataError");
    }

    private Bundle() {
    }

}//class
