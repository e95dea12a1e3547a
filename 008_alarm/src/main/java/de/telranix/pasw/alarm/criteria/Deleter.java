package de.telranix.pasw.alarm.criteria;

import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;

import java.util.Collection;

/**
 * Deletes the objects matching the criteria of the builder it came from.
 * @param <T>
 *            Type of the deleted objects.
 */
public interface Deleter<T> {

    /**
     * Deletes all matches and returns the deleted objects.
     */
    Collection<T> delete() throws CriteriaException;
}
