/*
 * Specialises AbstractDeleteAction for database action data objects by naming
 * DatabaseActionPermission.DELETE as the permission it needs. The list of selected objects is
 * passed unchanged to the superclass.
 */
package de.telranix.pasw.db.ui.desktop.common.actions;

import de.telranix.pasw.db.impl.common.security.DatabaseActionPermission;
import de.telranix.pasw.filesystems.ui.desktop.common.actions.AbstractDeleteAction;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.List;

import org.openide.loaders.MultiDataObject;

public class DeleteAction extends AbstractDeleteAction {

    /**
     *
     * @param context a {@link java.util.List} object
     */
    public DeleteAction(List<MultiDataObject> context) {
        super(context);
    }

    @Override
    protected IPermissionDescriptor neededPermission() {
        return DatabaseActionPermission.DELETE;
    }
}
