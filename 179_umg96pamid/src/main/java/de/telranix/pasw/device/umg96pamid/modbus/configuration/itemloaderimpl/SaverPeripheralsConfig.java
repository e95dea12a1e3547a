/*
 * Writes the peripheral settings to the device in one ordered pass, with each step a separate
 * Modbus write. The steps are analogue outputs, digital-input pulse parameters, changed
 * digital-input functions, functions, polarity and pulse equivalent of digital outputs 2 and 3,
 * input descriptions, and temperature measurement. All steps reuse the one outBuffer handed in, so
 * each clears it before encoding. The steps implemented here encode with fixed register constants
 * and ConnUsageHelper codes. The rest is delegated to helper tools. The base class sends the
 * password first only on the MID Plus variant, when the digital input at list position 1 has a
 * changed function.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals.AnalogueOutSettingsTools;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals.S0EquivConvert;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals.S0InSettingsModbusTools;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals.TempMeasLoader;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.tools.PeripheralsConfigUtils;
import de.telranix.pasw.device.umg96pamid.configuration.peripherals.ConnUsageHelper;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Sends the peripherals settings (analogue outputs, digital inputs and
 * outputs, input descriptions, temperature measurement) of the UMG 96PA MID
 * family.
 * <p>
 * For the UMG 96PA MID Plus a password is sent in advance if the function
 * of the digital input with index 1 has changed. The password handling
 * (resetting the modbus password, exception handling, etc.) is done in
 * {@link AbstractSettingsSaverForPasswordProtectedItem}.
 */
public class SaverPeripheralsConfig extends AbstractSettingsSaverForPasswordProtectedItem<IPeripheralsConfig> {

    /**
     * Start register of the digital-input parameter block; it is used both as the write address
     * and as the base for per-channel byte offsets.
     */
    private static final int START_REGISTER_PARAMS_DIGIN = PeripheralsConfigUtils.getModbusRegDigIn();
    /** Modbus register address for average interval for power per DIN channel. */
    private static final int MODBUS_REG_DIGIN_INTERVALPOWER = 30043;
    /** Modbus register address for DIN function. */
    private static final int MODBUS_REG_DIGIN_FUNCTION = 30046;
    /** Modbus register address for DOUT function for the extension module. */
    private static final int MODBUS_REG_DIGOUT_FUNCTION_OUTPUT2 = 30050;
    /** Modbus register address for DOUT output polarity for the extension module. */
    private static final int MODBUS_REG_DIGOUT_OUTPOLARITY_OUTPUT2 = 30053;
    /** Modbus register address for DOUT pulse equivalent for the extension module. */
    private static final int MODBUS_REG_DIGOUT_S0EQUIV_OUTPUT2 = 30057;
    /**
     * Evaluated once at class initialisation; every loop over digital inputs uses this count,
     * indexing the same list positions 0 to size-1.
     */
    private static final int DIGITAL_INPUTS_NR = InOutHelper.getIndexListDigitalInputs().size();

    /**
     * Taken from the save parameters and passed only to the analogue-output saving.
     */
    private final IValueSpecHelper m_ValueSpecHelper;
    /**
     * May be null, in which case needToSendPassword returns false.
     */
    private final MIDType m_MidType;

    private SaverPeripheralsConfig(Lookup saveParameters) {
        super(saveParameters);
        m_ValueSpecHelper = saveParameters.lookup(IValueSpecHelper.class);
        m_MidType = saveParameters.lookup(MIDType.class);
    }

    public static IItemSaverFactory<IPeripheralsConfig> getFactory() {
        return new SaverFactory();
    }

    @Override
    protected Class<IPeripheralsConfig> getItemClass() {
        return IPeripheralsConfig.class;
    }

    @Override
    protected boolean needToSend(IPeripheralsConfig configItem) {
        return configItem.hasChanged();
    }

    @Override
    protected boolean needToSendPassword(IPeripheralsConfig configItem) {
        // Position 1 is the second entry of the digital-input index list, not a register or
        // channel number. For other MID types no password is sent, whatever changed.
        return MIDType.UMG96PAMIDPlus.equals(m_MidType) ? hasFunctionOfDigitalInputChanged(configItem, 1) : false;
    }

    @Override
    protected void saveDeviceConfigImpl(IConfiguration config, IPeripheralsConfig configItem, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        // The item is read again from config and the configItem parameter is not used. If config
        // lacks the item, nothing at all is written.
        if (config.hasConfigurationItem(IPeripheralsConfig.class)) {
            IPeripheralsConfig peripheralsConfig = config.getConfigurationItem(IPeripheralsConfig.class);

            // The steps run in this order and each one clears or overwrites outBuffer, so none may
            // rely on data left by the previous one.
            AnalogueOutSettingsTools.saveAnalogueOutputSettings(peripheralsConfig, modbusService, outBuffer, getValueSpecHelper());
            storeDigInSettings(peripheralsConfig, modbusService, outBuffer);
            //output settings
            storeDigOutFunctions(peripheralsConfig, modbusService, outBuffer);
            storeDigOutPolarity(peripheralsConfig, modbusService, outBuffer);
            storeDigOutPulseEquiv(peripheralsConfig, modbusService, outBuffer);
            S0InSettingsModbusTools.saveInputDescriptions(peripheralsConfig, modbusService, outBuffer);
            TempMeasLoader.saveTempMeasSettings(peripheralsConfig, outBuffer, modbusService);
        }
    }

    private IValueSpecHelper getValueSpecHelper() {
        return m_ValueSpecHelper;
    }

    private void storeDigInSettings(IPeripheralsConfig peripheralsConfig, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        outBuffer.clear();
        // Absolute puts in the encoding loop below leave the position at 0, so this limit, not a
        // flip, bounds the block that is sent.
        outBuffer.limit(PeripheralsConfigUtils.getModbusBytesDigIn() - 0x06); //leave out Temperatur
        for (int digInChnl = 0; digInChnl < DIGITAL_INPUTS_NR; digInChnl++) {
            // Each channel's values land at byte offsets computed from its index, so the loop
            // order does not matter for the layout.
            encodeDigInS0Params(peripheralsConfig, digInChnl, outBuffer, START_REGISTER_PARAMS_DIGIN);
        }
        //dig in params are always sent, the functions only if they changed
        modbusService.sendData((short) START_REGISTER_PARAMS_DIGIN, outBuffer, null);
        // Functions are written one register each, and only for inputs whose function changed. The
        // register is MODBUS_REG_DIGIN_FUNCTION plus the list position, for example position 2
        // goes to 30048.
        for (int digInChnlNr = 0; digInChnlNr < DIGITAL_INPUTS_NR; digInChnlNr++) {
            outBuffer.clear();
            IInOutChannelIndex channelIndex = InOutHelper.getIndexListDigitalInputs().get(digInChnlNr);
            IInOut2ConfigChannel digInChannel = peripheralsConfig.getIOConfig(channelIndex);
            if (hasFunctionOfDigitalInputChanged(digInChannel)) {
                IConnUsage connUsage = digInChannel.getConnUsage().getValue();
                Optional<Integer> digInFunction = ConnUsageHelper.getInstance().convertConnUsageToCode(channelIndex, connUsage);
                // A usage with no known code is written as 0; the short is 2 bytes, and flip sets
                // the limit to 2.
                outBuffer.putShort(digInFunction.orElse(0).shortValue());
                outBuffer.flip();
                modbusService.sendData((short) (MODBUS_REG_DIGIN_FUNCTION + digInChnlNr), outBuffer, null);
            }
        }
    }

    /**
     * digInChnlNr is the position in the digital-input index list; positions beyond its size make
     * get throw.
     */
    private static boolean hasFunctionOfDigitalInputChanged(IPeripheralsConfig peripheralsConfig, int digInChnlNr) {
        IInOutChannelIndex channelIndex = InOutHelper.getIndexListDigitalInputs().get(digInChnlNr);
        IInOut2ConfigChannel digInChannel = peripheralsConfig.getIOConfig(channelIndex);
        return hasFunctionOfDigitalInputChanged(digInChannel);
    }

    /**
     * Only the connection-usage element is compared, so changes to pulse weight or interval do not
     * count here.
     */
    private static boolean hasFunctionOfDigitalInputChanged(IInOut2ConfigChannel digInChannel) {
        return digInChannel.getConnUsage().hasChanged();
    }

    /**
     * Output 2 and output 3 functions go into consecutive registers 30050 and 30051, in that
     * order. After flip, the buffer holds exactly 4 bytes.
     */
    private void storeDigOutFunctions(IPeripheralsConfig peripheralsConfig, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        outBuffer.clear();
        storeDigOutFunction(peripheralsConfig, InOutHelper.getIndexDigitalOut2(), outBuffer);
        storeDigOutFunction(peripheralsConfig, InOutHelper.getIndexDigitalOut3(), outBuffer);
        outBuffer.flip();
        modbusService.sendData((short) MODBUS_REG_DIGOUT_FUNCTION_OUTPUT2, outBuffer, null);
    }

    private void storeDigOutFunction(IPeripheralsConfig peripheralsConfig, IInOutChannelIndex chnlIdxOutChnl, ByteBuffer outBuffer) {
        IInOut2ConfigChannel outChnl = peripheralsConfig.getIOConfig(chnlIdxOutChnl);
        IConnUsage connUsage = outChnl.getConnUsage().getValue();
        // A usage that cannot be converted to a code is encoded as 0.
        short digOutFunction = ConnUsageHelper.getInstance().convertConnUsageToCode(chnlIdxOutChnl, connUsage).orElse(0).shortValue();
        outBuffer.putShort(digOutFunction);
    }

    /**
     * Polarity for output 2 and output 3 goes to registers 30053 and 30054 as one 4-byte write.
     */
    private void storeDigOutPolarity(IPeripheralsConfig peripheralsConfig, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        outBuffer.clear();
        storeDigOutPolarity(peripheralsConfig, InOutHelper.getIndexDigitalOut2(), outBuffer);
        storeDigOutPolarity(peripheralsConfig, InOutHelper.getIndexDigitalOut3(), outBuffer);
        outBuffer.flip();
        modbusService.sendData((short) MODBUS_REG_DIGOUT_OUTPOLARITY_OUTPUT2, outBuffer, null);
    }

    private void storeDigOutPolarity(IPeripheralsConfig peripheralsConfig, IInOutChannelIndex chnlIdxOutChnl, ByteBuffer outBuffer) {
        IInOut2ConfigChannel outChnl = peripheralsConfig.getIOConfig(chnlIdxOutChnl);
        DigitalOutputPolarity outPolar = outChnl.getOutputPolarity(chnlIdxOutChnl).getValue();
        // LOW_ACTIVE is encoded as 1; any other value, including null, is encoded as 0.
        outBuffer.putShort(DigitalOutputPolarity.LOW_ACTIVE.equals(outPolar) ? (short) 1 : (short) 0);
    }

    /**
     * Writes two values per channel with absolute puts: the converted pulse weight as a float and
     * the power averaging interval as a 16-bit value. Their offsets come from calcByteOffset,
     * relative to startAddressBuffer, so the buffer position is left unchanged.
     */
    private void encodeDigInS0Params(IPeripheralsConfig peripheralsConfig, int chnlIndex, ByteBuffer outBuffer, int startAddressBuffer) {
        IInOutChannelIndex channelIndex = InOutHelper.getIndexListDigitalInputs().get(chnlIndex);
        IInOut2ConfigChannel digInChannel = peripheralsConfig.getIOConfig(channelIndex);
        IS0InSettings s0InSettings = digInChannel.getS0InSettings(channelIndex);
        float energyScale = s0InSettings.getS0InPulseWeight().getValue().floatValue();
        // The user's pulse weight is converted by S0EquivConvert before encoding rather than
        // stored as is.
        outBuffer.putFloat(PeripheralsConfigUtils.calcByteOffset(START_REGISTER_PARAMS_DIGIN, startAddressBuffer, chnlIndex, ValueFormat.Float), S0EquivConvert.convertGridVisToDevice(energyScale));
        // The interval is narrowed to short, so values above 32767 keep only their low 16 bits.
        outBuffer.putShort(PeripheralsConfigUtils.calcByteOffset(MODBUS_REG_DIGIN_INTERVALPOWER, startAddressBuffer, chnlIndex, ValueFormat.UInt16), s0InSettings.getS0PowerAvgInterval().getValue().shortValue());
    }

    /**
     * Only output 2 gets a pulse equivalent; output 3 is not written here.
     */
    private void storeDigOutPulseEquiv(IPeripheralsConfig peripheralsConfig, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        outBuffer.clear();
        storeDigOutPulseEquiv(peripheralsConfig, InOutHelper.getIndexDigitalOut2(), outBuffer);
        outBuffer.flip();
        modbusService.sendData((short) MODBUS_REG_DIGOUT_S0EQUIV_OUTPUT2, outBuffer, null);
    }

    private void storeDigOutPulseEquiv(IPeripheralsConfig peripheralsConfig, IInOutChannelIndex chnlIdxOutChnl, ByteBuffer outBuffer) {
        IInOut2ConfigChannel digOutChannel = peripheralsConfig.getIOConfig(chnlIdxOutChnl);
        // The settings may be null; then nothing is put into the buffer, and after flip it holds
        // no bytes.
        Optional<IS0OutSettings> s0OutSettings = Optional.ofNullable(digOutChannel.getS0OutSettings(chnlIdxOutChnl));
        if (s0OutSettings.isPresent()) {
            // the device expects the inverse of the pulse weight
            Double pulseEquiv = s0OutSettings
                    .map(IS0OutSettings::getS0OutPulseWeight)
                    .map(Element::getValue)
                    .map(value -> 1.0 / value)
                    .orElse(1.0);
            // Narrowed to float, because the register holds a 4-byte float.
            outBuffer.putFloat(pulseEquiv.floatValue());
        }
    }

    @Override
    protected String getLoggableModbusExceptionCause() {
        return "Sending input/output settings failed : device didn't accept password";
    }

    @Override
    protected String getDisplayableModbusExceptionCause() {
        return Bundle.UMG96PAMID_SettingPeripheralsFailed_PasswordFailure();
    }

    @Override
    protected Logger getLogger() {
        return Logger.getLogger(SaverPeripheralsConfig.class.getName());
    }

    private static class SaverFactory implements IItemSaverFactory<IPeripheralsConfig> {

        public Class<IPeripheralsConfig> getItemClass() {
            return IPeripheralsConfig.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // The device argument is ignored; the MID type and value-spec helper come from
            // saveParameters.
            return new SaverPeripheralsConfig(saveParameters);
        }
    }

}
