/*
 * Builds the OPC path of an input's inversion flag: inverted("B", 2, 3) yields
 * B\Measurements\IG2\I3\Inverted, since each Java "\\" literal is one backslash.
 */
package de.telranix.pasw.device.umg801.configuration.phasemapping.opc;

public class Paths {

    public static String inverted(String basePath, int measGroupPosition, int inputPosition) {
        return basePath
                + "\\"
                + "Measurements"
                + "\\IG" + measGroupPosition
                + "\\I" + inputPosition
                + "\\"
                + "Inverted";
    }
}
