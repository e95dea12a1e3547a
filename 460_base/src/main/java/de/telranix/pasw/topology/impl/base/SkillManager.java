/*
 * Keeps a lookup of skill controllers in step with a collection of skill models. registerSkill and
 * unregisterSkill add or remove a model of a given class in the base list, then updateSkillLookup
 * compares the current skills with the set seen last time. It creates a controller through the
 * registered factory for each new model and drops the controller of each vanished one.
 * setBaseForFactory must be called before the first registration for the created controllers to
 * receive that lookup.
 */
package de.telranix.pasw.topology.impl.base;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * This is a manager for all the skills of a topology.
 * 
 */
public class SkillManager {

    /**
     * Merged with each skill model into the lookup handed to its factory. Defaults to an empty
     * lookup.
     */
    private Lookup m_BaseForFactory = Lookup.EMPTY;
    /**
     * used to determine changes of objects in the next step.
     */
    private Set<SkillModel> m_LastKnowsSkills = new HashSet<SkillModel>();
    /**
     * Registration writes to the base list but searches and diffs this iterable, so a newly added
     * model is picked up only if this iterable reflects the base list.
     */
    private final Iterable<SkillModel> m_Skills;
    private final Collection<Object> m_Base;
    private final InstanceContent m_IC;
    private final AbstractLookup m_LookupIC;

    public SkillManager(List<Object> base, Iterable<SkillModel> skills) {
        m_Base = base;
        m_Skills = skills;
        m_IC = new InstanceContent();
        m_LookupIC = new AbstractLookup(m_IC);
    }

    public Lookup getLookup() {
        return m_LookupIC;
    }

    public void setBaseForFactory(Lookup baseForFactory) {
        this.m_BaseForFactory = baseForFactory;
    }

    public void registerSkill(final Class<? extends SkillModel> aClass) {
        // Any model whose class is aClass or a subclass counts as already registered. Otherwise a
        // model is created through the no-argument constructor; if that fails, the error is
        // reported and nothing is added.
        SkillModel find = Iterables.find(getSkills(), new Predicate<SkillModel>() {
            @Override
            public boolean apply(SkillModel input) {
                return aClass.isAssignableFrom(input.getClass());
            }
        }, null);
        if (find == null) {
            try {
                SkillModel newInstance = aClass.newInstance();
                m_Base.add(newInstance);
            } catch (InstantiationException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IllegalAccessException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        updateSkillLookup();
    }

    public void unregisterSkill(final Class<? extends SkillModel> aClass) {
        // Only the first matching model is removed, and the lookup is refreshed only if one was
        // found.
        SkillModel find = Iterables.find(getSkills(), new Predicate<SkillModel>() {
            @Override
            public boolean apply(SkillModel input) {
                return aClass.isAssignableFrom(input.getClass());
            }
        }, null);
        if (find != null) {
            m_Base.remove(find);
            updateSkillLookup();
        }
    }

    private Iterable<SkillModel> getSkills() {
        return m_Skills;
    }

    public static ISkillControllerFactory findFacForSkill(SkillModel skillModel) {
        // The factory is looked up in the folder "TopologySkill/" followed by the model's skill
        // class. The null check is only an assert.
        ISkillControllerFactory skillControllerFactory = Lookups.forPath("TopologySkill/" + skillModel.getSkillClass()).lookup(ISkillControllerFactory.class);
        assert skillControllerFactory != null : "No factory for " + skillModel.getSkillClass();
        return skillControllerFactory;
    }

    private void updateSkillLookup() {
        final HashSet<SkillModel> newSet = Sets.newHashSet(getSkills());
        // Example: last {A, B}, now {B, C} gives {A, C}. C gets a new controller, A's controller
        // is removed, and B is untouched.
        Sets.SetView<SkillModel> symmetricDifference = Sets.symmetricDifference(m_LastKnowsSkills, newSet);

        final Collection<? extends ISkillController> lookupAll = m_LookupIC.lookupAll(ISkillController.class);

        for (final SkillModel skillModel : symmetricDifference) {
            boolean isNew = newSet.contains(skillModel);
            if (isNew) {
                ISkillControllerFactory findFacForSkill = findFacForSkill(skillModel);
                m_IC.add(findFacForSkill.createSkill(new ProxyLookup(m_BaseForFactory, Lookups.fixed(skillModel))));
            } else {
                ISkillController find = Iterables.find(lookupAll, new Predicate<ISkillController>() {
                    @Override
                    public boolean apply(ISkillController input) {
                        // Matches by identity, not by equals, against the model placed in the
                        // controller's lookup at creation. If nothing matches, nothing is removed.
                        return input.getLookup().lookup(SkillModel.class) == skillModel;
                    }
                }, null);
                if (find != null) {
                    m_IC.remove(find);
                }
            }
        }
        m_LastKnowsSkills = newSet;
    }

}
