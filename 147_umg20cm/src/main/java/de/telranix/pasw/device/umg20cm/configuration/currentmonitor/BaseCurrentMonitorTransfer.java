/*
 * Holds the Modbus register layout shared by the current-monitor loading and saving code: base
 * addresses for the four alarm levels, hysteresis, response delay, reset delay and output actions,
 * plus the persist-alarm bit in the per-channel control word. Subclasses read these addresses
 * instead of hard-coding them.
 */
package de.telranix.pasw.device.umg20cm.configuration.currentmonitor;

import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorValue;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor.EMonitorValue;
import de.telranix.pasw.device.umg20cm.modbus.alarmsupport.AlarmPersistSupport;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * To prevent code-duplicates, this is a base class for loading and saving
 * configuration of current monitoring for UMG20CM
 *
 */
public class BaseCurrentMonitorTransfer {

   /**
    * Maps each of the four monitor values to the first register of its per-input level block. A
    * monitor value without an entry makes getBaseAddressLevel throw a NullPointerException when it
    * unboxes the missing value.
    */
   private static final Map<IMonitorValue, Integer> BASEADDRESS_LEVELS;

   static {
      Map<IMonitorValue, Integer> result = new HashMap<>(4);
      result.put(EMonitorValue.UNDER_CURRENT_FAULT, 3120);
      result.put(EMonitorValue.OVER_CURRENT_FAULT, 3160);
      result.put(EMonitorValue.UNDER_CURRENT_WARNING, 3260);
      result.put(EMonitorValue.OVER_CURRENT_WARNING, 3300);
      BASEADDRESS_LEVELS = result;
   }

   /**
    * Bit mask tested against each channel's 16-bit control word; a word of 0x0003 has this bit
    * set, 0x0001 does not.
    */
   private static final int FLAG_PERSIST_ALARM = 0x02;

   protected short getBaseAddressLevel(IMonitorValue monitorValue) {
      return BASEADDRESS_LEVELS.get(monitorValue).shortValue();
   }

   protected short getHysteresisBaseAddress() {
      return 3200;
   }

   protected short getResponseDelayBaseAddress() {
      return 3100;
   }

   protected short getResetDelayBaseAddress() {
      return 3240;
   }

   protected short getActionsBaseAddress() {
      return 3803;
   }

   public static int getFlagPersistAlarm() {
      return FLAG_PERSIST_ALARM;
   }

   /**
    * The loader calls this before reading the channel control flags and skips that read when it
    * returns false.
    */
   protected boolean isAlarmPersistSupported(IModbusService modbusService) throws IOException {
      return AlarmPersistSupport.checkForPersistSupport(modbusService);
   }
}
