package de.telranix.pasw.device.jasic.configuration.firewall;

/**
 * The port type of a to-be-opened firewall port.
 */
public enum PortType {

    /**
     * Declaration order sets the iteration order of the EnumSets built from these constants.
     */
    TCP, UDP, ICMP;
}
