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

/**
 * Writes quantity values to the storage of one device. Every call wraps its writes in startStoring
 * and finishStoring.
 */
public class ValuesStorage {
    
    private final IStorageValues m_StorageValues;
    
    /**
     * Creates a new ValuesStorage object from the given devInfo
     * @param devInfo the DeviceInformation object of the device, you can issue getDevices() from the ProjectHelper to get them all
     */
    public ValuesStorage(DeviceInformation devInfo) {
        m_StorageValues     = devInfo.getStorageValues();
    }
    
    /**
     * Stores a list of complex values (datatype quantity) to the specified device; the timebase is derived from the
     * start dates of the first two list elements (of a single element, from its own start and end) and used for all elements
     * @param vt the ValueType to store for
     * @param val the list of Values
     */
    public void storeValues(ValueType vt, List<Value> val) {
        try {
            m_StorageValues.startStoring();
            // One ValueDouble is reused for every element; each element gets its own one-element
            // list.
            ValueDouble d = new ValueDouble();
            d.setValueType( ValueType.valueOf(vt.getRegisterNumber()) );
            for(Value v : val) {
                //Create a list of double elements with just one element each
                List<ValueDouble> dl = new ArrayList<ValueDouble>();
                d.setAvg(v.getAvg());
                d.setMin(v.getMin());
                d.setMax(v.getMax());
                dl.add(d);
                // Start and end dates are multiplied by 1000000 for the storage API; the timebase
                // uses the raw date difference divided by 1000.
                m_StorageValues.storeValues(v.getStartDate()*1000000L, v.getEndDate()*1000000L,
                        Math.round(val.size() > 1 ? val.get(1).getStartDate() - val.get(0).getStartDate() : v.getEndDate() - v.getStartDate())/1000, false, dl);
            }
        } catch (StorageException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            flushAndFinish();
        }
    }
    
    /**
     * Stores a complex value (datatype quantity) to the specified device, in the given timebase
     * @param vt the ValueType to store for
     * @param v the Value to store
     * @param timebase the timebase under which the value is stored
     */
    public void storeValue(ValueType vt, Value v, int timebase) {
        try {
            m_StorageValues.startStoring();
            ValueDouble d = new ValueDouble();
            d.setValueType( ValueType.valueOf(vt.getRegisterNumber()) );
            List<ValueDouble> dl = new ArrayList<ValueDouble>();
                d.setAvg(v.getAvg());
                d.setMin(v.getMin());
                d.setMax(v.getMax());
                dl.add(d);
                m_StorageValues.storeValues(v.getStartDate()*1000000L, v.getEndDate()*1000000L,
                        timebase, false, dl);
        } catch (StorageException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            flushAndFinish();
        }
    }
    
    private void flushAndFinish() {
        try {
            try {
                m_StorageValues.flush();
            } finally {
                m_StorageValues.finishStoring();
            }
        } catch (StorageException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
