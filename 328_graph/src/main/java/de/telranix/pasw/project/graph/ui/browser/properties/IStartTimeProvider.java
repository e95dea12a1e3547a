package de.telranix.pasw.project.graph.ui.browser.properties;

/**
 *
 * {@code FunctionalInterface} to retrieve the current start time.
 *
 */
@FunctionalInterface
public interface IStartTimeProvider {

    /**
     * Returns the current start time; the unit is left to implementations.
     */
    public long getStartTime();
}
