/*
 * Adds a property-sheet section for choosing the background image of a background skill. The
 * nested lookup provider wraps the skill's IBackgroundSkillController in this factory. create
 * returns a Sheet.Set holding one fileName property, an anonymous ImageFileAsStringProperty. Its
 * three hooks route reads and writes of the file string to the skill and find the owning
 * ITopology.
 */
package de.telranix.pasw.topology.ui.desktop.skill;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.skill.IBackgroundSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;
import de.telranix.pasw.topology.ui.desktop.base.property.ImageFileAsStringProperty;

import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class BackgroundSkillControllerProperty implements ISkillPropertiesFactory {

    private final IBackgroundSkillController m_Skill;

    BackgroundSkillControllerProperty(IBackgroundSkillController skill) {

        this.m_Skill = skill;
    }

    @Override
    public int getPosition() {
        return 30045;
    }

    @Override
    public Sheet.Set create() {
        Sheet.Set set = Sheet.createPropertiesSet();

        set.setDisplayName(Bundle.SheetDisplay_TitleBackground());
        set.setShortDescription(Bundle.SheetDisplay_DescriptionBackground());

        //<editor-fold defaultstate="collapsed" desc="fileName">
        Node.Property p = new ImageFileAsStringProperty("fileName",
                Bundle.Background_FILE_NAME_Title(),
                Bundle.Background_FILE_NAME_Description()) {
            @Override
            protected void setFileString(String s) {
                // Edits go straight to the skill with no check here, so whatever string the editor
                // produces becomes the file name.
                m_Skill.setFileName(s);
            }

            @Override
            protected String getFileString() {
                return m_Skill.getFileName();
            }

            @Override
            protected ITopology getTopology() {
                // The topology is looked up on every call rather than kept, so it follows the
                // skill's current lookup; it is null if no ITopology is registered there.
                return m_Skill.getLookup().lookup(ITopology.class);
            }
        };
        set.put(p);
        //</editor-fold>
        return set;
    }

    public static class BackgroundSkillPropertiesFactoryToLookup implements ITopologyLookupProvider {

        @Override
        public Lookup createAdditionalLookup(Lookup lkp) {

            // The controller is fixed when this lookup is created, so later changes to lkp are not
            // seen by this factory.
            return Lookups.fixed(new BackgroundSkillControllerProperty(
                    lkp.lookup(IBackgroundSkillController.class)));
        }
    }
}
