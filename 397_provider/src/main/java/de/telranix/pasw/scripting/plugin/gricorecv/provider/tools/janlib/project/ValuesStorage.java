/*
 * Writes measured values of one device into its value storage. Each public call opens a storing
 * session and turns each value into a ValueDouble carrying average, minimum and maximum. It passes
 * that to the store with start and end dates multiplied by 1000000. The session is flushed and
 * closed through flushAndFinish, even after a failure. Storage errors are logged, not thrown.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider.tools.janlib.project;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ValuesStorage {

    /**
     * Storage handle taken once from the device information at construction; every call works
     * through it.
     */
    private final IStorageValues m_StorageValues;

    public ValuesStorage(DeviceInformation devInfo) {
        m_StorageValues = devInfo.getStorageValues();
    }

    public void storeValues(ValueType vt, List<Value> val) {
        try {
            m_StorageValues.startStoring();
            ValueDouble d = new ValueDouble();
            // The value type is looked up again by its register number rather than used as passed.
            d.setValueType(ValueType.valueOf(vt.getRegisterNumber()));
            // Each value goes to the store in its own one-element list, and the single ValueDouble
            // is refilled for each value.
            for (Value v : val) {
                List<ValueDouble> dl = new ArrayList<ValueDouble>();
                d.setAvg(v.getAvg());
                d.setMin(v.getMin());
                d.setMax(v.getMax());
                dl.add(d);
                // Timebase comes from the gap between the first two start dates divided by 1000,
                // e.g. 0 and 900000 give 900. A list of exactly one value uses the span of that
                // value instead; empty lists store nothing.
                m_StorageValues.storeValues(v.getStartDate() * 1000000L, v.getEndDate() * 1000000L, Math.round(val.size() > 1 ? val.get(1).getStartDate() - val.get(0).getStartDate() : v.getEndDate() - v.getStartDate()) / 1000, false, dl);
            }
        } catch (StorageException ex) {
            // A failing start or store ends the loop here, so later values are skipped, but the
            // finally block still closes the session.
            Logger.getLogger(this.toString()).log(Level.INFO, "", ex);
        } finally {
            flushAndFinish();
        }
    }

    /**
     * Same conversion as storeValues for a single value, but the caller supplies the timebase
     * instead of it being derived.
     */
    public void storeValue(ValueType vt, Value v, int timebase) {
        try {
            m_StorageValues.startStoring();
            ValueDouble d = new ValueDouble();
            d.setValueType(ValueType.valueOf(vt.getRegisterNumber()));
            List<ValueDouble> dl = new ArrayList<ValueDouble>();
            d.setAvg(v.getAvg());
            d.setMin(v.getMin());
            d.setMax(v.getMax());
            dl.add(d);
            m_StorageValues.storeValues(v.getStartDate() * 1000000L, v.getEndDate() * 1000000L, timebase, false, dl);
        } catch (StorageException ex) {
            Logger.getLogger(this.toString()).log(Level.INFO, "", ex);
        } finally {
            flushAndFinish();
        }
    }

    /**
     * Flushes, then finishes storing even if the flush failed. Failures are only logged.
     */
    private void flushAndFinish() {
        try {
            try {
                m_StorageValues.flush();
            } finally {
                m_StorageValues.finishStoring();
            }
        } catch (StorageException ex) {
            Logger.getLogger(this.toString()).log(Level.INFO, "", ex);
        }
    }
}
