package de.telranix.pasw.device.umg96s2.modbus.configuration.item;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.umg96s2.configuration.peripherals.ConnUsageUMG96S2;
import de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools.S0OutHelper;
import de.telranix.pasw.device.umg96s2.modbus.configuration.item.tools.PeripheralsConfigUtils;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * loader for peripherals-config
 *
 */
public class LoaderPeripheralsConfig implements IConfigDeviceLoaderModbus {

    /**
     * code denoting "NO digital-output" in the device
     */
    private static final int DIGOUT_CODE_NO_DIGOUT = 3;

    /**
     * limit for the cutoff applied to float values
     */
    private static final double LIMIT_FOR_CUTOFF = 0.0000001d;

    /**
     * private constructor
     */
    private LoaderPeripheralsConfig() {
    }

    /**
     * factory-method to get an appropriate factory-instance
     *
     * @return an appropriate factory-instance
     */
    public static IItemLoaderFactory<IPeripheralsConfig> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {

        if (config.hasConfigurationItem(IPeripheralsConfig.class)) {
            IPeripheralsConfig peripheralsConfig = config.getConfigurationItem(IPeripheralsConfig.class);

            // Both reads share the one buffer, and each step clears it and sets its own limit
            // before reading.
            loadDigOutPulseTypeAndS0PulseEquiv(peripheralsConfig, modbusService, inBuffer);
            loadS0OutPulseWidth(peripheralsConfig, modbusService, inBuffer);

        }
    }

    /**
     * load the "pulse-type" (=energy meaning how the impulses are counted and what value they represent) and "S0 pulse-equiv"
     * (= reciprocal of "S0 pulse-weight") from digital output
     *
     * @param peripheralsConfig the config-item to update
     * @param modbusService the modbus service to perform reads
     * @param inBuffer general-purpose buffer for modbus-service
     * @throws IOException in case of a problem accessing the device
     */
    private void loadDigOutPulseTypeAndS0PulseEquiv(IPeripheralsConfig peripheralsConfig, IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        final IInOutChannelIndex channelIndex = InOutHelper.getIndexDigitalOut();
        final IInOut2ConfigChannel digOutChannel = peripheralsConfig.getIOConfig(channelIndex);

        // read pulse-type
        inBuffer.clear();
        // The pulse-type function code is one 16-bit register.
        inBuffer.limit(2);
        modbusService.readData((short) PeripheralsConfigUtils.getModbusRegS0OutPulseType(), inBuffer, null);

        final short digOutFunction = inBuffer.getShort();
        // Only code 3 means no digital output. Every other code, including unknown ones, is
        // treated as S0 output.
        final IConnUsage connUsage = digOutFunction == DIGOUT_CODE_NO_DIGOUT ? ConnUsageUMG96S2.DIGOUT_NONE : ConnUsage.S0_OUT;
        digOutChannel.getConnUsage().setInitialValue(connUsage);

        final boolean isS0Out = ConnUsage.S0_OUT.equals(connUsage);

        // read pulse-equiv.
        final IS0OutSettings s0OutSettings = digOutChannel.getS0OutSettings(channelIndex);
        inBuffer.clear();
        // The pulse weight is a 32-bit float spanning two registers (4 bytes).
        inBuffer.limit(4);
        modbusService.readData((short) PeripheralsConfigUtils.getModbusRegS0OutPulseWeight(), inBuffer, null);

        // show read weight as reciprocal of weight - the signedness of the value is used to determine the pulse-type
        final float s0OutPulseWeight = inBuffer.getFloat();
        // The user sees the reciprocal, rounded to 7 decimal places and always non-negative, for
        // example a weight of -0.5 gives 2.0 and 1/3 gives 0.3333333. The sign survives only in
        // the value type chosen below.
        final double pulseWeightDouble = cutOffFloatvalue(1.0f / s0OutPulseWeight);
        s0OutSettings.getS0OutPulseWeight().setInitialValue(pulseWeightDouble);

        // determine ValueType for the energy counted by the S0 output
        final ValueType vTypeEnergy = findEnergyType(isS0Out, digOutFunction, s0OutPulseWeight >= 0.0f ? 1 : -1);

        // This may be null when the helper finds no energy type for the function code and sign.
        s0OutSettings.getS0OutValueType().setInitialValue(vTypeEnergy);
    }

    /**
     * finds the "pulse-type" settings "value-type" with the help {@link S0OutHelper}
     *
     * @param isS0Out        is true, if S0-out is used
     * @param digOutFunction function-code read from device
     * @param pulseWeightSign sign of the pulse-weight read from device (1 or -1)
     * @return finds "Value type within energy
     */
    private static ValueType findEnergyType(final boolean isS0Out, final short digOutFunction, final int pulseWeightSign) {
        ValueType vTypeEnergy;
        if (isS0Out) {
            // An empty result from the helper becomes null.
            vTypeEnergy = S0OutHelper.findEnergyType(digOutFunction, pulseWeightSign).orElse(null);

        } else {
            // no S0 out? --> "do not know"
            vTypeEnergy = S0OutHelper.getVTypeEnergyDefault();
        }
        return vTypeEnergy;
    }

    /**
     * cuts-off a float-value
     *
     * @param s0OutPulseWeight value to cut off
     * @return cut-off value
     */
    private double cutOffFloatvalue(float s0OutPulseWeight) {
        // values below the limit become zero
        return (Math.abs(s0OutPulseWeight) < LIMIT_FOR_CUTOFF) ? 0.0d :
                // clipped value - positive or negative
                Math.abs(Math.round(s0OutPulseWeight / LIMIT_FOR_CUTOFF) * LIMIT_FOR_CUTOFF);

    }

    /**
     * loaded the "S0 Out - Pulse-width"
     *
     * @param peripheralsConfig the config-item to update
     * @param modbusService the modbus service to perform reads
     * @param inBuffer general-purpose buffer for modbus-service
     * @throws IOException in case of a problem accessing the device
     */
    private void loadS0OutPulseWidth(IPeripheralsConfig peripheralsConfig, IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        inBuffer.clear();
        inBuffer.limit(2);
        modbusService.readData((short) PeripheralsConfigUtils.getModbusRegS0OutPulseWidth(), inBuffer, null);
        // The pulse width is one 16-bit register, masked to unsigned, so a raw -1 becomes 65535.
        peripheralsConfig.getS0PulseWidth(InOutHelper.getIndexS0OutPulseWidth()).setInitialValue(inBuffer.getShort() & 0xFFFF);
    }

    /**
     * {@link IItemLoaderFactory} for {@link LoaderPeripheralsConfig}
     */
    private static class LoaderFactory implements IItemLoaderFactory<IPeripheralsConfig> {

        @Override
        public Class<IPeripheralsConfig> getItemClass() {
            return IPeripheralsConfig.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
            // A new loader per call. Neither the device nor the Lookup is used.
            return new LoaderPeripheralsConfig();
        }
    }
}
