package de.telranix.pasw.value.core.measure.api;

import java.util.Set;

/**
 * This interface represents a flag of the mx.
 */
public interface IFlag {

    /**
     * Data of the beginning of the flag.
     *
     * @return Date in ms since 1970.
     */
    public long getStartTime();

    /**
     * Data of the ending of the flag.
     *
     * @return Date in ms since 1970.
     */
    public long getEndTime();

    /**
     * Set of flags.
     *
     * @return
     */
    public Set<FlagType> getFlags();

    /**
     * Bitpattern need for legacy code.
     *
     * @return
     */
    public int getFlag();
}
