/*
 * Writes the RCM transformer settings held in a configuration to the device over Modbus.
 * saveDeviceConfig walks the item's connections and picks channel 1 registers for an Input01
 * connection and channel 2 registers for any other. saveTransformerConfig then writes the selected
 * transformer id when it changed, the five-register settings block, and finally the saving code to
 * an apply register chosen by the transformer type. One caller-supplied outBuffer is reused for
 * every write, so it is cleared, filled and flipped before each send.
 */
package de.telranix.pasw.device.rcm202ab.modbus.configuration.item;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEsaGrimmaRcmConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformerConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ISelectableTransformerType;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.device.rcm202ab.configuration.Rcm202abCurrentTransformerType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Persistence implementation for the {@link IEsaGrimmaRcmConfig configuration} of the RCM device.
 */
public class SaverRcmConfiguration implements IConfigDeviceSaverModbus {

    // 3400 Magnetization ticks -> 3404 Current ratio
    private static final short RCM_TRANSFORMER_CONFIG_START_REGISTER_CHANNEL_1 = 3400;

    /**
     * Channel 2 uses the same five-register layout as channel 1, shifted by 20 registers (3420 to
     * 3424).
     */
    private static final short RCM_TRANSFORMER_CONFIG_START_REGISTER_CHANNEL_2 = 3420;

    /*
     * For applying the analysed transformer params
     */
    private static final short RCM_TRANSFORMER_CONFIG_APPLY_ANALYSED_PARAMS_REGISTER_CHANNEL_1 = 3511;

    private static final short RCM_TRANSFORMER_CONFIG_APPLY_ANALYSED_PARAMS_REGISTER_CHANNEL_2 = 3531;

    /*
     * For applying the manually set transformer params
     */
    private static final short RCM_TRANSFORMER_CONFIG_APPLY_MANUAL_PARAMS_REGISTER_CHANNEL_1 = 3405;

    /**
     * Each manual apply register sits directly after its channel's settings block (3400 + 5 =
     * 3405, 3420 + 5 = 3425).
     */
    private static final short RCM_TRANSFORMER_CONFIG_APPLY_MANUAL_PARAMS_REGISTER_CHANNEL_2 = 3425;

    /**
     * Single register per channel that receives the selected transformer's address id; the two
     * channels use adjacent registers.
     */
    private static final short STARTING_REGISTER_CURRENT_TRANSFORMERS_CHANNEL_1 = 3022;

    private static final short STARTING_REGISTER_CURRENT_TRANSFORMERS_CHANNEL_2 = 3023;

    /**
     * Written unchanged to whichever apply register saveTransformerConfig chooses, for both
     * channels and both modes.
     */
    private static final short CONFIG_SAVING_CODE = 4951;

    /**
     * Instances come only from the factory returned by getFactory.
     */
    private SaverRcmConfiguration() {
    }

    public static IItemSaverFactory<IEsaGrimmaRcmConfig> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer,
            List<String> errMessages) throws IOException {
        // Without the item, nothing is sent and errMessages is left untouched.
        if (config.hasConfigurationItem(IEsaGrimmaRcmConfig.class)) {
            IEsaGrimmaRcmConfig rcmConfig = config.getConfigurationItem(IEsaGrimmaRcmConfig.class);

            for (IInOutChannelIndex connection : rcmConfig.getConnections()) {
                ITransformerConfiguration transformerConfiguration = rcmConfig.getTransformerConfiguration(connection);

                // Every connection must be an InOutIndexTypesWrapperImpl, or the cast throws
                // ClassCastException.
                if (((InOutIndexTypesWrapperImpl) connection).getType() == Types.Input01) {
                    saveTransformerConfig(modbusService, outBuffer, transformerConfiguration,
                            RCM_TRANSFORMER_CONFIG_START_REGISTER_CHANNEL_1,
                            RCM_TRANSFORMER_CONFIG_APPLY_MANUAL_PARAMS_REGISTER_CHANNEL_1,
                            RCM_TRANSFORMER_CONFIG_APPLY_ANALYSED_PARAMS_REGISTER_CHANNEL_1,
                            STARTING_REGISTER_CURRENT_TRANSFORMERS_CHANNEL_1);
                } else {
                    saveTransformerConfig(modbusService, outBuffer, transformerConfiguration,
                            RCM_TRANSFORMER_CONFIG_START_REGISTER_CHANNEL_2,
                            RCM_TRANSFORMER_CONFIG_APPLY_MANUAL_PARAMS_REGISTER_CHANNEL_2,
                            RCM_TRANSFORMER_CONFIG_APPLY_ANALYSED_PARAMS_REGISTER_CHANNEL_2,
                            STARTING_REGISTER_CURRENT_TRANSFORMERS_CHANNEL_2);
                }
            }
        }
    }

    private void saveTransformerConfig(IModbusService modbusService, ByteBuffer outBuffer,
            ITransformerConfiguration transformerConfiguration, short rcmTransformerConfigStartRegister,
            short rcmTransformerConfigApplyManualParamsRegister,
            short rcmTransformerConfigApplyAnalysedParamsRegister, short startRegisterSelectedTransformer)
            throws IOException {

        Element<ISelectableTransformerType> selectedTransformerElement =
                transformerConfiguration.getSelectedTransformer();
        // The selected transformer must be non-null, because its id is read before any check.
        short transformerId = selectedTransformerElement.getValue().getAddressId();

        // After clear, putShort and flip the buffer has position 0 and limit 2, so sendData gets
        // exactly one register value.
        outBuffer.clear();
        outBuffer.putShort(transformerId);
        outBuffer.flip();

        // The id is sent only for a changed selection. Commit then runs even when id 250 or 251
        // was skipped, so the next save does not send it again.
        if (transformerConfiguration.getSelectedTransformer().hasChanged()) {

            // the transformer ids 250 and 251 are not written to the device
            if (transformerId != 250 && transformerId != 251) {
                modbusService.sendData(startRegisterSelectedTransformer, outBuffer, null);
            }

            transformerConfiguration.getSelectedTransformer().commit();
        }

        // fill buffer with all parameter changed/not changed
        fillOutBufferWithTransformerSettings(transformerConfiguration, outBuffer);
        // The settings block is sent on every save, whether or not the selection changed.
        modbusService.sendData(rcmTransformerConfigStartRegister, outBuffer, null);

        // The buffer is refilled with the two-byte saving code, replacing the 10-byte settings
        // block.
        outBuffer.clear();
        outBuffer.putShort(CONFIG_SAVING_CODE);
        outBuffer.flip();

        // Set the parameters for manual/analysed mode depending on the selected transformer
        ISelectableTransformerType selectedTransformer = selectedTransformerElement.getValue();
        // Comparison is by reference against the two type constants. Any other transformer type
        // gets no apply write, so only the settings block and possibly the id are sent.
        if (selectedTransformer == Rcm202abCurrentTransformerType.TRAFO_PARAM_VIA_VISU) {
            modbusService.sendData(rcmTransformerConfigApplyManualParamsRegister, outBuffer, null);
        } else if (selectedTransformer == Rcm202abCurrentTransformerType.TRAFO_PARAM_ANALYSED) {
            modbusService.sendData(rcmTransformerConfigApplyAnalysedParamsRegister, outBuffer, null);
        }

    }

    /**
     * Puts five shorts in register order: magnetization, demagnetization, secondary current setup,
     * stabilisation, current ratio. This needs at least 10 bytes of buffer capacity. shortValue
     * keeps only the low 16 bits, so 70000 becomes 4464.
     */
    private void fillOutBufferWithTransformerSettings(ITransformerConfiguration transformerConfiguration,
            ByteBuffer outBuffer) {
        outBuffer.clear();
        outBuffer.putShort(transformerConfiguration.getTransformerMagnetizationTicks().getValue().shortValue());
        outBuffer.putShort(transformerConfiguration.getTransformerDemagnetizationTicks().getValue().shortValue());
        outBuffer.putShort(transformerConfiguration.getTransformerSecondaryCurrentSetupTicks().getValue().shortValue());
        outBuffer.putShort(transformerConfiguration.getTransformerStabilisationTicks().getValue().shortValue());
        outBuffer.putShort(transformerConfiguration.getTransformerCurrentRatio().getValue().shortValue());
        outBuffer.flip();
    }

    /**
     * Binds this saver to IEsaGrimmaRcmConfig items. createSaver ignores both arguments and
     * returns a new saver on every call.
     */
    private static class SaverFactory implements IItemSaverFactory<IEsaGrimmaRcmConfig> {

        @Override
        public Class<IEsaGrimmaRcmConfig> getItemClass() {
            return IEsaGrimmaRcmConfig.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup loadParameters) {
            return new SaverRcmConfiguration();
        }
    }

}
