/*
 * Fills in the hooks of AbstractResetValuesService for this module. The measurements root under
 * which values are reset is a fixed OPC path, and the OPC service is taken from the root of the
 * device hierarchy. The reset call gets an empty argument list.
 */
package de.telranix.pasw.device.umg801basemodule.services;

import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.umg801.connection.opc.AbstractResetValuesService;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;

import java.io.IOException;

/**
 * ResetValuesService to delete measured values of a circuit
 */
public class ResetValuesService extends AbstractResetValuesService implements IResetValuesService {

    public ResetValuesService(IDevice device) {
        super(device);
    }

    @Override
    protected String getBaseMeasurementsPath() throws IOException {
        // A constant, so the declared IOException is never thrown here.
        return "https://opc.telranix.de/umg801/public:Device\\Measurements";
    }

    @Override
    protected IOpcService getOPCService() {
        // Resolved on each call, from the root device rather than this device.
        return HierarchicalServiceHelper.getRootDevice(getDevice()).getService(IOpcService.class);
    }

    @Override
    protected Variant[] getArguments() {
        // A zero-length array, so the reset method is called without input arguments.
        return new Variant[0];
    }
}
