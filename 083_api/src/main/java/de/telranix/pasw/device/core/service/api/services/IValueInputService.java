/*
 * Device service for measurement data import: getValueEntries lists the data sets as IValueEntry
 * objects, and each entry is then passed back to read its last sync time and last value, or to
 * check or insert a meter value over a start time and duration. Every per-entry call can throw
 * StorageException.
 */
package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;

import org.openide.util.NbBundle;

/**
 * This service allows reading- and writing access to the IDevices measurement
 * data.
 *
 */
public interface IValueInputService extends IService {

    public long getLastSync(IValueEntry entry) throws StorageException;

    public float getLastValue(IValueEntry entry) throws StorageException;

    public void insertValue(IValueEntry entry, long start, long duration, float metervalue) throws StorageException;

    public void checkValue(IValueEntry entry, long start, long duration, float metervalue) throws StorageException;

    /**
     * Chooses how an inserted value is spread; the second constructor argument states whether the
     * start time may be edited, which holds only for DUPLICATE.
     */
    public enum InsertMethod {
        DIVIDE("InsertMethodDIVIDE", false), // split per time-stamp
        DUPLICATE("InsertMethodDUPLICATE", true); // duplicate constant
        private final String m_ResKey;
        private final boolean m_IsStartTimeEditable;

        private InsertMethod(String resKey, boolean startTimeEditable) {
            m_ResKey = resKey;
            m_IsStartTimeEditable = startTimeEditable;
        }

        /**
         * Looks up the localized label in this package's Bundle by the resource key, so DIVIDE
         * reads the entry InsertMethodDIVIDE.
         */
        public String getTranslation() {
            return NbBundle.getMessage(Bundle.class, m_ResKey);
        }

        public boolean isStartTimeEditable() {
            return m_IsStartTimeEditable;
        }

    }

    /**
     * Container for meta data for an importable data set
     *
     */
    public interface IValueEntry {

        ValueType getValueType();

        int getTimeBase();

        InsertMethod getInsertMethod();

        boolean isStartTimeEditable();

    }

    Collection<IValueEntry> getValueEntries();
}
