/*
 * Alarm state service of the UMG96PQL, built on the UMG96PA family base. It offers a single item,
 * turns clock state support off, and gets the firmware release by reading it from the device.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.status.api.alarm.IAlarmStateItem;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.services.BaseAlarmStateServiceUMG96PAFamily;
import de.telranix.pasw.device.umg103plusbase.modbus.services.alarmstate.AlarmStateItems;
import de.telranix.pasw.device.umg96pql.modbus.deviceversioninfo.DeviceInfoReaderUMG96PQL;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

/**
 * Alarm state service of the UMG96PQL: it reports the battery state.
 */
public class AlarmStateService extends BaseAlarmStateServiceUMG96PAFamily {

    /**
     * Collections.singleton gives a fixed one-item set, so getSupportedItems hands the same
     * unmodifiable set to every caller.
     */
    private static final Set<IAlarmStateItem> AVAIL_ITEMS = Collections.singleton(AlarmStateItems.BATTERY_STATE);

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

    /**
     * Reads the firmware release from the device on every call.
     */
    @Override
    protected int getFirmwareVersion() throws IOException {
        // A new DeviceInfoReaderUMG96PQL is built for the current device each time; an IOException
        // from the read passes on to the caller.
        final IDeviceFWAndHWInfo deviceVersionInfo = new DeviceInfoReaderUMG96PQL(getDevice()).readDeviceVersionInfo();
        return deviceVersionInfo.getFWRelease();
    }
}
