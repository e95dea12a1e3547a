package de.telranix.pasw.application.ui.graph.painter;

/**
 * Interface for painters that are informed when the start time of a graph has changed.
 *
 */
public interface IStartTimeAdjustable {

    /**
     * Sets the time difference between current start time and new start time of a graph.
     *
     * @param aTimeDelta difference between old start time and new start time.
     */
    public void setStartTimeDelta(long aTimeDelta);
}
