package de.telranix.pasw.energy.api;

/**
 * Feature toggle read from a system property that decides whether assigning all
 * dashboard/role combinations is ignored.
 */
public class IgnoreAssignAllRolesSetting {

  private static final String FEATURE_TOGGLE_IGNORE_ASSIGN_ALL_DASHBOARDS = "pasw-feature-ignore-assign-all-dashboards";
  
  /**
   * Boolean.valueOf yields true only for "true" in any case; an absent or other value gives false.
   * The property is read on each call, so a runtime change takes effect at once.
   */
  public static final boolean shouldIgnoreAssignAllDashboards() {
      return Boolean.valueOf(System.getProperty(FEATURE_TOGGLE_IGNORE_ASSIGN_ALL_DASHBOARDS, "false"));
  }
    
}
