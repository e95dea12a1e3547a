/*
 * Reads color definitions from a resource file next to this class and turns each matching line
 * into a DisplayColor. A line matches when it holds a hex code of exactly eight digits, a comma
 * and a block comment that ends the line. Colors receive indexes 0, 1, 2… in file order. A missing
 * resource or a read error is logged and yields an empty list.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings;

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

/**
 * Helper class for loading all available color definitions for family UMG103plus from a defined resource file.
 */
public final class ColorDefinitionLoader {

    private static final String FILENAME_COLOR_DEFINITIONS = "ColorDefinitions.c";

    /**
     * Exactly eight hex digits after 0x, captured as group 1.
     */
    private static final String PATTERN_COLOR_CODE = "(0x[\\dA-Fa-f]{8}){1}";
    private static final String PATTERN_COLOR_DESCR = "(\\/\\*[^\\/\\*]*+\\*\\/)"; // Description
    /**
     * Possessive whitespace is allowed around the comma, and with MULTILINE the $ requires the
     * comment to end the line.
     */
    private static final String PATTERN_LINE_COLOR_DEFINITION = String.format("%s\\s*+,\\s*+%s$", PATTERN_COLOR_CODE, PATTERN_COLOR_DESCR);

    private ColorDefinitionLoader() {
    }

    public static List<IDisplayColor> loadColorDefinitions() {

        final InputStream resourceAsStream = ColorDefinitionLoader.class.getResourceAsStream(FILENAME_COLOR_DEFINITIONS);
        final List<IDisplayColor> result;

        // With no resource file, the result is an empty list, not null.
        if (resourceAsStream == null) {

            Logger.getLogger(ColorDefinitionLoader.class.getName()).log(Level.WARNING, "Resource file for color definitions not found");
            result = Collections.emptyList();
        } else {
            result = loadIntern(resourceAsStream);
        }

        return result;
    }

    private static List<IDisplayColor> loadIntern(InputStream resourceStream) {

        final List<IDisplayColor> result = new ArrayList<>();

        String resString;
        try {
            // On a read failure the text falls back to "", so no colors match; the stream is
            // closed in either case.
            resString = IOUtils.toString(resourceStream, StandardCharsets.UTF_8.name());
        } catch (IOException ex) {
            Logger.getLogger(ColorDefinitionLoader.class.getName()).log(Level.WARNING, "error loading color definitions", ex);
            resString = "";
        } finally {
            IOUtils.closeQuietly(resourceStream);
        }

        final Pattern linePattern = Pattern.compile(PATTERN_LINE_COLOR_DEFINITION, Pattern.MULTILINE);
        final Matcher lineMatcher = linePattern.matcher(resString);

        int colorIndex = 0;
        while (lineMatcher.find()) {
            // Color.decode parses the 0x value through Integer.decode and keeps only its low 24
            // bits as red, green and blue.
            final Color color = Color.decode(lineMatcher.group(1));
            result.add(new DisplayColor(color, colorIndex, lineMatcher.group(2)));

            // The index counts matched lines only, so it equals the color's position in the list;
            // ColorHelper's lookups by index rely on this.
            colorIndex++;
        }

        return Collections.unmodifiableList(result);
    }

}
