/*
 * Removes data of every device inside one time range, in this order: measuring values, the
 * per-device time cache, flags, events, transients, sequences and device configuration. The
 * scattered-data statements here have no device condition, so they match rows of all devices, and
 * deleteDataInternal runs them in TimeRange mode with no device info. The time cache is cleared
 * device by device from the device manager using the jitter-widened range, while every other step
 * uses the plain range. Progress counts six steps, the first taken once measuring values and time
 * cache are gone.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Deletes all the data in a specified timerange 
 * If it only want to delete ScatteredData use de.telranix.pasw.database.sql.datamanager.ScatteredDataTimerangeDeleter
 *
 */
public class TimerangeDeleter extends MeasuringAndScatteredDataDeleter implements IDeleter
{
  /**
   * Source of the device list walked by deleteTimeCache, which is the only place it is read.
   */
  private final IDBDeviceManager m_DeviceManager;
  private final TimeRange m_TimeRange;
  /**
   * Widened range from the parent's getTimeRangeWithJitter; in this class only deleteTimeCache
   * uses it.
   */
  private final TimeRange m_TimeRangeWithJitter;

  public TimerangeDeleter(final Connection connection, final IDBDeviceManager devManager, final TimeRange timeRange)
  {
    super(connection);

    m_DeviceManager = devManager;
    m_TimeRange = timeRange;
    m_TimeRangeWithJitter = getTimeRangeWithJitter(timeRange);
  }

  @Override
  public void delete(final ResourceBundle bundle, final Task task) throws SQLException
  {
    task.setAction(bundle.getString("DataManager.DeletingDatavaluesTimerange"));
    deleteMeasuringValues();
    deleteTimeCache();

    // Six steps are counted from here: the finished value and cache deletion, then the five
    // deletions below, each adding one.
    task.setWorkload(6);
    task.setWorkDone(task.getWorkDone() + 1);

    task.setAction(bundle.getString("DataManager.DeleteFlags"));
    deleteFlags();
    task.setWorkDone(task.getWorkDone() + 1);

    task.setAction(bundle.getString("DataManager.DeleteEvents"));
    deleteEvents();
    task.setWorkDone(task.getWorkDone() + 1);

    task.setAction(bundle.getString("DataManager.DeleteTransients"));
    deleteTransients();
    task.setWorkDone(task.getWorkDone() + 1);

    task.setAction(bundle.getString("DataManager.DeleteSequences"));
    deleteSequences();
    task.setWorkDone(task.getWorkDone() + 1);

    task.setAction(bundle.getString("DataManager.DeleteDeviceConfig"));
    deleteDeviceConfig();
    task.setWorkDone(task.getWorkDone() + 1);
  }

  /**
   * @see de.telranix.pasw.database.sql.datamanager.MeasuringAndScatteredDataDeleter#deleteDataInternal(java.lang.String,
   *      de.telranix.pasw.database.sql.datamanager.MeasuringAndScatteredDataDeleter.DataKind)
   */
  @Override
  protected void deleteDataInternal(final String stmtDel, final DataKind dKind) throws SQLException
  {
    // Null device info with TimeRange mode suits statements that have no dev_id condition.
    executeStatement(stmtDel, getConnection(), DeleteMode.TimeRange, null, getTimeRange(), null, dKind, 0);
  }

  /**
   * Deletes the time cache of every device for the time range including jitter.
   */
  protected void deleteTimeCache() throws SQLException
  {
    for (final DeviceInformation deviceInfo : m_DeviceManager.getDevices())
    {
      deleteTimeCache(deviceInfo, m_TimeRangeWithJitter);
    }
  }

  /**
   * @return delete statement for Flags...
   */
  @Override
  protected String getDeleteFlagsStmt()
  {
    // Three placeholders: the start lies strictly inside the range and the end is no later than
    // the last bound; rows of every device match.
    return "DELETE FROM flag WHERE from_ns > ? AND from_ns < ? AND to_ns <= ?";
  }

  /**
   * @return delete statement for events
   */
  @Override
  protected String getDeleteEventsStmt()
  {
    return "DELETE FROM event WHERE from_ns > ? AND from_ns < ? AND to_ns <= ?";
  }

  /**
   * @see de.telranix.pasw.database.sql.datamanager.MeasuringAndScatteredDataDeleter#getDeleteTransientsStmt()
   */
  @Override
  protected String getDeleteTransientsStmt()
  {
    return "DELETE FROM transient WHERE from_ns > ? AND from_ns < ? AND to_ns <= ?";
  }

  /**
   * @see de.telranix.pasw.database.sql.datamanager.MeasuringAndScatteredDataDeleter#getDeleteSequencesStmt()
   */
  @Override
  protected String getDeleteSequencesStmt()
  {
    return "DELETE FROM sequence WHERE from_ns > ? AND from_ns < ? AND to_ns <= ?";
  }

  /**
   * @see de.telranix.pasw.database.sql.datamanager.MeasuringAndScatteredDataDeleter#getDeleteValueDataTimeStmt()
   */
  @Override
  protected String getDeleteValueDataTimeStmt()
  {
    // Same bounds as the scattered-data statements, applied to value_data_time.
    return "DELETE FROM value_data_time WHERE from_ns > ? AND from_ns < ? AND to_ns <= ?";
  }

  protected String getDeleteDeviceConfigStmt()
  {
    // Device configuration is matched on its start time alone, strictly between start and end,
    // with no condition on its end.
    return "DELETE FROM device_config WHERE from_ns > ? AND from_ns < ?";
  }

  protected void deleteDeviceConfig() throws SQLException
  {
    final String stmtDel = getDeleteDeviceConfigStmt();

    // Try-with-resources closes the statement here, but this method does not close the connection,
    // which comes from the parent.
    try (final PreparedStatement stmt = getConnection().prepareStatement(stmtDel))
    {
      // Bound from the plain range, not the jitter range; a start of 100 and an end of 200 remove
      // configs starting at 101 to 199.
      stmt.setLong(1, m_TimeRange.getStartTime());
      stmt.setLong(2, m_TimeRange.getEndTime());
      stmt.executeUpdate();
    }
  }

  protected TimeRange getTimeRange()
  {
    return m_TimeRange;
  }
}
