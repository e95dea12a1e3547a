/*
 * Static accessors that look up the alarm state captions by key through NbBundle, relative to this
 * class's package; the private constructor keeps the class from being instantiated.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services.alarmstate;

import org.openide.util.NbBundle;

class Bundle {

    static String AlarmState_UMG96PAMIDPlus_ClockStateCaption() {
        return NbBundle.getMessage(Bundle.class, "AlarmState.UMG96PAMIDPlus.ClockStateCaption");
    }

    static String AlarmState_UMG96PA_BatteryStateCaption() {
        return NbBundle.getMessage(Bundle.class, "AlarmState.UMG96PA.BatteryStateCaption");
    }

    private Bundle() {
    }
}
