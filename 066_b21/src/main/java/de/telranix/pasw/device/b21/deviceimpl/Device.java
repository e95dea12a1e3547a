/*
 * Defines the B21 device object, which offers three connection types: none, Modbus RTU and Modbus
 * Ethernet.
 */
package de.telranix.pasw.device.b21.deviceimpl;

import de.telranix.pasw.device.abb.deviceimpl.BaseDevice;
import de.telranix.pasw.device.abb.templates.TemplateWrapperSingleLine;
import de.telranix.pasw.device.b21.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.b21.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.b21.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.marker.ISingleLineMeasurementDevice;

import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Geraet fuer B21    
 */
public class Device extends BaseDevice {

    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(Lookup lkp) {
        // The caller's lookup comes first in the proxy, so a lookup for a single instance finds
        // its entries before the fixed single-line template and marker.
        super(
                new ProxyLookup(
                        lkp, // explizit angegebenen Lookup hinzufuegen
                        Lookups.fixed(
                                TemplateWrapperSingleLine.getInstance(), // Template des Geraets
                                ISingleLineMeasurementDevice.createNew() // Marker
                        )
                ),
                DEVICE_INFORMATION
        );
    }
    
    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // Returns an immutable list in this order: none, RTU, then Ethernet. Each call builds
        // fresh connection-type objects.
        return List.of(
                new ConnectionTypeNone(),
                new ConnectionTypeRTU(),
                new ConnectionTypeModbusEthernet()
        );
    }
}
