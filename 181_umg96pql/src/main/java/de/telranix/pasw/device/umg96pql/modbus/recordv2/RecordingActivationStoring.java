package de.telranix.pasw.device.umg96pql.modbus.recordv2;

import de.telranix.pasw.device.core.api.stateswitching.IDeviceStateSwitchCommand;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.IActivation;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96pql.recordingsv2.recordactivation.Activation;
import de.telranix.pasw.device.umg96pql.recordingsv2.recordactivation.RecordingStartStopCommand;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads and writes the activation of the short-term recording (partition B): the activation mode
 * (index of {@link Activation}) and, right after it, the recording start register (1 = started,
 * 0 = stopped).
 */
public final class RecordingActivationStoring {

    /**
     * Activation mode of the short-term recording, one register before the start register (register
     * assumed, see the part's report).
     */
    private static final short MODBUS_REG_ACTIVATION_SHORTTERM = 805;

    /**
     * Recording start register: 1 starts, 0 stops the short-term recording.
     */
    private static final short MODBUS_REG_RECORDING_START = 806;

    private static final short RECORDING_STARTED = 1;
    private static final short RECORDING_STOPPED = 0;

    private RecordingActivationStoring() {
    }

    /**
     * Activation mode and start/stop state of the short-term recording.
     */
    public interface IRecordActivation {

        IActivation activationMode();

        IDeviceStateSwitchCommand recordingStateSwitch();
    }

    /**
     * Reads the activation with a buffer of its own.
     */
    public static IRecordActivation loadActivationShortTermRecording(final IModbusService modbusService) throws IOException {
        return loadActivationShortTermRecording(modbusService, ByteBuffer.allocate(4));
    }

    /**
     * Reads activation mode and start register in one request.
     *
     * @throws IOException if the device reports an unknown activation mode
     */
    public static IRecordActivation loadActivationShortTermRecording(final IModbusService modbusService, final ByteBuffer inBuffer) throws IOException {
        inBuffer.clear();
        inBuffer.limit(4);
        modbusService.readData(MODBUS_REG_ACTIVATION_SHORTTERM, inBuffer, null);
        final int mode = Short.toUnsignedInt(inBuffer.getShort());
        final boolean started = inBuffer.getShort() == RECORDING_STARTED;
        if (mode >= Activation.values().length) {
            throw new IOException("unknown activation mode of short-term recording: " + mode);
        }
        final IActivation activation = Activation.values()[mode];
        final IDeviceStateSwitchCommand stateSwitch = started ? RecordingStartStopCommand.MANUALLY_START : RecordingStartStopCommand.MANUALLY_STOP;
        return new IRecordActivation() {
            @Override
            public IActivation activationMode() {
                return activation;
            }

            @Override
            public IDeviceStateSwitchCommand recordingStateSwitch() {
                return stateSwitch;
            }
        };
    }

    /**
     * Writes the start register: 1 for {@link RecordingStartStopCommand#MANUALLY_START}, 0 for any
     * other command.
     */
    public static void startOrStopRecording(final IModbusService modbusService, final IDeviceStateSwitchCommand command) throws IOException {
        modbusService.sendDataSingleRegister(MODBUS_REG_RECORDING_START, toRegisterValue(command), null);
    }

    /**
     * Writes the activation mode and, for manual activation, the start/stop state.
     */
    public static void setActivationShortTermRecording(final IModbusService modbusService, final ByteBuffer outBuffer,
                                                       final IActivation activation, final IDeviceStateSwitchCommand command) throws IOException {
        outBuffer.clear();
        outBuffer.putShort((short) ((Activation) activation).ordinal());
        outBuffer.flip();
        modbusService.sendData(MODBUS_REG_ACTIVATION_SHORTTERM, outBuffer, null);
        if (Activation.ManuallyStartStop.equals(activation) && command != null) {
            startOrStopRecording(modbusService, command);
        }
    }

    private static short toRegisterValue(final IDeviceStateSwitchCommand command) {
        return RecordingStartStopCommand.MANUALLY_START.equals(command) ? RECORDING_STARTED : RECORDING_STOPPED;
    }
}
