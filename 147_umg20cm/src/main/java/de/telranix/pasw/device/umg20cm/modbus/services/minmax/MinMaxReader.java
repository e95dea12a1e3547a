/*
 * Binds the shared min/max reading logic of AbstractMinMaxReader to this device's value map and
 * time map. The constructor only passes the device to the base class, and each getter returns the
 * singleton instance of its map.
 */
package de.telranix.pasw.device.umg20cm.modbus.services.minmax;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.minmax.AbstractMinMaxReader;
import de.telranix.pasw.device.umg20cm.valuemaps.MinMaxTimeMap;
import de.telranix.pasw.device.umg20cm.valuemaps.MinMaxValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsbase.AbstractMinMaxValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseMinMaxTimeMap;

public class MinMaxReader extends AbstractMinMaxReader {

    public MinMaxReader(IDevice device) {
        super(device);
    }

    @Override
    protected AbstractMinMaxValueMap getMinMaxValueMap() {
        return MinMaxValueMap.getInstance();
    }

    @Override
    protected BaseMinMaxTimeMap getMinMaxTimeMap() {
        return MinMaxTimeMap.getInstance();
    }

}
