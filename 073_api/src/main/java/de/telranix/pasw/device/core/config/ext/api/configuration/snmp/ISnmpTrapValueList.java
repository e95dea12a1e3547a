package de.telranix.pasw.device.core.config.ext.api.configuration.snmp;

import de.telranix.pasw.configuration.Element;

import java.util.List;

/**
 * A list containing all trap values supported by this device.
 */
public interface ISnmpTrapValueList extends List<Element<ISnmpTrapValue>> {

}
