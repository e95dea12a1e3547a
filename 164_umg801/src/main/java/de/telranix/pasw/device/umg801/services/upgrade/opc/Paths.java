/*
 * Supplies browse-path strings for the device's update nodes, each a namespace prefix followed by
 * backslash-separated node names. OpcUpgradeService turns them into NodeIds with
 * translateBrowsePathToNodeID before it writes the file node or calls the start method.
 */
package de.telranix.pasw.device.umg801.services.upgrade.opc;

/**
 * Internal enumeration of used update nodes in the server address space
 * 
 */
public class Paths {

    public static String updateState() {
        return "https://opc.telranix.de/umg801/public:Device\\Maintenance\\Update\\State";
    }

    static String updateFile() {
        return "https://opc.telranix.de/umg801/public:Device\\Maintenance\\Update\\File";
    }

    static String updateStart() {
        return "https://opc.telranix.de/umg801/public:Device\\Maintenance\\Update\\Start";
    }

    static String update() {
        return "https://opc.telranix.de/umg801/public:Device\\Maintenance\\Update";
    }
}
