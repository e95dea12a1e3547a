package de.telranix.pasw.graph.spi;

/**
 * This interface advertises that this paint plugin needs the time delta of the
 * select graph start time to the begin of a file, in order to align its data or
 * to trigger.
 */
public interface IStartTimeAdjustable {

    /**
     * Sets the time delta of the graph start time to the begin of a file.
     *
     * @param deltaTime the time delta of the graph start time to the begin of a
     * file.
     */
    void setStartTimeDelta(long deltaTime);

}
