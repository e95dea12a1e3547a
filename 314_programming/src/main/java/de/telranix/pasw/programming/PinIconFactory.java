/*
 * Loads a pin's icon from classpath resources. The value type chooses the file template, and the
 * direction fills its %s with a one-letter suffix. For example, a Flow pin drawn on the Right
 * loads flow_pin_r.png.
 */
package de.telranix.pasw.programming;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class PinIconFactory {
    private static final String BIN_URL = "/de/telranix/pasw/programming/resources/bin_pin_%s.png";
    private static final String DOUBLE_URL = "/de/telranix/pasw/programming/resources/double_pin_%s.png";
    private static final String STRING_URL = "/de/telranix/pasw/programming/resources/string_pin_%s.png";
    private static final String UNIVERSAL_URL = "/de/telranix/pasw/programming/resources/universal_pin_%s.png";
    private static final String FLOW_URL = "/de/telranix/pasw/programming/resources/flow_pin_%s.png";

    private PinIconFactory() { }

    public static Image createIcon(Pin pin, PinDirection direction) {
        BufferedImage toRet = null;
        try {
            String fileName = String.format(getBaseName(pin), getDirectionSuffix(direction));
            // An IOException while reading is swallowed, so callers must handle a null image.
            toRet = ImageIO.read(PinIconFactory.class.getResource(fileName));
        } catch (IOException ex) {
            // image could not be read, no icon
        }
        return toRet;
    }

    private static String getDirectionSuffix(PinDirection direction) {
        String toRet = "";
        switch(direction) {
            case Top: toRet = "t"; break;
            case Right: toRet = "r"; break;
            case Bottom: toRet = "d"; break;
            // Left and any other direction use "l"; Bottom uses "d", not "b".
            default: toRet = "l"; break;
        }
        return toRet;
    }

    private static String getBaseName(Pin pin) {
        String toRet = "";
        switch(pin.getPinValueType()) {
            case BooleanValue: toRet = BIN_URL; break;
            case StringValue: toRet = STRING_URL; break;
            case DoubleValue: toRet = DOUBLE_URL; break;
            case Flow: toRet = FLOW_URL; break;
            // Any value type other than the four listed gets the universal image.
            default: toRet = UNIVERSAL_URL;
        }
        return toRet;
    }
}
