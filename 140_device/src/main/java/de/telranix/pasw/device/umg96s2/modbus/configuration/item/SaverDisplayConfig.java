/*
 * Writes the display settings of an IDisplayConfiguration item to the device in two separate
 * Modbus writes. The first write sends the contrast alone to register 0x23. The second sends three
 * consecutive shorts to register 0x25: the static profile code, the cyclic profile code and the
 * change-over time. A missing element or a missing value falls back to the defaults from
 * DisplayConfigHelper. A profile with no code is written as 0.
 */
package de.telranix.pasw.device.umg96s2.modbus.configuration.item;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration.ProfileType;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96s2.configuration.displayconfiguration.DisplayConfigHelper;
import de.telranix.pasw.device.umg96s2.modbus.configuration.item.displayConfiguration.ProfileTypeMapping;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import org.openide.util.Lookup;

public class SaverDisplayConfig
      implements
      IConfigDeviceSaverModbus {

   private SaverDisplayConfig() {
   }

   public static IItemSaverFactory<IDisplayConfiguration> getFactory() {
      return new SaverFactory();
   }

   @Override
   public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages)
         throws IOException {
      if (config.hasConfigurationItem(IDisplayConfiguration.class)) {
         IDisplayConfiguration displayConfig = config.getConfigurationItem(IDisplayConfiguration.class);

         // The buffer is shared by both writes, so it is cleared and flipped around each one.
         outBuffer.clear();
         saveShortToBuffer(displayConfig.getDisplayContrast(), DisplayConfigHelper.getContrastDefault(), outBuffer);
         outBuffer.flip();
         modbusService.sendData((short) 0x23, outBuffer, null);

         outBuffer.clear();
         // The order static profile, cyclic profile, change-over time sets the register layout
         // starting at 0x25.
         saveProfiletypeToBuffer(displayConfig.getStaticDisplayProfile(), DisplayConfigHelper.getDefaultStaticProfile(), outBuffer, ProfileTypeMapping::getCodeForStaticProfile);
         saveProfiletypeToBuffer(displayConfig.getCyclicDisplayProfile(), DisplayConfigHelper.getDefaultCyclicProfile(), outBuffer, ProfileTypeMapping::getCodeForCyclicProfile);
         saveShortToBuffer(displayConfig.getChangeOverTime(), DisplayConfigHelper.getChangeOverTimeDefault(), outBuffer);
         outBuffer.flip();
         modbusService.sendData((short) 0x25, outBuffer, null);
      }
   }

   /**
    * A null element or null value gives the default, which is written unmasked. A present value
    * keeps only its low byte, so 300 is written as 44.
    */
   private void saveShortToBuffer(Element<Integer> intele, int defaultValue, ByteBuffer outbuffer) {
      short value = Optional.ofNullable(intele)
            .map(Element::getValue)
            .map((intVal) -> intVal & 0x00FF)
            .orElse(defaultValue).shortValue();
      outbuffer.putShort(value);
   }

   /**
    * Uses the default profile when the element or its value is null, then writes the profile's
    * code via the given mapping.
    */
   private void saveProfiletypeToBuffer(Element<ProfileType> proftypeEle, ProfileType defaultProfile, ByteBuffer outbuffer, Function<ProfileType, Short> conversion) {
      ProfileType profileType = Optional.ofNullable(proftypeEle)
            .map(Element::getValue)
            .orElse(defaultProfile);
      outbuffer.putShort(profileToShort(conversion, profileType));
   }

   /**
    * Returns 0 when the mapping has no code for the profile.
    */
   private static short profileToShort(Function<ProfileType, Short> conversion, ProfileType profile) {
      return Optional.ofNullable(conversion.apply(profile)).orElse((short) 0);
   }

   private static class SaverFactory
         implements
         IItemSaverFactory<IDisplayConfiguration> {

      @Override
      public Class<IDisplayConfiguration> getItemClass() {
         return IDisplayConfiguration.class;
      }

      @Override
      public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
         return new SaverDisplayConfig();
      }
   }
}
