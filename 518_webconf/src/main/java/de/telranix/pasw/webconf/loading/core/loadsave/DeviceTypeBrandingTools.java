package de.telranix.pasw.webconf.loading.core.loadsave;

import com.google.common.base.Strings;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.openide.util.NbBundle;

/**
 * Maps a device type to a branded name through keys "DeviceConfig.FileDeviceType.<type>" in this
 * package's bundle, for saving, and maps it back when loading.
 */
public final class DeviceTypeBrandingTools {

    /**
     * Rejects null, empty and whitespace-only strings.
     */
    private static final Predicate<String> PREDICATE_STRING_NOTEMPTY = t -> !(Strings.isNullOrEmpty(t) || t.trim().isEmpty());

    private DeviceTypeBrandingTools() {
    }

    /**
     * If a branded device type is available for the 'brandableDeviceType', then the deviceType in
     * the PropertiesConfiguration 'propConfigIntern' will be converted/replaced by the branded device type
     *
     * @param propConfigIntern
     * @param keyStringDeviceType
     * @param brandableDeviceType
     * @return
     */
    public static PropertiesConfiguration replaceDeviceTypeIfBranded(Configuration propConfigIntern, String keyStringDeviceType,
            String brandableDeviceType) {
        // Works on a copy, so the passed configuration is not modified.
        PropertiesConfiguration propConfigResult = new PropertiesConfiguration();
        propConfigResult.copy(propConfigIntern);
        getBrandedDeviceType(brandableDeviceType).ifPresent(brandedDeviceType -> {
            propConfigResult.setProperty(keyStringDeviceType, brandedDeviceType);
        });
        return propConfigResult;
    }

    /**
     * Get the branded deviceType for the passed 'deviceType'. 
     * Returns Optional.empty() if no branding is available for the passed device type
     *
     * @param deviceType
     * @return
     */
    public static Optional<String> getBrandedDeviceType(String deviceType) {
        // Example: device type "X" is looked up under "DeviceConfig.FileDeviceType.X".
        return findBranding(String.format("DeviceConfig.FileDeviceType.%s", deviceType));
    }

    /**
     * Looks up the trimmed, non-empty text for the resource key in this package's bundle.
     *
     * @param resource
     * @return
     */
    private static Optional<String> findBranding(final String resource) {
        // Empty when the key is missing or its text trims to nothing, so a blank entry means no
        // branding.
        return Optional.ofNullable(resource)
                .filter(res -> NbBundle.getBundle(DeviceTypeBrandingTools.class).containsKey(res))
                .map(res -> NbBundle.getMessage(DeviceTypeBrandingTools.class, res))
                .map(String::trim)
                .filter(PREDICATE_STRING_NOTEMPTY);
    }

    /**
     * Restores the original device type from the 'propConfigFromFile' (deviceType+originalDeviceType pair), based on 
     * the 'DeviceConfig.FileDeviceType' deviceType+brandedDeviceType entry (if available)
     * 
     * @param propConfigFromFile
     * @param keyStringDeviceType
     * @param brandableDeviceType
     * @param originalDeviceType
     * @return 
     */
    public static PropertiesConfiguration restoreDeviceTypeFromBranded(PropertiesConfiguration propConfigFromFile,
            String keyStringDeviceType, String brandableDeviceType, String originalDeviceType) {
        // Works on a copy; the configuration read from the file is left unchanged.
        PropertiesConfiguration propConfigResult = new PropertiesConfiguration();
        propConfigResult.copy(propConfigFromFile);
        getBrandedDeviceType(brandableDeviceType).ifPresent(brandedDeviceType -> {
            // the branded device type name is also contained in the PropertiesConfiguration, so restore the original device type
            if (Objects.equals(brandedDeviceType.trim(), propConfigResult.getString(keyStringDeviceType, "").trim())) {
                propConfigResult.setProperty(keyStringDeviceType, originalDeviceType);
            }
            // set the (optional) branded device type to a dummy config entry
            propConfigResult.setProperty("BrandedDeviceType", brandedDeviceType);
        });
        return propConfigResult;
    }
}
