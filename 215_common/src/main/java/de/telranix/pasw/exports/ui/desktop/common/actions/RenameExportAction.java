/*
 * Renames export objects through the shared rename action base class. The only export-specific
 * part is the permission it requires.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions;

import de.telranix.pasw.exports.impl.common.security.ExportPermission;
import de.telranix.pasw.filesystems.ui.desktop.common.actions.AbstractRenameAction;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.List;

import org.openide.loaders.MultiDataObject;

/**
 * @see AbstractRenameAction
 */
public class RenameExportAction extends AbstractRenameAction {

  // Constructors(s)
  public RenameExportAction(final List<MultiDataObject> context) {
    super(context);
  }

  @Override
  protected IPermissionDescriptor neededPermission() {
    // Renaming counts as an update of the export, not as a delete-and-create.
    return ExportPermission.UPDATE;
  }
}
