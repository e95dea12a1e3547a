/*
 * Data folder whose node offers the database folder actions. createNodeDelegate builds a folder
 * node over all children (DataFilter.ALL). It overrides getActions to return the actions
 * registered under FolderNodeActions/Database followed by the generic folder actions under
 * Loaders/folder/any/Actions, in that order, whatever the context flag.
 */
package de.telranix.pasw.db.project.impl.dataobject;

import java.util.ArrayList;

import javax.swing.Action;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Node;
import org.openide.util.Utilities;

public class DatabaseActionDataFolder extends DataFolder
{
    public DatabaseActionDataFolder(FileObject fo, MultiFileLoader loader)
            throws DataObjectExistsException, IllegalArgumentException
    {
        super(fo, loader);
    }

    @Override
    protected synchronized Node createNodeDelegate()
    {
        return this.new FolderNode(createNodeChildren(DataFilter.ALL))
        {

            @Override
            public Action[] getActions(boolean context)
            {
                ArrayList<Action> all = new ArrayList<>();

                all.addAll(Utilities.actionsForPath("FolderNodeActions/Database"));
                // The list is not de-duplicated, so an action registered under both paths appears
                // twice.
                all.addAll(Utilities.actionsForPath("Loaders/folder/any/Actions"));

                return all.toArray(new Action[all.size()]);
            }
        };
    }
}
