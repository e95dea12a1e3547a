/*
 * Combines its own elements with numbered digital and analog channels into one configuration item.
 * Channels are addressed by 1-based indices up to getNumberDigitalEmaxChannels() and
 * getNumberAnalogEmaxChannels(). Each lifecycle method runs the inherited version first, then
 * every digital channel, then every analog channel. Loading and saving cover six scalar elements,
 * then the setpoints from getMinSollwertNr() to getMaxSollwertNr() inclusive, then each channel's
 * own load or save. Both directions use the same order, which keeps the two methods in step.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmaxAnalogChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmaxConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmaxDigitalChannel;

import java.util.List;

public abstract class BaseEmaxConfiguration extends AbstractConfigurationItem implements IEmaxConfiguration {

   @Override
   public String getDisplayName() {
      return(Bundle.Device_EMax());
   }

   @Override
   public void commit() {

      super.commit();

      // Indices start at 1 and include the count, so a count of 3 visits channels 1, 2 and 3, and
      // a count of 0 visits none.
      for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {
         getEmaxDigitalChannel(i).commit();
      }

      for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {
         getEmaxAnalogChannel(i).commit();
      }

   }

   @Override
   public boolean hasChanged() {

      boolean result = super.hasChanged();

      // Each stage runs only while nothing has changed yet, so the first changed item ends the
      // checks.
      if (!result) {
         for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {

            if (getEmaxDigitalChannel(i).hasChanged() == true) {
               result = true;
               break;
            }
         }
      }

      if (!result) {
         for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {
            if (getEmaxAnalogChannel(i).hasChanged() == true) {
               result = true;
               break;
            }
         }
      }

      return(result);
   }

   @Override
   public void assign(IConfigurationItem item) {

      super.assign(item);

      // Channels are copied only from another BaseEmaxConfiguration; for any other type only the
      // inherited assign runs.
      if (item instanceof BaseEmaxConfiguration otherItem) {

         // The loop bound comes from this item, so the source must provide a channel for every
         // index up to this item's counts.
         for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {

            IEmaxDigitalChannel thisItem = getEmaxDigitalChannel(i);
            IEmaxDigitalChannel otherItemChilds = otherItem.getEmaxDigitalChannel(i);
            thisItem.assign(otherItemChilds);
         }

         for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {

            IEmaxAnalogChannel thisItem = getEmaxAnalogChannel(i);
            IEmaxAnalogChannel otherItemChilds = otherItem.getEmaxAnalogChannel(i);
            thisItem.assign(otherItemChilds);
         }

      }
   }

   @Override
   public void initWithDefaults() {

      super.initWithDefaults();

      for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {
         getEmaxDigitalChannel(i).initWithDefaults();
      }

      for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {
         getEmaxAnalogChannel(i).initWithDefaults();
      }

   }

   @Override
   public void reset() {

      super.reset();

      for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {
         getEmaxDigitalChannel(i).reset();
      }

      for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {
         getEmaxAnalogChannel(i).reset();
      }

   }

   @Override
   public void resetToDefaults() {

      super.resetToDefaults();

      for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {
         getEmaxDigitalChannel(i).resetToDefaults();
      }

      for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {
         getEmaxAnalogChannel(i).resetToDefaults();
      }
   }

   @Override
   public String getSaveID() {
      return("Device_EMax");
   }

   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList) {

      reader.loadEnumElement(getSaveID(), getEmaxValueType(), IEmaxConfiguration.EmaxValueType.class);
      reader.loadIntegerElement(getSaveID(), getAddParam());
      reader.loadIntegerElement(getSaveID(), getIntervalLength());
      reader.loadIntegerElement(getSaveID(), getSperrzeit());
      reader.loadIntegerElement(getSaveID(), getPausenzeit());
      reader.loadIntegerElement(getSaveID(), getInvolvedConsumers());

      // Both bounds are inclusive; for example, min 1 and max 4 read four setpoints, and a max
      // below the min reads none.
      for (int i = getMinSollwertNr(); i <= getMaxSollwertNr(); i++) {
         reader.loadDoubleElement(getSaveID(), getSollwert(i));
      }

      // Each channel loads through the same reader and adds its problems to the shared errList.
      for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {

         IEmaxDigitalChannel digchannel = getEmaxDigitalChannel(i);
         digchannel.loadConfig(reader, errList);
      }

      for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {

         IEmaxAnalogChannel anlgchannel = getEmaxAnalogChannel(i);
         anlgchannel.loadConfig(reader, errList);
      }

   }
   @Override
   public void saveConfig(IConfigWriter writer) {

      writer.saveEnumElement(getSaveID(), getEmaxValueType());
      writer.saveIntegerElement(getSaveID(), getAddParam());
      writer.saveIntegerElement(getSaveID(), getIntervalLength());
      writer.saveIntegerElement(getSaveID(), getSperrzeit());
      writer.saveIntegerElement(getSaveID(), getPausenzeit());
      writer.saveIntegerElement(getSaveID(), getInvolvedConsumers());

      // The setpoint range and channel order match loadConfig so that values come back to the same
      // elements.
      for (int i = getMinSollwertNr(); i <= getMaxSollwertNr(); i++) {
         writer.saveDoubleElement(getSaveID(), getSollwert(i));
      }

      for (int i = 1; i <= getNumberDigitalEmaxChannels(); i++) {

         IEmaxDigitalChannel digchannel = getEmaxDigitalChannel(i);
         digchannel.saveConfig(writer);
      }

      for (int i = 1; i <= getNumberAnalogEmaxChannels(); i++) {

         IEmaxAnalogChannel anlgchannel = getEmaxAnalogChannel(i);
         anlgchannel.saveConfig(writer);
      }

   }
}
