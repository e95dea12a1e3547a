/*
 * Leaf node for one ExportReportData in the selection outline, with a checkbox that reads and
 * writes the data's selection state. Name, display name and icon are all taken from the data
 * object. When the data reports a property change, the node fires a display-name change so the
 * outline re-reads the HTML name, which is bold while the file is selected.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.panel.exportreport;

import de.telranix.pasw.treenode.api.node.IExpandBehavior;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.explorer.view.CheckableNode;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.WeakListeners;

/**
 * The Node delegates between an OriginalNode and the Data-Object in a tree based on the Node-API of the
 * Netbeans Platform.
 *
 */
public class ExportReportDataNode extends AbstractNode implements IExpandBehavior, CheckableNode {

    private final PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();

    private final ExportReportData m_Target;

    public ExportReportDataNode(ExportReportData targt) {
        super(Children.LEAF);
        m_Target = targt;

        // The weak wrapper keeps the data object from holding this node alive, and the m_PCL field
        // keeps the listener itself reachable for as long as the node exists.
        m_Target.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_Target));
    }

    @Override
    public String getDisplayName() {
        return m_Target.getDisplayName();
    }

    @Override
    public String getHtmlDisplayName() {
        if (m_Target.isSelected()) {
            // Selected files are drawn in bold so checked entries stand out.
            return "<html><b>" + getDisplayName() + "</b>";
        } else {
            return "<html>" + getDisplayName();
        }
    }

    private void recalcName() {
        fireDisplayNameChange(null, getDisplayName()); // Kinda brute force for something this simple - but safe.
    }

    @Override
    public Image getIcon(int type) {
        return m_Target.getIcon(type);
    }

    @Override
    public String getName() {
        return m_Target.getName();
    }

    @Override
    public boolean shouldExpand() {
        // The node expands only while its file is selected.
        return m_Target.isSelected();
    }

    @Override
    public boolean isCheckable() {
        return true;
    }

    @Override
    public boolean isCheckEnabled() {
        return true;
    }

    @Override
    public Boolean isSelected() {
        return m_Target.isSelected();
    }

    @Override
    public void setSelected(Boolean selected) {
        // The Boolean is unboxed here, so a null value throws a NullPointerException; the data
        // object then adds its path to the shared config or removes it.
        m_Target.setSelected(selected);
    }

    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            recalcName();
        }

    }

}
