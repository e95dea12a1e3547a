/*
 * Rename action for report files. It reuses AbstractRenameAction for the given data objects and
 * requires ReportFilePermission.UPDATE before renaming.
 */
package de.telranix.pasw.reporting.ui.desktop.common.actions;

import de.telranix.pasw.filesystems.ui.desktop.common.actions.AbstractRenameAction;
import de.telranix.pasw.reporting.impl.common.security.ReportFilePermission;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.List;

import org.openide.loaders.MultiDataObject;

public class RenameReportAction extends AbstractRenameAction
{


  public RenameReportAction(List<MultiDataObject> context)
  {
    super(context);
  }

  @Override
  protected IPermissionDescriptor neededPermission()
  {
    return ReportFilePermission.UPDATE;
  }

}
