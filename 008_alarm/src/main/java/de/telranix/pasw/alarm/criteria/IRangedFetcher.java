package de.telranix.pasw.alarm.criteria;

import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;

import java.util.Collection;

/**
 * Fetches the matches of a criteria builder page by page.
 * @param <T>
 *            Type of the fetched objects.
 */
public interface IRangedFetcher<T> {

    /**
     * Number of all matches.
     */
    long count() throws CriteriaException;

    /**
     * Returns at most <code>length</code> matches, starting at index <code>from</code>.
     */
    Collection<T> fetch(int from, int length) throws CriteriaException;
}
