package de.telranix.pasw.device.umg801.connection.opc;

import com.google.common.collect.ImmutableSet;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.io.IOException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Resets energy counters and min/max statistics by calling OPC UA methods below a measurements
 * path that the subclass supplies.
 */
public abstract class AbstractResetValuesService extends BaseService
	implements IResetValuesService
{

	public AbstractResetValuesService(IDevice dev) {
		super(dev);
	}

	/**
	 * The minimum firmware version which is required for using the reset values
	 * service.
	 */
	private static final Semver MIN_FW_FOR_RESET_VALUES = new Semver("1.3.0");

	/**
	 * The reset items supported by opc connections.
	 */
	private static final Set<IResetItem> RESETITEMS
		= ImmutableSet.<IResetItem>builder()
		.add(ResetItems.RESET_MINIMA_MAXIMA)
		.add(ResetItems.RESET_ENERGY)
		.build();

	/**
	 * Gets the resettable reset items of the device.
	 *
	 * @return the supported reset items.
	 */
	@Override
	public Set<IResetItem> getResetItems() {
		return RESETITEMS;
	}

	/**
	 * Resets the values on the device.
	 *
	 * @param resetitems the reset items.
	 * @throws java.io.IOException
	 */
	@Override
	public void resetValuesOnDevice(Set<IResetItem> resetitems) throws IOException {
		// With firmware that is too old, the call returns without resetting anything and without
		// an error.
		final boolean firmwareSupportingResetValues = isFirmwareSupportingResetValues(this.getDevice());
		if (!firmwareSupportingResetValues) {
			return;
		}
		// When both items are requested, energies are reset before min/max.
		if (resetitems.contains(ResetItems.RESET_ENERGY)) {
			deleteEnergies();
		}
		if (resetitems.contains(ResetItems.RESET_MINIMA_MAXIMA)) {
			deleteMinMax();
		}
	}

	private void callResetFunction(String functionNodeName)
		throws IOException
	{
		final IOpcService opcService = getOPCService();
		final String basePath = getBaseMeasurementsPath();
		// A null or empty base path also means nothing is reset, silently.
		if (null == basePath || basePath.isEmpty()) return;
		try {
			final NodeId objectNodeId = opcService.translateBrowsePathToNodeID(basePath);
			// The method path is the object path plus a backslash-separated child name, e.g.
			// basePath + "\DeleteEnergies".
			final String resetFunctionPath = basePath + functionNodeName;
			final NodeId functionNodeId = opcService.translateBrowsePathToNodeID(resetFunctionPath);
			// The object at basePath is the owner of the method being called.
			opcService.callMethod(objectNodeId, functionNodeId, getArguments());
		} finally {
			// Closed even when path translation or the method call throws.
			opcService.closeService();
		}
	}

	/**
	 * Deletes the energies on the device. (All counters)
	 */
	private void deleteEnergies() throws IOException {
		callResetFunction("\\DeleteEnergies");
	}

	/**
	 * Deletes the minimum and maximum values on the device. (All measurement
	 * values.)
	 */
	private void deleteMinMax() throws IOException {
		callResetFunction("\\DeleteStatistics");
	}

	/**
	 * Returns if the firmware of the device supports the reset values service.
	 *
	 * @param dev the device
	 * @return true if the firmware supports resetting values
	 */
	public static boolean isFirmwareSupportingResetValues(final IDevice dev) {
		boolean result = false;
		final ISystemInfoService service = dev.getService(ISystemInfoService.class);
		try {
			final String fwVersion = service.getFirmwareRelease();
			Semver currentVersion = new Semver(fwVersion)
				.withClearedSuffixAndBuild();
			// The comparison is strict: exactly 1.3.0 does not qualify, while 1.3.1 does. Suffix
			// and build are dropped first, so "1.3.1-rc" compares as 1.3.1.
			result = currentVersion.isGreaterThan(MIN_FW_FOR_RESET_VALUES);
		} catch (IOException e) {
			Logger.getLogger(ServiceRegistrator.class.getName())
				.log(Level.WARNING,"get firmware version failed",e);
		} finally {
			service.closeService();
		}
		return result;
	}

	/**
	 * Subclasses provide the path, the OPC service to use, and the method call arguments.
	 */
	protected abstract String getBaseMeasurementsPath() throws IOException;
	protected abstract IOpcService getOPCService();
	protected abstract Variant[] getArguments();

}
