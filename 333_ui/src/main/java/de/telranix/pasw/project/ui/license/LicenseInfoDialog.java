/*
 * Builds a two-line notice from the resource texts "<name>.License.Info.Line1" and
 * "<name>.License.Info.Line2", where name is the tag's name(). It then shows the notice through
 * the platform's dialog displayer as a warning message.
 */
package de.telranix.pasw.project.ui.license;

import de.telranix.pasw.license.core.api.Tag;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Tool to view Informations about extension-license
 */
public final class LicenseInfoDialog
{
  private LicenseInfoDialog()
  {
  }

  public static void showLicenseInfo(Tag tag)
  {
    String prefix = tag.name();
    StringBuilder sbuild = new StringBuilder();
    sbuild.append(ResourceTool.getResource(prefix + ".License.Info.Line1"));
    sbuild.append('\n');
    sbuild.append(ResourceTool.getResource(prefix + ".License.Info.Line2"));

    NotifyDescriptor.Message desc = new NotifyDescriptor.Message(sbuild.toString());
    desc.setMessageType(NotifyDescriptor.WARNING_MESSAGE);
    DialogDisplayer.getDefault().notify(desc);
  }

}
