/*
 * Collects sheet values into a map keyed by start date and publishes them as a new list on commit.
 * Adding a value whose start date is already present replaces the old entry, and commit stores a
 * fresh list of the map's values into the shared reference that the owning sheet reads.
 */
package de.telranix.pasw.extdevice.excelinputdevice.model;

import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValueWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

// --------------------------------------------------------------------------
public class SheetValueWriter implements ISheetValueWriter {
    /**
     * Used as supplied; the committed list follows this map's iteration order, which is ascending
     * start date when the map is the TreeMap built by SheetInfo's factory.
     */
    private final Map<Long, ISheetValue>  m_SheetValues;
    private final AtomicReference<List<ISheetValue>> m_ValuesListRef;

    // --------------------------------------------------------------------------
    public SheetValueWriter(Map<Long, ISheetValue> sheetValues, AtomicReference<List<ISheetValue>> valuesListRef) {
        this.m_SheetValues = sheetValues;
        this.m_ValuesListRef = valuesListRef;
    }

    // --------------------------------------------------------------------------
    @Override
    public void addSheetValue(ISheetValue sheetValue) {
        // The start date is the key, so a second value with the same start date overwrites the
        // first.
        m_SheetValues.put(sheetValue.getStartDate(), sheetValue);
    }

    // --------------------------------------------------------------------------
    @Override
    public void addSheetValues(List<ISheetValue> sheetValues) {
        sheetValues.stream().forEach(this::addSheetValue);
    }

    // --------------------------------------------------------------------------
    @Override
    public void commit() {
        // Publishes a new list, so values added after a commit stay out of the published list
        // until the next commit; commit may be called any number of times.
        m_ValuesListRef.set(new ArrayList<>(m_SheetValues.values()));
    }

}
