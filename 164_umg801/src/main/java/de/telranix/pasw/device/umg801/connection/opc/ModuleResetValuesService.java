/*
 * Fills in the hooks that the inherited reset logic needs for one module: the Measurements path
 * under the module's OPC namespace, the service the call goes through, and the method arguments.
 */
package de.telranix.pasw.device.umg801.connection.opc;

import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;

import java.io.IOException;

/**
 * Service to reset the measurement values of the module, using the OPC service of the root device.
 */
public class ModuleResetValuesService extends AbstractResetValuesService implements IResetValuesService {
	public ModuleResetValuesService(final IDevice device) {
		super(device);
	}

	@Override
	protected String getBaseMeasurementsPath() throws IOException {
		return OpcNamespace.forModule(getDevice()) + "\\Measurements";
	}


	@Override
	protected IOpcService getOPCService() {
		return HierarchicalServiceHelper.getRootDevice(getDevice()).getService(IOpcService.class);
	}

	@Override
	protected Variant[] getArguments() {
		// The reset method is called with no input arguments, passed as an empty array rather than
		// null.
		return new Variant[0];
	}
}
