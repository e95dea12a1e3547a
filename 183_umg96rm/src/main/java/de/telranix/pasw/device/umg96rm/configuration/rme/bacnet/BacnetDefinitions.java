/*
 * Holds the two BACnet limits the tools share: 80 value slots, and 64 bytes per value name.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.bacnet;

public class BacnetDefinitions {
    private static final int MAX_BACNETVALUES = 80;
    private static final int MAXLENGTH_VALUENAME = 64;

    public static int getMaxBacnetValues() {
        return MAX_BACNETVALUES;
    }

    public static int getMaxLengthBacnetValuename() {
        return MAXLENGTH_VALUENAME;
    }
}
