package de.telranix.pasw.device.umg20cm.configuration.transformertransfer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.configuration.channelcontrol.ChannelControlFlags;
import de.telranix.pasw.device.umg20cm.modbus.deviceinfo.DeviceInfo;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Encapsulates loading the flag settings of the current channels. The flags "Low Pass",
 * "invert current channel" and "check connection monitoring" are relevant for the
 * transformer configurations.
 *
 */
public class FlagSettingsLoader extends BaseFlagSettingsTransfer {

    private final IPredefinedTransformer m_TransformerConfig;
    private final List<Types> m_Inputs;
    private final IModbusService m_ModbusService;

    /**
     * Creates a new loader instance. Used to pass all needed objects
     * to the method.
     *
     * @param transformerConfig element state from the transformers that should be stored to.
     * @param inputs transformer inputs whose flags are read
     * @param modbusService access to device modbus memory mapping
     */
    public FlagSettingsLoader(final IPredefinedTransformer transformerConfig, final List<Types> inputs, final IModbusService modbusService) {
        m_TransformerConfig = transformerConfig;
        m_Inputs = inputs;
        m_ModbusService = modbusService;
    }

    /**
     * Reads the extended current values "check 3 conductor transformer connection",
     * "invert 2-conductor current channels" and "Low Pass" and set initial for the global transformer elements.<br>
     * The Value state parsing is done via bit calculations.<br>
     * If the channel control flag variable are not supported, then the elements are set to false.
     *
     * @throws IOException if sending or receiving data from device is wrong
     */
    public void readExtCurrentFlags() throws IOException {
        // Device info is read on every call. It drives both the channel-control support check and
        // the low-pass firmware check.
        final DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.readDeviceInfo(m_ModbusService);
        // Without channel control flag support, all three flags are set to false rather than left
        // unset.
        if (ChannelControlFlags.checkForChannelControlFlagSupport(deviceInfo)) {
            // The buffer holds one short per input, in the order of m_Inputs.
            final ByteBuffer inBuffer = ChannelControlFlags.readChannelControlFlags(m_ModbusService, m_Inputs);

            for (final Types input : m_Inputs) {
                // Masking with 0xFFFF stops sign extension. For example, 0x8001 reads as -32767
                // but becomes 32769, and bit 0 stays set either way.
                final int flags = inBuffer.getShort() & 0xFFFF;

                // Set the Connection check element value.
                decodeElementSettings(m_TransformerConfig.getConnCheckEnabled(input), flags, getFlagConnCheck(), true);

                // Set the change KL element value.
                decodeElementSettings(m_TransformerConfig.getChangeKL(input), flags, getFlagTransfInvert(), true);

                // Set the LowPass element value.
                decodeElementSettings(m_TransformerConfig.getLowPassEnable(input), flags, getFlagLowPassEnable(), isLowPassSupported(deviceInfo));
            }
        } else {
            // Set all flag elements to false.
            for (final Types input : m_Inputs) {
                // Set the Connection check element value to false.
                setEleInitial(m_TransformerConfig.getConnCheckEnabled(input), false);

                // Set the change KL element value to false.
                setEleInitial(m_TransformerConfig.getChangeKL(input), false);

                // Set the LowPass element value to false.
                setEleInitial(m_TransformerConfig.getLowPassEnable(input), false);
            }
        }
    }

    /**
     * Get the current state of the element depending on state of the bit position and set
     * the current value.
     *
     * @param ele element state from the transformers that should be stored to.
     * @param channelControlFlag state flag value of the current channel
     * @param bitFlag current bit mask
     * @param isSupported true, if the flag is supported by the device
     */
    private void decodeElementSettings(final Element<Boolean> ele, final int channelControlFlag, final int bitFlag, final boolean isSupported) {
        // When low pass is unsupported the element becomes false, even if bit 3 is set in the
        // register.
        final boolean state = isSupported ? ChannelControlFlags.isFlagSet(channelControlFlag, bitFlag) : false;
        setEleInitial(ele, state);
    }

    /**
     * Set the initial value of the element.
     *
     * @param ele element state from the transformers that should be stored to.
     * @param value initial value
     * @param <T> type of the element
     */
    private <T> void setEleInitial(final Element<T> ele, final T value) {
        // A null element means the input has no such setting, so it is skipped.
        if (ele != null) {
            ele.setInitialValue(value);
        }
    }
}
