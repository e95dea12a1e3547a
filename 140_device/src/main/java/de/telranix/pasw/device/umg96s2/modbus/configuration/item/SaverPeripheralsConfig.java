/*
 * Writes the digital-output S0 pulse settings to the device in three separate Modbus writes, if
 * the configuration has an IPeripheralsConfig item. saveDeviceConfig looks up the digital-out
 * channel and its S0 settings. It determines a pulse type only when that channel is used as S0
 * output and its value type maps to an indicator. That pulse type drives both the function code
 * and the sign of the pulse weight. The pulse width is read through its own channel index. Each
 * write reuses outBuffer, so every step clears and flips it before sending.
 */
package de.telranix.pasw.device.umg96s2.modbus.configuration.item;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools.IS0OutEnergyIndicator;
import de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools.S0OutHelper;
import de.telranix.pasw.device.umg96s2.modbus.configuration.item.tools.PeripheralsConfigUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

public class SaverPeripheralsConfig
      implements IConfigDeviceSaverModbus {

   /**
    * Function code written when no pulse type applies, i.e. the output is not used for S0 pulses.
    */
   private static final int DIGOUT_CODE_NO_DIGOUT = 3;

   private SaverPeripheralsConfig() {
   }

   public static IItemSaverFactory<IPeripheralsConfig> getFactory() {
      return new SaverFactory();
   }
   
   @Override
   public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages)
         throws IOException {
      if (config.hasConfigurationItem(IPeripheralsConfig.class)) {
         IPeripheralsConfig peripheralsConfig = config.getConfigurationItem(IPeripheralsConfig.class);

         // --- DIGOUT channel index -------------------------------------------------
         IInOutChannelIndex channelIndex = InOutHelper.getIndexDigitalOut();

         // --- IOConfig associated to the index ----------------------------------
         IInOut2ConfigChannel digOutChannel = peripheralsConfig.getIOConfig(channelIndex);

         // --- S0Settings of DigitalOut ---------------------------------------------
         IS0OutSettings s0OutSettings = digOutChannel.getS0OutSettings(channelIndex);

         // --- estimate pulse type ---------------------------------------------------
         Optional<IS0OutEnergyIndicator> pulseType = estimatePulseType(
               digOutChannel.getConnUsage().getValue(),
               s0OutSettings);

         // --- digital out pulse type
         setDigOutPulseType(pulseType, modbusService, outBuffer);

         // --- pulse weight with sign of the pulse type -----------------------------
         setS0OutPulseWeight(s0OutSettings, pulseType, modbusService, outBuffer);

         // --- S0-Out pulse width ---------------------------------------------------
         setS0OutPulseWidth(peripheralsConfig, modbusService, outBuffer);
      }
   }

   /**
    * Writes the indicator's digital-out function code as a short, or 3 when pulseType is empty.
    */
   private void setDigOutPulseType(Optional<IS0OutEnergyIndicator> pulseType, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
      // --- write PulseType into data to device ----------------------------------
      short digOutFunction = pulseType.map(IS0OutEnergyIndicator::getDigOutFunction)
            .orElse(DIGOUT_CODE_NO_DIGOUT).shortValue();
      // --- put data and sent them to device --------------------------------
      outBuffer.clear();
      outBuffer.putShort(digOutFunction);
      outBuffer.flip();
      modbusService.sendData((short) PeripheralsConfigUtils.getModbusRegS0OutPulseType(), outBuffer, null);
   }

   /**
    * Writes the pulse weight as the reciprocal of the configured value, multiplied by the
    * indicator's sign (1 when absent). For example, a configured 1000 with sign -1 is sent as
    * -0.001f. A null configured value uses S0OutHelper's default instead. The division is done in
    * double, so a configured 0 yields Infinity rather than an exception.
    */
   private void setS0OutPulseWeight(IS0OutSettings s0OutSettings, Optional<IS0OutEnergyIndicator> pulseType, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
      // --- PulseWeight sign factor ---------------------------------------------
      int s0OutPulseWeightSign = pulseType.flatMap(IS0OutEnergyIndicator::getPulseWeightSign).orElse(1);

		// S0PulseWeight = 1 / configured parameter
		float s0OutPulseWeight = Optional
				.ofNullable(s0OutSettings.getS0OutPulseWeight().getValue())
				.map(value -> 1d / value)
				.orElse(S0OutHelper.getS0OutPulseWeightDefault())
				.floatValue();
		// --- put data and sent them to device --------------------------------
		outBuffer.clear();
		// The sign is applied after the float conversion, so the same magnitude is sent for both
		// directions.
		outBuffer.putFloat(s0OutPulseWeight * s0OutPulseWeightSign);
		outBuffer.flip();
		modbusService.sendData((short) PeripheralsConfigUtils.getModbusRegS0OutPulseWeight(), outBuffer, null);
	}

   /**
    * The width comes from a separate channel index, not the digital-out channel, and is truncated
    * to a short.
    */
   private void setS0OutPulseWidth(IPeripheralsConfig peripheralsConfig, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
      outBuffer.clear();
      IInOutChannelIndex s0OutChannelIndex = InOutHelper.getIndexS0OutPulseWidth();
      Integer s0OutWidth = peripheralsConfig.getS0PulseWidth(s0OutChannelIndex).getValue();
      outBuffer.putShort(s0OutWidth.shortValue());
      outBuffer.flip();
      modbusService.sendData((short) PeripheralsConfigUtils.getModbusRegS0OutPulseWidth(), outBuffer, null);
   }

   /**
    * Only the S0_OUT usage yields an indicator. Any other usage, or a value type without an
    * indicator, gives empty.
    */
   private Optional<IS0OutEnergyIndicator> estimatePulseType(IConnUsage connUsage, IS0OutSettings s0OutSettings) {
      return ConnUsage.S0_OUT.equals(connUsage)
            ? S0OutHelper.findIndicator(s0OutSettings.getS0OutValueType().getValue()) //
            : Optional.empty();
   }
   
   private static class SaverFactory
         implements IItemSaverFactory<IPeripheralsConfig> {

      @Override
      public Class<IPeripheralsConfig> getItemClass() {
         return IPeripheralsConfig.class;
      }

      @Override
      public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup loadParameters) {
         return new SaverPeripheralsConfig();
      }
   }
}
