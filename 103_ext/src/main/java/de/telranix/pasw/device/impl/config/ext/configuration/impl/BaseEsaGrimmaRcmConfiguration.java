/*
 * Manages a differential-measurement configuration whose child items are keyed by
 * IInOutChannelIndex values from getConnections() and resolved through getConfigChannel.
 * Validation, defaults, commit, reset, change and failure checks all fan out to these children,
 * after the inherited call where one is made. Persistence is handed to a file saver or loader
 * built for each call from this item and the save ID "Device_DiffMeasConfig", which getSaveID also
 * returns.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEsaGrimmaRcmConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.EsaGrimmaDiffMeasFileLoader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.EsaGrimmaDiffMeasFileSaver;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.List;
import java.util.Map;

public abstract class BaseEsaGrimmaRcmConfiguration extends AbstractConfigurationItem implements IEsaGrimmaRcmConfig {

   private static final String SAVEID_CONFIGFILE = "Device_DiffMeasConfig";
   /**
    * Holds the map passed to the constructor itself, so changes the caller later makes to that map
    * are visible here.
    */
   private final Map<IInOutChannelIndex, Types> m_Channels;

   public BaseEsaGrimmaRcmConfiguration(Map<IInOutChannelIndex, Types> inputs) {
      m_Channels = inputs;
   }

   @Override
   public String getDisplayName() {
      return(Bundle.Device_DiffMeasConfig());
   }

   @Override
   public boolean validate() {

      // Every child's validate runs, because map evaluates each element before reduce combines it;
      // an empty connection list yields true.
      return getConnections().stream().
            map(this::getConfigChannel).
            map(IConfigurationItem::validate).
            reduce(Boolean.TRUE, (accumulator, _item) -> accumulator && _item);
   }

   @Override
   public void assign(IConfigurationItem item) {

      super.assign(item);

      // Unlike the other composites, this accepts any IEsaGrimmaRcmConfig. Keys come from this
      // item's connections, so the source must resolve each of them.
      if (item instanceof IEsaGrimmaRcmConfig otherItem) {

         for (IInOutChannelIndex t : getConnections()) {
            IConfigurationItem thisItem = getConfigChannel(t);
            IConfigurationItem otherItemChilds = otherItem.getConfigChannel(t);
            thisItem.assign(otherItemChilds);
         }
      }

   }

   @Override
   public void initWithDefaults() {

      super.initWithDefaults();
      getConnections().stream().
            map(this::getConfigChannel).
            forEach(IConfigurationItem::initWithDefaults);
   }

   @Override
   public void resetToDefaults() {

      super.resetToDefaults();
      getConnections().stream().
            map(this::getConfigChannel).
            forEach(IConfigurationItem::resetToDefaults);
   }

   @Override
   public void commit() {
      super.commit();

      getConnections().stream().
            map(this::getConfigChannel).
            forEach(IConfigurationItem::commit);
   }

   @Override
   public void reset() {
      super.reset();

      getConnections().stream().
            map(this::getConfigChannel).
            forEach(IConfigurationItem::reset);
   }

   @Override
   public boolean hasFailure() {
      // The inherited failure state seeds the reduction, so an item fails if it or any child
      // fails; every child is still asked.
      boolean result = super.hasFailure();

      return getConnections().stream().
            map(this::getConfigChannel).
            map(IConfigurationItem::hasFailure).
            reduce(result, (accumulator, _item) -> accumulator || _item);
   }

   @Override
   public boolean hasChanged() {
      // Combined like hasFailure: this item's own change state is ORed with every child's, and all
      // children are queried.
      boolean result = super.hasChanged();

      return getConnections().stream().
            map(this::getConfigChannel).
            map(IConfigurationItem::hasChanged).
            reduce(result, (accumulator, _item) -> accumulator || _item);
   }

   @Override
   public void saveConfig(IConfigWriter writer) {

      // A new saver is built on each call and reads the current state from this item.
      EsaGrimmaDiffMeasFileSaver filesaver = new EsaGrimmaDiffMeasFileSaver(this, SAVEID_CONFIGFILE);
      filesaver.saveConfig(writer);
   }

   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList) {
      // A new loader on each call writes the loaded values back into this item.
      EsaGrimmaDiffMeasFileLoader fileloader = new EsaGrimmaDiffMeasFileLoader(this, SAVEID_CONFIGFILE);
      fileloader.loadConfig(reader);
   }

   @Override
   public String getSaveID() {
      return(SAVEID_CONFIGFILE);
   }

}
