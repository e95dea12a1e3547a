/*
 * Delete action for report data objects. All deleting is inherited from AbstractDeleteAction, and
 * this class only names the permission that report files require.
 */
package de.telranix.pasw.reporting.ui.desktop.common.actions;

import de.telranix.pasw.filesystems.ui.desktop.common.actions.AbstractDeleteAction;
import de.telranix.pasw.reporting.impl.common.security.ReportFilePermission;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.List;

import org.openide.loaders.MultiDataObject;

public class DeleteReportAction extends AbstractDeleteAction{

  /**
   * Creates a new instance of DeleteReportAction
   * @param context 
   */
  public DeleteReportAction(List<MultiDataObject> context) {    
    super(context);
  }

  @Override
  protected IPermissionDescriptor neededPermission() {
    // The permission the inherited action needs for report files.
    return ReportFilePermission.DELETE;
  }

}
