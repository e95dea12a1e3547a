/*
 * Describes the analogue output as one shared channel index. The single instance from getInstance
 * reports the name of a type built once from Type.AnalogueOut_Intern as its ID, and takes its
 * display string from Bundle.
 */
package de.telranix.pasw.device.umg96pamid.configuration.peripheralsconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

public final class ChannelIndexAnalogueOut implements IInOutChannelIndex{

   private static final IInOutChannelIndex INSTANCE = new ChannelIndexAnalogueOut();
   private static final IType TYPE = TypeBuilder.of(Type.AnalogueOut_Intern).build();

   private ChannelIndexAnalogueOut() {
   }

   public static IInOutChannelIndex getInstance() {
      return INSTANCE;
   }

   @Override
   public String getIDString() {
      // Since TYPE is built once, this ID stays the same on every call.
      return TYPE.getName();
   }

   public static IType getType() {
      return TYPE;
   }

   @Override
   public String getDisplayString() {
      return Bundle.Device_PeripheralsSettings_AnalogueOut();
   }

   public String getAdditionalDescription() {
      return "";
   }
}
