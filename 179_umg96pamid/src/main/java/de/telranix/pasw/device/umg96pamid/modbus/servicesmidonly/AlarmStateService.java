/*
 * Alarm-flag service for this device that offers only the battery state and reports no clock-state
 * support. It reads the firmware release from the device when the base class asks for it.
 */
package de.telranix.pasw.device.umg96pamid.modbus.servicesmidonly;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.status.api.alarm.IAlarmStateItem;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.services.BaseAlarmStateServiceUMG96PAFamily;
import de.telranix.pasw.device.umg103plusbase.modbus.services.alarmstate.AlarmStateItems;
import de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo.DeviceVersionInfoReaderUMG96PAMID;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

/**
 * Service, um die Alarm-Flags auszulesen.
 */
public class AlarmStateService extends BaseAlarmStateServiceUMG96PAFamily {

    /**
     * One immutable set is shared by all instances, and getSupportedItems hands it out directly.
     */
    private static final Set<IAlarmStateItem> AVAIL_ITEMS =
            Collections.singleton(AlarmStateItems.BATTERY_STATE);

    public AlarmStateService(final IDevice device) {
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
        // Reads the version info afresh on each call; an IOException from the device read
        // propagates to the caller.
        final IDeviceFWAndHWInfo deviceVersionInfo
                = new DeviceVersionInfoReaderUMG96PAMID(getDevice()).readDeviceVersionInfo();
        return deviceVersionInfo.getFWRelease();
    }
}
