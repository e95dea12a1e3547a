package de.telranix.pasw.project.ui.device.ui.deviceconfig;

import com.google.common.base.Strings;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.openide.util.NbBundle;

/**
 * Helper-class containing methods for replacing DeviceType in <b>Project</b>
 * and retrieving replacement type for a given DeviceType from
 * the <i>Bundle.properties</i> of this package.
 *
 * Hilfsklasse mit Methoden, die einen <b>DeviceType</b> im <b>Projekt</b>
 * gegen einen anderen austauschen und den Austauschtyp fuer den uebergebenen
 * DeviceType aus der <i>Bundle.properties</i> dieses Pakets holen.
 */
public final class DeviceTypeBrandingTools {

    /**
     * Rejects null, empty and whitespace-only values.
     */
    private static final Predicate<String> PREDICATE_STRING_NOTEMPTY = (t) -> !Strings.isNullOrEmpty(t) && !t.trim().isEmpty();

    private DeviceTypeBrandingTools() {
    }

    /**
     * Replaces the DeviceType if branding exists, otherwise returns a copy of the original configuration.
     *
     * Ersetzt DeviceType durch Austauschtyp falls Branding existiert,
     * andernfalls wird eine unveraenderte Kopie der Konfiguration zurueckgegeben.
     *
     * @param propConfigIntern Configuration with original DeviceType(KeyStringDeviceType)
     * @param keyStringDeviceType key of the DeviceType in PropertiesConfiguration
     * @param brandableDeviceType DeviceType to look up in Bundle.properties
     * @return changed PropertiesConfiguration
     */
    public static PropertiesConfiguration replaceDeviceTypeIfBranded(final Configuration propConfigIntern, final String keyStringDeviceType, final String brandableDeviceType) {
        final PropertiesConfiguration propConfigResult = new PropertiesConfiguration();
        // Works on a copy, so the passed configuration is never changed.
        propConfigResult.copy(propConfigIntern);
        // Overwrites the type only when a non-blank branding exists. The key is added if it was
        // missing.
        getBrandedDeviceType(brandableDeviceType).ifPresent((String brandedDeviceType) -> {
            propConfigResult.setProperty(keyStringDeviceType, brandedDeviceType);
        });
        return propConfigResult;
    }

    /**
     * Searches For A Replacement DeviceType in <i>Bundle.properties</i>.
     *
     * Sucht Austauschtyp in <i>Bundle.properties</i>.
     *
     * @param deviceType brandable DeviceType
     * @return custom DeviceType, if exists, otherwise empty optional
     */
    public static Optional<String> getBrandedDeviceType(final String deviceType) {
        // Example: deviceType "X" gives key "DeviceConfig.FileDeviceType.X". A null deviceType
        // gives the key suffix "null".
        return findBranding(String.format("DeviceConfig.FileDeviceType.%s", deviceType));
    }

    private static Optional<String> findBranding(final String resource) {
        // containsKey is checked first so a missing key yields an empty Optional instead of the
        // MissingResourceException from getMessage. Values are trimmed, and blank ones count as no
        // branding.
        return Optional.ofNullable(resource)
                .filter(res -> NbBundle.getBundle(DeviceTypeBrandingTools.class).containsKey(res))
                .map((res) -> NbBundle.getMessage(DeviceTypeBrandingTools.class, res))
                .map(String::trim)
                .filter(PREDICATE_STRING_NOTEMPTY);
    }

    /**
     * Replaces DeviceType with original.
     *
     * Ersetzt den Austauschtyp durch den Originaltyp.
     *
     * @param propConfigFromFile Referenz Konfiguration enthaelt urspruengliche Zuordnungen
     * @param keyStringDeviceType key of the DeviceType in PropertiesConfiguration
     * @param brandableDeviceType DeviceType to look up in Bundle.properties
     * @param originalDeviceType DeviceType to restore
     * @return changed PropertiesConfiguration
     */
    public static PropertiesConfiguration restoreDeviceTypeFromBranded(final PropertiesConfiguration propConfigFromFile, final String keyStringDeviceType, final String brandableDeviceType, final String originalDeviceType) {
        final PropertiesConfiguration propConfigResult = new PropertiesConfiguration();
        propConfigResult.copy(propConfigFromFile);
        // Without a branding the copy comes back unchanged and gets no BrandedDeviceType entry.
        // With one, that entry is written even when the stored type did not match.
        getBrandedDeviceType(brandableDeviceType).ifPresent((String brandedDeviceType) -> {
            // restore only if the file contains the branded DeviceType
            if (Objects.equals(brandedDeviceType.trim(), propConfigResult.getString(keyStringDeviceType).trim())) {
                propConfigResult.setProperty(keyStringDeviceType, originalDeviceType);
            }
            // keep the branded DeviceType as an additional entry
            propConfigResult.setProperty("BrandedDeviceType", brandedDeviceType);
        });
        return propConfigResult;
    }

}
