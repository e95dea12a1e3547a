package de.telranix.pasw.device.umg96pamid.configuration;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * The device was switched off while a sync of the clock was requested. The clock will be updated with the
     * next start of the device.
     * @return the message
     */
    static String Device_TimeSynchroAlarm() {
        return NbBundle.getMessage(Bundle.class, "Device.TimeSynchroAlarm");
    }

    /**
     * Static accessors only; not meant to be instantiated.
     */
    private Bundle() {
    }
}
