package de.telranix.pasw.extdevice.excelinputdevice.api.v2;

import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Service to deal with ISheetInfo and ISheetValues.<br>
 */
public interface IContentService
{
    /*
     * create, store, read and delete ISheetInfo and their content
     */
    Optional<ISheetInfo> loadConfig(String sheetInfoID);
    /**
     * Overload that finds the sheet info from a value instead of from its ID.
     */
    Optional<ISheetInfo> loadConfig(IValue value);
    List<ISheetInfo> loadConfigs();
    void saveConfig(ISheetInfo excelSheetInfo);
    /**
     * The Optional is separate from the list, so callers must handle an empty Optional as well as
     * an empty list.
     */
    Optional<List<ISheetValue>> loadValues(String sheetInfoID);
    Optional<List<ISheetValue>> loadValues(IValue value);
    void saveValues(String sheetInfoID, List<ISheetValue> values);

    /*
     * collect all values and delete a sheet info
     */
    List<IValue> getValues();
    void delete(String sheetInfoID);

    void triggerReload();

    /**
     * Gives the lookup through which callers can find objects this service exposes.
     */
    Lookup getLookup();

    /*
     * add and remove listeners
     */
    void addPropertyChangeListener(PropertyChangeListener listener);
    void removePropertyChangeListener(PropertyChangeListener listener);
}
