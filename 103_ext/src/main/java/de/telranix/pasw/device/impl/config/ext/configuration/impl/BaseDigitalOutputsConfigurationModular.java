/*
 * Runs every lifecycle and persistence step of a digital-outputs configuration across one child
 * settings item per output type, taken from getOutputs() and resolved through
 * getDigitalOutputSettings. State-changing methods first call the inherited version for this
 * item's own elements and then repeat the call on each child in list order. Loading and saving
 * touch only the children and never the inherited elements. The save ID is fixed, and the display
 * name comes from the resource bundle.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfigurationModular;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.List;

public abstract class BaseDigitalOutputsConfigurationModular extends AbstractConfigurationItem implements IDigitalOutputsConfigurationModular {

   @Override
   public String getSaveID() {
      return("Device_DigitalOutputs");
   }

   @Override
   public String getDisplayName() {
      return(Bundle.Device_DigitalOutput());
   }

   @Override
   public boolean validate() {
      // map runs for each element before reduce sees it, so every child's validate is called even
      // after one returns false; an empty output list yields true.
      return getOutputs().stream().
               map(this::getDigitalOutputSettings).
               map(IConfigurationItem::validate).
               reduce(Boolean.TRUE, (accumulator, _item) -> accumulator && _item);
   }

   @Override
   public boolean hasFailure() {
      // The result comes only from the children; anyMatch stops at the first child that reports a
      // failure, and an empty list gives false.
      return(getOutputs().stream().map(this::getDigitalOutputSettings).anyMatch(IConfigurationItem::hasFailure));
   }

   @Override
   public boolean hasChanged() {

      boolean result = super.hasChanged();

      // If this item's own elements changed, no child is asked.
      if (result == true) {
         return(result);
      }

      for (Types t : getOutputs()) {
         if (getDigitalOutputSettings(t).hasChanged() == true) {
            result = true;
            break;
         }
      }

      return result;
   }

   @Override
   public void commit() {
      super.commit();
      getOutputs().stream().forEach(t -> getDigitalOutputSettings(t).commit());
   }

   @Override
   public void reset() {
      super.reset();
      getOutputs().stream().forEach(t -> getDigitalOutputSettings(t).reset());
   }

   @Override
   public void resetToDefaults() {
      super.resetToDefaults();
      getOutputs().stream().forEach(t -> getDigitalOutputSettings(t).resetToDefaults());
   }

   @Override
   public void initWithDefaults() {
      super.initWithDefaults();
      getOutputs().stream().forEach(t -> getDigitalOutputSettings(t).initWithDefaults());
   }

   @Override
   public void assign(IConfigurationItem item) {

      super.assign(item);

      // Children are copied only when the source is also a BaseDigitalOutputsConfigurationModular;
      // any other type gets the inherited assign alone. Children are paired by the same Types key,
      // so the source must return settings for every output this item lists.
      if (item instanceof BaseDigitalOutputsConfigurationModular otherItem) {

         getOutputs().stream().forEach(t -> {
            IConfigurationItem thisItem = getDigitalOutputSettings(t);
            IConfigurationItem otherItemChilds = otherItem.getDigitalOutputSettings(t);
            thisItem.assign(otherItemChilds);
         });
      }

   }

   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList) {
      // Every child reads through the same reader and appends its problems to the same shared
      // errList.
      getOutputs().stream().forEach(t -> getDigitalOutputSettings(t).loadConfig(reader, errList));
   }

   @Override
   public void saveConfig(IConfigWriter writer) {
      getOutputs().stream().forEach(t -> getDigitalOutputSettings(t).saveConfig(writer));
   }
}
