/*
 * Flag version of the statistic: adding a flag only records its times for the hourly counts, and
 * getList fetches the flags of a range anew from the value fetcher.
 */
package de.telranix.pasw.database.valuetree.flags;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.valuetree.base.BaseStatisticCollection;

import java.util.ArrayList;
import java.util.List;

public class FlagStatisticCollection extends BaseStatisticCollection<Flag> {

    public FlagStatisticCollection(IValueFetcher fetcher) {
        super(fetcher);
    }

    @Override
    public boolean add(Flag e) {
        // The flag itself is not kept, and the call always reports success.
        handleAdd(e.getStartTime(), e.getEndTime());
        return true;
    }

    @Override
    public List<Flag> getList(long start, long end) {
        List<Flag> list = new ArrayList<Flag>(10000);
        this.getValueFetcher().getFlags(start, end, list);
        return list;
    }
}
