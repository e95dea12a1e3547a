/*
 * Gives compile-checked accessors for localized texts. Each static method looks up one fixed key
 * through NbBundle.getMessage, which resolves it in the Bundle properties of this class's package
 * for the default locale. Nothing is cached, so every call does a fresh lookup, and a key missing
 * from the properties fails only when its method is called.
 */
package de.telranix.pasw.energy.wars.rest.values;

import org.openide.util.NbBundle;

/**
 * resource bundle helper methods for type safe access
 */
class Bundle {
  static String CategoryType_ActiveEnergy() {
    return NbBundle.getMessage(Bundle.class, "CategoryType.ActiveEnergy");
  }
  static String CategoryType_All() {
    return NbBundle.getMessage(Bundle.class, "CategoryType.All");
  }
  static String CategoryType_AllWithoutInterval() {
    return NbBundle.getMessage(Bundle.class, "CategoryType.AllWithoutInterval");
  }
  static String CategoryType_Consumption() {
    return NbBundle.getMessage(Bundle.class, "CategoryType.Consumption");
  }
  static String CategoryType_Current() {
    return NbBundle.getMessage(Bundle.class, "CategoryType.Current");
  }
  static String CategoryType_PowerActive() {
    return NbBundle.getMessage(Bundle.class, "CategoryType.PowerActive");
  }
  static String CategoryType_PowerApparent() {
    return NbBundle.getMessage(Bundle.class, "CategoryType.PowerApparent");
  }
  static String CategoryType_PowerReactive() {
    return NbBundle.getMessage(Bundle.class, "CategoryType.PowerReactive");
  }
  static String CategoryType_ReactiveEnergy() {
    return NbBundle.getMessage(Bundle.class, "CategoryType.ReactiveEnergy");
  }
  static String CategoryType_Voltage() {
    return NbBundle.getMessage(Bundle.class, "CategoryType.Voltage");
  }
  static String Device_InOfflineMode() {
    return NbBundle.getMessage(Bundle.class, "Device.InOfflineMode");
  }
  /**
   * Private, so the class serves only as a holder of static accessors and cannot be instantiated.
   */
  private Bundle() {
  }
}
