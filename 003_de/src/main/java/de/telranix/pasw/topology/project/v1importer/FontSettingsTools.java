package de.telranix.pasw.topology.project.v1importer;

import java.awt.Font;

/**
 * FontSettingsTools
 */
public class FontSettingsTools {
    private FontSettingsTools() {
        super();
    }

    /**
     * @param base64codedName
     * @param sizeString
     * @param styleString
     * @return a font generated from Base64 encoded name, size and style
     */
    public static Font createFontFromParams(String base64codedName,
            String sizeString, String styleString) {
        // Argument order is name, size, style, matching what saveFontSettings writes.
        // Integer.parseInt throws NumberFormatException on a non-numeric size or style.
        String fontName = Base64Add.fromBase64(base64codedName);
        int style = Integer.parseInt(styleString);
        int size = Integer.parseInt(sizeString);
        return new Font(fontName, style, size);
    }

    /**
     * @param sbuild a string builder to append the parameters to
     * @param font the font to convert to parameters to save them
     */
    public static void saveFontSettings(StringBuilder sbuild, Font font) {
        // Output is "name,size,style" with the name Base64 encoded, so a comma inside the font
        // name cannot split the fields.
        sbuild.append(Base64Add.toBase64(font.getName()));
        sbuild.append(",");
        sbuild.append(font.getSize());
        sbuild.append(",");
        sbuild.append(font.getStyle());
    }
}
