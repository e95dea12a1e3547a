/*
 * Holds the font, text and color of one static text item, defaulting to a bold 12-point font,
 * black color and empty text.
 */
package de.telranix.pasw.topology.project.v1importer;

import java.awt.Color;
import java.awt.Font;

public class ConfigStaticTextSettings {
    private Font m_Font;
    private String m_Text;
    private Color m_Color;

    public ConfigStaticTextSettings() {
        super();
        m_Color = Color.BLACK;
        m_Font = new Font(null, Font.BOLD, 12);
        m_Text = "";
    }

    public Font getFont() {
        return m_Font;
    }

    /**
     * No null fallback here, unlike the link settings; a null font or color is stored and returned
     * as is.
     */
    public void setFont(Font f) {
        m_Font = f;
    }

    public String getText() {
        return m_Text;
    }

    public void setText(String text) {
        m_Text = text;
    }

    public Color getColor() {
        return m_Color;
    }

    public void setColor(Color color) {
        m_Color = color;
    }
}
