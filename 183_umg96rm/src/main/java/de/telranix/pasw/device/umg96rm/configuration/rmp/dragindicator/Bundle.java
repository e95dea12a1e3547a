/*
 * Wraps NetBeans NbBundle lookups so that each static method returns the localized text for one
 * fixed resource key, resolved against this package's bundle on every call.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.dragindicator;

import org.openide.util.NbBundle;

class Bundle {

  static String Device_Configuration_DragIndicator_SyncInternal() {
    return NbBundle.getMessage(Bundle.class, "Device.Configuration.DragIndicator.SyncInternal");
  }
  static String DragIndicator_UMG96RMP_SyncExternalNeg() {
    return NbBundle.getMessage(Bundle.class, "DragIndicator.UMG96RMP.SyncExternalNeg");
  }
  static String DragIndicator_UMG96RMP_SyncExternalPos() {
    return NbBundle.getMessage(Bundle.class, "DragIndicator.UMG96RMP.SyncExternalPos");
  }

  private Bundle() {
  }
}
