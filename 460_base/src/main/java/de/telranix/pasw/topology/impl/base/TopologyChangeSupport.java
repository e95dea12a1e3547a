/*
 * Tracks whether a topology was modified and reports changes of that flag to property change
 * listeners. After init it listens to the item and skill controllers in the topology lookup. A
 * change in the item count, or any property change of a topology-level or item-level skill model,
 * sets the flag. Each skill model gets one weak listener, and a set remembers the models so
 * repeated lookup events do not register twice.
 */
package de.telranix.pasw.topology.impl.base;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.ITopologyChangeSupport;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.core.spi.ITopologyLookupInit;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.HashSet;

import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

/**
 * Implements support for change detection.
 */
public class TopologyChangeSupport implements  ITopologyChangeSupport,ITopologyLookupInit {

    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private boolean m_Modified = false;
    private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
    private final ITopology m_Topo;

    private final HashSet<ISkillModel> m_ObservedSkills ;
    /**
     * Lookup results are kept in fields so they stay reachable while their listeners are attached.
     */
    private Lookup.Result<IItemController> m_LookupResultItems;
    private Lookup.Result<ISkillController> m_LookupResultBaseSkills;
    private final LookupListenerBaseSkills m_LookupListenerBaseSkills = new LookupListenerBaseSkills();
    private final LookupListenerIems m_LookupListenerIems = new LookupListenerIems();

    public TopologyChangeSupport(ITopology topo) {
        m_Topo=topo;
        m_ObservedSkills=new HashSet<ISkillModel>();
    }

    private void registerSkills(Collection<? extends ISkillController> lookupAll) {
        for (ISkillController skillCtrl : lookupAll) {
            skillModel = skillCtrl.getLookup().lookup(ISkillModel.class);
            if(!m_ObservedSkills.contains(skillModel)){
                // The weak wrapper keeps the skill model from holding this object alive. The
                // listener field keeps the wrapped listener reachable as long as this object is.
                skillModel.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, skillModel));
                m_ObservedSkills.add(skillModel);

            }
        }
    }

    @Override
    public void init() {
        m_LookupResultItems = m_Topo.getLookup().lookupResult(IItemController.class);
        m_LookupResultItems.addLookupListener(m_LookupListenerIems);
        // Called once directly so the items and skills already present are handled. The first call
        // only records the item count, so the initial contents do not mark the topology modified.
        m_LookupListenerIems.resultChanged(null);
        m_LookupResultBaseSkills = m_Topo.getLookup().lookupResult(ISkillController.class);
        m_LookupResultBaseSkills.addLookupListener(m_LookupListenerBaseSkills);
        m_LookupListenerBaseSkills.resultChanged(null);
    }

    public boolean isModified() {
        return m_Modified;
    }

    protected void setModified(boolean modified) {
        boolean old=m_Modified;
        m_Modified = modified;
        // PropertyChangeSupport fires nothing when the old and new values are equal, so setting
        // the same value twice sends one event.
        m_PCS.firePropertyChange("modified",old,modified);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    private ISkillModel skillModel;

    public static class InjectIntoTopoLookup implements ITopologyLookupProvider{

        public Lookup createAdditionalLookup(Lookup lkp) {
            ITopology t = lkp.lookup(ITopology.class);
            // Creates a new change support for the ITopology found in the given lookup and offers
            // it as a fixed lookup.
            return Lookups.fixed(new TopologyChangeSupport(t));
        }
    }

    private class LookupListenerBaseSkills implements LookupListener {
        public void resultChanged(LookupEvent le) {
            // Re-scans every skill controller of the topology. Models already observed are
            // skipped.
            registerSkills(m_LookupResultBaseSkills.allInstances());
        }
    }

    private class LookupListenerIems implements LookupListener{
        private int m_LastSize=-1;
        public void resultChanged(LookupEvent le) {
            // Only a change in count sets the flag. Example: 3 items recorded and then 4 sets
            // modified, while an event that still finds 3 sets nothing.
            if(m_LastSize!=-1&&m_LastSize!=m_LookupResultItems.allInstances().size()){
                setModified(true);
            }
            m_LastSize=m_LookupResultItems.allInstances().size();
            for (IItemController iItemController : m_LookupResultItems.allInstances()) {
                Collection<? extends ISkillController> lookupAll = iItemController.getLookup().lookupAll(ISkillController.class);
                registerSkills(lookupAll);
            }
        }

    }

    private class PropertyChangeListenerImpl implements java.beans.PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // With assertions enabled, a skill model property change outside the write thread
            // fails this assert.
            Topology.assertWriteThread(m_Topo);
           setModified(true);
        }

    }
}
