/*
 * Rename action over a list of MultiDataObjects that takes its behaviour from AbstractRenameAction
 * and requires DatabaseActionPermission.UPDATE for renaming.
 */
package de.telranix.pasw.db.ui.desktop.common.actions;

import de.telranix.pasw.db.impl.common.security.DatabaseActionPermission;
import de.telranix.pasw.filesystems.ui.desktop.common.actions.AbstractRenameAction;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.List;

import org.openide.loaders.MultiDataObject;

public class RenameAction extends AbstractRenameAction {

    /**
     * Create a rename action for the given data objects.
     *
     * @param context
     */
    public RenameAction(List<MultiDataObject> context) {
        super(context);
    }

    @Override
    protected IPermissionDescriptor neededPermission() {
        return DatabaseActionPermission.UPDATE;
    }

}
