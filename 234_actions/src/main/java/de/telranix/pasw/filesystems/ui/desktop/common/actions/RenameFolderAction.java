/*
 * Renames folders through the inherited rename flow, one per listed folder, each gated by a
 * FolderPermission.UPDATE check on its project; a denied folder is logged and skipped.
 */
package de.telranix.pasw.filesystems.ui.desktop.common.actions;

import de.telranix.pasw.filesystems.impl.common.security.FolderPermission;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.List;

import org.openide.loaders.DataFolder;

public class RenameFolderAction extends AbstractRenameAction<DataFolder> {

    public RenameFolderAction(List<DataFolder> context) {
        super(context);
    }

    @Override
    protected IPermissionDescriptor neededPermission() {
        return FolderPermission.UPDATE;
    }
}
