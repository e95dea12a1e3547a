package de.telranix.pasw.tree.node.ui;

import de.telranix.pasw.treenode.api.node.IExpandBehavior;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.Children;
import org.openide.util.WeakListeners;

public abstract class SelectablesSubTreeNode<T extends SelectablesSubTree>
        extends AbstractNodeWithDisplayName
        implements IExpandBehavior {

    private final PropertyChangeListenerImpl m_Listener
            = new PropertyChangeListenerImpl();

    protected final T m_Target;

    public SelectablesSubTreeNode(T target,
                                  Children children
    ) {
        super(children);
        // Weak wrapper, so the subtree does not keep the node alive; m_Listener in a field keeps
        // the wrapper valid.
        target.addPropertyChangeListener(
                WeakListeners.propertyChange(m_Listener, target));
        this.m_Target = target;
        // m_Target must be assigned before this, as both name calculations read it.
        recalcName(); //einmal zu beginn auch selektionszahl auf teilbaumhöhe
        setIconBaseWithExtension("org/openide/loaders/defaultFolder.gif");
    }

    private class PropertyChangeListenerImpl
            implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            recalcName();
        }

    }

    @Override
    protected String calcDisplayName() {
        return m_Target.getName();
    }

    /**
     * Zeigt bei selektierten Leafs den Namen fett und kursiv mit der Anzahl
     * der Selektionen an.
     */
    @Override
    protected String calcHtmlDisplayName() {
        long count = m_Target.getSelectedLeafsCount();
        String val;
        // Example: name "Group" with three selected leaves gives a bold italic "Group (3)"; with
        // zero, the plain name set by recalcName is shown.
        if (count > 0) {
            val = String.format(
                    "<html><b><i>%s (%d)</i></b> ",
                    m_Target.getName(), count);
        } else {
            val = getDisplayName();
        }
        return val;
    }

    /**
     * Die Node wird nur expandiert, wenn im darunter liegenden Teilbaum
     * mindestens ein Leaf selektiert ist.
     */
    @Override
    public boolean shouldExpand() {
        return m_Target.getSelectedLeafsCount() != 0;
    }

}
