/*
 * Turns one imported static-text item's properties into settings in the constructor. On convert(),
 * it writes the text, font and font color to the item's skill controllers, makes the background
 * fully transparent, and then resizes the item to fit the text.
 */
package de.telranix.pasw.topology.project.v1importer.widget.converter;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IBackgroundColorSkillController;
import de.telranix.pasw.topology.core.skill.IFontSkillController;
import de.telranix.pasw.topology.core.skill.ITextSkillController;
import de.telranix.pasw.topology.impl.skill.tools.SizeCalculator;
import de.telranix.pasw.topology.project.v1importer.ConfigStaticTextSettings;
import de.telranix.pasw.topology.project.v1importer.IConverter;
import de.telranix.pasw.topology.project.v1importer.settings.converter.StaticTextWidgetDataConverter;

import java.awt.Color;
import java.awt.Font;
import java.util.Properties;

public class StaticTextWidgetConverter implements IConverter {

    /**
     * An alpha of 0 makes this white fully transparent, so only the text is visible.
     */
    private static final Color TRANSPARENT_WHITE = new Color(255, 255, 255, 0);
    private final ConfigStaticTextSettings m_Settings;
    private final IItemController m_ItemCtrl;

    public StaticTextWidgetConverter(IItemController itemCtrl, Properties itemProps) {
        m_ItemCtrl = itemCtrl;
        m_Settings = StaticTextWidgetDataConverter.props2staticTextSettings(itemProps);
    }

    @Override
    public void convert() {
        ITextSkillController txtCtrl = (ITextSkillController)
                m_ItemCtrl.getLookup().lookup(ITextSkillController.class);
        IFontSkillController fontCtrl = (IFontSkillController)
                m_ItemCtrl.getLookup().lookup(IFontSkillController.class);
        setStaticText(txtCtrl);
        setFont(fontCtrl);
        setBackgroundColorToTransparent();
        // The size is computed from the text and font read back from the controllers, which is why
        // this step must follow setStaticText and setFont.
        SizeCalculator.adjustSizeForText(m_ItemCtrl, txtCtrl.getText(), fontCtrl.getFont());
    }

    private void setBackgroundColorToTransparent() {
        IBackgroundColorSkillController bgColorCtrl =
                m_ItemCtrl.getLookup().lookup(IBackgroundColorSkillController.class);
        bgColorCtrl.setColor(TRANSPARENT_WHITE);
    }

    private void setStaticText(ITextSkillController txtCtrl) {
        txtCtrl.setText(m_Settings.getText());
    }

    private void setFont(IFontSkillController fontCtrl) {
        Font font = m_Settings.getFont();
        fontCtrl.setFont(font);
        java.awt.Color color = m_Settings.getColor();
        fontCtrl.setColor(color);
    }
}
