/*
 * Returns the localized egg file read error message from this package's NbBundle resources.
 */
package de.telranix.pasw.project.ui.installegg.wizard;

import org.openide.util.NbBundle;

class Bundle
{
  static String EggFile_Read_Error()
  {
    return NbBundle.getMessage(Bundle.class, "EggFile-Read-Error");
  }

  @SuppressWarnings("PMD.UnnecessaryConstructor")
  private void Bundle()
  {
  }
}
