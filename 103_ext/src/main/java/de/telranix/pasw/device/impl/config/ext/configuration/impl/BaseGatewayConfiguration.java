/*
 * Loads and saves four settings per gateway (state, baud rate, serial timeout and stop bit) under
 * one save ID. Both methods walk getGateWays in the same order and handle the settings in the same
 * order. The serial timeout, timeout unit, stop bit and stop-bit options have defaults here that
 * return null or empty values, so loading and saving pass null for the timeout and stop bit unless
 * a subclass overrides those getters.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IGateWayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.GateWay;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.SerialBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.SerialStopBits;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class BaseGatewayConfiguration extends AbstractConfigurationItem
      implements IGateWayConfiguration {
   
   public String getDisplayName() {
      return Bundle.Device_GateWayConfig();
   }
   
   /**
    * With this default, the timeout element handed to the reader and writer is null.
    */
   public Element<Integer> getSerialTimeOut(GateWay gateway) {
      //no default implementation
      return null;
   }
   
   public String getSerialTimeOutUnit(GateWay gateway) {
      //no default implementation
      return "";
   }
   
   /**
    * An empty set means no stop-bit choices are offered.
    */
   public Set<SerialStopBits> getSerialStopBits(GateWay gateway) {
      //no default implementation
      return Collections.emptySet();
   }
   
   public Element<SerialStopBits> getSerialStopBit(GateWay gateway) {
      //no default implementation
      return null;
   }
   
   public String getSaveID() {
      return "Device_GateWayConfig";
   }
   
   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList) {
      for (GateWay gateway : getGateWays()) {
         reader.loadBooleanElement(getSaveID(), getGatewayState(gateway));
         // The enum class is passed so the stored text can be mapped to a SerialBaudRate constant;
         // saving needs no class.
         reader.loadEnumElement(getSaveID(), getSerialBaudRate(gateway), SerialBaudRate.class);
         reader.loadIntegerElement(getSaveID(), getSerialTimeOut(gateway));
         reader.loadEnumElement(getSaveID(), getSerialStopBit(gateway), SerialStopBits.class);
      }
   }
   
   @Override
   public void saveConfig(IConfigWriter writer) {
      for (GateWay gateway : getGateWays()) {
         writer.saveBooleanElement(getSaveID(), getGatewayState(gateway));
         writer.saveEnumElement(getSaveID(), getSerialBaudRate(gateway));
         writer.saveIntegerElement(getSaveID(), getSerialTimeOut(gateway));
         writer.saveEnumElement(getSaveID(), getSerialStopBit(gateway));
      }
   }
}
