package de.telranix.pasw.extdevice.excelinputdevice.api;

import java.util.List;

/**
 * A simple writer just to add instances of {@link ISheetValue}.
 *
 */
public interface ISheetValueWriter {

    /**
     * Adds a {@link ISheetValue} to the list of exported sheets.
     *
     * @param sheetValue value to export
     */
    void addSheetValue(ISheetValue sheetValue);

    /**
     * Adds a list of {@link ISheetValue} to the list of exported sheets.
     *
     * @param sheetValues values to export
     */
    void addSheetValues(List<ISheetValue> sheetValues);

    /**
     * Finish this writer session and commit added values.
     * After this call added values can't be altered.
     */
    void commit();
}
