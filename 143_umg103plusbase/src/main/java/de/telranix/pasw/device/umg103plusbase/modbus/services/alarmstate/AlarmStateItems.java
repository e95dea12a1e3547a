/*
 * Names two alarm state items, battery state and clock synchronization. Each carries a supplier
 * that fetches its translated caption from Bundle on every getDisplayableName call, while getID
 * returns the constant's name.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services.alarmstate;

import de.telranix.pasw.device.core.status.api.alarm.IAlarmStateItem;

import java.util.function.Supplier;

public enum AlarmStateItems implements IAlarmStateItem {

    BATTERY_STATE           ( Bundle::AlarmState_UMG96PA_BatteryStateCaption ),
    TIMECLOCK_SYNC_STATE    ( Bundle::AlarmState_UMG96PAMIDPlus_ClockStateCaption );

    private final Supplier<String> m_TranslationSupplier;

    AlarmStateItems(Supplier<String> aTranslationSupplier) {
        m_TranslationSupplier = aTranslationSupplier;
    }


    @Override
    public String getDisplayableName() {
        final String ret;
        ret = m_TranslationSupplier.get();
        return ret;
    }

    @Override
    public String getID() {
        final String ret;
        // Renaming a constant changes its ID.
        ret = name();
        return ret;
    }
}
