package de.telranix.pasw.reporting.impl.common.tester;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * UnderVoltagestatistic test
 */
public class UnderVoltageStatisticTest extends AbstractVoltageStatisticTest {

  private boolean m_IncludeDeviceOff = false;

  /**
   * Matrix Values[Depth][Duration]
   * <pre>
   * Depth/Duration  0 1 2 3 4 5
   *          1      0 0 0 0 0 0
   *          2      0 0 0 0 0 0
   *          3      0 0 0 0 0 0
   *          4      0 0 0 0 0 0
   *          5      0 0 0 0 0 0
   * </pre>
   *
   * @return an array of int for the event matrix
   */
  @Override
  public int[][] getEventCountTableMatrix() {
    // Zero counts, 5 depth rows by 6 duration columns, matching residual classes 0..4 and duration
    // classes 0..5. A new array is built on each call.
    int[][] tableMatrix = {{0, 0, 0, 0, 0, 0},
                           {0, 0, 0, 0, 0, 0},
                           {0, 0, 0, 0, 0, 0},
                           {0, 0, 0, 0, 0, 0},
                           {0, 0, 0, 0, 0, 0}};
    return tableMatrix;
  }

  /**
   * Save the verbose text for all residual voltage and duration classes for the
   * report.
   */
  @Override
  public void saveEventCountTableCaptions(Map<String, Object> result) {
    result.put("Durration1Text", "10 - 200ms");
    result.put("Durration2Text", "> 200ms");
    result.put("Durration3Text", "> 500ms");
    result.put("Durration4Text", "> 1s");
    result.put("Durration5Text", "> 5s - 60s");
    result.put("Durration6Text", "> 60s");
    result.put("Depth1Text", "< 90 - 80");
    result.put("Depth2Text", "< 80 - 70");
    result.put("Depth3Text", "< 70 - 40");
    result.put("Depth4Text", "< 40 - 5");
    result.put("Depth5Text", "< 5");
  }

  /**
   * Returns -1 for deactivated residual voltage class
   */
  @Override
  public int getResidualVoltageClass(Event evt, double nominalVoltage) {
    // For example, 200 V on a 230 V nominal gives 86.96 %, class 0. A zero nominal gives Infinity
    // for a positive average, which is class -1. It gives NaN for a zero average, which fails
    // every comparison and lands in class 4.
    double residualPercent = (evt.getAvg() / nominalVoltage) * 100;
    int percentId;
    // Checked first, so a device-off event is class 4 whatever its average.
    if (EventType.DeviceOff.equals(evt.getEventType())) {
      percentId = 4; // device off counts as the lowest residual voltage class
    } else if (residualPercent >= 90) {
      percentId = -1;
    } else if (residualPercent >= 80 && residualPercent < 90) {
      percentId = 0;
    } else if (residualPercent >= 70 && residualPercent < 80) {
      percentId = 1;
    } else if (residualPercent >= 40 && residualPercent < 70) {
      percentId = 2;
    } else if (residualPercent >= 5 && residualPercent < 40) {
      percentId = 3;
    } else {
      percentId = 4;
    }
    return percentId;
  }

  /**
   * -1 for unhandled duration.
   */
  @Override
  public int getDurationClass(Event evt) {
    // With the thresholds read against the captions, times are in nanoseconds, e.g. 200,000,000 is
    // 200 ms. Each upper bound is inclusive, so exactly 200 ms is class 0.
    long durr = evt.getEndTime() - evt.getStartTime();
    int durrId;
    if ((durr >= 10000000) && (durr <= 200000000L)) {
      durrId = 0;
    } else if ((durr > 200000000L) && (durr <= 500000000L)) {
      durrId = 1;
    } else if ((durr > 500000000L) && (durr <= 1000000000L)) {
      durrId = 2;
    } else if ((durr > 1000000000L) && (durr <= 5000000000L)) {
      durrId = 3;
    } else if ((durr > 5000000000L) && (durr <= 60000000000L)) {
      durrId = 4;
    } else if (durr > 60000000000L) {
      durrId = 5;
    } else {
      // Durations under 10 ms, and negative ones, are not counted.
      durrId = -1;
    }
    return durrId;
  }

  /**
   * Returns all event type for the undervoltage (under voltage and voltage outage)
   */
  @Override
  public Set<EventType> getEventTypes() {
    return EnumSet.of(EventType.VoltageUnder, EventType.VoltageOutage);
  }

  /**
   * Loads down voltage and also device off, if device off is required
   */
  @Override
  public List<Event> loadEvents() {
    List<Event> events = super.loadEvents();
    if (m_IncludeDeviceOff) {
      IValueFetcher valueFetcher = this.getDeviceInformation().getValueFetcher();
      // Get all device off events from the database
      valueFetcher.getEvents(EventType.DeviceOff, Input.Overall, this.getStartTime(), this.getEndTime(),
          events);
    }
    return events;
  }

  /**
   * Define if device off is included
   */
  public void setIncludeDeviceOff(boolean b) {
    m_IncludeDeviceOff = b;
  }

  /**
   * Every class has the own title
   */
  @Override
  public String getVoltageStatisticTypeCaption() {
    return this.getResource("UnderVoltage.ListTitle");
  }

  /**
   * Every class has the own sort order
   */
  @Override
  public Comparator getEventListSortOrder() {
    return new de.telranix.pasw.value.impl.measure.impl.Event.MinComparator();
  }

}
