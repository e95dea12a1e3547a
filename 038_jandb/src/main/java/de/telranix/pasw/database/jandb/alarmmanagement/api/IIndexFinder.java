package de.telranix.pasw.database.jandb.alarmmanagement.api;

import com.google.common.collect.Multimap;

import java.util.List;

/**
 * Interface to search for positions in the index
 *
 *
 */
public interface IIndexFinder {

    /**
     * Get multi map with datafilenumber as key and datacache position as value
     *
     * @return
     */
    Multimap<Integer, Integer> getDataFileNrPosMultiMap();

    /**
     * Get indexnstances positions
     *
     * @return
     */
    List<Long> getIndexPositions();
}
