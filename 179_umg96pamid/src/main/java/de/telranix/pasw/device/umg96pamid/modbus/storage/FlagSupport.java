package de.telranix.pasw.device.umg96pamid.modbus.storage;

import de.telranix.pasw.value.core.measure.api.HistoricalMeasurePointFlagType;
import de.telranix.pasw.value.core.measure.api.IHistoricalMeasurePointFlag;

import java.util.Collections;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Translates the flag code of a stored record into measure-point flags. Codes are single values,
 * not bit masks, so each record maps to exactly one flag set.
 */
final class FlagSupport {

    /**
     * Known codes are 0 to 4 and 10. Codes 5 to 9, and any others, take the default branch of
     * decodeFlags.
     */
    private static final int RECORD_FLAG_NO_FLAGS = 0;
    private static final int RECORD_FLAG_TIME_SET = 1;
    private static final int RECORD_FLAG_DEVICE_RESTART = 2;
    private static final int RECORD_FLAG_INTERVAL_LENGTH = 3;
    // Uhrzeit nicht synchronisiert
    private static final int RECORD_FLAG_TIME_NOT_SYNCHRONIZED = 4;
    private static final int RECORD_FLAG_INVALID = 10;

    /**
     * These sets are shared and immutable. Callers must not modify a returned set, because
     * changing a singleton or empty set throws UnsupportedOperationException.
     */
    private static final Set<IHistoricalMeasurePointFlag> FLAG_SET_TIME_SET =
            Collections.singleton(HistoricalMeasurePointFlagType.DeviceTimeSetDuringInterval);
    private static final Set<IHistoricalMeasurePointFlag> FLAG_SET_DEVICE_RESTARTED =
            Collections.singleton(HistoricalMeasurePointFlagType.DeviceRestart);
    private static final Set<IHistoricalMeasurePointFlag> FLAG_SET_INTERVAL_LENGTH =
            Collections.singleton(HistoricalMeasurePointFlagType.RecordIntervalHasNotNominalLength);
    private static final Set<IHistoricalMeasurePointFlag> FLAG_SET_NOFLAGS =
            Collections.emptySet();
    private static final Set<IHistoricalMeasurePointFlag> FLAG_SET_TIME_NOT_SYNCHRONIZED =
            Collections.singleton(HistoricalMeasurePointFlagType.TimeCurrentlyNotSynchronized);
    private static final Set<IHistoricalMeasurePointFlag> FLAG_SET_INVALID =
            Collections.singleton(HistoricalMeasurePointFlagType.RecordInvalidDueToTimeSet);

    private FlagSupport() {
    }

    /**
     * Check if the device time has been set for the measure point to be stored.
     *
     * @param flag code-value in the updatetime-flag
     *
     * @return true if device has changed its time
     */
    static boolean hasDeviceTimeBeenChanged(int flag) {
        // Only code 1 counts as a time change. Code 10 does not.
        return flag == RECORD_FLAG_TIME_SET;
    }

    /**
     * Checks whether it is a valid record
     *
     * @param flagValue code-value in the updatetime-flag
     *
     * @return true if record is valid
     */
    static boolean isValidRecord(int flagValue) {
        // Every code other than 10 counts as valid, including unknown codes.
        return !isInvalidRecord(flagValue);
    }

    /**
     * Checks whether it is an invalid record
     *
     * @param flagValue code-value in the updatetime-flag
     *
     * @return true if record is invalid
     */
    private static boolean isInvalidRecord(int flagValue) {
        return flagValue == RECORD_FLAG_INVALID;
    }

    static Set<IHistoricalMeasurePointFlag> decodeFlags(int flagValue) {
        final Set<IHistoricalMeasurePointFlag> result;
        switch (flagValue) {
            case RECORD_FLAG_NO_FLAGS:
                result = FLAG_SET_NOFLAGS;
                break;

            case RECORD_FLAG_TIME_SET:
                result = FLAG_SET_TIME_SET;
                break;

            case RECORD_FLAG_DEVICE_RESTART:
                result = FLAG_SET_DEVICE_RESTARTED;
                break;

            case RECORD_FLAG_INTERVAL_LENGTH:
                result = FLAG_SET_INTERVAL_LENGTH;
                break;

            case RECORD_FLAG_TIME_NOT_SYNCHRONIZED:
                result = FLAG_SET_TIME_NOT_SYNCHRONIZED;
                break;

            case RECORD_FLAG_INVALID:
                result = FLAG_SET_INVALID;
                break;

            // An unknown code is logged and treated as no flags, so decoding never throws.
            default:
                Logger.getLogger(FlagSupport.class.getName())
                        .log(Level.WARNING, "invalid flag-code in data record : {0}", flagValue);
                result = FLAG_SET_NOFLAGS;
        }

        return result;
    }

}
