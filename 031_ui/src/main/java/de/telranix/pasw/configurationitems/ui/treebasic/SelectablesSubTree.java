/*
 * Counts how many leaves of a tree node are selected and publishes the count as a "COUNT" property
 * event. Each leaf gets a weak wrapper of one shared listener that triggers recalc. The count is
 * first computed in the constructor, before any listener of this object can exist.
 */
package de.telranix.pasw.configurationitems.ui.treebasic;

import de.telranix.pasw.project.value.tree.ITreeNode;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.openide.util.WeakListeners;

public class SelectablesSubTree <T, LEAF extends SelectableData> {

    private final ITreeNode<T, LEAF> m_Model;

    private final String m_Name;

    private long m_Counter;

    private PropertyChangeSupport m_PCS = null;

    private final PropertyChangeListener m_PCL;

    public SelectablesSubTree(ITreeNode<T, LEAF> model, String name) {
        m_Model = model;
        this.m_PCL = (evt) -> recalc();
        // Only the leaves present at construction are listened to; the m_PCL field keeps the
        // listener alive behind the weak wrappers.
        model.getLeafs().forEach(ivs -> {
            ivs.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, ivs));
        });
        recalc();
        m_Name = name;
    }

    public ITreeNode<T, LEAF> getModel() {
        return m_Model;
    }

    public long getSelectedLeafsCount() {
        return m_Counter;
    }

    public int getLeafCount() {
        return m_Model.getLeafs().size();
    }

    public String getName() {
        return m_Name;
    }

    public void recalc() {
        long old = m_Counter;
        // Recounts from scratch rather than stepping by one. For example, leaves A, B and C with A
        // and C selected give 2. An unchanged count sends no event, because equal boxed values are
        // suppressed.
        long sum = m_Model.getLeafs().stream().filter(SelectableData::isSelected).count();
        m_Counter = sum;
        fire("COUNT", old, m_Counter);
    }

    protected void fire(String prop, Object old, Object newVal) {
        synchronized(this) {
            if(m_PCS != null) {
                m_PCS.firePropertyChange("COUNT", old, newVal);
            }
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        synchronized(this) {
            if(m_PCS == null) {
                m_PCS = new PropertyChangeSupport(this);
            }
            m_PCS.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        synchronized(this) {
            if(m_PCS != null) {
                m_PCS.removePropertyChangeListener(listener);
            }
        }
    }

}
