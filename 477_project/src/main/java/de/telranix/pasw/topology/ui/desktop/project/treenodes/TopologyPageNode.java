/*
 * Shows one topology page file as a tree node. Its children are the pages stored in a folder
 * beside the file that carries the file's name, and TopologyPageNodeFactory lists them. The node
 * shows the file name without ".xml" and cannot be renamed. Its menu and default action come from
 * the layer path NodeActions/Topology/TopologyPage.
 */
package de.telranix.pasw.topology.ui.desktop.project.treenodes;

import de.telranix.pasw.topology.ui.desktop.project.TopologyDataObject;

import java.util.List;

import javax.swing.Action;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

public class TopologyPageNode extends DataNode {

    public TopologyPageNode(final TopologyDataObject dataObject, final Lookup lookup) {
        // Starts as a leaf, and the children are replaced on the next line. The factory gets the
        // page's parent folder and the page file, so it runs in page mode and lists the sub-page
        // folder, not the parent.
        super(dataObject, Children.LEAF, lookup);

        this.setChildren(Children.create(new TopologyPageNodeFactory(dataObject.getPrimaryFile().getParent(), dataObject.getPrimaryFile()), true));
        setName(dataObject.getName());
        setDisplayName(dataObject.getName());
        setIconBaseWithExtension("de/telranix/pasw/topology/ui/desktop/project/images/topology.png");
    }

    @Override
    public String getDisplayName() {
        String result = super.getDisplayName();
        // Example: "Network.xml" is shown as "Network"; the four removed characters are ".xml".
        // Other names are returned unchanged.
        if (result != null && !result.isEmpty() && result.endsWith(".xml")) {
            result = result.substring(0, result.length() - 4);
        }
        return result;
    }

    @Override
    public boolean canRename() {
        return false;
    }

    @Override
    public Action[] getActions(final boolean context) {
        final List<? extends Action> actions = Utilities.actionsForPath("NodeActions/Topology/TopologyPage");
        return actions.toArray(new Action[actions.size()]);
    }

    @Override
    public Action getPreferredAction() {
        final List<? extends Action> actions = Utilities.actionsForPath("NodeActions/Topology/TopologyPage");
        // The first action registered under the path becomes the node's default action, the one
        // invoked on double-click.
        return actions.get(0);
    }
}
