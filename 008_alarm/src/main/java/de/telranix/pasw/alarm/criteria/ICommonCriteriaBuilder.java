package de.telranix.pasw.alarm.criteria;

/**
 * Methods every criteria builder offers: fetch or delete what the added criteria select.
 * @param <T>
 *            Type of the selected objects.
 */
public interface ICommonCriteriaBuilder<T> {

    Fetcher<T> fetcher();

    Deleter<T> deleter();
}
