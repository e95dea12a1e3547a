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
import java.util.Optional;

/**
 * Encapsulates storing the flag settings for all channels of the device. All
 * current channels are written, starting from the flag values read from the
 * device, so that only the transformer related bits are changed.
 *
 */
public class FlagSettingsSaver extends BaseFlagSettingsTransfer {

    private final IPredefinedTransformer m_TransformerConfig;
    private final List<Types> m_Inputs;
    private final IModbusService m_ModbusService;
    private final ByteBuffer m_OutBuffer;

    /**
     * Creates a new saver instance. Used to pass all nedded objects
     * to the method.<br>
     * The {@link ByteBuffer} need to have the need byte capacity to storage the
     * flag values of all transformer inputs.
     *
     * @param transformerConfig element state from the transformers that should be saved.
     * @param inputs transformer inputs whose flags are written
     * @param modbusService access to device modbus memory mapping
     * @param outBuffer buffer that shuld used to send data.
     */
    public FlagSettingsSaver(final IPredefinedTransformer transformerConfig, final List<Types> inputs, final IModbusService modbusService,
                             final ByteBuffer outBuffer) {
        m_TransformerConfig = transformerConfig;
        m_Inputs = inputs;
        m_ModbusService = modbusService;
        m_OutBuffer = outBuffer;
    }

    /**
     * Store all the extended current values checkbox "check 3 conductor transformer
     * connection", "invert 2-conductor transformer" and (if supported) "Low Pass" values.
     *
     * @return true, if settings differ.
     * @throws IOException if sending or receiving data from device is wrong
     */
    public boolean transmitExtFlags() throws IOException {
        // This stays false when the device lacks channel control flags, and in that case nothing
        // is written.
        boolean hasChanged = false;

        // Only if the device supports the channel control flags
        if (ChannelControlFlags.checkForChannelControlFlagSupport(m_ModbusService)) {
            // Read the current settings of each channel, so that the unrelated bits are kept.
            final ByteBuffer recvBuffer = ChannelControlFlags.readChannelControlFlags(m_ModbusService, m_Inputs);

            // Device info is read here only to decide whether bit 3 may be changed.
            final DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.readDeviceInfo(m_ModbusService);
            final boolean isLowPassSupported = isLowPassSupported(deviceInfo);

            // The buffer needs two bytes per input, or putShort throws BufferOverflowException.
            m_OutBuffer.clear();
            for (final Types type: m_Inputs) {
                // One short is consumed per input, in the same order in which
                // readChannelControlFlags returned them.
                final short oldState = recvBuffer.getShort();

                final Element<Boolean> connCheckEle = m_TransformerConfig.getConnCheckEnabled(type);
                final Element<Boolean> connInvertEle = m_TransformerConfig.getChangeKL(type);
                final Element<Boolean> lowPassEnableEle = m_TransformerConfig.getLowPassEnable(type);

                // The new state starts from the device's current value, so all bits other than the
                // three masks stay as read. Bit 3 is also left untouched when low pass is
                // unsupported, and any bit is untouched when its element is null.
                final short newState = new StateFlagBuilder(oldState)
                                                       .calcNewState(true, connCheckEle, getFlagConnCheck())
                                                       .calcNewState(true, connInvertEle, getFlagTransfInvert())
                                                       .calcNewState(isLowPassSupported, lowPassEnableEle, getFlagLowPassEnable())
                                                       .getState();
                m_OutBuffer.putShort(newState);

                // Check what settings of the ext current values has changed
                hasChanged |= hasSettingsChanged(connCheckEle);
                hasChanged |= hasSettingsChanged(connInvertEle);
                hasChanged |= hasSettingsChanged(lowPassEnableEle);
            }
            // After flip the limit is two bytes per input, so exactly the encoded shorts are
            // transmitted.
            m_OutBuffer.flip();

            // Transmitted regardless of whether any setting has changed.
            ChannelControlFlags.transmitChannelControlFlags(m_ModbusService, m_OutBuffer);
        }

        // The data is sent even when this is false. The result only reports whether a user setting
        // differed.
        return hasChanged;
    }

    /**
     * Checks if the element has changed. Respect if the element is a null reference.
     *
     * @return true, if element exists and "hasChanged".
     */
    private boolean hasSettingsChanged(final Element<?> ele) {
        // Check for existing -> has configuration setting.
        return Optional.ofNullable(ele)
                       .map(Element::hasChanged)
                       .orElse(Boolean.FALSE);
    }
}
