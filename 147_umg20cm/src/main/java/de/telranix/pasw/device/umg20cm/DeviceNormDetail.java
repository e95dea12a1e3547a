/*
 * Reports that the UMG20CM does not support three EN 61000-4 norms and gives no classification for
 * any other norm. It holds no state, so each instance DeviceInformation.getDetail creates behaves
 * the same.
 */
package de.telranix.pasw.device.umg20cm;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

/**
 * Das UMG20CM unterstützt die Normen EN61000-4-7, EN61000-4-15 und EN61000-4-30 nicht.
 */
public class DeviceNormDetail implements IDeviceNormDetail {

   @Override
   public Optional<INormClassification> getClassification(final INorm norm) {
      Optional<INormClassification> nc;
      // The constants sit on the left, so a null norm compares false and yields an empty Optional.
      if (CommonNorm.EN61000_4_7.equals(norm) || CommonNorm.EN61000_4_15.equals(norm) || CommonNorm.EN61000_4_30.equals(norm)) {
         nc = Optional.of(CommonNormClassification.NotSupported);
      } else {
         nc = Optional.empty();
      }
      return nc;
   }
}
