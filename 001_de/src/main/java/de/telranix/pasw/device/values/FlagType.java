package de.telranix.pasw.device.values;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents all possible flag types.
 */
@XmlRootElement(name = "flagType")
@XmlEnum()
public enum FlagType {
    /**
     * Loss of data after a short interruption. Execution of a starting measured value list.
     */
    LostWindow,

    /**
     * Synchronization loss. Uninterrupted measured values
     */
    LostPLL,

    /**
     * Firmware update
     */
    FirmwareUpgrade,

    /**
     * Overcurrent L1
     */
    OverCurrentL1,

    /**
     * Overcurrent L2
     */
    OverCurrentL2,

    /**
     * Overcurrent L3
     */
    OverCurrentL3,

    /**
     * Overcurrent L4
     */
    OverCurrentL4,

    /**
     * Overcurrent L5
     */
    OverCurrentL5,

    /**
     * Overvoltage L1
     */
    OverVoltageL1,

    /**
     * Overvoltage L2
     */
    OverVoltageL2,

    /**
     * Overvoltage L3
     */
    OverVoltageL3,

    /**
     * Overvoltage L4
     */
    OverVoltageL4,

    /**
     * Overvoltage L5
     */
    OverVoltageL5,

    /**
     * Real time clock is not set
     */
    ClockNotSet,

    /**
     * Memory deleted
     */
    MemoryDeleted,

    /**
     * EEPROM checksum error
     */
    EEPROMDefect,

    /**
     * Error in the cyclic buffer
     */
    ErrorInCyclicBuffer,

    /**
     * The device has been restarted. Please check your archives and server for consistency!
     */
    CyclicBufferNew,

    /**
     * Internal trigger set to 'ClearAllMemory'
     */
    CyclicBufferManualDeleted,

    /**
     * Error in Firmware
     */
    ErrorInFirmware,

    /**
     * Time marker for device internal time synchronization
     */
    ClockSetting,

    /**
     * Device clock was changed 
     */
    ClockWasSet,

    /**
     * Initialization with reset on factory settings
     */
    Initialization,

    /** 
     * Internal watchdog.
     */
    WatchDog,

    /**
     * Reset via emergency button
     */
    ResetEMAX,

    /**
     * Internal time marker
     */
    Timemark,

    /**
     * Time marker for debug clock at beginning of flash
     */
    DebugClock;

    /**
     * Returns the flag bit mask. This must be used if you want get the
     * or-combined integer flag as returned by the device.
     * 
     * @return 1 shifted with this enums ordinal value
     */
    public int getFlag()
    {
        // Each constant's bit is its position in this list, so reordering or inserting constants
        // changes the mask the device value is compared against. For example, LostWindow is 1 and
        // OverCurrentL1 is 1 << 3 = 8. An int shift uses only the low five bits, so a 33rd
        // constant would land on bit 0 again.
        return 1 << this.ordinal();
    }

}
