/*
 * Defines the status flags a measurement can carry and maps each one to its own bit, so a set of
 * flags can be stored as one int bit pattern.
 */
package de.telranix.pasw.value.core.measure.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "flagType")
@XmlEnum
public enum FlagType {
    
    LostWindow,
    LostPLL,
    FirmwareUpgrade,
    OverCurrentL1,
    OverCurrentL2,
    OverCurrentL3,
    OverCurrentL4,
    OverCurrentL5,
    OverVoltageL1,
    OverVoltageL2,
    OverVoltageL3,
    OverVoltageL4,
    OverVoltageL5,
    ClockNotSet,
    MemoryDeleted,
    EEPROMDefect,
    ErrorInCyclicBuffer,
    CyclicBufferNew,
    CyclicBufferManualDeleted,
    ErrorInFirmware,
    ClockSetting,
    ClockWasSet,
    Initialization,
    WatchDog,
    ResetEMAX,
    Timemark,
    DebugClock;

    /**
     * The bit comes from declaration order, so inserting or reordering constants changes every
     * later value. For example, LostWindow (ordinal 0) gives 1, OverCurrentL1 (ordinal 3) gives 8,
     * and DebugClock (ordinal 26) gives 1 << 26.
     */
    public int getFlag() {
        return 1 << this.ordinal();
    }
    
}
