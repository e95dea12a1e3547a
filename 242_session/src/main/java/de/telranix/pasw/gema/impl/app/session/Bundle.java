/*
 * Supplies the localized progress label, read through NetBeans NbBundle from this package's
 * message bundle.
 */
package de.telranix.pasw.gema.impl.app.session;

import org.openide.util.NbBundle;

class Bundle {

  static String GeMaWizardDialog_Progress_Label() {
    return NbBundle.getMessage(Bundle.class, "GeMaWizardDialog.Progress.Label");
  }
  private Bundle() {
  }
}
