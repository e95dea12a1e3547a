/*
 * Writes the peripherals part of a device configuration to the device over Modbus, but only when
 * the configuration holds an IPeripheralsConfig item. saveDeviceConfig sends the sections in a
 * fixed order: analogue outputs through a helper, then one block of digital input/output
 * parameters, then S0 input descriptions, the S0 output pulse width, and finally temperature
 * measurement settings. The digital block is assembled in the shared outBuffer with absolute-index
 * puts at offsets from PeripheralsConfigUtils.calcByteOffset and sent from a single start
 * register. The same outBuffer is reused by every section, so position and limit are reset between
 * them. Subclasses supply the connection-usage helper that turns a channel's usage and edge into
 * the device's function code.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnEdge;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.S0OutSettings;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals.AnalogueOutSettingsTools;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals.S0EquivConvert;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals.S0InSettingsModbusTools;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals.TempMeasLoader;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.tools.PeripheralsConfigUtils;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import org.openide.util.Lookup;

/** This class is used to save the configuration Peripherals (connections IO.. ) to the device.
 */
public abstract class AbstractSaverPeripheralsConfig implements IConfigDeviceSaverModbus {

    /**
     * Read once when the class loads; it is both the register the digital block is sent to and the
     * start address passed to each encode call.
     */
    private static final int START_REGISTER_PARAMS_DIGINOUT = PeripheralsConfigUtils.getModbusRegDigInOut();

    /**
     * Comes from the save lookup and is only handed on to the analogue output helper.
     */
    private final IValueSpecHelper m_ValueSpecHelper;

    // resolver to get the new register values for peripheral parts.
    private final Map<AbstractLoaderPeripheralsConfig.PartWithOtherRegister, Supplier<Integer>> m_RegisterResolver;

    // NOTE: This constructor should be used by devices which can handle all peripheral parts (AO, DIO, S0) on similar registers.
    public AbstractSaverPeripheralsConfig(final Lookup saveParameters) {
        this.m_ValueSpecHelper = saveParameters.lookup(IValueSpecHelper.class);
        // With a null resolver, saveDeviceConfig passes null as the analogue output register
        // supplier to AnalogueOutSettingsTools.
        this.m_RegisterResolver = null; // no specific registers for peripheral parts
    }

    // NOTE: This constructor should be used by devices which must handle specific peripheral parts (AO, DIO, S0) on other registers.
    //       Give the register values for the specific parts:
    public AbstractSaverPeripheralsConfig(final Lookup saveParameters,
                                          final Map<AbstractLoaderPeripheralsConfig.PartWithOtherRegister, Supplier<Integer>> registerResolver) {
        this.m_ValueSpecHelper = saveParameters.lookup(IValueSpecHelper.class);
        this.m_RegisterResolver = registerResolver;
    }

    /** Access to the connection-usage helper pointing to the current device derived by this class.  */
    protected abstract IConnUsageHelper getConnUsageHelper();


    @Override
    public void saveDeviceConfig(final IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer,
                                 List<String> errMessages) throws IOException {
        // Without a peripherals item nothing is sent and no error message is added.
        if(config.hasConfigurationItem(IPeripheralsConfig.class)) {

            final IPeripheralsConfig peripheralsConfig = config.getConfigurationItem(IPeripheralsConfig.class);

            // AO writing
            AnalogueOutSettingsTools.saveAnalogueOutputSettings(peripheralsConfig, modbusService, outBuffer,
                    Optional.ofNullable(m_RegisterResolver).map(res -> res.get(AbstractLoaderPeripheralsConfig.PartWithOtherRegister.ANALOGUE_OUT)).orElse(null),
                    m_ValueSpecHelper);
            // Resets position to 0 and limit to capacity after the analogue output helper has used
            // the buffer.
            outBuffer.clear();

            // DIO parameter writing
            outBuffer.limit(PeripheralsConfigUtils.getModbusBytesDigInOut());
            // Exactly three channels each way; the InOutHelper index lists must hold at least
            // three entries or get throws.
            for (int i = 0; i < 3; i++) { // DIN 1..3
                encodeDigInParams(peripheralsConfig, i, outBuffer, START_REGISTER_PARAMS_DIGINOUT);
            }
            for (int i = 0; i < 3; i++) { // DOUT 1..3
                encodeDigOutParams(peripheralsConfig, i, outBuffer, START_REGISTER_PARAMS_DIGINOUT);
            }
            // The absolute puts leave the position at 0 after the earlier clear, and the limit is
            // the block size, so the buffer spans the whole parameter block. Every computed offset
            // must fit below that limit, since absolute ByteBuffer puts throw past it.
            modbusService.sendData((short)START_REGISTER_PARAMS_DIGINOUT, outBuffer, null);

            // S0 input description writing
            S0InSettingsModbusTools.saveInputDescriptions(peripheralsConfig, modbusService, outBuffer);
            // Clears again because the S0 input helper leaves its own position and limit.
            outBuffer.clear();

            // S0 out pulse width saving
            outBuffer.limit(2);

            // A null value falls back to the S0OutSettings default pulse width in milliseconds.
            Integer pulseWidth = peripheralsConfig.getS0PulseWidth(InOutHelper.getIndexS0OutPulseWidth()).getValue();
            // The relative putShort moves the position to 2 and keeps only the low 16 bits of the
            // int. For example, 70000 is written as 4464.
            outBuffer.putShort(
                    (short) Optional.ofNullable(pulseWidth).orElse(S0OutSettings.getDefaultPulseWidthS0OutMilliSek())
                            .intValue());
            // flip sets the limit to 2 and the position to 0, so sendData gets exactly the one
            // register just written.
            outBuffer.flip();
            modbusService.sendData((short)PeripheralsConfigUtils.getModbusRegS0OutPulseWidth(), outBuffer, null);

            // Receives the buffer as the pulse-width send left it, so any reset is up to this
            // helper.
            TempMeasLoader.saveTempMeasSettings(peripheralsConfig, outBuffer, modbusService);

        }
    }

    /** encode digital input parameters for "Peripherals" */
    private void encodeDigInParams(IPeripheralsConfig peripheralsConfig, int chnlIndex, ByteBuffer outBuffer, int startAddressBuffer) {
        // Writes three values for input channel chnlIndex (0..2): the converted S0 pulse weight as
        // a float, the power averaging interval and the function code, each as UInt16 where not a
        // float.
        IInOutChannelIndex channelIndex = InOutHelper.getIndexListDigitalInputs().get(chnlIndex);
        IInOut2ConfigChannel digInChannel = peripheralsConfig.getIOConfig(channelIndex);
        IS0InSettings s0InSettings = digInChannel.getS0InSettings(channelIndex);

        // DIN S0 param
        float energyScale = (float) s0InSettings.getS0InPulseWeight().getValue().doubleValue();
        // The Double pulse weight is narrowed to float before S0EquivConvert converts it to the
        // device's form.
        outBuffer.putFloat(
                PeripheralsConfigUtils.calcByteOffset(START_REGISTER_PARAMS_DIGINOUT, startAddressBuffer, chnlIndex, ValueFormat.Float), // address
                S0EquivConvert.convertGridVisToDevice(energyScale));

        // DIN: power average-intervall
        outBuffer.putShort(
                PeripheralsConfigUtils.calcByteOffset(30043, startAddressBuffer, chnlIndex, ValueFormat.UInt16), // address
                s0InSettings.getS0PowerAvgInterval().getValue().shortValue());

        // DIN: functions
        IConnUsage connUsage = digInChannel.getConnUsage().getValue();
        // When the channel has no edge element, null is passed on as the edge.
        IConnEdge connEdge = digInChannel.getEdge() != null ? digInChannel.getEdge().getValue() : null; // edge is optional
        // An empty result from the helper is encoded as 0; the cast keeps only the low 16 bits of
        // the code.
        short digInFunction = (short) getConnUsageHelper().convertConnUsageToCode(channelIndex, connUsage, connEdge).orElse(0).intValue();
        outBuffer.putShort(PeripheralsConfigUtils.calcByteOffset(30046, startAddressBuffer, chnlIndex, ValueFormat.UInt16), // address
                digInFunction);
    }

    /** encode digital output parameters for "Peripherals" */
    private void encodeDigOutParams(IPeripheralsConfig peripheralsConfig, int chnlIndex, ByteBuffer outBuffer, int startAddressBuffer) {
        // Writes up to three values for output channel chnlIndex: function code, polarity flag
        // and, when S0 output settings exist, energy per pulse.
        IInOutChannelIndex channelIndex = InOutHelper.getIndexListDigitalOutputs().get(chnlIndex);
        IInOut2ConfigChannel digOutChannel = peripheralsConfig.getIOConfig(channelIndex);

        // DOUT functions
        IConnUsage connUsage = digOutChannel.getConnUsage().getValue();
        // Outputs pass no edge, so only the usage decides the code.
        short digOutFunction = (short) getConnUsageHelper().convertConnUsageToCode(channelIndex, connUsage, null).orElse(0).intValue();
        outBuffer.putShort(
                PeripheralsConfigUtils.calcByteOffset(30049, startAddressBuffer, chnlIndex, ValueFormat.UInt16), // address
                digOutFunction);

        // DOUT: output polarity
        DigitalOutputPolarity outPolar = digOutChannel.getOutputPolarity(channelIndex).getValue();
        // LOW_ACTIVE is encoded as 1; every other polarity, null included, is encoded as 0.
        outBuffer.putShort(
                PeripheralsConfigUtils.calcByteOffset(30052, startAddressBuffer, chnlIndex, ValueFormat.UInt16), // address
                DigitalOutputPolarity.LOW_ACTIVE.equals(outPolar) ? (short) 1 : (short) 0);

        // DOUT: energy per pulse
        Optional<IS0OutSettings> s0OutSettings = Optional.ofNullable(digOutChannel.getS0OutSettings(channelIndex));
        // When the channel has no S0 output settings, the energy-per-pulse slot for this channel
        // is not written.
        if (s0OutSettings.isPresent()) {
            // Stores the reciprocal of the pulse weight, so a weight of 0.5 becomes 2.0. A null
            // weight element or a null value gives 1.
            Double pulseEquiv = s0OutSettings.map(IS0OutSettings::getS0OutPulseWeight).map(Element::getValue)
                    .map(value -> 1d / value).orElse(1d);
            outBuffer.putFloat(
                    PeripheralsConfigUtils.calcByteOffset(30055, startAddressBuffer, chnlIndex, ValueFormat.Float), // address
                    pulseEquiv.floatValue());
        }
    }


}
