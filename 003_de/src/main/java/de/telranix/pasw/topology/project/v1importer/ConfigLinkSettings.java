/*
 * Holds the text, font, colors, frame and link fields of one link item, starting from fixed
 * defaults: a plain 12-point default font, black text and frame, white background, frame thickness
 * 1 and empty strings.
 */
package de.telranix.pasw.topology.project.v1importer;

import java.awt.Color;
import java.awt.Font;

public class ConfigLinkSettings {
    private Font m_Font;
    private String m_Text;
    private Color m_FontColor;
    private Color m_BackgroundColor;
    private Color m_FrameColor;
    private int m_FrameThickness;
    private String m_Target;
    private String m_Type;
    private String m_Params;

    /**
     * These defaults are what a getter returns for any field never set, so a converter can read
     * each field without a null check.
     */
    public ConfigLinkSettings() {
        super();
        m_Font = new Font(null, Font.PLAIN, 12);
        m_Text = "";
        m_FontColor = Color.BLACK;
        m_BackgroundColor = Color.WHITE;
        m_FrameColor = Color.BLACK;
        m_FrameThickness = 1;
        m_Target = "";
        m_Type = "";
        m_Params = "";
    }

    public String getType() {
        return m_Type;
    }

    public void setType(String m_Type) {
        this.m_Type = m_Type;
    }

    public Font getFont() {
        return m_Font;
    }

    /**
     * Null falls back to the same plain 12-point font the constructor uses, so getFont never
     * returns null; the color setters below follow this pattern with their own defaults.
     */
    public void setFont(Font f) {
        m_Font = (f == null) ? new Font(null, Font.PLAIN, 12) : f;
    }

    public Color getFontColor() {
        return m_FontColor;
    }

    public void setFontColor(Color fontColor) {
        m_FontColor = (fontColor == null) ? Color.BLACK : fontColor;
    }

    public String getText() {
        return m_Text;
    }

    /**
     * Unlike the font and color setters, the string setters store null as given.
     */
    public void setText(String text) {
        this.m_Text = text;
    }

    public Color getBackgroundColor() {
        return m_BackgroundColor;
    }

    public void setBackgroundColor(Color color) {
        m_BackgroundColor = (color == null) ? Color.WHITE : color;
    }

    public Color getFrameColor() {
        return m_FrameColor;
    }

    public void setFrameColor(Color color) {
        m_FrameColor = (color == null) ? Color.BLACK : color;
    }

    public int getFrameThickness() {
        return m_FrameThickness;
    }

    /**
     * Any int is kept, including zero or negative values.
     */
    public void setFrameThickness(int frameThickness) {
        this.m_FrameThickness = frameThickness;
    }

    public String getTarget() {
        return m_Target;
    }

    public void setTarget(String target) {
        this.m_Target = target;
    }

    public String getParams() {
        return m_Params;
    }

    public void setParams(String params) {
        this.m_Params = params;
    }

}
