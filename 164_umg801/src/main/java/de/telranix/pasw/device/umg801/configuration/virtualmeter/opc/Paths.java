/*
 * Builds the OPC browse-path strings for virtual meter groups, their channels and settings, the
 * mode node, and module position and measurement nodes. Each path starts from a fixed namespace
 * prefix, and its segments are separated by single backslashes.
 */
package de.telranix.pasw.device.umg801.configuration.virtualmeter.opc;

public class Paths {
    public static String virtualMeterBasePath(final int groupIdx) {
        // For groupIdx 2 the result ends in \VirtualMeter\Group2; the index is inserted unchanged.
        return "https://opc.telranix.de/umg801/public:Device\\VirtualMeter\\Group" + groupIdx;
    }

    public static String virtualMeterName(final int groupIdx) {
        return virtualMeterBasePath(groupIdx) + "\\Name";
    }

    public static String aron(final int groupIdx) {
        return virtualMeterBasePath(groupIdx) + "\\Aron";
    }

    public static String referencedChannel(final int groupIdx, final int channelIdx) {
        // For groupIdx 2 and channelIdx 3, the suffix is \Group2\I3\ReferencedChannel.
        return virtualMeterBasePath(groupIdx) + String.format("\\I%d\\ReferencedChannel", channelIdx);
    }

    public static String setChannelConfig(final int groupIdx) {
        return virtualMeterBasePath(groupIdx) + "\\SetChannelConfig";
    }

    public static String modulePosition(final String moduleBrowseName) {
        return "https://opc.telranix.de/umg801/public:Device\\Modules\\" + moduleBrowseName + "\\Maintenance\\Position";
    }

    public static String moduleMeasurements(final String moduleBrowseName) {
        return "https://opc.telranix.de/umg801/public:Device\\Modules\\" + moduleBrowseName + "\\Measurements";
    }

    /**
     * The only path given as a field rather than a method; it is public and not final.
     */
    public static String MODE = "https://opc.telranix.de/umg801/public:Device\\VirtualMeter\\Mode";

    public static String valid(int groupIdx) {
        // Builds the same prefix as virtualMeterBasePath directly, then appends \Valid.
        return "https://opc.telranix.de/umg801/public:Device\\VirtualMeter\\Group" + groupIdx + "\\Valid";
    }
}
