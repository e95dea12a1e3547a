/*
 * Folder node shown as the project's database root: it lists all children of the given folder,
 * titles itself from the database found in the manager's lookup, and takes its icon and actions
 * from fixed resources.
 */
package de.telranix.pasw.filesystems.project.impl.node.database;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;

import java.awt.Image;
import java.util.Collection;

import javax.swing.Action;

import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

public class DatabaseRootNode extends DataFolder.FolderNode {

    private static final Image ICON = ImageUtilities.loadImage("de/telranix/pasw/filesystems/project/impl/images/db.png");

    public DatabaseRootNode(DataFolder folder, IDatabaseManager dbMan) {
        // The qualified super call is needed because FolderNode is an inner class of DataFolder;
        // DataFilter.ALL shows every child.
        folder.super(folder.createNodeChildren(DataFilter.ALL));
        Lookup lookup = dbMan.getLookup();
        IDatabase database = lookup.lookup(IDatabase.class);
        if (database != null) {
            String name = database.getName();
            String translatedName;
            // Only the name JanDB is replaced by a localized text; any other name, e.g. Foo, is
            // shown unchanged, giving "Title [Foo]".
            if ("JanDB".equals(name)) {
                translatedName = Bundle.DatabaseRootNode_TypeNameJanDB();
            } else {
                translatedName = name;
            }
            setDisplayName(String.format("%s [%s]", Bundle.DatabaseRootNode_Title(), translatedName));
        } else {
            setDisplayName(Bundle.DatabaseRootNode_Title());
        }
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx("");
    }

    @Override
    public Image getIcon(int type) {
        return ICON;
    }

    @Override
    public Image getOpenedIcon(int type) {
        return ICON;
    }

    @Override
    public Action[] getActions(boolean context) {
        // Actions come from the layer folder RootNodeActions/Database, so the menu follows
        // whatever modules register there.
        Collection<? extends Action> actions = Utilities.actionsForPath("RootNodeActions/Database");
        return actions.toArray(new Action[actions.size()]);
    }

    @Override
    public Action getPreferredAction() {
        // The first registered action becomes the default; with none registered, null is returned.
        Action[] actions = getActions(false);

        Action ret;
        if (actions.length > 0) {
            ret = actions[0];
        } else {
            ret = null;
        }
        return ret;
    }
}
