package de.telranix.pasw.energy.wars.rest.onlinerecorder;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.json.JsonObject;

/**
 * One device head row with its value rows, the unit that pagination keeps together on one page.
 */
public class TableBucket {

    private final DeviceTableItem m_HeadItem;
    /**
     * Holds the caller's list until setValuePositionAndFilter replaces it with a new one.
     */
    private List<ValueTableItem> m_ValueItem;
    private final OnlineRecSorter m_Sorter;

    public TableBucket(DeviceTableItem headRow, List<ValueTableItem> subRows, OnlineRecSorter orSorter) {
        this.m_HeadItem = headRow;
        this.m_ValueItem = subRows;
        this.m_Sorter = orSorter;
    }

    /**
     * Returns the amount of elements contained in this Bucket, that is the inner list plus the
     * head item.
     *
     * @return the amount of elements contained in this Bucket.
     */
    public int getSize() {
        // For example, 3 value rows give 4; the result is never below 1.
        return m_ValueItem.size() + 1;
    }

    /**
     * Checks if the BucketsHead item contains the given string sequence
     *
     * @param s the substring that is checked for containment
     * @return true if this string contains s
     */
    public boolean headItemContainsStr(String s) {
        // DeviceTableItem.contains rules apply, so s must already be lowercase.
        return m_HeadItem.contains(s);
    }

    /**
     * Checks if the tablebucket is empty, i.e. it only contains a head.
     *
     * @return true is buckets inner list is empty
     */
    public boolean isEmpty() {
        // An empty bucket still has size 1, because of its head row.
        return m_ValueItem.isEmpty();
    }

    /**
     * @return a string representation of the buckets head
     */
    public String getTitle() {
        return m_HeadItem.getDeviceName();
    }

    /**
     * Getter method for the value items
     *
     * @return the value Items
     */
    public List<ValueTableItem> getValueItems() {
        return m_ValueItem;
    }

    /**
     * Filteres the list of value items according to the given filter and sorts them by the items {@link OnlineRecSorter}
     * Note: the inner list is replaced by a new filtered and sorted list
     *
     * @param filter a substring of the value items
     */
    public void setValuePositionAndFilter(String filter) {
        // The caller's original list is left untouched. Each call filters the rows left by the
        // previous call.
        m_ValueItem = m_ValueItem
                .stream()
                .filter(vr -> vr.containsPhrase(filter))
                .sorted(m_Sorter.getSecondLevelComparator())
                .collect(Collectors.toList());
    }

    /**
     * Returns the list of tabledata contained in this bucket
     *
     * @return a list of tabledata contained in this bucket
     */
    public List<JsonObject> toJsonString() {

        final List<JsonObject> returnedList = new LinkedList<>();
        final List<JsonObject> values = m_ValueItem.stream().map(ValueTableItem::toJson).collect(Collectors.toList());

        // The head row always comes first, even with no value rows, so every bucket yields at
        // least one object.
        returnedList.add(m_HeadItem.toJson());

        if (!values.isEmpty()) {
            returnedList.addAll(values);
        }

        return returnedList;

    }

    /**
     * A setter for the grey flag indicating whether this bucket should be grey or not. The flag is
     * set on the head item and on all value items.
     *
     * @param greyFlag the new grey flag to be set
     */
    public void setGreyFlag(boolean greyFlag) {
        // Head and value rows share one flag so the whole bucket is shaded alike.
        m_HeadItem.setGreyFlag(greyFlag);
        m_ValueItem.stream().forEach(r -> r.setGreyFlag(greyFlag));
    }

    private String valueItemsToString() {
        return m_ValueItem.stream().map(ValueTableItem::toString).collect(Collectors.joining());
    }

    @Override
    public String toString() {
        return "TableBucket{" + "m_HeadItem=" + m_HeadItem.toString() + ", m_ValueItem=" + valueItemsToString() + ", m_Sorter=" + m_Sorter + '}';
    }

    /**
     * The sorter is not part of hash or equality.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 79 * hash + Objects.hashCode(this.m_HeadItem);
        // The hash depends on the current value rows, so it changes after
        // setValuePositionAndFilter.
        hash = 79 * hash + Objects.hashCode(this.m_ValueItem);
        return hash;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TableBucket other = (TableBucket) obj;
        if (!Objects.equals(this.m_HeadItem, other.m_HeadItem)) {
            return false;
        }
        if (!Objects.equals(this.m_ValueItem, other.m_ValueItem)) {
            return false;
        }
        return true;
    }

}
