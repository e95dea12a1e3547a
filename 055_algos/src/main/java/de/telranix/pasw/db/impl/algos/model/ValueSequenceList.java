/*
 * A list of Value entries that share one ValueDescription, which supplies the time base for the
 * whole sequence. addLastValueFromOtherTimebaseIfSuccessor joins two sequences across time bases:
 * when the other list uses a different time base, and its last value's time range belongs together
 * with this list's first value's range (as TimeRange.belongsTogether decides), that value is
 * inserted at index 0. Both lists must be non-empty before the call, because the first and last
 * elements are read by index.
 */
package de.telranix.pasw.db.impl.algos.model;

import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.util.ArrayList;

public class ValueSequenceList extends ArrayList<Value> {

    private final ValueDescription m_valueDescription;

    public ValueSequenceList(ValueDescription valueDescription) {
        m_valueDescription = valueDescription;
    }

    public void addLastValueFromOtherTimebaseIfSuccessor(ValueSequenceList other) {
        // The time base test runs first, so lists with equal time bases are left unchanged and no
        // elements are read.
        if (hasDifferentTimebases(other) && isSuccessor(other)) {
            // prepend the other list's last value, which directly precedes this list's first value
            add(0, other.getLast());
        }
    }

    private boolean isSuccessor(ValueSequenceList other) {
        Value firstValueThis = getFirst();
        TimeRange timeRangefirstValueThis = new TimeRange(firstValueThis.getStartDate(), firstValueThis.getEndDate());

        Value lastValueOther = other.getLast();
        TimeRange timeRangelastValueOther = new TimeRange(lastValueOther.getStartDate(), lastValueOther.getEndDate());

        return timeRangelastValueOther.belongsTogether(timeRangefirstValueThis);
    }

    private boolean hasDifferentTimebases(ValueSequenceList other) {
        return m_valueDescription.getTimeBase() != other.m_valueDescription.getTimeBase();
    }

    private Value getFirst() {
        // On an empty list this throws IndexOutOfBoundsException.
        return get(0);
    }

    private Value getLast() {
        // On an empty list the index is -1, and get throws IndexOutOfBoundsException.
        return get(size() - 1);
    }

    public ValueDescription getValueDescription() {
        return m_valueDescription;
    }
}
