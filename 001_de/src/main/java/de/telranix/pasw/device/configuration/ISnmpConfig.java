package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

/**
 * SNMP settings: an OID base with bounds from getOIDMin and getOIDMax, and a trap server address.
 */
public interface ISnmpConfig extends IConfigurationItem {

    public static final String PROP_OID = "Prop_OID";

    /**
     * OID-Basis
     * @return OID-Basis
     */
    Element<Integer> getOID();

    /**
     * Minimum of the OID-Basis
     * @return minimum of the OID-Basis
     */
    int getOIDMin();

    /**
     * Maximum of the OID-Basis
     * @return maximum of the OID-Basis
     */
    int getOIDMax();

    /**
     * Property key for the Element from getTrapServerID. The getter's name says ID, but it returns
     * an IPAddress Element.
     */
    public static final String PROP_TRAPSERVER = "Prop_TrapServer";

    /**
     * IP of the TrapServer
     */
    Element<IPAddress> getTrapServerID();
}
