/*
 * Supplies a folder data object whose node shows every child file and offers an action menu
 * assembled from two layer-registered action paths.
 */
package de.telranix.pasw.exports.project.impl.dataobjects;

import java.util.ArrayList;

import javax.swing.Action;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Node;
import org.openide.util.Utilities;

public class ExportDataFolder extends DataFolder {

    public ExportDataFolder(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException, IllegalArgumentException {
        super(fo, loader);
    }

    public ExportDataFolder(FileObject fo) throws DataObjectExistsException, IllegalArgumentException {
        super(fo);
    }

    @Override
    protected synchronized Node createNodeDelegate() {
        // The children come from DataFilter.ALL, so no file in the folder is filtered out of the
        // node.
        final FolderNode fn = new FolderNode(super.createNodeChildren(DataFilter.ALL)) {
            @Override
            public Action[] getActions(boolean context) {
                final ArrayList<Action> all = new ArrayList<>();

                // Actions registered under the export path come first, then the generic folder
                // actions; the list keeps that order and does not drop duplicates.
                all.addAll(Utilities.actionsForPath("FolderNodeActions/Export"));
                all.addAll(Utilities.actionsForPath("Loaders/folder/any/Actions"));

                return all.toArray(new Action[all.size()]);
            }
        };

        return fn;
    }
}
