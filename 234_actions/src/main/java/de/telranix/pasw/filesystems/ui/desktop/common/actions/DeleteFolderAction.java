/*
 * Deletes a folder through the inherited delete flow after FolderPermission.DELETE is checked on
 * its project; because the parent is single-operation, only the first listed folder is handled.
 */
package de.telranix.pasw.filesystems.ui.desktop.common.actions;

import de.telranix.pasw.filesystems.impl.common.security.FolderPermission;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.List;

import org.openide.loaders.DataFolder;

public class DeleteFolderAction extends AbstractDeleteAction<DataFolder> {

    public DeleteFolderAction(List<DataFolder> context) {
        super(context);
    }

    @Override
    protected IPermissionDescriptor neededPermission() {
        return FolderPermission.DELETE;
    }
}
