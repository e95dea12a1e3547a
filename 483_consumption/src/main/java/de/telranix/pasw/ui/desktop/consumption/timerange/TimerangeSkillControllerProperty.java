/*
 * Supplies the property sheet set for a time range skill. The nested provider is registered under
 * the skill's topology path. When that path's lookup is built, the provider wraps the skill's
 * ITimerangeSkillController in this factory. Its create then builds a titled set holding one
 * TimerangeProperty bound to that controller.
 */
package de.telranix.pasw.ui.desktop.consumption.timerange;

import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;
import de.telranix.pasw.topology.impl.skill.value.ITimerangeSkillController;

import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

/**
 * Erstellt das SheetRepresentativ fuer den ITimerangeSkillController
 */
public class TimerangeSkillControllerProperty implements ISkillPropertiesFactory {

    private final ITimerangeSkillController m_Skill;

    /**
     * Package-private, because the nested lookup provider creates the instances.
     */
    TimerangeSkillControllerProperty(ITimerangeSkillController c) {
        m_Skill = c;
    }

    @Override
    public int getPosition() {
        return 1800000;
    }

    @Override
    public Sheet.Set create() {
        Sheet.Set set = Sheet.createPropertiesSet();

        set.setDisplayName(Bundle.SheetDisplayNameTimerange());
        set.setShortDescription(Bundle.SheetDisplayNameTimerangeDescription());

        // Any exception while building or adding the property is printed, and the set is still
        // returned, possibly without the property.
        try {
            Node.Property p = new TimerangeProperty(m_Skill);
            set.put(p);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        return set;
    }

    /**
     * Registered under the time range skill's path, so the lookup of every time range skill gets
     * this factory added.
     */
    @ServiceProvider(service = ITopologyLookupProvider.class, path = "TopologySkill/Telranix/Timerange")
    public static class TimerangeValueSkillPropertiesFactoryToLookup implements ITopologyLookupProvider {

        @Override
        public Lookup createAdditionalLookup(Lookup lkp) {
            // Lookup.lookup returns null if the given lookup holds no controller, and the factory
            // is then created holding null.
            return Lookups.fixed(new TimerangeSkillControllerProperty(lkp.lookup(ITimerangeSkillController.class)));
        }

    }

}
