/*
 * Tells the generic upgrade logic how a UMG103CBM is upgraded: which file type applies, which
 * image targets are required, which per-stage parameters to use and how each target is
 * transferred. Only the BASE aggregation type is supported: it is the single mandatory target, the
 * only one given a transfer list supplier, and the only one followed by a restart. The class keeps
 * no state.
 */
package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device;

import de.telranix.pasw.device.umg103plus.upgrade.files.FiletypeUMG103Plus;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.TransferListSupplierBaseDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IDeviceStateProvider;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.ITransferListSupplier;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeParamsCollection;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.files.IFiletype;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.ImageVersions;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.util.Collections;
import java.util.Set;

/**
 * UpgradeProcessDescriptionUMG103CBM defines entry points for generalized Upgrade
 * support.
 *
 */
public class UpgradeProcessDescriptionUMG103CBM implements IUpgradeProcessDescription {

	@Override
	public IFiletype getFileType() {
		return FiletypeUMG103Plus.getInstance();
	}

	@Override
	public Set<EAggregationType> getMandatoryImageTargets() {
		// An immutable one-element set, so BASE images must always be present.
		return Collections.singleton(EAggregationType.BASE);
	}

	@Override
	public IUpgradeParamsCollection getUpgradeParamsCollection() {
		// Shared singleton with per-stage erase times, 2700 ms for the application and 600 ms for
		// the bootloader.
		return UpgradeParamsCollectionUMG103CBM.getInstance();
	}

	@Override
	public ITransferListSupplier getTransferListSupplier(final EAggregationType aggrType,
			final IDeviceStateProvider stateProvider,
			final ImageVersions imageVersionInfos,
			final UpgradeLog upgradeLog,
			final String logPrefix) {

		// Any other type, including null, falls through to the null result, so callers must check
		// before use.
		if (EAggregationType.BASE.equals(aggrType)) {
			// A new supplier is built on each call because it binds the given state provider, log
			// and prefix.
			return new TransferListSupplierBaseDevice(stateProvider, upgradeLog, logPrefix);
		}
		else {
			return null;
		}
	}

	@Override
	public boolean needRestartAfterUpdate(final EAggregationType aggrType) {

		// Also false for null, since the enum constant is the receiver of equals.
		return EAggregationType.BASE.equals(aggrType);
	}
}
