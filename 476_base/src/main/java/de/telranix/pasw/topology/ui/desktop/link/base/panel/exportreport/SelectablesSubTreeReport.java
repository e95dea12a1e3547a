/*
 * Binds the generic selectable subtree to ExportReportData leaves; the panel creates one per
 * folder, using the tree model's name as its display name.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.panel.exportreport;

import de.telranix.pasw.project.value.tree.ITreeNode;
import de.telranix.pasw.tree.node.ui.SelectablesSubTree;

/**
 * A SubTree for selectable nodes.
 */
public class SelectablesSubTreeReport extends SelectablesSubTree<SelectablesSubTreeReport, ExportReportData>{

    public SelectablesSubTreeReport(ITreeNode<SelectablesSubTreeReport, ExportReportData> model, String name) {
        super(model, name);
    }
    
}
