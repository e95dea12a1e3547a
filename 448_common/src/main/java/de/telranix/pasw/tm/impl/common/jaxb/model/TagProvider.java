/*
 * Defines the fixed tag sets offered for time-instant and time-period configs and their default
 * tag. Each tag pairs a key with a lambda that reads its display text from Bundle, so no text is
 * loaded while the class initializes.
 */
package de.telranix.pasw.tm.impl.common.jaxb.model;

import java.util.Arrays;
import java.util.List;

public class TagProvider {

  /**
   * GRAPH and AM are single instances placed in both lists, so the two lists share these objects.
   */
  private static final TimeManagementTag GRAPH = new TimeManagementTag("GRAPH", () -> Bundle.TagProvider_graph());
  private static final TimeManagementTag AM = new TimeManagementTag("AM", () -> Bundle.TagProvider_am());

  /// Time Instant
  public static final List<TimeManagementTag> TIME_INSTANT_TAGS = Arrays.asList(
          GRAPH,
          new TimeManagementTag("AD", () -> Bundle.TagProvider_ad()),
          new TimeManagementTag("TS", () -> Bundle.TagProvider_ts()),
          new TimeManagementTag("REPORT", () -> Bundle.TagProvider_report()),
          new TimeManagementTag("DI", () -> Bundle.TagProvider_di()),
          new TimeManagementTag("DB", () -> Bundle.TagProvider_db()),
          new TimeManagementTag("OR", () -> Bundle.TagProvider_or()),
          AM
  );


  /// Time Period
  public static final List<TimeManagementTag> TIME_PERIOD_TAGS = Arrays.asList(
          GRAPH,
          new TimeManagementTag("TARIFF", () -> Bundle.TagProvider_tariff()),
          new TimeManagementTag("KPI", () -> Bundle.TagProvider_kpi()),
          AM,
          new TimeManagementTag("VD", () -> Bundle.TagProvider_vd())
  );

  /**
   * GRAPH is also the first entry of each list.
   */
  public static TimeManagementTag getTimeInstantDefaultTag() {
    return GRAPH;
  }

  public static TimeManagementTag getTimePeriodDefaultTag() {
    return GRAPH;
  }
}
