/*
 * Sends the device display password to register PASSWDADDR when an ISimplePassword item exists and
 * its display-password element has changed. An unchanged element causes no Modbus write at all.
 * The stored string is parsed as a decimal short and written with BufferGetter.putUnsignedShort.
 */
package de.telranix.pasw.device.umg96s2.modbus.configuration.item;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.modbustools.BufferGetter;
import de.telranix.pasw.device.umg96s2.configuration.password.PasswordTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class SaverPasswordSettings
      implements IConfigDeviceSaverModbus {

   /**
    * Register that receives the display password.
    */
   private static final short PASSWDADDR = 50;

   private SaverPasswordSettings() {
   }

   public static IItemSaverFactory<ISimplePassword> getFactory() {
      return new SaverFactory();
   }

   @Override
   public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages)
         throws IOException {
      if (config.hasConfigurationItem(ISimplePassword.class)) {
         ISimplePassword passwordCfg = config.getConfigurationItem(ISimplePassword.class);
         Element<String> pwdEle = passwordCfg.getPassword(PasswordTools.getUsetItemDeviceDisplay());
         // The write happens only on change, so an unmodified password is never sent.
         if (pwdEle.hasChanged()) {
            short passwordnr = convertStringToPassword(pwdEle.getValue());
            outBuffer.clear();
            BufferGetter.putUnsignedShort(outBuffer, passwordnr);
            outBuffer.flip();
            modbusService.sendData(PASSWDADDR, outBuffer, null);
         }
      }
   }

   /**
    * Null or empty gives 0. Other text goes through Short.parseShort, which throws
    * NumberFormatException for non-digits or values outside -32768..32767, e.g. "40000".
    */
   private short convertStringToPassword(String pwdStr) {
      return Strings.isNullOrEmpty(pwdStr) ? (short) 0
            : Short.parseShort(pwdStr);
   }

   private static class SaverFactory
         implements IItemSaverFactory<ISimplePassword> {

      @Override
      public Class<ISimplePassword> getItemClass() {
         return ISimplePassword.class;
      }

      @Override
      public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
         return new SaverPasswordSettings();
      }
   }
}
