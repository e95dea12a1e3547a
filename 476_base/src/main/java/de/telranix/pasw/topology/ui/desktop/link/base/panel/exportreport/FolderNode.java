/*
 * Folder node for one path segment in the report selection tree, built by the panel's tree
 * builder; the two-argument constructor sets the default folder icon, while the no-argument one
 * passes nulls and sets no icon.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.panel.exportreport;

import de.telranix.pasw.tree.node.ui.SelectablesSubTree;
import de.telranix.pasw.tree.node.ui.SelectablesSubTreeNode;

import org.openide.nodes.Children;

class FolderNode extends SelectablesSubTreeNode {
    
    private static final String FOLDER_ICON_BASE = "org/openide/loaders/defaultFolder.gif";
    
    public FolderNode() {
        super(null,null);
    }

    public FolderNode(SelectablesSubTree target, Children children) {
        super(target, children);
        setIconBaseWithExtension(FOLDER_ICON_BASE);
    }
}
