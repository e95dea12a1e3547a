/*
 * Top node of the topology tree. Its children are the topology pages in the given root folder,
 * built by TopologyPageNodeFactory in root mode. The caption comes from ResourceTool, the menu
 * from the layer path NodeActions/Topology/TopologyRoot, and renaming is disabled.
 */
package de.telranix.pasw.topology.ui.desktop.project.treenodes;

import de.telranix.pasw.topology.ui.desktop.project.tools.ResourceTool;

import java.util.List;

import javax.swing.Action;

import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

public class TopologyRootNode extends AbstractNode {

    public TopologyRootNode(final FileObject rootDir, final Lookup lookup) {
        // The true flag makes Children.create compute the keys on a background thread instead of
        // blocking the caller.
        super(Children.create(new TopologyPageNodeFactory(rootDir), true), lookup);
        setDisplayName(ResourceTool.getResource("TopologyRootNode.Caption"));
        setIconBaseWithExtension("de/telranix/pasw/topology/ui/desktop/project/images/topology.png");
    }

    @Override
    public Action[] getActions(final boolean context) {
        final List<? extends Action> actions = Utilities.actionsForPath("NodeActions/Topology/TopologyRoot");
        return actions.toArray(new Action[actions.size()]);
    }

    @Override
    public boolean canRename() {
        return false;
    }

    @Override
    public String toString() {
        // Appends the identity hash so separate root nodes with the same text can be told apart in
        // logs.
        return super.toString() + "@" + System.identityHashCode(this);
    }

}
