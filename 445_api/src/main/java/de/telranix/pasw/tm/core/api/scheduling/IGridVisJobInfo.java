/*
 * Reports a job's last and next trigger times and last error, each possibly absent.
 */
package de.telranix.pasw.tm.core.api.scheduling;

import java.util.Date;
import java.util.Optional;

public interface IGridVisJobInfo {

  Optional<Date> getLastTriggerTime();

  Optional<Date> getNextTriggerTime();

  Optional<String> getLastError();
}
