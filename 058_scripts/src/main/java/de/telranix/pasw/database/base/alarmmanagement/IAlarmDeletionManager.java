package de.telranix.pasw.database.base.alarmmanagement;

import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.beans.PropertyChangeListener;

/**
 * Counts and deletes alarms of a project block-wise: alarms whose emitter no
 * longer exists (orphaned) and alarms created within a time range (for all
 * emitters or per emitter). Progress is reported via property change events.
 */
public interface IAlarmDeletionManager {

  /**
   * The kind of deletion, used to cancel a running deletion.
   */
  enum AlarmType {
    Orphaned,
    WithinTimerange,
    WithinTimerangeEmitter
  }

  long getAlarmCount(TimeRange timerange) throws CriteriaException;

  long getOrphanedAlarmCount() throws CriteriaException;

  void deleteAlarmsWithinTimerange(TimeRange timerange) throws Exception;

  void deleteAlarmsPerEmitterWithinTimerange(IEmitterInstance emitter, TimeRange timerange) throws Exception;

  void deleteOrphanedAlarms() throws Exception;

  /**
   * Stops the running deletion of the given kind before its next block.
   */
  void cancelDeletion(AlarmType alarmType);

  void addPropertyChangeListener(PropertyChangeListener pcl);
}
