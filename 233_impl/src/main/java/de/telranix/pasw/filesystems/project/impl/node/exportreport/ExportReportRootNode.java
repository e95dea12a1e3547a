/*
 * Folder node that lists every file of a data folder as a child and is titled from the ReWi bundle
 * key. It shows the same report icon whether it is open or closed. Its context actions come from
 * the RootNodeActions/Export layer path, and the first of them becomes the default action.
 */
package de.telranix.pasw.filesystems.project.impl.node.exportreport;

import java.awt.Image;
import java.util.Collection;
import java.util.Objects;

import javax.swing.Action;

import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.Utilities;

public class ExportReportRootNode extends DataFolder.FolderNode {

    private final static Image ICON = ImageUtilities.loadImage("de/telranix/pasw/filesystems/project/impl/images/report.png");

    public ExportReportRootNode(DataFolder folder) {
        // The folder is the qualifying outer instance for the inner FolderNode constructor, so a
        // null folder fails before the super constructor runs.
        Objects.requireNonNull(folder).super(folder.createNodeChildren(DataFilter.ALL));
        setDisplayNameInt();
    }

    private void setDisplayNameInt() {
        String dispName = Bundle.RootNode_Title_ReWi();
        this.setDisplayName(dispName);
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
        Collection<? extends Action> actions = Utilities.actionsForPath("RootNodeActions/Export");
        return actions.toArray(new Action[actions.size()]);
    }

    @Override
    public Action getPreferredAction() {
        // With no actions registered under the path, this returns null and the node has no default
        // action.
        Action[] actions = getActions(false);
        final Action ret;
        if (actions.length > 0) {
            ret = actions[0];
        } else {
            ret = null;
        }
        return ret;
    }
}
