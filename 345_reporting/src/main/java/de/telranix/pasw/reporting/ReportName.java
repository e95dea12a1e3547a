package de.telranix.pasw.reporting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Dient der Beschreibung eines IReportSupport
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReportName {
  /**
   * Retained at runtime so the name can be read by reflection.
   */
  String name();
}
