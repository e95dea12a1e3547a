/*
 * Pages an in-memory result by loading everything from the wrapped Fetcher and cutting out a
 * slice.
 */
package de.telranix.pasw.database.jandb.alarmmanagement;

import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RangedFetcher<T extends IAlarmEntity> implements IRangedFetcher {

    private final Fetcher<IAlarmEntity> m_Fetcher;

    public RangedFetcher(Fetcher<IAlarmEntity> fetcher) {
        m_Fetcher = fetcher;
    }

    @Override
    public long count() throws CriteriaException {
        // Loads the full result just to count it.
        return m_Fetcher.fetch().size();
    }

    @Override
    public Collection fetch(final int from, final int length) throws CriteriaException {
        List<IAlarmEntity> fetch = new ArrayList<>(m_Fetcher.fetch());
        // Clamps the end to the list size: from 10, length 5 and 12 entries give last 12, a view
        // of two entries.
        int last = Math.min(from + length, fetch.size());
        return fetch.subList(from, last);
    }

}
