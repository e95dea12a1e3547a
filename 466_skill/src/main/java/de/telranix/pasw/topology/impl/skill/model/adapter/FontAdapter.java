/*
 * Converts AWT fonts to and from strings of the form name-STYLE-size for JAXB; marshal writes the
 * layout that Font.decode reads back in unmarshal.
 */
package de.telranix.pasw.topology.impl.skill.model.adapter;

import java.awt.Font;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 *
 * Used by JAXB as adapter for loading and saving data.
 */
public class FontAdapter extends XmlAdapter<String, Font> {

    @Override
    public Font unmarshal(String string) {
        return Font.decode(string);
    }

    @Override
    public String marshal(Font font) {
        String style = "";
        switch (font.getStyle()) {
            case Font.PLAIN:
                style = "PLAIN";
                break;
            case Font.BOLD:
                style = "BOLD";
                break;
            case Font.ITALIC:
                style = "ITALIC";
                break;
            // Bold plus italic is the combined style value 3.
            case Font.BOLD + Font.ITALIC:
                style = "BOLDITALIC";
                break;
            // Any style value other than the four above is written as PLAIN.
            default:
                style = "PLAIN";
                break;
        }
        // A bold 12-point font named Dialog gives "Dialog-BOLD-12".
        return String.format("%s-%s-%d", font.getName(), style, font.getSize());
    }

}
