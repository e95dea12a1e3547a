/*
 * Supplies the two fixed unique names that this device contributor reports to the inherited
 * contributor logic.
 */
package de.telranix.pasw.opcua.impl;

import de.telranix.pasw.database.devices.AbstractDeviceContributor;

import java.util.Set;

public class OpcUaDeviceContributor extends AbstractDeviceContributor
{
    @Override
    public Set<String> uniqueNames()
    {
        return Set.of("ZZOpcUaClient", "ZZOpcUaClientGroup");
    }
}
