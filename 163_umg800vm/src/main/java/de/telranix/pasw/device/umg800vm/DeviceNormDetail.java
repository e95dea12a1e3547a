package de.telranix.pasw.device.umg800vm;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

/**
 * Klasse zum Definieren der DeviceNormDetails fuer diese Geraeteinstanz.
 * Hiermit wird hinterlegt, dass das Geraet 800-VM die Normen
 * EN 61000-4-7, EN 61000-4-15 und EN 61000-4-30 nicht unterstuetzt.
 * 
 */
public class DeviceNormDetail implements IDeviceNormDetail {

    @Override
    public Optional<INormClassification> getClassification(INorm norm) {
        final Optional<INormClassification> nc;
        // Only these three norms are marked NotSupported; for any other norm, including null, the
        // result is an empty Optional, so no classification is given.
        if (CommonNorm.EN61000_4_7.equals(norm) || 
            CommonNorm.EN61000_4_15.equals(norm) ||
            CommonNorm.EN61000_4_30.equals(norm)) {
            nc = Optional.of(CommonNormClassification.NotSupported);
        } else {
            nc = Optional.empty();
        }
        return nc;
    }
}
