package de.telranix.pasw.metadata.api.entity.costCenter;

/** All default values defined by the interface */
public abstract class CostCenterDefaults {
  public static final String getDefaultColor() {
    // Hex RGB color used when a cost center's color() is empty.
    return "#4574A7";
  }
}
