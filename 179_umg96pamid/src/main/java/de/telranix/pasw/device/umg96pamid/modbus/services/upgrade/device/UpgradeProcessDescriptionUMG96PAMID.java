/*
 * Tells the shared upgrade process which file type, partition parameters, transfer lists and
 * restart handling apply to a UMG 96 PA MID device. The file type depends on the MIDType from the
 * device lookup and on whether the module loader reports an extension. The BASE aggregation gets a
 * base device transfer list guarded by UpgradeChecker, and it gets a restart with restart
 * parameters. Any other aggregation gets a module transfer list, no restart and a null restart
 * parameter.
 */
package de.telranix.pasw.device.umg96pamid.modbus.services.upgrade.device;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.AbstractLazyLoaderDeviceInfo;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.IDeviceInfoShort;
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
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;
import de.telranix.pasw.device.umg96pamid.upgrade.files.FiletypeUMG96PAMid;
import de.telranix.pasw.device.umg96pamid.upgrade.files.FiletypeUMG96PAMidModuleRCMEL;
import de.telranix.pasw.device.umg96pamid.upgrade.files.FiletypeUMG96PAMidPlus;
import de.telranix.pasw.device.umg96pamid.upgrade.files.FiletypeUMG96PAMidPlusModuleRCMEL;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.io.IOException;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Logger;

/**
 * defines the upgrade process for base device and extension module of UMG 96 PA MID devices
 */
public class UpgradeProcessDescriptionUMG96PAMID implements IUpgradeProcessDescription {
    /**
     * Both loaders come from the caller and are shared with it. Device info is therefore read
     * through the same objects the service uses.
     */
    private final AbstractLazyLoaderDeviceInfo<IDeviceInfoShort> m_DeviceInfoLoader;
    private final IDeviceModuleInfoLoader m_DeviceModuleInfo;
    private final IDevice m_Device;

    /**
     * @param device
     *            - new device instance
     * @param deviceInfoLoader
     *            - the device`s info loader
     * @param deviceModuleLoader
     *            - the module info loader
     */
    public UpgradeProcessDescriptionUMG96PAMID(IDevice device, AbstractLazyLoaderDeviceInfo<IDeviceInfoShort> deviceInfoLoader,
            IDeviceModuleInfoLoader deviceModuleLoader) {
        m_DeviceInfoLoader = deviceInfoLoader;
        m_DeviceModuleInfo = deviceModuleLoader;
        m_Device = device;
    }

    /**
     * A null module counts as having no extension.
     */
    private static boolean hasModule(IDeviceModule deviceModule) {
        return Optional.ofNullable(deviceModule).map(IDeviceModule::hasExtension).orElse(false);
    }

    @Override
    public IFiletype getFileType() {
        // Module info is requested again on each call, not stored.
        IDeviceModule deviceModule = m_DeviceModuleInfo.getDeviceModule();

        // Any MIDType other than Plus, including a null lookup result, takes the non-Plus branch.
        // equals is called on the constant, so a null result is handled.
        if(MIDType.UMG96PAMIDPlus.equals(m_Device.getLookup().lookup(MIDType.class))) {
            return (hasModule(deviceModule) ? FiletypeUMG96PAMidPlusModuleRCMEL.getInstance() : FiletypeUMG96PAMidPlus.getInstance());
        } else {
            return (hasModule(deviceModule) ? FiletypeUMG96PAMidModuleRCMEL.getInstance() : FiletypeUMG96PAMid.getInstance());
        }
    }

    @Override
    public Set<EAggregationType> getMandatoryImageTargets() {
        // No aggregation type is required to be present in an upgrade file.
        return Collections.emptySet();
    }

    @Override
    public IUpgradeParamsCollection getUpgradeParamsCollection() {
        // Always returns the same shared parameter singleton.
        return UpgradeParamsCollectionUMG96PAMid.getInstance();
    }

    @Override
    public ITransferListSupplier getTransferListSupplier(EAggregationType aggrType, IDeviceStateProvider stateProvider,
            ImageVersions imageVersionInfos, UpgradeLog upgradeLog, String logPrefix) throws IOException {
        // Every non-BASE aggregation, including EXTENSION, goes to the module transfer list
        // supplier.
        return EAggregationType.BASE.equals(aggrType)
                ? getBaseDeviceTransferListSupplier(stateProvider, imageVersionInfos, upgradeLog, logPrefix)
                : getAddTransferListSupplier();
    }

    @Override
    public boolean needRestartAfterUpdate(EAggregationType aggrType) {
        // Only a base device upgrade asks for a restart.
        return EAggregationType.BASE.equals(aggrType);
    }

    @Override
    public RestartParameter getRestartParameter(EAggregationType aggrType) {
        // restart parameters only for the base device
        return EAggregationType.BASE.equals(aggrType)
                ? new RestartParameter(Target.APP, Target.APP.getState(), ImmutableSet.<State>builder()
                        .add(State.CORE_ONLY)
                        .add(State.STARTING).build())
                : null;
    }

    /**
     * Returns null and logs when the base upgrade is refused. Example: device firmware release 310
     * and a file whose base firmware image is 250 give true versus false in
     * isUpgradeBaseDeviceAllowed. That mismatch makes the call return false, so no base transfer
     * list is built.
     */
    private ITransferListSupplier getBaseDeviceTransferListSupplier(IDeviceStateProvider stateProvider,
            ImageVersions imageVersionInfos, UpgradeLog upgradeLog, String logPrefix)
                    throws IOException {
        if (!UpgradeChecker.isUpgradeBaseDeviceAllowed(m_DeviceInfoLoader, imageVersionInfos)) {
            upgradeLog.logInfo(Logger.getLogger(UpgradeProcessDescriptionUMG96PAMID.class.getName()),
                    "no upgrade for base device due to incompatibility to firmware release");
            return null; // no transfer list if base device is not allowed for upgrade
        }
        // The second argument is the same at-least-300 result that UpgradeChecker computed for the
        // images.
        return new TransferListSupplierBaseDevice(stateProvider, UpgradeChecker.isUpgradeBaseDeviceAtLeast300(imageVersionInfos), true, upgradeLog, logPrefix);
    }

    private ITransferListSupplier getAddTransferListSupplier() {
        IDeviceModule deviceModule = m_DeviceModuleInfo.getDeviceModule();
        // A null module becomes an empty Optional instead of being passed as null.
        return new TransferListSupplierModule(Optional.ofNullable(deviceModule));
    }
}
