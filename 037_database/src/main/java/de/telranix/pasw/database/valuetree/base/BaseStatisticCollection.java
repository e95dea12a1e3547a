/*
 * Counts timed items per hour instead of storing them. Subclasses override add to call handleAdd,
 * which widens the overall start/end span and puts the item's start, rounded down to the hour,
 * into a sorted multiset. getCount and isRangeEmpty answer range queries from that multiset.
 * getList leaves fetching the real items to the subclass, through the shared value fetcher.
 */
package de.telranix.pasw.database.valuetree.base;

import com.google.common.collect.BoundType;
import com.google.common.collect.TreeMultiset;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStatisticCollection<T> extends ArrayList<T> {

    /**
     * Start and end begin at opposite extremes so the first handleAdd sets both; until then the
     * getters return these sentinel values.
     */
    private long m_StartTime = Long.MAX_VALUE;
    private long m_EndTime = Long.MIN_VALUE;
    private final TreeMultiset<Long> m_Entries = TreeMultiset.create();
    private final IValueFetcher m_ValueFetcher;

    public BaseStatisticCollection(IValueFetcher fetcher) {
        this.m_ValueFetcher = fetcher;
    }

    /*
     * Real implementations have to call the handleAdd method, so we can
     * count the hours, days, months, etc...
     */
    @Override
    public abstract boolean add(T item);

    /**
     * Only the start picks the hour bucket; the end only extends the overall span.
     */
    protected void handleAdd(long start, long end) {
        m_StartTime = Math.min(m_StartTime, start);
        m_EndTime = Math.max(m_EndTime, end);
        long startRoundDown = DateScaleEnum.roundDown(DateScaleEnum.Hour, start);
        m_Entries.add(startRoundDown);
    }

    /**
     * Counts the entries in [start rounded down to the hour, end), with duplicates included. For
     * example, a start of 10:30 still counts items bucketed at 10:00, while end is used unrounded
     * and exclusive.
     */
    public long getCount(long start, long end) {
        long roundDown = DateScaleEnum.roundDown(DateScaleEnum.Hour, start);
        int size = m_Entries.subMultiset(roundDown, BoundType.CLOSED, end, BoundType.OPEN).size();
        return size;
    }

    public boolean isRangeEmpty(long start, long end) {
        return getCount(start, end) == 0;
    }

    public long getStartTime() {
        return m_StartTime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    public abstract List<T> getList(long start, long end);

    public IValueFetcher getValueFetcher() {
        return m_ValueFetcher;
    }

    @Override
    public boolean isEmpty() {
        return m_Entries.isEmpty();
    }
}
