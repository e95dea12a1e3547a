/*
 * Returns localized strings from this package's resource bundle via NbBundle, one accessor per
 * key.
 */
package de.telranix.pasw.securityui;

import org.openide.util.NbBundle;

class Bundle
{

  static String LoginDialogTitle()
  {
    return NbBundle.getMessage(Bundle.class, "LoginDialogTitle");
  }

  static String Secured()
  {
    return NbBundle.getMessage(Bundle.class, "Secured");
  }

  private Bundle()
  {
  }
}
