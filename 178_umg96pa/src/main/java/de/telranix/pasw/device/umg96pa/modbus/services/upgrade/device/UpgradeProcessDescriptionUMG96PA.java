/*
 * Describes the upgrade process for the shared upgrade engine: which file type set applies, the
 * parameter table, how transfer lists are built for each aggregation type, and how the device
 * restarts afterwards. Every decision rests on two inputs: the aggregation type passed in, and the
 * device module from the loader given at construction. The loader is asked again on each call that
 * needs the module. The base device gets its own transfer list and restart settings, and any other
 * aggregation type is handled as the extension module.
 */
package de.telranix.pasw.device.umg96pa.modbus.services.upgrade.device;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.IDeviceModuleInfoLoader;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.TransferListSupplierBaseDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.TransferListSupplierModule;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IDeviceStateProvider;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.ITransferListSupplier;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeParamsCollection;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.RestartParameter;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.files.IFiletype;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.ImageVersions;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.State;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.Target;
import de.telranix.pasw.device.umg96pa.upgrade.files.FiletypeUMG96PA;
import de.telranix.pasw.device.umg96pa.upgrade.files.FiletypeUMG96PAModuleRCMEL;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Defines the UMG 96PA upgrade process
 */
public class UpgradeProcessDescriptionUMG96PA implements IUpgradeProcessDescription {

    private final IDeviceModuleInfoLoader m_DeviceModuleInfo;

    public UpgradeProcessDescriptionUMG96PA(IDeviceModuleInfoLoader pDeviceModuleInfo) {
        this.m_DeviceModuleInfo = pDeviceModuleInfo;
    }

    /**
     * A null module means none is known, and it is treated like a module without an extension.
     */
    private static boolean hasModule(final IDeviceModule pDeviceModule) {
        return Optional.ofNullable(pDeviceModule)
            .map(IDeviceModule::hasExtension)
            .orElse(false);
    }

    @Override
    public IFiletype getFileType(){
        
        IDeviceModule deviceModule = m_DeviceModuleInfo.getDeviceModule();
        // With an extension present, the RCMEL module file types apply; otherwise the plain
        // UMG96PA file types do.
        return hasModule(deviceModule) ?
                FiletypeUMG96PAModuleRCMEL.getInstance() :
                FiletypeUMG96PA.getInstance();
    }

    @Override
    public Set<EAggregationType> getMandatoryImageTargets() {
        // No image targets are mandatory
        return Collections.emptySet();
    }

    @Override
    public IUpgradeParamsCollection getUpgradeParamsCollection() {
        return UpgradeParamsCollectionUMG96PA.getInstance();
    }

    @Override
    public ITransferListSupplier getTransferListSupplier(EAggregationType pAggrType,
            IDeviceStateProvider pDeviceState,
            ImageVersions pImageVersionInfos,
            UpgradeLog pUpgradeLog,
            String pImportFilename) {
        // BASE gets the base device supplier, with the binary SWT flag taken from the image
        // version and a fixed false flag; every other aggregation type falls through to the module
        // supplier.
        if (EAggregationType.BASE.equals(pAggrType)) {
            return new TransferListSupplierBaseDevice(pDeviceState,
                    isUpdateBinarySWT(pImageVersionInfos),
                    false,
                    pUpgradeLog,
                    pImportFilename);
        }
        return getAddTransferListSupplier();
    }

    private boolean isUpdateBinarySWT(final ImageVersions pImageVersionInfos) {
        // With no base firmware version the result is null and so false; for example 299 gives
        // false and 300 gives true.
        Integer imageVersion = pImageVersionInfos.getVersion(EAggregationType.BASE, EImageType.IMAGEFIRMWARE);
        // base firmware version 3.00 and above supports binary swt update
        return imageVersion != null && imageVersion >= 300;
    }

    @Override
    public boolean needRestartAfterUpdate(EAggregationType pAggrType) {
        // Only the base device restarts after an update, not the extension module.
        return EAggregationType.BASE.equals(pAggrType);
    }

    @Override
    public RestartParameter getRestartParameter(EAggregationType pAggrType) {
        // For BASE, the restart targets the application, with the application's own state and
        // CORE_ONLY and STARTING as an extra state set; other types get null, in line with
        // needRestartAfterUpdate returning false for them.
        return EAggregationType.BASE.equals(pAggrType)
                ? new RestartParameter(Target.APP,
                        Target.APP.getState(),
                        ImmutableSet.<State>builder()
                        .add(State.CORE_ONLY)
                        .add(State.STARTING)
                        .build())
                : null;
    }

    private ITransferListSupplier getAddTransferListSupplier() {
        // A missing module is passed on as an empty Optional rather than as null.
        IDeviceModule deviceModule = m_DeviceModuleInfo.getDeviceModule();
        return new TransferListSupplierModule(Optional.ofNullable(deviceModule));
    }

}
