/*
 * Persists the eight elements of an analog energy-management channel under the fixed save ID
 * "Device_EMaxAnalogChannel". The elements themselves come from interface getters that subclasses
 * implement, so this class only sets which reader or writer method handles each value and in what
 * order. Every instance returns the same save ID, so all analog channels pass the same section
 * name to the reader and writer.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmaxAnalogChannel;

import java.util.List;

/**
 * Base class of a Emax configuration channel
 */
public abstract class BaseEmaxAnalogChannel extends AbstractConfigurationItem implements IEmaxAnalogChannel {


   @Override
   public String getDisplayName() {
      return Bundle.Device_EMaxAnalogChannel();
   }

   @Override
   public String getSaveID() {
      return("Device_EMaxAnalogChannel");
   }

   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList) {

      // Each element is read with the typed method matching its value type: boolean, integer or
      // double.
      reader.loadBooleanElement(getSaveID(), getGenerator());
      reader.loadIntegerElement(getSaveID(), getPriority());
      reader.loadDoubleElement(getSaveID(), getMaxLoad());
      reader.loadDoubleElement(getSaveID(), getMinLoad());
      reader.loadDoubleElement(getSaveID(), getMaxAbschaltLeistung());
      reader.loadIntegerElement(getSaveID(), getHochlauf());
      reader.loadIntegerElement(getSaveID(), getVorlauf());
      reader.loadIntegerElement(getSaveID(), getMinRunTime());
   }

   @Override
   public void saveConfig(IConfigWriter writer) {

      // The writes mirror loadConfig element for element and in the same order; adding or removing
      // an element means changing both methods.
      writer.saveBooleanElement(getSaveID(), getGenerator());
      writer.saveIntegerElement(getSaveID(), getPriority());
      writer.saveDoubleElement(getSaveID(), getMaxLoad());
      writer.saveDoubleElement(getSaveID(), getMinLoad());
      writer.saveDoubleElement(getSaveID(), getMaxAbschaltLeistung());
      writer.saveIntegerElement(getSaveID(), getHochlauf());
      writer.saveIntegerElement(getSaveID(), getVorlauf());
      writer.saveIntegerElement(getSaveID(), getMinRunTime());
   }
}
