/*
 * Persists the six elements of a digital energy-management channel, priority, load, minimum on and
 * off times, maximum off time and availability, under the fixed save ID
 * "Device_EMaxDigitalChannel". The elements come from interface getters that subclasses implement.
 * Every instance shares this save ID.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmaxDigitalChannel;

import java.util.List;

/**
 * Base class of a Emax configuration channel
 */
public abstract class BaseEmaxDigitalChannel extends AbstractConfigurationItem implements IEmaxDigitalChannel {


   @Override
   public String getDisplayName() {
      return Bundle.Device_EMaxDigitalChannel();
   }

   @Override
   public String getSaveID() {
      return("Device_EMaxDigitalChannel");
   }

   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList) {

      // Load is read as a double and the other five as integers; saveConfig uses the same types in
      // the same order.
      reader.loadIntegerElement(getSaveID(), getPriority());
      reader.loadDoubleElement(getSaveID(), getLoad());
      reader.loadIntegerElement(getSaveID(), getMinOnTime());
      reader.loadIntegerElement(getSaveID(), getMinOffTime());
      reader.loadIntegerElement(getSaveID(), getMaxOffTime());
      reader.loadIntegerElement(getSaveID(), getAvailability());

   }

   @Override
   public void saveConfig(IConfigWriter writer) {

      // Any element added here must also be read in loadConfig with the matching type.
      writer.saveIntegerElement(getSaveID(), getPriority());
      writer.saveDoubleElement(getSaveID(), getLoad());
      writer.saveIntegerElement(getSaveID(), getMinOnTime());
      writer.saveIntegerElement(getSaveID(), getMinOffTime());
      writer.saveIntegerElement(getSaveID(), getMaxOffTime());
      writer.saveIntegerElement(getSaveID(), getAvailability());

   }
}
