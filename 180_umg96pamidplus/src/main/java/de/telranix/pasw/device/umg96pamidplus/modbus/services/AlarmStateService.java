/*
 * Reports alarm states for this device variant. It limits the supported items to the battery state
 * and the time-clock sync state, and turns on clock-state support in the shared base. It gets the
 * firmware release by reading version information from the device each time it is asked.
 */
package de.telranix.pasw.device.umg96pamidplus.modbus.services;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.status.api.alarm.IAlarmStateItem;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.services.BaseAlarmStateServiceUMG96PAFamily;
import de.telranix.pasw.device.umg103plusbase.modbus.services.alarmstate.AlarmStateItems;
import de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo.DeviceVersionInfoReaderUMG96PAMID;

import java.io.IOException;
import java.util.Set;

public class AlarmStateService extends BaseAlarmStateServiceUMG96PAFamily
{

   /**
    * This set returns exactly two items, whatever the base class supports.
    */
   private static final Set<IAlarmStateItem> AVAIL_ITEMS_MIDPLUS = ImmutableSet.<IAlarmStateItem>builder()
      .add( AlarmStateItems.BATTERY_STATE )
      .add( AlarmStateItems.TIMECLOCK_SYNC_STATE )
      .build();

   public AlarmStateService( IDevice device )
   {
      super( device );
   }

   @Override
   protected boolean hasClockStateSupport()
   {
      return true;
   }

   @Override
   public Set<IAlarmStateItem> getSupportedItems()
   {
      return AVAIL_ITEMS_MIDPLUS;
   }

   @Override
   protected int getFirmwareVersion() throws IOException
   {
      // The version block is read from the device on every call. A communication failure surfaces
      // as IOException to the base class.
      IDeviceFWAndHWInfo deviceVersionInfo = new DeviceVersionInfoReaderUMG96PAMID( getDevice() ).readDeviceVersionInfo();
      return deviceVersionInfo.getFWRelease();
   }

}
