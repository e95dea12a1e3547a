/*
 * Declares a device service for entering values: for each entry from getValueEntries it gives the
 * last sync time and the last value, and it checks and inserts a value with a time and an
 * interval. StorageException signals storage failures. InsertMethod gives each method a translated
 * label and says whether its start time is editable.
 */
package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.storage.StorageException;

import java.util.Collection;

import org.openide.util.NbBundle;

public interface IValueInputService extends IService {

  public long getLastSync(IValueEntry aEntry) throws StorageException;

  public float getLastValue(IValueEntry aEntry) throws StorageException;

  public void insertValue(IValueEntry aEntry, final long aTime,
                          final long aInterval, final float aValue) throws StorageException;

  public void checkValue(IValueEntry aEntry, final long aTime, final long aInterval,
                         final float aValue) throws StorageException;

  public Collection<IValueEntry> getValueEntries();

  public static enum InsertMethod {

    /**
     * DIVIDE marks the start time as fixed, and DUPLICATE marks it as editable.
     */
    DIVIDE("InsertMethodDIVIDE", false), DUPLICATE("InsertMethodDUPLICATE", true);
    private final String m_ResKey;
    private final boolean m_IsStartTimeEditable;

    private InsertMethod(String aEditable, boolean aIsStartTimeEditable) {
      m_ResKey = aEditable;
      m_IsStartTimeEditable = aIsStartTimeEditable;
    }

    public String getTranslation() {
      // Looks up the resource key in the bundle of the Bundle class's package, so a missing key
      // fails at this call rather than when the enum is created.
      return NbBundle.getMessage(Bundle.class, m_ResKey);
    }

    public boolean isStartTimeEditable() {
      return m_IsStartTimeEditable;
    }
  }

  public interface IValueEntry {

    public ValueType getValueType();

    public int getTimeBase();

    public InsertMethod getInsertMethod();

    public boolean isStartTimeEditable();
  }
}
