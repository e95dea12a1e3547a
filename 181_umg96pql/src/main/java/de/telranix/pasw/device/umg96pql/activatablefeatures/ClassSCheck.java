/*
 * Decides whether Class S is active: the firmware-release condition for CLASS_S_SUPPORT must hold
 * first, and only then is the device's activated-feature info consulted, read from the device if
 * not yet known.
 */
package de.telranix.pasw.device.umg96pql.activatablefeatures;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;

import java.util.Optional;

public final class ClassSCheck {

    private ClassSCheck() {
    }

    public static boolean isClassSActivated(IDevice device, Float fwRelease) {
        if (FeatureFWRelCheckUtils.isConditionMetForFeature(
                device,
                DeviceFeatures.CLASS_S_SUPPORT,
                fwRelease)) {
            // A null firmware release is passed on as Float.MAX_VALUE.
            return ActivatableFeatureUtils.isFeatureActivated(
                    device,
                    Optional.ofNullable(fwRelease).orElse(Float.MAX_VALUE),
                    ActivatableFeature.CLASS_S);
        }
        return false;
    }

}
