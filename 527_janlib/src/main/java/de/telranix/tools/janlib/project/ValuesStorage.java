/*
 * Writes a device's measurement values to its value storage: each Value becomes a ValueDouble with
 * avg, min, max and a type, stored as one batch.
 */
package de.telranix.tools.janlib.project;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public class ValuesStorage {

    private final IStorageValues m_StorageValues;

    public ValuesStorage(DeviceInformation devInfo) {
        m_StorageValues = devInfo.getStorageValues();
    }

    public void storeValues(ValueType vt, List<Value> values) {

        List<ValueDouble> doubles = new ArrayList<>();
        for (Value value : values) {

            ValueDouble valueDouble = new ValueDouble();
            valueDouble.setAvg(value.getAvg());
            valueDouble.setMin(value.getMin());
            valueDouble.setMax(value.getMax());
            // The type is resolved from vt's register number for every element, so all stored
            // doubles share one type.
            valueDouble.setValueType(ValueType.valueOf(vt.getRegisterNumber()));
            doubles.add(valueDouble);

        }
        // values must not be empty, since get(0) throws otherwise; the time range comes from the
        // first and last elements by position, not by comparing dates. An exception at any step
        // skips the rest, finishStoring included.
        try {
            m_StorageValues.startStoring();
            m_StorageValues.storeValues(values.get(0).getStartDate(), values.get(values.size() - 1).getStartDate(), 0, doubles);
            m_StorageValues.flush();
            m_StorageValues.finishStoring();
        } catch (StorageException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
