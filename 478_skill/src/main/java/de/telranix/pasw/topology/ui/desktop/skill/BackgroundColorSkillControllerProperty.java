/*
 * Adds a property-sheet section for editing the colour of a background-colour skill. The nested
 * lookup provider wraps the skill found in a topology lookup in this factory. create then builds a
 * one-entry Sheet.Set whose property reads and writes the skill by reflection on the name color.
 */
package de.telranix.pasw.topology.ui.desktop.skill;

import de.telranix.pasw.topology.core.skill.IBackgroundColorSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;
import de.telranix.pasw.topology.ui.desktop.skill.editor.PropertySupportReflectionColor;

import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class BackgroundColorSkillControllerProperty implements ISkillPropertiesFactory {

    private final IBackgroundColorSkillController m_Skill;

    BackgroundColorSkillControllerProperty(IBackgroundColorSkillController skill) {

        this.m_Skill = skill;
    }

    @Override
    public int getPosition() {
        return 5100900;
    }

    @Override
    public Sheet.Set create() {
        Sheet.Set set = Sheet.createPropertiesSet();

        set.setDisplayName(Bundle.SheetDisplay_TitleBackgroundColor());
        set.setShortDescription(Bundle.SheetDisplay_DescriptionBackgroundColor());

        try {

            // The reflective property needs color accessors on the skill object. If they cannot be
            // found, the exception is only printed and the set comes back with no entries.
            Node.Property p = new PropertySupportReflectionColor(this.m_Skill, "color");
            p.setName("color");
            p.setDisplayName(Bundle.BackgroundColor_COLOR_Title());
            p.setShortDescription(Bundle.BackgroundColor_COLOR_Description());
            set.put(p);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }

        return set;
    }

    public static class BackgroundColorSkillPropertiesFactoryToLookup implements ITopologyLookupProvider {

        @Override
        public Lookup createAdditionalLookup(Lookup lkp) {

            // The controller is taken from lkp once, here, and a null result is stored as the
            // skill as is.
            return Lookups.fixed(new BackgroundColorSkillControllerProperty(
                    lkp.lookup(IBackgroundColorSkillController.class)));
        }
    }
}
