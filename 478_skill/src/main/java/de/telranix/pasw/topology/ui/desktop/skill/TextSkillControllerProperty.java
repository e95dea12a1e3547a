/*
 * Builds a property-sheet section that exposes a text controller's String "text" property through
 * a NetBeans PropertySupport.Reflection. The nested provider reads the controller from a given
 * lookup and wraps one factory for it in a fixed lookup.
 */
package de.telranix.pasw.topology.ui.desktop.skill;

import de.telranix.pasw.topology.core.skill.ITextSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;

import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

public class TextSkillControllerProperty implements ISkillPropertiesFactory {

    private final ITextSkillController m_Skill;

    TextSkillControllerProperty(ITextSkillController controller) {
        this.m_Skill = controller;
    }

    @Override
    public int getPosition() {
        // Fixed value that sets this factory apart from the position factory, which returns
        // 5000100.
        return 4000100;
    }

    @Override
    public Sheet.Set create() {
        final Sheet.Set set = Sheet.createPropertiesSet();
        set.setDisplayName(Bundle.SheetDisplay_TitleText());
        set.setShortDescription(Bundle.SheetDisplay_DescriptionText());

        try {
            // set name & description
            PropertySupport.Reflection p = new PropertySupport.Reflection(this.m_Skill, String.class, "text");
            // The name set here is the key under which Sheet.Set.put stores the property.
            p.setName("text");
            p.setDisplayName(Bundle.Text_TEXT_Title());
            p.setShortDescription(Bundle.Text_TEXT_Description());
            set.put(p);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }
        return set;
    }

    public static class TextSkillPropertiesFactoryToLookup implements ITopologyLookupProvider {
        @Override
        public Lookup createAdditionalLookup(Lookup lkp) {
            // When no text controller is registered, this lookup yields null and the factory is
            // built around that null.
            ITextSkillController controller = lkp.lookup(ITextSkillController.class);
            return Lookups.fixed(new TextSkillControllerProperty(controller));
        }
    }

}
