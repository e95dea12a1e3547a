/*
 * Checkable leaf node for one ValueDescriptionData: checking it writes the selection into the
 * data, and a weak property listener on the data recomputes the name on each change, so the label
 * is bold and the node reports it should expand while selected. formatTimebase exposes the shared
 * detailed formatter to the subtree nodes.
 */
package de.telranix.pasw.configurationitems.ui.hist;

import de.telranix.pasw.tree.node.ui.ValueNode;
import de.telranix.pasw.treenode.api.node.IExpandBehavior;
import de.telranix.pasw.value.impl.format.api.IDetailedValueNameFormatter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.explorer.view.CheckableNode;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class ValueDescriptionNode extends ValueNode implements IExpandBehavior, CheckableNode {

    private final PropertyChangeListenerImpl m_Listener = new PropertyChangeListenerImpl();
    private final ValueDescriptionData m_Target;
    /**
     * Looked up once from the global lookup when the class loads and shared by all instances and
     * by formatTimebase.
     */
    private static final IDetailedValueNameFormatter VALUENAME_FORMATTER = Lookup.getDefault().lookup(IDetailedValueNameFormatter.class);

    public ValueDescriptionNode(Lookup ctx, ValueDescriptionData target) {
        super(ctx, target.getIValue());
        // Only a weak reference to m_Listener is registered; the field keeps it alive as long as
        // the node.
        target.addPropertyChangeListener(WeakListeners.propertyChange(m_Listener, target));
        m_Target = target;
        recalcName();
    }

    @Override
    public String calcDisplayName() {
        return getValueName();
    }

    public static String formatTimebase(int t) {
        return VALUENAME_FORMATTER.translateTimebase(t);
    }

    @Override
    public String calcHtmlDisplayName() {

        final String dispName = getValueName();

        if (m_Target.isSelected()) {
            return "<html><b>" + dispName + "</b>";
        }
        return "<html>" + dispName;
    }

    @Override
    public boolean shouldExpand() {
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
        m_Target.setSelected(selected);
    }

    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            ValueDescriptionNode.this.recalcName();
        }
    }
}
