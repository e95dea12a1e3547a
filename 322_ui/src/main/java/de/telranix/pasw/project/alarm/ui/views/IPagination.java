package de.telranix.pasw.project.alarm.ui.views;

import java.beans.PropertyChangeListener;

/**
 * Interface for pagination.
 *
 */
public interface IPagination {
    /**
     * Property names passed to listeners: PROP_PAGE when the page number changes and PROP_COUNT
     * when the total count changes. Listeners compare against these constants, so the names must
     * stay the same for firing and checking.
     */
    public static final String PROP_PAGE = "page changed";
    public static final String PROP_COUNT = "count changed";

    /**
     * Current page number.
     *
     * @return a page number
     */
    public int getPageNumber();

    /**
     * Attach a listener to the pagination.
     *
     * @param listener an instance of a listener
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener);


    /**
     * Detach a listener from the pagination.
     * @param listener An instance of a listener
     */
    public void removePropertyChangeListener(final PropertyChangeListener listener);
}
