/*
 * Reads display color definitions from a text resource in C source form that sits next to this
 * class, and turns each matching line into a DisplayColor. A color's index is its position among
 * the matched lines. A missing resource gives an empty list. A failed read also gives an empty
 * list, because the read yields an empty string that nothing matches.
 */
package de.telranix.pasw.device.umg96pa.configuration.lcdsettings;

import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColor;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;

public final class ColorDefinitionLoader {
    private static final String FILENAME_COLOR_DEFINITIONS = "ColorDefinitions.c";

    private ColorDefinitionLoader() {
    }

    public static List<IDisplayColor> loadColorDefinitions() {
        final String filename = FILENAME_COLOR_DEFINITIONS;
        // The relative name is resolved against this class's package, so the resource must sit in
        // the same package path.
        final InputStream stream = ColorDefinitionLoader.class.getResourceAsStream(filename);
        if (stream == null) {
            Logger.getLogger(ColorDefinitionLoader.class.getName()).log(Level.WARNING, "Resource file for color definitions not found");
            return Collections.emptyList();
        }
        try {
            return loadIntern(stream);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    private static List<IDisplayColor> loadIntern(InputStream resourceStream) {
        final List<IDisplayColor> result = new ArrayList<>();

        String resString;
        try {
            resString = IOUtils.toString(resourceStream, StandardCharsets.UTF_8.name());
        } catch (final IOException ex) {
            Logger.getLogger(ColorDefinitionLoader.class.getName()).log(Level.WARNING, "error loading color definitions", ex);
            resString = "";
        }

        final Pattern linePattern = Pattern.compile("^.*(0x[\\dA-Fa-f]{8}){1}\\s*,?\\s*(\\/\\*.*\\*\\/)$", Pattern.MULTILINE);

        final Matcher lineMatcher = linePattern.matcher(resString);
        // Only matched lines advance the index, so the first matching line gets index 0.
        // ColorHelper's default indices and the saved ids depend on this order.
        int colorIndex = 0;
        while (lineMatcher.find()) {
            // Color.decode reads the literal with Integer.decode and keeps the low 24 bits as an
            // opaque RGB color.
            final Color color = Color.decode(lineMatcher.group(1));
            result.add(new DisplayColor(color, colorIndex, lineMatcher.group(2)));
            colorIndex++;
        }

        return Collections.unmodifiableList(result);
    }
}
