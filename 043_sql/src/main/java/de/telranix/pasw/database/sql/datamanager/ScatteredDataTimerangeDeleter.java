/*
 * Removes only the scattered records of one device (events, transients, sequences and flags) that
 * fall inside a time range, limited to the kinds named in an EnumSet. The four statement getters
 * and deleteDataInternal override the parent class. deleteDataInternal runs a given statement in
 * DevId_TimeRange mode with this device and the plain range. delete advances the task's progress
 * once before starting and once after each chosen kind.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.ResourceBundle;

/**
 * Deletes all the ScatteredData between a TimeRange
 * 
 * @see de.telranix.pasw.database.EScatteredData
 */
public class ScatteredDataTimerangeDeleter extends MeasuringAndScatteredDataDeleter implements IDeleter
{
  /**
   * Kinds chosen by the caller; delete tests each of the four kinds against it, and its size sets
   * the progress workload.
   */
  private final EnumSet<EScatteredData> m_DataToDelete;

  private final DeviceInformation m_DeviceInfo;

  private final TimeRange m_TimeRange;
  /**
   * Widened range from the parent's getTimeRangeWithJitter, computed once at construction and
   * exposed through getTimeRangeWithJitter().
   */
  private final TimeRange m_TimeRangeWithJitter;
    
  public ScatteredDataTimerangeDeleter(final Connection connection, final DeviceInformation deviceInfo, final TimeRange timeRange, final EnumSet<EScatteredData> dataKinds)
  {
    super(connection);
    m_DeviceInfo = deviceInfo;
    m_TimeRange = timeRange;
    m_TimeRangeWithJitter = getTimeRangeWithJitter(timeRange);
    m_DataToDelete = dataKinds;
  }

  @Override
  public void delete(final ResourceBundle bundle, final Task task) throws SQLException
  {
    // One step per chosen kind plus one opening step; for example Events and Flags give a workload
    // of 3, and the opening step is counted at once.
    int taskCnt = m_DataToDelete.size() + 1;

    task.setWorkload(taskCnt);
    task.setWorkDone(task.getWorkDone() + 1);
    // Kinds run in a fixed order (events, transients, sequences, flags) whatever the set contains,
    // because each kind is tested explicitly.
    if (m_DataToDelete.contains(EScatteredData.Events))
    {
      task.setAction(bundle.getString("DataManager.DeleteEvents"));
       
      deleteEvents();
      
      task.setWorkDone(task.getWorkDone() + 1);
    }
    
    if (m_DataToDelete.contains(EScatteredData.Transients))
    {
      task.setAction(bundle.getString("DataManager.DeleteTransients"));
      deleteTransients();
      task.setWorkDone(task.getWorkDone() + 1);
    }
    
    if (m_DataToDelete.contains(EScatteredData.Sequences))
    {
      task.setAction(bundle.getString("DataManager.DeleteSequences"));
      deleteSequences();
      task.setWorkDone(task.getWorkDone() + 1);
    }
    
    if (m_DataToDelete.contains(EScatteredData.Flags))
    {
      task.setAction(bundle.getString("DataManager.DeleteFlags"));
      deleteFlags();
      task.setWorkDone(task.getWorkDone() + 1);
    }
  }

  @Override
  protected String getDeleteFlagsStmt()
  {
    // Matches rows of one device whose start lies strictly between the first two bounds and whose
    // end is at most the third; executeStatement fills the four placeholders.
    return "DELETE FROM flag WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ?";
  }

  @Override
  protected String getDeleteEventsStmt()
  {
    return "DELETE FROM event WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ?";
  }

  @Override
  protected String getDeleteTransientsStmt()
  {
    return "DELETE FROM transient WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ?";
  }

  @Override
  protected String getDeleteSequencesStmt()
  {
    return "DELETE FROM sequence WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ?";
  }

  @Override
  protected void deleteDataInternal(final String stmtDel, final DataKind dKind) throws SQLException
  {
    // Passes this deleter's device and unwidened range; the null argument and the 0 are handed on
    // as they are.
    executeStatement(stmtDel, getConnection(), DeleteMode.DevId_TimeRange, getDeviceInfo(), getTimeRange(), null, dKind, 0);
  }

  protected DeviceInformation getDeviceInfo()
  {
    return m_DeviceInfo;
  }

  protected TimeRange getTimeRange()
  {
    return m_TimeRange;
  }
  
  protected TimeRange getTimeRangeWithJitter()
  {
    return m_TimeRangeWithJitter;
  }

  @Override
  protected String getDeleteValueDataTimeStmt()
  {
    // delete never calls deleteMeasuringValues, so this class leaves measuring values alone, and
    // calling this getter always throws.
    throw new UnsupportedOperationException("This is only to delete ScatteredData like Flags, Transients, Sequences, Flags...");
  }
  
}
