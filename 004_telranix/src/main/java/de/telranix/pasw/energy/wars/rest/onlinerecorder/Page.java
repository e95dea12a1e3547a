/*
 * Collects the table buckets of one result page and, each time they are read, marks every other
 * bucket grey so the rows alternate in colour.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder;

import java.util.LinkedList;
import java.util.List;
import java.util.stream.IntStream;

public class Page {

    private final List<TableBucket> m_DeviceValues;

    public Page() {
        m_DeviceValues = new LinkedList<>();
    }

    /**
     * Even indices get true, so buckets 0, 2 and 4 turn grey while 1 and 3 do not; the flags are
     * written into the buckets themselves.
     */
    private List<TableBucket> setOddFlag(List<TableBucket> list) {
        IntStream.range(0, list.size())
                .forEach((i) -> list.get(i).setGreyFlag(i % 2 == 0));
        return list;
    }

    public List<TableBucket> getPageItems() {
        return setOddFlag(m_DeviceValues);
    }

    public void add(TableBucket dvr) {
        m_DeviceValues.add(dvr);
    }

    @Override
    public String toString() {
        return "Page{" + "m_DeviceValues=" + m_DeviceValues + '}';
    }

}
