/*
 * Specialises the UMG96PA-family alarm state service for this device. It offers only the battery
 * state as a supported alarm item and declares no clock state support. It gets the firmware
 * version by reading the device's version info through DeviceInfoReaderUMG96PA.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.status.api.alarm.IAlarmStateItem;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.services.BaseAlarmStateServiceUMG96PAFamily;
import de.telranix.pasw.device.umg103plusbase.modbus.services.alarmstate.AlarmStateItems;
import de.telranix.pasw.device.umg96pa.modbus.deviceversioninfo.DeviceInfoReaderUMG96PA;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

public class AlarmStateService extends BaseAlarmStateServiceUMG96PAFamily {

    /**
     * Single-element immutable set, shared by all instances and returned as it is from
     * getSupportedItems.
     */
    private static final Set<IAlarmStateItem> AVAIL_ITEMS = Collections.singleton(AlarmStateItems.BATTERY_STATE);

    public AlarmStateService(IDevice device) {
        super(device);
    }

    @Override
    protected boolean hasClockStateSupport() {
        return false;
    }

    @Override
    public Set<IAlarmStateItem> getSupportedItems() {
        return AVAIL_ITEMS;
    }

    @Override
    protected int getFirmwareVersion() throws IOException {
        // Nothing is cached here: a new reader is built on every call, and an IOException from the
        // read goes straight to the caller.
        IDeviceFWAndHWInfo deviceVersionInfo = new DeviceInfoReaderUMG96PA(getDevice()).readDeviceVersionInfo();
        return deviceVersionInfo.getFWRelease();
    }

}
