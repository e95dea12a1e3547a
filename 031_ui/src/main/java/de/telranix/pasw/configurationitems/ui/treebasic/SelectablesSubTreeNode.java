/*
 * Folder-style node for a SelectablesSubTree that shows the subtree's name, plus a bold italic
 * HTML name with the count while any leaf is selected. It weakly listens to count events,
 * recomputes both names on each one, and expands when the count is non-zero.
 */
package de.telranix.pasw.configurationitems.ui.treebasic;

import de.telranix.pasw.configurationitems.ui.common.IExpandBehavior;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.Children;
import org.openide.util.WeakListeners;

public abstract class SelectablesSubTreeNode<T extends SelectablesSubTree> extends AbstractNodeWithDisplayName implements IExpandBehavior {

    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        @SuppressWarnings("Contract")
        public void propertyChange(PropertyChangeEvent evt) {
            recalcName();
        }
    }

    private final SelectablesSubTreeNode<T>.PropertyChangeListenerImpl m_Listener = new PropertyChangeListenerImpl();

    protected final T m_Target;

    public SelectablesSubTreeNode(T target, Children children) {
        super(children);
        target.addPropertyChangeListener(WeakListeners.propertyChange(m_Listener, target));
        this.m_Target = target;
        // Must follow the assignment of m_Target, since both name calculations read it.
        recalcName();
        setIconBaseWithExtension("org/openide/loaders/defaultFolder.gif");
    }

    @Override
    protected String calcDisplayName() {
        return m_Target.getName();
    }

    @Override @SuppressWarnings("Contract")
    protected String calcHtmlDisplayName() {
        String val;
        long c = m_Target.getSelectedLeafsCount();
        // For name Pumps and count 2 this gives <html><b><i>Pumps (2)</i></b> followed by a space.
        // With no selection, the HTML name is the plain name that recalcName has just set.
        if(c > 0) {
            val = String.format("<html><b><i>%s (%d)</i></b> ",
                m_Target.getName(),
                c);
        } else {
            val = getDisplayName();
        }
        return val;
    }

    @Override
    public boolean shouldExpand() {
        return m_Target.getSelectedLeafsCount() != 0;
    }

}
