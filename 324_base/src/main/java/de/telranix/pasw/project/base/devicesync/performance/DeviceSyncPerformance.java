/*
 * Builds named performance metrics for one project and device through a performance service looked
 * up once per instance from the default Lookup. Every getter maps over that Optional, so when no
 * service is registered each returns an empty Optional instead of a metric. Device-level metrics
 * are named "project - device - item", while the project counter uses the plain project display
 * name.
 */
package de.telranix.pasw.project.base.devicesync.performance;

import com.google.common.collect.Sets;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.performance.core.performance.api.ICounter;
import de.telranix.pasw.performance.core.performance.api.IHistogram;
import de.telranix.pasw.performance.core.performance.api.IMetricTimer;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

/**
 * Helper class to collect performance data for device synchronization.
 */
public class DeviceSyncPerformance
{
  /**
   * Total span of the duration timer, 48, passed with TimeUnit.HOURS.
   */
  private static final int TOTAL_INTERVAL = 24 * 2;

  /**
   * Window sizes passed alongside TOTAL_INTERVAL to getLongIntervalTimer.
   */
  private static final Set<Integer> AVG_INTERVALS = Sets.newHashSet(6, 12, 24, 48);

  private final Optional<IPerformanceService> m_PerformanceService
          = Optional.ofNullable(Lookup.getDefault().lookup(IPerformanceService.class));

  private final Project m_Project;

  private final String m_PerformanceItemNamePrefix;

  public DeviceSyncPerformance(Project project, DeviceInformation devInfo)
  {
    m_Project = project;
    // The prefix is fixed at construction: project "Alpha" and device "Pump1" give "Alpha -
    // Pump1", and a later rename of either is not reflected here.
    m_PerformanceItemNamePrefix = String.format("%s - %s",
                                                ProjectUtils.getInformation(project).getDisplayName(),
                                                devInfo.getDisplayName());
  }

  public Optional<IMetricTimer> createDurationTimer(String timerName)
  {
    return m_PerformanceService
            .map(perfSrvc -> perfSrvc.getLongIntervalTimer(
                   getPerfItemNameForProjectAndDevice(timerName),
                   TOTAL_INTERVAL, TimeUnit.HOURS,
                   AVG_INTERVALS, TimeUnit.MILLISECONDS));
  }

  public Optional<ICounter> getCounterForProject()
  {
    return m_PerformanceService
            .map(perfSrvc -> perfSrvc.getCounter(getPerfItemNameForProject()));
  }

  private String getPerfItemNameForProject()
  {
    // Read on each call rather than cached, unlike the device prefix.
    return ProjectUtils.getInformation(m_Project).getDisplayName();
  }

  private String getPerfItemNameForProjectAndDevice(String itemName)
  {
    // A prefix of "Alpha - Pump1" and item "sync" yield "Alpha - Pump1 - sync".
    return String.format("%s - %s", m_PerformanceItemNamePrefix, itemName);
  }

  public Optional<ICounter> getCounterForDevice(String counterName)
  {
    return m_PerformanceService
            .map(perfSrvc -> perfSrvc.getCounter(getPerfItemNameForProjectAndDevice(counterName)));
  }

  public Optional<IHistogram> getHistogram(String histogramName)
  {
    return m_PerformanceService
            .map(perfSrvc -> perfSrvc.getHistogram(getPerfItemNameForProjectAndDevice(histogramName)));
  }

}
