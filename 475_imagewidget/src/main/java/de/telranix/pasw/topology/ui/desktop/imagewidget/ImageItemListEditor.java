/*
 * A property editor for the "imageItems" property of an image skill. Its text form reports how
 * many images the list holds. Its custom editor is an ImageConfigurationPanel bound to this
 * editor, and the panel reads and writes the list through getValue and setValue.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.impl.imagewidget.IImageSkillController;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.List;

import org.openide.nodes.PropertySupport;

public class ImageItemListEditor extends PropertyEditorSupport {

    private final IItemController m_ItemCtrl;
    private final IImageSkillController m_Skill;

    ImageItemListEditor(IItemController itemCtrl, IImageSkillController skill, PropertySupport.Reflection reflection) {
        m_ItemCtrl = itemCtrl;
        m_Skill = skill;
    }

    public IImageSkillController getSkill() {
        return m_Skill;
    }

    @Override
    public String getAsText() {
        String numImg;
        Object value = super.getValue();
        // Any value that is not a List, null included, is shown as 0 images.
        if (value instanceof List) {
            numImg = String.format(Bundle.ImageItemListEditor_NumberOfImagesSelected(((List) value).size()));
        } else {
            numImg = String.format(Bundle.ImageItemListEditor_NumberOfImagesSelected(0));
        }
        return numImg;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public Component getCustomEditor() {
        // Every call builds a new panel, and each new panel registers its own listeners on this
        // editor.
        return new ImageConfigurationPanel(m_ItemCtrl, this);

    }

}
