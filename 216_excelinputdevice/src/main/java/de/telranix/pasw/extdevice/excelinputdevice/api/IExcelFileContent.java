/*
 * Excel content of a device: its sheets, the values those sheets carry, and the sheet for a value.
 */
package de.telranix.pasw.extdevice.excelinputdevice.api;

import de.telranix.pasw.value.core.api.IValue;

import java.util.List;
import java.util.Optional;

public interface IExcelFileContent {

    List<ISheetInfo> getSheets();

    List<IValue> getValues();

    Optional<ISheetInfo> getInfoFor(IValue value);
}
