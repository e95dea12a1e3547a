/*
 * Reads the current transformer setup of both RCM inputs over Modbus into the configuration's
 * IEsaGrimmaRcmConfig item as initial values. loadDeviceConfig first reads the transformer ID of
 * each input. Then, for every connection, it picks the channel 1 or channel 2 register set,
 * selects the transformer type through setSelectedTransformerConfig, and reads two five-register
 * blocks: the configured transformer parameters and the analysed ones. The shared inBuffer is
 * cleared and limited before each read.
 */
package de.telranix.pasw.device.rcm202ab.modbus.configuration.item;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEsaGrimmaRcmConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformerConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.device.rcm202ab.configuration.Rcm202abCurrentTransformerType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class LoaderRcmConfiguration implements IConfigDeviceLoaderModbus {

    /**
     * Start registers of the five configured transformer parameters, one per channel.
     */
    private static final short RCM_TRANSFORMER_CONFIG_START_REGISTER_CHANNEL_1 = 3400;
    private static final short RCM_TRANSFORMER_CONFIG_START_REGISTER_CHANNEL_2 = 3420;
    /**
     * Start registers of the five analysed transformer parameters, one per channel.
     */
    private static final short RCM_ANALYSED_TRANSFORMER_PARAMS_START_REGISTER_CHANNEL_1 = 3500;
    private static final short RCM_ANALYSED_TRANSFORMER_PARAMS_START_REGISTER_CHANNEL_2 = 3511;
    /**
     * Two consecutive registers holding the transformer IDs of input 1 and input 2.
     */
    private static final short STARTING_REGISTER_CURRENT_TRANSFORMERS = 3022;

    private LoaderRcmConfiguration() {
    }

    public static IItemLoaderFactory<IEsaGrimmaRcmConfig> getFactory() {
        return new LoaderFactory();
    }

      @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IEsaGrimmaRcmConfig.class)) {
            IEsaGrimmaRcmConfig rcmConfig = config.getConfigurationItem(IEsaGrimmaRcmConfig.class);
            // Limit the shared buffer to two shorts so the read covers exactly both transformer
            // IDs.
            inBuffer.clear();
            inBuffer.limit(2*Short.BYTES);
            modbusService.readData(STARTING_REGISTER_CURRENT_TRANSFORMERS, inBuffer, null);
            short transformerIdInput1 = inBuffer.getShort();
            short transformerIdInput2 = inBuffer.getShort();
            // The loop reuses the shared buffer, so both transformer IDs are copied into locals
            // before it starts overwriting the buffer.
            for (final IInOutChannelIndex connection : rcmConfig.getConnections()) {
                ITransformerConfiguration transformerConfiguration = rcmConfig.getTransformerConfiguration(connection);
                short transformerConfigStartRegister = RCM_TRANSFORMER_CONFIG_START_REGISTER_CHANNEL_1;
                short analysedTransformerParamsStartRegister = RCM_ANALYSED_TRANSFORMER_PARAMS_START_REGISTER_CHANNEL_1;
                // The cast requires every connection to be an InOutIndexTypesWrapperImpl,
                // otherwise ClassCastException; any type other than Input01, not only a second
                // input, is handled as channel 2.
                if (((InOutIndexTypesWrapperImpl)connection).getType() != Types.Input01) {
                    transformerConfigStartRegister = RCM_TRANSFORMER_CONFIG_START_REGISTER_CHANNEL_2;
                    analysedTransformerParamsStartRegister = RCM_ANALYSED_TRANSFORMER_PARAMS_START_REGISTER_CHANNEL_2;
                    setSelectedTransformerConfig(transformerConfiguration, transformerIdInput2);
                } else {
                    setSelectedTransformerConfig(transformerConfiguration, transformerIdInput1);
                }
                // Five shorts in register order: magnetization, demagnetization, secondary current
                // setup and stabilisation ticks, then the current ratio; the setters below must
                // keep this order.
                inBuffer.clear();
                inBuffer.limit(5*Short.BYTES);
                modbusService.readData(transformerConfigStartRegister, inBuffer, null);
                // Each short is widened with sign extension, so a register value of 0xFFFF is
                // stored as -1, not 65535.
                transformerConfiguration.getTransformerMagnetizationTicks().setInitialValue((int) inBuffer.getShort());
                transformerConfiguration.getTransformerDemagnetizationTicks().setInitialValue((int) inBuffer.getShort());
                transformerConfiguration.getTransformerSecondaryCurrentSetupTicks().setInitialValue((int) inBuffer.getShort());
                transformerConfiguration.getTransformerStabilisationTicks().setInitialValue((int) inBuffer.getShort());
                transformerConfiguration.getTransformerCurrentRatio().setInitialValue((int) inBuffer.getShort());
                // The analysed block uses the same five-value layout as the configured block.
                inBuffer.clear();
                inBuffer.limit(5*Short.BYTES);
                modbusService.readData(analysedTransformerParamsStartRegister, inBuffer, null);
                transformerConfiguration.getAnalysedTransformerMagnetizationTicks().setInitialValue((int) inBuffer.getShort());
                transformerConfiguration.getAnalysedTransformerDemagnetizationTicks().setInitialValue((int) inBuffer.getShort());
                transformerConfiguration.getAnalysedTransformerSecondaryCurrentSetupTicks().setInitialValue((int) inBuffer.getShort());
                transformerConfiguration.getAnalysedTransformerStabilisationTicks().setInitialValue((int) inBuffer.getShort());
                transformerConfiguration.getAnalysedTransformerCurrentRatio().setInitialValue((int) inBuffer.getShort());
            }
        }
    }

    /**
     * Maps a raw transformer ID to a type and stores it as the selected transformer; if the mapped
     * type is not among the configuration's selectable transformers, DW18 is stored instead.
     */
    private void setSelectedTransformerConfig(ITransformerConfiguration transformerConfig, short transformerId) {
        Rcm202abCurrentTransformerType transformerType = Rcm202abCurrentTransformerType.getTypeByModbusAddressId(transformerId);
        if(!transformerConfig.getSelectableTransformers().contains(transformerType)) {
            transformerType = Rcm202abCurrentTransformerType.DW18;
        }
        transformerConfig.getSelectedTransformer().setInitialValue(transformerType);
    }

    /**
     * Factory registered in ConfigLoaderFactory for the IEsaGrimmaRcmConfig item class; each
     * createLoader call returns a new loader and ignores the device and parameters.
     */
    private static class LoaderFactory implements IItemLoaderFactory<IEsaGrimmaRcmConfig> {

        @Override
        public Class<IEsaGrimmaRcmConfig> getItemClass() {
            return IEsaGrimmaRcmConfig.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderRcmConfiguration();
        }
    }
}
