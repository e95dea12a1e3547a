/*
 * Wraps a TopologyType model and exposes it through one proxy lookup. That lookup combines its own
 * content, a lookup of item controllers, the skill manager's lookup and whatever LookupTool adds.
 * After construction, init must run on the write thread: it installs the executors, builds a
 * controller for every item model and runs each ITopologyLookupInit. Item changes go to the
 * model's item list first and are then mirrored into the controller lookup by a diff against the
 * last known set.
 */
package de.telranix.pasw.topology.impl.base;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import de.telranix.pasw.topology.core.api.ILifeCycleManager;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.items.cookies.IToFrontCookie;
import de.telranix.pasw.topology.core.api.lookup.ILookupModifier;
import de.telranix.pasw.topology.core.spi.ITopologyExecutorSlow;
import de.telranix.pasw.topology.core.spi.ITopologyLookupInit;
import de.telranix.pasw.topology.core.spi.ITopologyWriteExecutor;
import de.telranix.pasw.topology.impl.common.lookup.LookupTool;
import de.telranix.pasw.topology.impl.skill.model.BackgroundColorSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.BackgroundSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.ZoomSkillModelJaxb;
import de.telranix.pasw.topology.impl.xml.ItemType;
import de.telranix.pasw.topology.impl.xml.ObjectFactory;
import de.telranix.pasw.topology.impl.xml.TopologyType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Base implementation of the topology.
 * 
 */
public class Topology implements ITopology {

    /**
     * Holds the topology model and its life-cycle manager. Item controllers live in a separate
     * content so the diff can query them alone.
     */
    private final InstanceContent m_IC = new InstanceContent();
    private final InstanceContent m_ICItems = new InstanceContent();
    private final AbstractLookup m_AbstractLookup = new AbstractLookup(m_IC);
    private final AbstractLookup m_AbstractLookupItems = new AbstractLookup(m_ICItems);

    /**
     * used to determine changes of objects in the next step.
     */
    private Set<ItemType> m_LastKnowsItems = new HashSet<ItemType>();

    private final ProxyLookup m_Lookup;
    private final SkillManager m_SkillManager;
    private final TopologyType m_T;
    private ITopologyWriteExecutor m_TopoWrite;

    public Topology(TopologyType t) {
        this.m_T = t;
        m_SkillManager = new SkillManager(m_T.getSkills(), m_T.getKnownSkills());
        // Set before the first registerSkill below, so every skill controller's lookup includes
        // this topology.
        m_SkillManager.setBaseForFactory(Lookups.fixed(this));

        ArrayList<Lookup> lkps = new ArrayList<Lookup>();
        lkps.add(m_AbstractLookup);
        lkps.add(m_AbstractLookupItems);
        lkps.add(m_SkillManager.getLookup());
        // The list is handed over before the proxy is built, so any lookup LookupTool adds to it
        // becomes part of the topology lookup.
        LookupTool.createSpecialAndCommnAdditonalLookups("Topology", lkps, Lookups.fixed(this));
        m_Lookup = new ProxyLookup(lkps.toArray(new Lookup[lkps.size()]));

        m_IC.add(t);
        m_SkillManager.registerSkill(BackgroundSkillModelJaxb.class);
        m_SkillManager.registerSkill(ZoomSkillModelJaxb.class);
        m_SkillManager.registerSkill(BackgroundColorSkillModelJaxb.class);
        // The thread check reads m_TopoWrite, which is set only in init, so no state change may
        // happen before init.
        m_IC.add(new LifeCycleManager(this.getLookup()) {

            @Override
            public boolean isCorrectThread() {
                return m_TopoWrite.isCurrentThreadTheWriteThread();
            }
        });
    }

    /**
     * Both checks are asserts. The executor is read from the topology's lookup, where init places
     * it.
     */
    static void assertWriteThread(ITopology topo) {
        ITopologyWriteExecutor t = topo.getLookup().lookup(ITopologyWriteExecutor.class);
        assert t != null : "No Write Executor assigned!";
        assert t.isCurrentThreadTheWriteThread() : "All changes to the topology must be made inside topo write thread.";
    }

    @Override
    public boolean isTopologyThread() {
        return m_TopoWrite.isCurrentThreadTheWriteThread();
    }

    public void executeInsideTopology(Runnable r) {
        m_TopoWrite.execute(r);
    }

    protected void init(Lookup lkp) {
        ITopologyWriteExecutor topoWrite = lkp.lookup(ITopologyWriteExecutor.class);
        ITopologyExecutorSlow topoSlow = lkp.lookup(ITopologyExecutorSlow.class);
        assert topoWrite != null;
        assert topoSlow != null;
        // ILookupModifier must be present in the topology's own lookup; it swaps the executors in
        // there. assertWriteThread then requires init itself to run on the write thread. Item
        // controllers are created before the ITopologyLookupInit hooks run, so those hooks see the
        // full item set.
        ILookupModifier lookupMod = getLookup().lookup(ILookupModifier.class);
        lookupMod.replaceContent(ITopologyWriteExecutor.class, topoWrite);
        m_TopoWrite = topoWrite;
        lookupMod.replaceContent(ITopologyExecutorSlow.class, topoSlow);
        assertWriteThread(this);
        addItemsToLooukp();

        for (ITopologyLookupInit iTopologyLookupInit : this.getLookup().lookupAll(ITopologyLookupInit.class)) {
            iTopologyLookupInit.init();
        }
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    public void addItemsToLooukp() {
        assertWriteThread(this);
        final TopologyHelper helper = Lookup.getDefault().lookup(TopologyHelper.class);
        final HashSet<ItemType> newSet = new HashSet<ItemType>(m_T.getItem());
        // Example: last {A, B}, model list {B, C}. A controller is created for C with this
        // topology and C in its lookup, and A's controller is removed.
        Sets.SetView<ItemType> symmetricDifference = Sets.symmetricDifference(m_LastKnowsItems, newSet);

        final Collection<? extends IItemController> lookupAll = m_AbstractLookupItems.lookupAll(IItemController.class);

        for (final ItemType itemType : symmetricDifference) {
            boolean isNew = newSet.contains(itemType);
            if (isNew) {
                IItemController createItem = helper.createItemController(itemType.getItemClass(), Lookups.fixed(this, itemType));
                createItem.assignParent(this);
                m_ICItems.add(createItem);
            } else {
                // Matched by identity. find throws NoSuchElementException if no controller holds
                // the removed model.
                m_ICItems.remove(Iterables.find(lookupAll, new Predicate<IItemController>() {
                    @Override
                    public boolean apply(IItemController input) {
                        return input.getLookup().lookup(ItemType.class) == itemType;
                    }
                }));
            }
        }
        // A fresh copy, so later edits of the model list show up as differences on the next call.
        m_LastKnowsItems = new HashSet<ItemType>(m_T.getItem());
    }

    public IItemController addItem(String type) {
        assertWriteThread(this);
        ItemType createItemType = new ObjectFactory().createItemType();
        createItemType.setItemClass(type);
        m_T.getItem().add(createItemType);
        addItemsToLooukp();
        IItemController findByItemType = findByItemType(createItemType);
        // The new item's life cycle is walked up to the topology's current state, so it receives
        // onEnter for each state up to that one.
        findByItemType.getLookup().lookup(ILifeCycleManager.class).changeState(getLookup().lookup(ILifeCycleManager.class).getCurrentState());
        toFront(findByItemType);
        return findByItemType;
    }

    public IItemController addItem(IItemController type) {
        assertWriteThread(this);
        // The model is taken from the given controller, and the diff builds a new controller for
        // it. That new controller, found by identity, is what gets returned.
        ItemType itemType = type.getLookup().lookup(ItemType.class);
        m_T.getItem().add(itemType);
        addItemsToLooukp();
        IItemController findByItemType = findByItemType(itemType);
        findByItemType.getLookup().lookup(ILifeCycleManager.class).changeState(getLookup().lookup(ILifeCycleManager.class).getCurrentState());
        toFront(findByItemType);
        return findByItemType;
    }

    @Override
    public void remove(final IItemController toDelete) {
        assertWriteThread(this);
        ItemType basedBackend = toDelete.getLookup().lookup(ItemType.class);
        boolean succesfullDelete = m_T.getItem().remove(basedBackend);
        assert succesfullDelete : "This element was not in our list.";
        // Lowering to UNKNOWN before the diff removes the controller sends onExit for each state
        // it leaves.
        toDelete.getLookup().lookup(ILifeCycleManager.class).changeState(ILifeCycleManager.State.UNKNOWN);
        addItemsToLooukp();
    }

    private IItemController findByItemType(final ItemType createItemType) {
        // Searches the whole topology lookup by identity of the item model and throws
        // NoSuchElementException when no controller holds it.
        return Iterables.find(getLookup().lookupAll(IItemController.class), new Predicate<IItemController>() {
            @Override
            public boolean apply(IItemController input) {
                return input.getLookup().lookup(ItemType.class) == createItemType;
            }
        });
    }

    public void onEnter(ILifeCycleManager.State s) {
    }

    public void onExit(ILifeCycleManager.State s) {
    }

    private void toFront(IItemController findByItemType) {
        findByItemType.getLookup().lookup(IToFrontCookie.class).move();
    }
}
