/*
 * Maps two device features to the minimum firmware release each needs and passes that table to the
 * inherited check, which is reached through one shared instance.
 */
package de.telranix.pasw.device.umg96pamidplus.deviceimpl;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.umg103plusbase.devicefeature.AbstractFeatureFWRelCheck;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.declaration.IDeviceFeatureDefinition;

import java.util.Map;

public class FeatureFWRelCheck extends AbstractFeatureFWRelCheck {
  /**
   * Values are firmware releases as floats. The Guava builder keeps insertion order and throws at
   * build time if the same feature is put twice.
   */
  private static final Map<IDeviceFeatureDefinition, Float> FEATURE_FW_RELEASES =
      ImmutableMap.<IDeviceFeatureDefinition, Float>builder()
          .put(FeatureDescriptions.RECORDING_RMS_AVG, 3.41f)
          .put(FeatureDescriptions.ALIGNED_INTERVAL_AVERAGING, 3.52f)
          .build();

  /**
   * Declared after the map on purpose: static fields initialise in textual order, so the map
   * already exists when this constructor passes it to super.
   */
  private static final FeatureFWRelCheck INSTANCE = new FeatureFWRelCheck();

  public FeatureFWRelCheck() {
    super(FEATURE_FW_RELEASES);
  }

  /**
   * Returns the shared instance of this class.
   *
   * @return instance
   */
  public static FeatureFWRelCheck getInstance() {
    return INSTANCE;
  }
}
