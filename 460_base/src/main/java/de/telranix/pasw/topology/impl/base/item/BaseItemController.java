/*
 * Base for item controllers: it ties one `ItemType` to a layered lookup, a skill manager, a
 * life-cycle manager and item cookies. The constructor takes the item from the given lookup and
 * puts it and the controller into the controller's own instance content. It then builds the public
 * lookup from extra lookups for the item class, that content and the skill manager's lookup. A
 * parent may be assigned once; that syncs the item's life-cycle state to the parent's. `onEnter`
 * and `onExit` pass later state changes on to the item.
 */
package de.telranix.pasw.topology.impl.base.item;

import de.telranix.pasw.topology.core.api.ILifeCycleManager;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.impl.base.LifeCycleManager;
import de.telranix.pasw.topology.impl.base.SkillManager;
import de.telranix.pasw.topology.impl.base.TopologyHelper;
import de.telranix.pasw.topology.impl.base.item.cookies.AboveCookie;
import de.telranix.pasw.topology.impl.base.item.cookies.BeneathCookie;
import de.telranix.pasw.topology.impl.base.item.cookies.DeleteCookie;
import de.telranix.pasw.topology.impl.base.item.cookies.ToBackCookie;
import de.telranix.pasw.topology.impl.base.item.cookies.ToFrontCookie;
import de.telranix.pasw.topology.impl.common.lookup.LookupTool;
import de.telranix.pasw.topology.impl.skill.model.BackgroundColorSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.FontSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.FrameSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.PositionSkillModelJaxb;
import de.telranix.pasw.topology.impl.xml.ItemType;

import java.util.ArrayList;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public abstract class BaseItemController implements IItemController {

    private ITopology m_Parent;
    private SkillManager m_SkillManager;
    private ItemType m_Item;
    private ProxyLookup m_Lookup;
    /**
     * Mutable content owned by this controller; `m_LookupIC` is its read view, and
     * `replaceContent` and `assignParent` change it.
     */
    private final InstanceContent m_IC;
    private final AbstractLookup m_LookupIC;

    public BaseItemController(Lookup base) {

        m_Item = base.lookup(ItemType.class);
        assert m_Item != null : "Need a item here";
        m_IC = new InstanceContent();
        m_IC.add(m_Item);
        m_IC.add(this);
        m_LookupIC = new AbstractLookup(m_IC);


        // This internal lookup, base plus own content, is what the skill factories and the
        // extra-lookup builder see; it is separate from the public `m_Lookup`.
        ProxyLookup proxyLookup = new ProxyLookup(base, m_LookupIC);
        m_SkillManager = new SkillManager(m_Item.getSkills(), m_Item.getKnownSkills());
        m_SkillManager.setBaseForFactory(proxyLookup);
        ArrayList<Lookup> lkps = new ArrayList<Lookup>();
        // The extra lookups are placed before the own content and the skills, so for
        // single-instance queries the public `ProxyLookup` returns their matches first.
        LookupTool.createSpecialAndCommnAdditonalLookups("TopologyItem", m_Item.getItemClass(), lkps, proxyLookup);
        lkps.add(m_LookupIC);
        lkps.add(m_SkillManager.getLookup());
        m_Lookup = new ProxyLookup(lkps.toArray(new Lookup[lkps.size()]));
        //Alle bekannten standard skills registrieren:
        m_SkillManager.registerSkill(PositionSkillModelJaxb.class);
        m_SkillManager.registerSkill(FontSkillModelJaxb.class);
        m_SkillManager.registerSkill(FrameSkillModelJaxb.class);
        m_SkillManager.registerSkill(BackgroundColorSkillModelJaxb.class);
        // The life-cycle manager sees the public lookup minus instances of this controller's
        // class. Its thread check asks the parent topology, so it needs `assignParent` to have
        // run, since `getParent` is null before that.
        m_IC.add(new LifeCycleManager(Lookups.exclude(m_Lookup, this.getClass())) {
            @Override
            public boolean isCorrectThread() {
                return BaseItemController.this.getParent().isTopologyThread();
            }
        });
        // Each cookie gets this controller; since they live in the own content, they are reachable
        // through the public lookup.
        m_IC.add(new DeleteCookie(this));
        m_IC.add(new ToFrontCookie (this));
        m_IC.add(new ToBackCookie (this));
        m_IC.add(new AboveCookie (this));
        m_IC.add(new BeneathCookie (this));

    }

    /**
     * Convenience constructor: asks the `TopologyHelper` service for a bare `ItemType` of the
     * given type and uses a lookup holding only that item as base.
     */
    public BaseItemController(String type) {
        this(Lookups.fixed(Lookup.getDefault().lookup(
                TopologyHelper.class).createItem(type)));
    }

    public SkillManager getSkillManager() {
        return m_SkillManager;
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    public String getTypeName() {
        return m_Item.getItemClass();
    }

    /**
     * Removes every instance of `cl` found in the own content only, not in the extra or skill
     * lookups, then adds the non-null new ones. Calling it with no instances just clears that
     * class. `synchronized` keeps two replacements from interleaving.
     */
    protected synchronized <T> void replaceContent(Class<T> cl, T... newInstances) {
        for (Object oldOne : m_LookupIC.lookupAll(cl)) {
            m_IC.remove(oldOne);
        }
        for (T newInst : newInstances) {
            if (newInst != null) {
                m_IC.add(newInst);
            }

        }
    }

    @Override
    public ITopology getParent() {
        return m_Parent;
    }

    @Override
    public final void assignParent(ITopology parent) {
        // A second assignment throws, even if it is the same parent.
        if (m_Parent != null) {
            throw new IllegalStateException("Already assigned by " + m_Parent);
        }
        m_Parent = parent;
        m_IC.add(m_Parent);
        //Lifecyclemanager hoch:
        ILifeCycleManager lifeParent = m_Parent.getLookup().lookup(ILifeCycleManager.class);
        ILifeCycleManager lifeItem = m_Lookup.lookup(ILifeCycleManager.class);
        // The item starts in the parent's current state; both the parent's and the item's lookups
        // must hold an `ILifeCycleManager`. `onAssignParent` runs last, after the parent is in the
        // content and the state is synced.
        lifeItem.changeState(lifeParent.getCurrentState());
        onAssignParent(m_Parent);
    }

    public boolean isAssigned() {
        return m_Parent != null;
    }

    protected void onAssignParent(ITopology t) {
    }

    //Der erste Bereich nicht überschreiben!
    public void onEnter(ILifeCycleManager.State s) {
        m_Lookup.lookup(ILifeCycleManager.class).changeState(s);
    }

    public void onExit(ILifeCycleManager.State s) {
        //get previuos Stae!
        ILifeCycleManager lifeCycleManager = m_Lookup.lookup(ILifeCycleManager.class);
        // Leaving state `s` moves the item to the state that `getPrevious` reports before `s`,
        // rather than to a stored earlier state.
        lifeCycleManager.changeState(lifeCycleManager.getPrevious(s));
    }
}
