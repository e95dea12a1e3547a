/*
 * Tells the generic upgrade engine how to update a UMG96PQL. It picks the file type, the transfer
 * strategy and the restart rules, depending on whether the base device or a module is being
 * upgraded. The module information is read from the injected loader on every call, so the answers
 * follow the device's current module state. The base path also switches its transfer mode on the
 * firmware version found in the image being imported.
 */
package de.telranix.pasw.device.umg96pql.modbus.services.upgrade.device;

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
import de.telranix.pasw.device.umg96pql.upgrade.files.FiletypeUMG96PQL;
import de.telranix.pasw.device.umg96pql.upgrade.files.FiletypeUMG96PQLModuleRCMEL;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Defines the UMG96PQL upgrade process: base device firmware and, with an extension module, the
 * module firmware.
 */
public class UpgradeProcessDescriptionUMG96PQL implements IUpgradeProcessDescription {

    /**
     * Base firmware images from this release on are transferred as SWT binaries.
     */
    private static final int FIRST_SWT_RELEASE = 300;

    /**
     * Read on every call rather than cached, so a module fitted or removed after construction is
     * seen.
     */
    private final IDeviceModuleInfoLoader m_DeviceModuleInfo;

    public UpgradeProcessDescriptionUMG96PQL(final IDeviceModuleInfoLoader deviceModuleInfo) {
        m_DeviceModuleInfo = deviceModuleInfo;
    }

    /**
     * A null module counts as no extension. Example: null gives false, and a module whose
     * hasExtension returns false also gives false.
     */
    private static boolean hasModule(final IDeviceModule deviceModule) {
        return Optional.ofNullable(deviceModule).map(IDeviceModule::hasExtension).orElse(false);
    }

    @Override
    public IFiletype getFileType() {
        // Only a device reporting an extension gets the RCM EL file type, which covers both base
        // and module images.
        return hasModule(m_DeviceModuleInfo.getDeviceModule())
                ? FiletypeUMG96PQLModuleRCMEL.getInstance()
                : FiletypeUMG96PQL.getInstance();
    }

    @Override
    public Set<EAggregationType> getMandatoryImageTargets() {
        // An empty set means no image target has to be present for the upgrade to proceed.
        return Collections.emptySet();
    }

    @Override
    public IUpgradeParamsCollection getUpgradeParamsCollection() {
        // Returns the shared, read-only stage table.
        return UpgradeParamsCollectionUMG96PQL.getInstance();
    }

    @Override
    public ITransferListSupplier getTransferListSupplier(final EAggregationType aggrType,
            final IDeviceStateProvider deviceState,
            final ImageVersions imageVersionInfos,
            final UpgradeLog upgradeLog,
            final String importFilename) {
        // Any aggregation type other than BASE, including null, takes the module path.
        if (EAggregationType.BASE.equals(aggrType)) {
            // A null here means no version is known for the base firmware image.
            final Integer imageVersion = imageVersionInfos.getVersion(EAggregationType.BASE, EImageType.IMAGEFIRMWARE);
            // The second argument is true only for a known version of at least 300. Example: 299
            // gives false, 300 gives true, and null gives false.
            return new TransferListSupplierBaseDevice(deviceState,
                    imageVersion != null && imageVersion >= FIRST_SWT_RELEASE,
                    false,
                    upgradeLog,
                    importFilename);
        }
        // When the loader reports no module, the supplier receives Optional.empty() rather than
        // null.
        return new TransferListSupplierModule(Optional.ofNullable(m_DeviceModuleInfo.getDeviceModule()));
    }

    @Override
    public boolean needRestartAfterUpdate(final EAggregationType aggrType) {
        // Only the base device is restarted after its update. The module is not.
        return EAggregationType.BASE.equals(aggrType);
    }

    /**
     * @return the restart of the base device application, <code>null</code> for the module
     */
    @Override
    public RestartParameter getRestartParameter(final EAggregationType aggrType) {
        // Non-null exactly when needRestartAfterUpdate returns true. The restart targets APP with
        // APP's own state, and CORE_ONLY and STARTING are passed as the additional set.
        return EAggregationType.BASE.equals(aggrType)
                ? new RestartParameter(Target.APP,
                        Target.APP.getState(),
                        ImmutableSet.<State>builder().add(State.CORE_ONLY).add(State.STARTING).build())
                : null;
    }
}
