/*
 * Register addresses and flag bits that the Modbus saver inherits; each send writes a big-endian
 * buffer starting at one of these registers.
 */
package de.telranix.pasw.device.rcm202ab.modbus.configuration;

/**
 * Collection of Constants for Modbus messages.
 *
 */
public interface IModbusConstants {

    /**
     * Two shorts in hundredths of a second, converted from milliseconds by a factor of 0.1, so 250
     * ms becomes 25.
     */
    public final static short STARTING_REGISTER_TRIGGER_DELAYS = 3100;

    /**
     * Twenty-four floats: warning and alarm levels, channel 1 before channel 2 for each level.
     */
    public final static short STARTING_REGISTER_WARNING_AND_ALARM_THRESHOLDS = 3120;

    public final static short STARTING_REGISTER_HYSTERESIS_DELAYS = 3200;

    public final static short STARTING_REGISTER_RELEASE_DELAYS = 3240;

    /**
     * One char per input; both the channel-flag send and the auto-reset send write these
     * registers.
     */
    public final static short STARTING_REGISTER_CHANNEL_CONTROL_FLAGS = 3340;

    public final static short STARTING_REGISTER_COMMUNICATION_SETTINGS = 0x0ED8;

    public final static short STARTING_REGISTER_TIME_OF_DAY = 0x02BD;

    public final static short STARTING_REGISTER_RECORDING_SETTINGS = 6000;

    /**
     * How often we send (re-)send a modbus command.
     *
     */
    public final static int MAX_RETRIES = 3;

    public final static int UNSIGNED_INT_BYTE_SIZE = 4;

    public final static short REGISTER_RCM_CHECK_FEATURE_SETTINGS = 3700;

    public final static short REGISTER_RCM_CHECK_TIME_INTERVAL = 3702;

    public final static short STARTING_REGISTER_RCM_TEST_DEVICE_FUNCTION = 3703;

    public final static char RECORDING_ENABLED_FLAG_BIT_PATTERN = 0x0001;

    public final static short STARTING_REGISTER_ANALOG_OUTPUT_SCALE = 3820;

    public final static char INPUT_CHANNEL_ENABLED_FLAG_BIT_PATTERN = 0x0001;

    /**
     * When combined with the enabled bit, an input with connection checking turned on gets 0x0003.
     */
    public final static char CABLE_BREAK_DETECTION_ENABLED_FLAG_BIT_PATTERN = 0x0002;

    public final static char AUTOMATIC_WARNING_RESET_ENABLED_FLAG_BIT_PATTERN = 0x0008;


}
