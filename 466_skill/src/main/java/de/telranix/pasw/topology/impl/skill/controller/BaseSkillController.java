/*
 * Shared base for skill controllers: builds a merged lookup and holds one PropertyChangeSupport
 * for subclasses. It also runs work on the topology found through that lookup. getTopo and
 * getTopology both find the topology via the item controller, but differ in what they accept.
 * getTopo falls back to an ITopology in the lookup, while getTopology and getState fail when no
 * IItemController is present.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import com.google.common.base.Preconditions;

import de.telranix.pasw.topology.core.api.ILifeCycleManager;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.spi.ITopologyExecutorSlow;
import de.telranix.pasw.topology.impl.common.lookup.LookupTool;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.concurrent.Future;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

@SuppressWarnings("VisibilityModifier")
public abstract class BaseSkillController implements ISkillController {

    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private final InstanceContent m_InstanceContent = new InstanceContent();
    private final ProxyLookup m_Lookup;

    public BaseSkillController(Lookup base) {
        AbstractLookup m_LookupIC = new AbstractLookup(m_InstanceContent);


        ArrayList<Lookup> lkps = new ArrayList<>();
        lkps.add(m_LookupIC);
        lkps.add(base);

        SkillModel skillModel = base.lookup(SkillModel.class);

        // The base lookup must hold a SkillModel, or getSkillClass throws NullPointerException.
        // Its skill class is what LookupTool receives to append further lookups to lkps, along
        // with a fixed lookup holding this controller.
        LookupTool.createSpecialAndCommnAdditonalLookups("TopologySkill", skillModel.getSkillClass(), lkps, Lookups.fixed(this));


        // Array order sets search order for single lookups: own instance content first, then the
        // base, then whatever LookupTool appended.
        m_Lookup = new ProxyLookup(lkps.toArray(new Lookup[lkps.size()]));


    }

    /**
     * Throws IllegalStateException with "Topo needed" when neither an item controller nor an
     * ITopology is in the lookup.
     */
    protected void executeTopoWrite(Runnable r) {
        ITopology topo = getTopo();
        Preconditions.checkState(topo != null, "Topo needed");
        topo.executeInsideTopology(r);
    }

    protected Future<Void> executeSlow(Runnable r) {
        ITopology topo = getTopo();
        Preconditions.checkState(topo != null, "Topo needed");
        // The slow executor must be registered in the topology's own lookup, not in this
        // controller's.
        ITopologyExecutorSlow exe = topo.getLookup().lookup(ITopologyExecutorSlow.class);
        Preconditions.checkState(exe != null, "Topo has no slow executor.");
        // Null is passed as the result value, matching the Future<Void> return type.
        return exe.submit(r, null);
    }

    /** Topology of the owning item, or the one in the lookup if there is no item. */
    private ITopology getTopo() {
        IItemController itemController = getLookup().lookup(IItemController.class);
        ITopology topo;
        if (itemController == null) {
            topo = getLookup().lookup(ITopology.class);
        } else {
            topo = itemController.getParent();
        }
        return topo;
    }

    protected PropertyChangeSupport getPCS() {
        return m_PCS;
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    public void onEnter(ILifeCycleManager.State s) {
    }

    public void onExit(ILifeCycleManager.State s) {
    }

    /**
     * Requires an IItemController in this lookup and an ILifeCycleManager in that item's lookup.
     */
    public ILifeCycleManager.State getState() {
        return getLookup().lookup(IItemController.class).getLookup().lookup(ILifeCycleManager.class).getCurrentState();
    }

    /**
     * Reads ITopology from the item controller's lookup instead of calling getParent as getTopo
     * does. DeviceSkillController uses it.
     */
    protected ITopology getTopology() {
        return getLookup().lookup(IItemController.class).getLookup().lookup(ITopology.class);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }
}
