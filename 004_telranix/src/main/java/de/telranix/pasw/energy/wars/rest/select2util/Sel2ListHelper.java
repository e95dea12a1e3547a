/*
 * Pages through a collection for a selection list: the overloads fill in an accept-all filter or
 * an all-equal comparator, and the five-argument transform filters, sorts, then skips and limits
 * to one page.
 */
package de.telranix.pasw.energy.wars.rest.select2util;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Sel2ListHelper<E> {

    /**
     * Reports every pair as equal, so sorting keeps the stream's encounter order.
     */
    private Comparator<E> m_DefaultComparator = (E o1, E o2) -> 0;
    private Predicate<E> m_DefaultFilter = (e) -> true;

    public Sel2ListHelper() {
    }

    public Comparator<E> getDefaultComparator() {
        return m_DefaultComparator;
    }

    public List<E> transform(Collection<E> list, int maxSize, int page) {
        return transform(list, maxSize, page, m_DefaultFilter, m_DefaultComparator);
    }

    public List<E> transform(Collection<E> list, int maxSize, int page, Predicate<E> filterByPhrase) {
        return transform(list, maxSize, page, filterByPhrase, m_DefaultComparator);
    }

    public List<E> transform(Collection<E> list, int maxSize, int page, Comparator<E> comp) {
        return transform(list, maxSize, page, m_DefaultFilter, comp);
    }

    /**
     * Filters and sorts the given elements and returns the requested page.
     * A negative maxSize returns all matching elements.
     */
    public List<E> transform(Collection<E> list, int maxSize, int page, Predicate<E> filterByPhrase, Comparator<E> comp) {
        // Pages count from 1: maxSize 10 and page 3 skip 20 and keep elements 21 to 30; page 0
        // gives a negative skip, which Stream.skip rejects.
        return list.stream().
                filter(filterByPhrase).
                sorted(comp).
                skip(maxSize < 0 ? 0 : maxSize * (page - 1)).
                limit(maxSize < 0 ? list.size() : maxSize).
                collect(Collectors.toList());
    }
}
