/*
 * Wraps an ITreeNode model and caches how many of its leaves are selected. It recounts whenever a
 * leaf reports a selection change and publishes the new count as a PROP_EVENT_COUNT property
 * change. Leaf listeners are attached once in the constructor, so only the leaves the model
 * returns at that time are observed.
 */
package de.telranix.pasw.tree.node.ui;

import de.telranix.pasw.project.value.tree.ITreeNode;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.openide.util.WeakListeners;

/**
 *
 * Diese Klasse ist ein ITreeNode-Subtree, der bei Selektionsänderung seiner
 * Leafs die Anzahl der selektierten Leafs neu berechnet und meldet.
 *
 */
public class SelectablesSubTree<T, LEAF extends SelectableData> {

    public static final String PROP_EVENT_COUNT = "COUNT";

    private final ITreeNode<T, LEAF> m_Model;
    private final String m_Name;
    private long m_Counter;
    private PropertyChangeSupport m_PCS = null;
    /**
     * Kept in a field because the leaves reach it only through weak listeners; without this strong
     * reference it could be garbage-collected and recounting would stop.
     */
    private final PropertyChangeListener m_PCL;

    public SelectablesSubTree(ITreeNode<T, LEAF> model, String name) {
        this.m_Model = model;
        this.m_PCL = (evt) -> {
            recalc();
        };

        /*
         * Auf Selektionsänderungen aller Leafs des Models reagieren.
         */
        model.getLeafs().forEach((leaf) -> {
            leaf.addPropertyChangeListener(
                    WeakListeners.propertyChange(m_PCL, leaf));
        });
        // No listener can be registered yet, so this first count fires nothing and only
        // initialises m_Counter.
        recalc();
        this.m_Name = name;
    }

    public ITreeNode<T, LEAF> getModel() {
        return m_Model;
    }

    public long getSelectedLeafsCount() {
        return m_Counter;
    }

    /**
     * Read live from the model, unlike the cached selected count.
     */
    public int getLeafCount() {
        return m_Model.getLeafs().size();
    }

    public String getName() {
        return m_Name;
    }

    /**
     * Die Methode zählt die selektierten Einträge des Models und meldet die
     * neue Anzahl.
     */
    public void recalc() {
        long old = m_Counter;
        long sum
                = m_Model.getLeafs().stream()
                        .filter((leaf) -> (leaf.isSelected()))
                        .count();
        m_Counter = sum;
        // An unchanged count fires nothing: with 5 leaves and 2 selected, a change that still
        // leaves 2 selected produces equal Long values, which PropertyChangeSupport suppresses.
        fire(PROP_EVENT_COUNT, old, m_Counter);
    }

    protected void fire(String prop, Object old, Object newVal) {
        synchronized (this) {
            if (m_PCS != null) {
                this.m_PCS.firePropertyChange(PROP_EVENT_COUNT, old, newVal);
            }
        }
    }

    public void addPropertyChangeListener(
            PropertyChangeListener listener) {
        synchronized (this) {
            if (m_PCS == null) {
                m_PCS = new PropertyChangeSupport(this);
            }
            m_PCS.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(
            PropertyChangeListener listener) {
        synchronized (this) {
            if (m_PCS != null) {
                m_PCS.removePropertyChangeListener(listener);
            }
        }
    }
}
