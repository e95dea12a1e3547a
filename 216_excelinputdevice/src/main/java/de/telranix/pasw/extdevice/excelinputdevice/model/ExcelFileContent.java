/*
 * Holds the sheet list given at construction and fills its derived lists on the first call to
 * `getValues` or `getInfoFor`. Those lists hold each sheet's value and the sheets that have one,
 * in matching order.
 */
package de.telranix.pasw.extdevice.excelinputdevice.model;

import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContent;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class ExcelFileContent implements IExcelFileContent {

    /**
     * Filled in step with `m_SheetMap`, so index i of both lists refers to the same sheet; sheets
     * without a value appear in neither.
     */
    private final ArrayList<IValue> m_Values = new ArrayList<>();
    private final ArrayList<ISheetInfo> m_SheetMap = new ArrayList<>();
    private final List<ISheetInfo> m_Sheets;
    private boolean m_IsDataReady = false;

    public ExcelFileContent(List<ISheetInfo> sheets) {
        this.m_Sheets = sheets;
    }

    @Override
    public List<ISheetInfo> getSheets() {
        // Returns the list passed to the constructor itself, not a copy.
        return m_Sheets;
    }

    @Override
    public List<IValue> getValues() {
        assureInitData();
        // Callers get a read-only view and cannot change the cached values.
        return Collections.unmodifiableList(m_Values);
    }

    @Override
    public Optional<ISheetInfo> getInfoFor(IValue value) {
        assureInitData();

        // Only sheets that have a value are searched, so `get()` always finds one here; the first
        // sheet whose value, as a tag, is similar to the given value wins, and the result is empty
        // when none match.
        return m_SheetMap.stream().filter(sheet -> RelationService.similarTo((ITag) sheet.getValue().get()).test(value)).findFirst();
    }

    private synchronized void assureInitData() {
        // Only the first caller fills the lists; the lock makes later callers wait until they are
        // full.
        if (!m_IsDataReady) {
            // The flag stays set for good, so sheets added to the passed list after the first call
            // never show up in the derived lists.
            m_IsDataReady = true;
            m_Sheets.stream()
            .forEach(sheet -> {
                sheet.getValue().ifPresent(val -> {
                    m_Values.add(val);
                    m_SheetMap.add(sheet);
                });
            });
        }
    }
}
