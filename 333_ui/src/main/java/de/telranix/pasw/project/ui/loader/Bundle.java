/*
 * Static accessors return localized texts for the loader package, each looked up by key through
 * NbBundle relative to this class.
 */
package de.telranix.pasw.project.ui.loader;

import org.openide.util.NbBundle;

class Bundle
{

  static String ProjectActions()
  {
    return NbBundle.getMessage(Bundle.class, "ProjectActions");
  }

  static String ProjectInformationPanel_lbProjectStateTxt_text()
  {
    return NbBundle.getMessage(Bundle.class, "ProjectInformationPanel.lbProjectStateTxt.text");
  }

  private void Bundle()
  {
  }
}
