package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnEdge;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageAndEdge;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;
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

/**
 * Loads the device configuration part for the peripherals configuration from
 * the ('living') device using Modbus.<br>
 */
public abstract class AbstractLoaderPeripheralsConfig implements IConfigDeviceLoaderModbus {

    /**
     * Provider for register addresses of parts that are outside of the typical register range.
     */
    public enum PartWithOtherRegister {

        /**
         * The register address provided for this item is the start address of the analogue out settings.
         */
        ANALOGUE_OUT,

    }

    private static final int START_REGISTER_PARAMS_DIGINOUT = PeripheralsConfigUtils.getModbusRegDigInOut();
    private final IValueSpecHelper m_ValueSpecHelper;
    private final Map<PartWithOtherRegister, Supplier<Integer>> m_RegisterResolver;

    /**
     * Constructor if only load parameter from Modbus peripherals configuration should be done.
     *
     * @param loadParameters The lookup with the load parameters.
     */
    public AbstractLoaderPeripheralsConfig(final Lookup loadParameters) {
        m_ValueSpecHelper = loadParameters.lookup(IValueSpecHelper.class);
        // Without a resolver, the analogue out loader receives a null register supplier.
        this.m_RegisterResolver = null;
    }

    /**
     * Constructor.
     *
     * @param loadParameters The lookup with the load parameters.
     * @param registerResolver Provider for the register addresses of the part that are outside of the
     * typical register range.
     */
    public AbstractLoaderPeripheralsConfig(final Lookup loadParameters,
            final Map<PartWithOtherRegister, Supplier<Integer>> registerResolver) {
        m_ValueSpecHelper = loadParameters.lookup(IValueSpecHelper.class);
        this.m_RegisterResolver = registerResolver;
    }

    /**
     * Returns an implementation of {@link IConnUsageHelper}.<br>
     * It is used to help to get the {@link IConnUsage} from the modbus
     * connected 'living' device configuration.
     *
     * @return ConnUsage helper for the modbus connected 'living' device configuration.
     */
    protected abstract IConnUsageHelper getConnUsageHelper();

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
            final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {
        if (!config.hasConfigurationItem(IPeripheralsConfig.class)) {
            return;
        }
        final IPeripheralsConfig peripheralsConfig = config.getConfigurationItem(IPeripheralsConfig.class);
        // Analogue out
        AnalogueOutSettingsTools.loadAnalogueOutputSettings(peripheralsConfig, modbusService, inBuffer,
                Optional.ofNullable(m_RegisterResolver)
                        .map(res -> res.get(PartWithOtherRegister.ANALOGUE_OUT))
                        .orElse(null),
                m_ValueSpecHelper);
        // Digital inputs and outputs
        inBuffer.clear();
        // One read fetches all digital input and output parameters. The decoders below use
        // absolute get(index) calls, so the buffer position stays where the read left it.
        inBuffer.limit(PeripheralsConfigUtils.getModbusBytesDigInOut());
        modbusService.readData((short) START_REGISTER_PARAMS_DIGINOUT,
                inBuffer, null);
        // digital inputs
        for (int digInChnl = 0; digInChnl < 3; digInChnl++) {
            decodeDigInParams(peripheralsConfig, digInChnl, inBuffer, START_REGISTER_PARAMS_DIGINOUT);
        }
        // digital outputs
        for (int digOutChnl = 0; digOutChnl < 3; digOutChnl++) {
            decodeDigOutParams(peripheralsConfig, digOutChnl, inBuffer, START_REGISTER_PARAMS_DIGINOUT);
        }
        S0InSettingsModbusTools.loadInputDescriptions(peripheralsConfig, modbusService, inBuffer);

        // S0 out pulse width
        inBuffer.clear();
        // Two bytes means one register. The mask reads it as unsigned 0..65535.
        inBuffer.limit(2);
        modbusService.readData((short) PeripheralsConfigUtils.getModbusRegS0OutPulseWidth(),
                inBuffer, null);
        peripheralsConfig.getS0PulseWidth(InOutHelper.getIndexS0OutPulseWidth())
                .setInitialValue(inBuffer.getShort() & 0xFFFF);
        // Temperature sensor settings
        TempMeasLoader.loadTempMeasSettings(peripheralsConfig, modbusService, inBuffer);
    }

    /**
     * Decode the config parameters of one digital input.<br>
     *
     * @param peripheralsConfig access to the IPeripheralsConfig
     * @param chnlIndex Zero-based number, represents the channel to process
     * (Digital 1:2:3)
     * @param inBuffer the retrieved data from the modbus connected 'living' device
     * @param startAddressBuffer the start address for the buffer reading
     */
    private void decodeDigInParams(final IPeripheralsConfig peripheralsConfig, final int chnlIndex,
            final ByteBuffer inBuffer, final int startAddressBuffer) {
        final IInOutChannelIndex channelIndex = InOutHelper.getIndexListDigitalInputs().get(chnlIndex);
        final IInOut2ConfigChannel digInChannel = peripheralsConfig.getIOConfig(channelIndex);
        // get S0 settings for this channel
        final IS0InSettings s0InSettings = digInChannel.getS0InSettings(channelIndex);
        // equivalence
        final float energyScale = inBuffer.getFloat(
                calcByteOffset(START_REGISTER_PARAMS_DIGINOUT, startAddressBuffer, chnlIndex, ValueFormat.Float));
        s0InSettings.getS0InPulseWeight().setInitialValue(
                S0EquivConvert.convertDeviceToGridVis(energyScale) * 1.0);
        // interval
        final int intervalPower = inBuffer.getShort(
                calcByteOffset(30043, startAddressBuffer, chnlIndex, ValueFormat.UInt16))
                & 0xFFFF;
        s0InSettings.getS0PowerAvgInterval().setInitialValue(intervalPower);

        // usage (and maybe even edge)
        short digInFunction = inBuffer.getShort(
                calcByteOffset(30046, startAddressBuffer, chnlIndex, ValueFormat.UInt16));
        // A code the helper does not recognise yields a null usage and a null edge.
        final Optional<IConnUsageAndEdge> connUsageAndEdge = getConnUsageHelper().convertCodeToConnUsage(channelIndex, digInFunction);
        final IConnUsage connUsage = connUsageAndEdge.map(IConnUsageAndEdge::connUsage).orElse(null);
        digInChannel.getConnUsage().setInitialValue(connUsage);
        final IConnEdge connEdge = connUsageAndEdge.flatMap(IConnUsageAndEdge::connEdge).orElse(null);
        // Only channels that expose an edge setting receive one.
        if (digInChannel.getEdge() != null) {
            digInChannel.getEdge().setInitialValue(connEdge);
        }
    }

    /**
     * Decode the config parameters of one digital output.<br>
     *
     * @param peripheralsConfig access to the IPeripheralsConfig
     * @param chnlIndex Zero-based number, represents the channel to process
     * (Digital 1:2:3)
     * @param inBuffer the retrieved data from the modbus connected
     * 'living' device
     * @param startAddressBuffer the start address for the buffer reading
     */
    private void decodeDigOutParams(final IPeripheralsConfig peripheralsConfig, final int chnlIndex,
            final ByteBuffer inBuffer, final int startAddressBuffer) {
        final IInOutChannelIndex channelIndex = InOutHelper.getIndexListDigitalOutputs().get(chnlIndex);
        final IInOut2ConfigChannel digOutChannel = peripheralsConfig.getIOConfig(channelIndex);
        // usage
        final short digOutFunction = inBuffer.getShort(
                calcByteOffset(30049, startAddressBuffer, chnlIndex, ValueFormat.UInt16));
        final IConnUsage connUsage = getConnUsageHelper().convertCodeToConnUsage(channelIndex, digOutFunction)
                .map(IConnUsageAndEdge::connUsage).orElse(null);
        digOutChannel.getConnUsage().setInitialValue(connUsage);
        // polarity
        final DigitalOutputPolarity outPolar = inBuffer.getShort(
                calcByteOffset(30052, startAddressBuffer, chnlIndex, ValueFormat.UInt16)) == 1
                ? DigitalOutputPolarity.LOW_ACTIVE
                : DigitalOutputPolarity.HIGH_ACTIVE;
        digOutChannel.getOutputPolarity(channelIndex).setInitialValue(outPolar);

        // S0 output settings
        final IS0OutSettings s0OutSettings = digOutChannel.getS0OutSettings(channelIndex);
        // Outputs without S0 settings skip the float read entirely.
        if (s0OutSettings != null) {
            final float s0OutEquivalenceTemp = inBuffer.getFloat(
                    calcByteOffset(30055, startAddressBuffer, chnlIndex, ValueFormat.Float));
            // The device stores the reciprocal of the pulse weight. For example, a stored 0.5
            // gives 2.0.
            double s0OutEquivalence = 1.0f / s0OutEquivalenceTemp;
            // round the number
            final double equivDouble = Math.abs(s0OutEquivalence) < 0.0000001
                    ? 0.0d
                    : Math.abs(Math.round(s0OutEquivalence * 10000000) / 10000000.0);
            s0OutSettings.getS0OutPulseWeight()
                    .setInitialValue(equivDouble);
        }
    }

    /**
     * Calculate the buffer byte offset which will be used to read or write
     * data.<br>
     *
     * @param address is the Modbus register offset
     * @param startAddressBuffer is the modbus start address in order to fill
     * the buffer
     * @param channelIndex is zero-based
     * @param valueFormat valueFormat
     * @return the buffer byte offset
     */
    private int calcByteOffset(final int address, final int startAddressBuffer,
            final int channelIndex, ValueFormat valueFormat) {
        // Each field holds one value per channel back to back. A UInt16 field at register 30046,
        // channel index 2, sits at (30046 - start) × 2 + 4 bytes. The float field at the start
        // register puts channel 1 at byte 4.
        return ((address - startAddressBuffer) * 2) + (channelIndex * valueFormat.getSizeInBytes());
    }
}
