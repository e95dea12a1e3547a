/*
 * Looks up one IModbusServiceProvider under a lookup path once, at construction, and keeps it for
 * the registrators.
 */
package de.telranix.pasw.device.impl.connectiontype.base.modbus;

import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusServiceProvider;

import java.util.Optional;

import org.openide.util.lookup.Lookups;

public class BaseServiceTool {
 
    private final Optional<IModbusServiceProvider> m_ServiceProvider;

    protected BaseServiceTool(String path) {
        // Lookup.lookup returns null when nothing is registered under the path, so the Optional is
        // empty.
        this.m_ServiceProvider = Optional.ofNullable(Lookups.forPath(path).lookup(IModbusServiceProvider.class));
        assert (m_ServiceProvider.isPresent()) : "serviceProvider not present";
    }
    
    public Optional<IModbusServiceProvider> getServiceProvider() {
        return m_ServiceProvider;    
    }

}
