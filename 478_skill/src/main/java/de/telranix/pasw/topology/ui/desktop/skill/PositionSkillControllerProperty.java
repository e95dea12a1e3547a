/*
 * Builds one property-sheet section for a position controller, exposing its height, width, x and y
 * as double properties that read and write the controller by reflection. The nested provider takes
 * the controller from a given lookup and returns a fixed lookup that holds one such factory.
 * Calling create on that factory builds the sheet set.
 */
package de.telranix.pasw.topology.ui.desktop.skill;

import de.telranix.pasw.baseui.property.support.number.DoubleReflectionI18N;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;

import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

public class PositionSkillControllerProperty implements ISkillPropertiesFactory {
    
    /**
     * The controller whose accessors each reflective property is bound to. It is passed in
     * unchanged by the nested provider.
     */
    private final IPositionSkillController m_Skill;

    PositionSkillControllerProperty(IPositionSkillController controller) {
        this.m_Skill = controller;
    }

    @Override
    public int getPosition() {
        // Fixed value that sets this factory apart from the text factory, which returns 4000100.
        return 5000100;
    }

    @Override
    public Sheet.Set create() {
        // The display name and description of the set come from localized Bundle strings, so this
        // set heads the four position entries in the sheet.
        final Sheet.Set set = Sheet.createPropertiesSet();
        set.setDisplayName(Bundle.SheetDisplay_TitlePosition());
        set.setShortDescription(Bundle.SheetDisplay_DescriptionPosition());

        try {
            // Each property is built in its own try block. If one fails with
            // NoSuchMethodException, that one is reported and left out, while the remaining
            // properties are still added. The set can therefore come back with fewer than four
            // entries.
            DoubleReflectionI18N p = new DoubleReflectionI18N(this.m_Skill, "height");
            // The name is the key the set files the property under. Sheet.Set.put replaces an
            // earlier property that has the same name, so the four names must stay distinct.
            p.setName("height");
            p.setDisplayName(Bundle.Position_HEIGHT_Title());
            p.setShortDescription(Bundle.Position_HEIGHT_Description());

            set.put(p);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }

        try {
            DoubleReflectionI18N p = new DoubleReflectionI18N(this.m_Skill, "width");
            p.setName("width");
            p.setDisplayName(Bundle.Position_WIDTH_Title());
            p.setShortDescription(Bundle.Position_WIDTH_Description());

            set.put(p);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }

        try {
            DoubleReflectionI18N p = new DoubleReflectionI18N(this.m_Skill, "x");
            p.setName("x");
            p.setDisplayName(Bundle.Position_X_Title());
            p.setShortDescription(Bundle.Position_X_Description());
       
            set.put(p);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }

        try {
            DoubleReflectionI18N p = new DoubleReflectionI18N(this.m_Skill, "y");
            p.setName("y");
            p.setDisplayName(Bundle.Position_Y_Title());
            p.setShortDescription(Bundle.Position_Y_Description());
            
            set.put(p);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }

       
        return set;
    }

    public static class PositionSkillPropertiesFactoryToLookup implements ITopologyLookupProvider {
        @Override
        public Lookup createAdditionalLookup(Lookup lkp) {
            // Lookup.lookup returns null when no position controller is registered, and the
            // factory is then built with that null.
            IPositionSkillController controller = lkp.lookup(IPositionSkillController.class);
            return Lookups.fixed(new PositionSkillControllerProperty(controller));
        }
    }

}
