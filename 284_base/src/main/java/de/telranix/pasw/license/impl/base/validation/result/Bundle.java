/*
 * Looks up localized license message texts by key through NetBeans NbBundle, resolved against the
 * resource bundle of this class's package.
 */
package de.telranix.pasw.license.impl.base.validation.result;

import org.openide.util.NbBundle;

class Bundle {

  static String License_Default_Error_Message() {
    return NbBundle.getMessage(Bundle.class, "License.Default.Error.Message");
  }

  static String License_Default_Info_Message() {
    return NbBundle.getMessage(Bundle.class, "License.Default.Info.Message");
  }

  private Bundle() {
    // nothing
  }

}
