/*
 * Builds the property-sheet section for choosing the device of a device skill. create goes from
 * the skill's lookup to its IItemController, then to that item's parent and the Project in the
 * parent's lookup. It hands the project to getProperty, whose reflective deviceId property
 * supplies a DeviceEditor bound to that project and to the skill's device filter mode.
 */
package de.telranix.pasw.topology.ui.desktop.skill;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.ui.desktop.skill.editor.DeviceEditor;

import java.beans.PropertyEditor;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class DeviceSkillControllerProperty implements ISkillPropertiesFactory {

    private final IDeviceSkillController m_Skill;

    DeviceSkillControllerProperty(IDeviceSkillController skill) {

        this.m_Skill = skill;
    }

    @Override
    public int getPosition() {
        return 1600000;
    }

    public Node.Property getProperty(Project p) throws NoSuchMethodException {

        // Reflection on int.class with the name deviceId expects getDeviceId and setDeviceId on
        // the skill. A missing accessor throws NoSuchMethodException, which create catches.
        Node.Property prop = new PropertySupport.Reflection<Integer>(m_Skill, int.class, "deviceId") {

            @Override
            public PropertyEditor getPropertyEditor() {
                // A new editor is made on each request, so the filter mode is read from the skill
                // again every time.
                return new DeviceEditor(p, this, m_Skill.getDeviceFilterMode());
            }

        };
        return prop;
    }

    @Override
    public Sheet.Set create() {

        // Each step of this chain needs its object: an item controller in the skill's lookup and a
        // parent for it. The Project is null when the parent's lookup has none, and it is passed
        // on to DeviceEditor as it is.
        Project project = this.m_Skill.getLookup().lookup(IItemController.class).getParent().getLookup().lookup(Project.class);

        Sheet.Set set = Sheet.createPropertiesSet();

        set.setDisplayName(Bundle.SheetDisplay_TitleDeviceValues());
        set.setShortDescription(Bundle.SheetDisplay_DescriptionDeviceValues());

        try {

            Node.Property p = getProperty(project);
            // With canEditAsText off, the sheet edits this value through the DeviceEditor instead
            // of as plain text.
            p.setValue("canEditAsText", Boolean.FALSE);
            p.setName("devId");
            p.setDisplayName(Bundle.DeviceValues_DEV_ID_Title());
            p.setShortDescription(Bundle.DeviceValues_DEV_ID_Description());
            set.put(p);

        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }

        return set;
    }

    public static class DeviceValuesSkillPropertiesFactoryToLookup implements ITopologyLookupProvider {

        @Override
        public Lookup createAdditionalLookup(Lookup lkp) {

            return Lookups.fixed(new DeviceSkillControllerProperty(
                    lkp.lookup(IDeviceSkillController.class)));
        }
    }
}
