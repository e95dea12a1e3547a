/*
 * Orders ValueDescItems by one long key built from register number, time base and online flag,
 * compared with Long.compareTo.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import java.util.Comparator;

public class ValuesDescItemComparator implements Comparator<ValueDescItem> {

    @Override
    public int compare(ValueDescItem valDesc1, ValueDescItem valDesc2)
    {
        long pos1 = calcSortPos(valDesc1);
        long pos2 = calcSortPos(valDesc2);
        return Long.valueOf(pos1).compareTo(pos2);
    }

    private long calcSortPos(ValueDescItem valDesc)
    {
        // Example: register 2, time base 10, online gives (2 << 32) + (10 << 1) + 1 = 8589934613.
        return (((long) valDesc.getValueType().getRegisterNumber()) << 32)
                + (((long) valDesc.getTimeBase()) << 1)
                + (valDesc.isOnline() ? 1 : 0);
    }

}
