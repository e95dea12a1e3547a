/*
 * Decides whether a cached upgrade file offers newer firmware, and installs it on request.
 * foundNewUpgradeVersion works only when the system property toggle is set. It requires the
 * device's IUpgradeService to accept the cached file, reads device info from the subclass, and
 * derives the base and extension-module versions from the file info. It then uses the subclass
 * comparisons to pick the targets and joins one "name : old -> new" text per target. upgradeDevice
 * passes the same cached file to IUpgradeService with the firmware item selected. Each service
 * taken from the device is closed in a finally block.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeDeviceFromFileService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.jarbasedupgrade.IInfoDevice;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageDescription;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public abstract class BaseUpgradeDeviceFromFileService extends BaseService implements IUpgradeDeviceFromFileService {
    /**
     * Read by isFeatureToggleEnabled. Boolean.valueOf enables it only for "true" in any letter
     * case; a missing property or any other value disables it.
     */
    private final static String FEATURE_TOGGLE_KEY = "pasw-feature-deco-upgrade-device";
    /**
     * Supplies both the upgrade file and its parsed info; foundNewUpgradeVersion and upgradeDevice
     * both read from it.
     */
    private final UpgradeResourceCaching m_ResourceCache;

    public BaseUpgradeDeviceFromFileService(IDevice device, UpgradeResourceCaching resourceCache) {
        super(device);
        this.m_ResourceCache = resourceCache;
    }

    /**
     * Checks if the feature toggle is active
     *
     * The feature toggle is currently set via a VM-option.
     *
     *
     * @return true if the feature toggle is active
     */
    public static boolean isFeatureToggleEnabled() {
        return Boolean.valueOf(System.getProperty(FEATURE_TOGGLE_KEY, "false"));
    }

    /**
     * get ImageDescription for base
     *
     * @return description
     */
    protected abstract String getImageDescriptionForBase();

    /**
     * get ImageDescription for the extension module, used if the device reports no module
     *
     * @return description
     */
    protected abstract String getImageDescriptionForExtensionModuleFallback();

    /**
     * check function for base firmware upgrade
     * @param actualFw actual firmware version
     * @param upgradeFW upgrade firmware version
     * @return true if update from actual to upgrade firmware recognized
     */
    protected abstract boolean checkUpdateBase(int actualFw, int upgradeFW);

    /**
     * check function for extension module firmware upgrade
     * @param actualFw actual firmware version
     * @param upgradeFW upgrade firmware version
     * @return true if update from actual to upgrade firmware recognized
     */
    protected abstract boolean checkUpdateExtensionModule(int actualFw, int upgradeFW);

    /**
     * Returns empty when the toggle is off, the file is missing or rejected, the device info is
     * null, or no target needs an upgrade. Otherwise it returns something like "Base : 1.05 ->
     * 1.10 , Module : 2.00 -> 2.01".
     */
    public Optional<String> foundNewUpgradeVersion() {
        if (!isFeatureToggleEnabled()) {
            return Optional.empty();
        }

        // 1. do we have an upgrade file?
        final Optional<File> upgradeFileOpt = m_ResourceCache.getUpgradeFile();
        // A missing file maps to false, and an IOException during the acceptance check also ends
        // as false.
        final boolean isUpgradeFilePresentAndAccepted = upgradeFileOpt
                .map(this::isUpgradeFileAccepted)
                .orElse(false);

        if (!isUpgradeFilePresentAndAccepted) {
            return Optional.empty();
        }

        // 2. get the infos from the device and upgradefile
        final IInfoDevice deviceInfo = fetchDeviceInfo();
        if (deviceInfo == null) {
            return Optional.empty();
        }
        
        final Optional<UpgradeFileInfo> upgradeFileInfo = m_ResourceCache.loadUpgradeFileInfo();
        // Empty when the file info cannot be loaded or holds no base firmware image, which then
        // rules out a base upgrade.
        final Optional<Integer> fwVersionUpgradeBase = upgradeFileInfo.flatMap(this::evaluateUpgradeFwVersionBase);
        // The file is searched for a module image only when the device reports a module firmware
        // release.
        final Optional<Integer> fwVersionUpgradeModule = upgradeFileInfo
                .flatMap(info -> this.evaluateUpgradeFwVersionModule(info, deviceInfo.getFwReleaseModule()));

        // 3. check if really await the upgrade of certain targets
        boolean hasToUpgradeBase = fwVersionUpgradeBase
                .map(upgradeVersion -> checkUpdateBase(deviceInfo.getFwRelease(), upgradeVersion))
                .orElse(false);
        // A module upgrade needs both the file's module version and the device's module release;
        // if either is missing the result is false.
        boolean hasToUpgradeModule = fwVersionUpgradeModule
                .flatMap(upgradeVersion -> deviceInfo.getFwReleaseModule()
                        .map(actVersion -> checkUpdateExtensionModule(actVersion, upgradeVersion))
                )
                .orElse(false);

        if (!hasToUpgradeBase && !hasToUpgradeModule) {
            return Optional.empty();
        }

        List<String> versionList = new ArrayList<>();

        // Base text comes first, then the module text; the two are joined with " , ".
        getInformationUpgradeBaseDevice(hasToUpgradeBase, deviceInfo, fwVersionUpgradeBase).ifPresent(versionList::add);
        getInformationUpgradeExtensionModule(hasToUpgradeModule, deviceInfo, fwVersionUpgradeModule).ifPresent(versionList::add);

        // 4. build result string
        return versionList.isEmpty()
                ? Optional.empty()
                : Optional.of(versionList.stream().collect(Collectors.joining(" , ")));
    }

    private boolean isUpgradeFileAccepted(File upgradeFile) {
        // Closed in finally, even when acceptsUpgrade throws.
        IUpgradeService upgradeService = getDevice().getService(IUpgradeService.class);
        try {
            return upgradeService.acceptsUpgrade(upgradeFile);
        } catch (IOException ex) {
            // Only IOException is caught here; runtime exceptions propagate out of
            // foundNewUpgradeVersion.
            LOGGER.log(Level.INFO, "error while checking upgrade file", ex);
            return false;
        } finally {
            upgradeService.closeService();
        }
    }

    private final static Logger LOGGER = Logger.getLogger(BaseUpgradeDeviceFromFileService.class.getName());

    private Optional<String> getInformationUpgradeBaseDevice(boolean hasToUpgradeBase, IInfoDevice deviceInfo, Optional<Integer> fwVersionUpgradeBase) {
        if (hasToUpgradeBase) {
            // A true flag from foundNewUpgradeVersion implies the base upgrade version is present,
            // so the text shows the actual new version.
            return Optional.of(String.format("%s : %s", getImageDescriptionForBase(), buildUpgradeString(deviceInfo.getFwRelease(), fwVersionUpgradeBase)));
        }

        return Optional.empty();
    }

    private Optional<String> getInformationUpgradeExtensionModule(boolean hasToUpgradeModule, IInfoDevice deviceInfo, Optional<Integer> fwVersionUpgradeModule) {
        if (hasToUpgradeModule) {
            // The label is the module's display string, or the subclass fallback when the device
            // reports no module object. The version part is empty if no module release is
            // reported.
            return Optional.of(String.format("%s : %s",
                    deviceInfo.getModule()
                            .map(IDeviceModule::getDisplayString)
                            .orElseGet(this::getImageDescriptionForExtensionModuleFallback),
                        deviceInfo.getFwReleaseModule()
                            .map(version -> buildUpgradeString(version, fwVersionUpgradeModule))
                            .orElse("")
                    )
            );
        }

        return Optional.empty();
    }

    protected abstract IInfoDevice fetchDeviceInfo();

    /**
     * Versions are hundredths: 105 becomes "1.05", and Locale.ENGLISH keeps the dot. An empty
     * update repeats the actual version, so 105 with no update gives "1.05 -> 1.05".
     */
    private String buildUpgradeString(int actualFw, Optional<Integer> updateFw) {
        return String.format(Locale.ENGLISH, "%.2f -> %.2f",
                (actualFw * 0.01f),
                updateFw.map(fw -> fw * 0.01f).orElse(actualFw * 0.01f)
        );
    }

    /**
     * IMAGEFIRMWARE_EXT overwrites any earlier value, while IMAGEFIRMWARE is taken only if nothing
     * is set yet. Both [FIRMWARE 100, EXT 120] and [EXT 120, FIRMWARE 100] give 120. Without an
     * EXT image, the first FIRMWARE wins.
     */
    private Optional<Integer> evaluateUpgradeFwVersionBase(UpgradeFileInfo info) {
        Integer fwVersionUpgradeBase = null;

        for (ImageDescription imgDescr : info.getImageDescriptions()) {
            if (EAggregationType.BASE.equals(imgDescr.getImageFileType().getAggregationType())) {
                if (EImageType.IMAGEFIRMWARE_EXT.equals(imgDescr.getImageFileType().getImageType())) {
                    // the ext-image has the highest priority
                    fwVersionUpgradeBase = imgDescr.getImageHeader().getVersion();
                }
                if (EImageType.IMAGEFIRMWARE.equals(imgDescr.getImageFileType().getImageType()) && fwVersionUpgradeBase == null) {
                    // if ext-image is not present take the firmware
                    fwVersionUpgradeBase = imgDescr.getImageHeader().getVersion();
                }
            }
        }
        return Optional.ofNullable(fwVersionUpgradeBase);
    }

    private Optional<Integer> evaluateUpgradeFwVersionModule(UpgradeFileInfo info, Optional<Integer> actualModuleFW) {
        // Without a module release from the device, the result is empty and the file is not
        // examined.
        Optional<Integer> fwVersionUpgradeModule = Optional.empty();
        boolean isModulePresent = actualModuleFW.isPresent();

        if (isModulePresent) {

            // findAny makes no promise about which image is chosen when several extension firmware
            // images are present.
            fwVersionUpgradeModule = info.getImageDescriptions()
                    .stream()
                    .filter(imgDescr -> EAggregationType.EXTENSION.equals(imgDescr.getImageFileType().getAggregationType()))
                    .filter(imgDescr -> EImageType.IMAGEFIRMWARE.equals(imgDescr.getImageFileType().getImageType()))
                    .map(imgDescr -> imgDescr.getImageHeader().getVersion())
                    .findAny();
        }
        return fwVersionUpgradeModule;
    }

    @Override
    public void upgradeDevice() throws IOException {
        // With no cached file the method returns without doing anything and without an error.
        final Optional<File> upgradeFileOpt = m_ResourceCache.getUpgradeFile();
        if (upgradeFileOpt.isPresent()) {
            final File upgradeFile = upgradeFileOpt.get();
            final IUpgradeService service = getDevice().getService(IUpgradeService.class);
            try {
                // A rejected file raises the unchecked IllegalStateException rather than an
                // IOException; the service is still closed.
                if (!service.acceptsUpgrade(upgradeFile)) {
                    throw new IllegalStateException("we should not be here");
                }

                service.setUpgradeFile(upgradeFile);
                // Order matters: the file is set first, then firmware is selected, then the
                // upgrade runs.
                service.selectUpgradeItem(EUpgradeItem.FIRMWARE, true);
                service.upgrade();

            } finally {
                service.closeService();
            }
        }
    }
}
