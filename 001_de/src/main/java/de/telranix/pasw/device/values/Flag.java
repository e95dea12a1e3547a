package de.telranix.pasw.device.values;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Set;

/**
 * Start and end default to 0. The flag set holds each FlagType at most once.
 */
public class Flag {

    /** start time of flag */
    private long m_StartTime = 0;

    /** end time of flag */
    private long m_EndTime = 0;

    /** flag position */
    private final Set<FlagType> m_Flags = EnumSet.noneOf(FlagType.class);

    /**
     * Get the value of start time of flag
     *
     * @return
     *
     */
    public long getStartTime() {
        return m_StartTime;
    }

    /**
     * Set the value of start time of flag
     *
     * @param startTime
     *
     */
    public void setStartTime(long startTime) {
        m_StartTime = startTime;
    }

    /**
     * Get the value of end time of flag
     *
     * @return
     *
     */
    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Set the value of end time of flag
     *
     * @param endTime
     *
     */
    public void setEndTime(long endTime) {
        m_EndTime = endTime;
    }

    /**
     * Get all flags of flags.
     * @return a unmodifiable set of flagtypes
     */
    public Set<FlagType> getFlags() {
        // This is a read-only view, not a copy, so flags added later show through it.
        return Collections.unmodifiableSet(m_Flags);
    }

    /**
     * add a single flag to flags.
     *
     * @param flagType
     */
    public void addFlag(FlagType flagType) {
        m_Flags.add(flagType);
    }

    /**
     *
     * @return a binary interger representing all symbols, which are currently
     * stored in this flag
     */
    public int getFlag() {
        // Each type adds its value once. The sum equals a bitwise OR only while no two FlagType
        // values share bits.
        int result = 0;
        for ( FlagType fType : m_Flags ) {
            result += fType.getFlag();
        }
        return result;
    }

    /**
     * A nested class for comparing Flags by their start time.
     */
    public static class TimeComparator implements Comparator<Flag>, Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Compares both flags by their start time.
         *
         * @param flg1 the first flag
         * @param flg2 the second flag
         *
         * @return 0 if both start times are equal, -1 if flg1 starts earlier,
         * 1 if flg1 starts later.
         */
        @Override
        public int compare(Flag flg1, Flag flg2) {
            int result = 0;
            // Only the sign of the difference is used. End time and flags are ignored, so flags
            // with equal starts compare as equal.
            long cmp = flg1.getStartTime() - flg2.getStartTime();

            if ( cmp < 0 ) {
                result = -1;
            }
            if ( cmp > 0 ) {
                result = 1;
            }

            return result;
        }
    }
}
