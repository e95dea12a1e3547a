/*
 * Converts AWT colors to and from hexadecimal ARGB strings for JAXB, keeping the alpha channel in
 * both directions.
 */
package de.telranix.pasw.topology.impl.skill.model.adapter;

import java.awt.Color;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class ColorAdapter extends XmlAdapter<String, Color> {

    @Override
    public Color unmarshal(String v) {
        // Parsed as a long because an opaque color such as "ffff0000" exceeds the int range; the
        // cast keeps the low 32 bits as the ARGB int.
        return new Color((int) Long.parseLong(v, 16), true);
    }

    @Override
    public String marshal(Color v) {
        return Integer.toHexString(v.getRGB());
    }

}
