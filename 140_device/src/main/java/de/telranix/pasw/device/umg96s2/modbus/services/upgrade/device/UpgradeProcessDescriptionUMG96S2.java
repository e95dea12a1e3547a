/*
 * Tells the shared upgrade process how to upgrade a UMG96S2. It supplies the device's file types,
 * the flash parameter table and the set of required image targets, which holds only BASE. The same
 * BASE-only rule decides whether a transfer list supplier exists and whether the device restarts
 * after an update.
 */
package de.telranix.pasw.device.umg96s2.modbus.services.upgrade.device;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.TransferListSupplierBaseDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IDeviceStateProvider;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.ITransferListSupplier;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeParamsCollection;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.files.IFiletype;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.ImageVersions;
import de.telranix.pasw.device.umg96s2.upgrade.files.FiletypeUMG96S2;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.util.Collections;
import java.util.Set;

public class UpgradeProcessDescriptionUMG96S2 implements IUpgradeProcessDescription {

	public UpgradeProcessDescriptionUMG96S2() {
	}

	@Override
	public IFiletype getFileType() {
		return FiletypeUMG96S2.getInstance();
	}

	@Override
	public Set<EAggregationType> getMandatoryImageTargets() {
		// Collections.singleton returns an immutable set, so the BASE-only requirement cannot be
		// changed by callers.
		return Collections.singleton(EAggregationType.BASE);
	}

	@Override
	public IUpgradeParamsCollection getUpgradeParamsCollection() {
		return UpgradeParamsCollectionUMG96S2.getInstance();
	}

	@Override
	public ITransferListSupplier getTransferListSupplier(EAggregationType aggrType, IDeviceStateProvider stateProvider,
			ImageVersions imageVersionInfos, UpgradeLog upgradeLog, String logPrefix) {

		// Creates a new base-device supplier on each call for BASE. Any other aggregation type,
		// including null, gets null, because BASE.equals(null) is false.
		return (EAggregationType.BASE.equals(aggrType))
				? new TransferListSupplierBaseDevice(stateProvider, upgradeLog, logPrefix) : null;
	}

	@Override
	public boolean needRestartAfterUpdate(EAggregationType aggrType) {
		// Only a BASE update needs a restart, and any other type or null returns false.
		return EAggregationType.BASE.equals(aggrType);
	}
}
