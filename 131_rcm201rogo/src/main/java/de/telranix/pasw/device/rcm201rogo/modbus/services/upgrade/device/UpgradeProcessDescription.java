/*
 * Describes this device's upgrade process for the shared upgrade framework: which file type to
 * read, which images must be present, which per-stage parameters to use, how to build the transfer
 * list and when to restart. The file type and the parameters come from shared instances. Only the
 * base aggregation type takes part in transfer and restart.
 */
package de.telranix.pasw.device.rcm201rogo.modbus.services.upgrade.device;

import de.telranix.pasw.device.rcm201rogo.upgrade.files.FiletypeRCM201Rogo;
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

public class UpgradeProcessDescription implements IUpgradeProcessDescription {

    @Override
    public IFiletype getFileType() {
        // This is a shared instance, and the downgrade check draws its image file types from the
        // file type returned here.
        return FiletypeRCM201Rogo.getInstance();
    }


    public Set<EAggregationType> getMandatoryImageTargets() {

        // Only the base image is mandatory
        return Collections.singleton(EAggregationType.BASE);
    }


    public IUpgradeParamsCollection getUpgradeParamsCollection() {
        return UpgradeParamsCollection.getInstance();
    }


    /**
     * Builds a new supplier on each call for BASE and returns null for every other aggregation
     * type, so callers must handle a null supplier.
     */
    public ITransferListSupplier getTransferListSupplier(EAggregationType aggrType, IDeviceStateProvider stateProvider, ImageVersions imageVersionInfos, UpgradeLog upgradeLog, String logPrefix) {

        // Only the base aggregation type is supported
        return EAggregationType.BASE.equals(aggrType) ?
                        new TransferListSupplierBaseDevice(stateProvider, upgradeLog, logPrefix) : null;
    }


    /**
     * A null aggrType yields false, since equals is called on the constant.
     */
    public boolean needRestartAfterUpdate(EAggregationType aggrType) {
        // Only the Base Device needs a restart
        return EAggregationType.BASE.equals(aggrType);
    }
}
