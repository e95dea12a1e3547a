package de.telranix.pasw.alarm.criteria;

import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;

import java.util.Collection;

/**
 * Fetches the objects matching the criteria of the builder it came from.
 * @param <T>
 *            Type of the fetched objects.
 */
public interface Fetcher<T> {

    /**
     * Returns the single match, <b>null</b> if nothing matches.
     * @throws CriteriaException
     *             if the result is not unique or the backend fails.
     */
    T fetchOne() throws CriteriaException;

    /**
     * Returns all matches, an empty collection if nothing matches.
     */
    Collection<T> fetch() throws CriteriaException;
}
