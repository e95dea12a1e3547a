/*
 * Supplies the property-sheet set for one image skill. The set holds two properties: the image
 * item list, edited through ImageItemListEditor, and the error image path, read and written
 * directly on the skill. The nested provider places one such factory, built around the skill found
 * in a given lookup, into an additional lookup.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;
import de.telranix.pasw.topology.impl.imagewidget.IImageSkillController;
import de.telranix.pasw.topology.impl.imagewidget.ImageItemControllerList;
import de.telranix.pasw.topology.ui.desktop.base.property.ImageFileAsStringProperty;

import java.beans.PropertyEditor;

import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Factory for creating properties for an {@link IImageSkillController}.
 */
public class ImageSkillControllerProperty implements ISkillPropertiesFactory {

    private final IImageSkillController m_Skill;

    ImageSkillControllerProperty(IImageSkillController c) {
        m_Skill = c;
    }

    @Override
    public int getPosition() {
        return 3342545;
    }

    @Override
    public Sheet.Set create() {
        Sheet.Set set = Sheet.createPropertiesSet();
        set.setDisplayName(org.openide.util.NbBundle.getMessage(Bundle.class, "SheetDisplayNameImage"));
        set.setShortDescription(org.openide.util.NbBundle.getMessage(Bundle.class, "SheetDisplayNameImageDescription"));

        // The item controller is looked up once and shared with every editor created below.
        final IItemController itemCtrl = m_Skill.getLookup().lookup(IItemController.class);
        try {
            // PropertySupport.Reflection reads and writes the "imageItems" bean property on the
            // skill. If that property cannot be bound, the exception is printed and the set is
            // returned without it, but the error image property is still added.
            Node.Property p = new PropertySupport.Reflection(m_Skill,
                    ImageItemControllerList.class,
                    "imageItems") {

                @Override
                public PropertyEditor getPropertyEditor() {
                    // Each request for an editor creates a new ImageItemListEditor tied to this
                    // property.
                    return new ImageItemListEditor(itemCtrl, m_Skill, this);
                }

            };
            p.setName("imageItems");
            // Turning off text editing in the sheet means the list can only be changed through the
            // custom editor panel.
            p.setValue("canEditAsText", false);
            p.setDisplayName(Bundle.OnlineImage_Images_Title());
            p.setShortDescription(Bundle.OnlineImage_Images_Description());
            set.put(p);
        } catch (Exception e) {
            Exceptions.printStackTrace(e);
        }

        // The error image is stored as a string and passed straight through to the skill's getter
        // and setter.
        Node.Property p = new ImageFileAsStringProperty("errorImage", Bundle.OnlineImage_Error_Title(),
                Bundle.OnlineImage_Error_Description()) {

            @Override
            protected String getFileString() {
                return m_Skill.getErrorImage();
            }

            @Override
            protected void setFileString(String s) {
                m_Skill.setErrorImage(s);
            }

            @Override
            protected ITopology getTopology() {
                return m_Skill.getLookup().lookup(ITopology.class);
            }

        };

        set.put(p);

        return set;
    }

    public static class ImageSkillPropertiesFactoryToLookup implements ITopologyLookupProvider {

        @Override
        public Lookup createAdditionalLookup(Lookup lkp) {
            // The factory wraps whatever IImageSkillController the given lookup holds, and a fixed
            // lookup offers that factory as its only entry.
            return Lookups.fixed(new ImageSkillControllerProperty(lkp.lookup(IImageSkillController.class)));
        }

    }

}
