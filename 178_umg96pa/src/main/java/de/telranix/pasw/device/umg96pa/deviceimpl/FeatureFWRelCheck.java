/*
 * Supplies the superclass with a fixed table that maps device features to firmware release numbers
 * for the UMG96PA. It also exposes one shared instance, which Device registers in its lookup.
 */
package de.telranix.pasw.device.umg96pa.deviceimpl;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.umg103plusbase.devicefeature.AbstractFeatureFWRelCheck;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.declaration.IDeviceFeatureDefinition;

import java.util.Map;

public class FeatureFWRelCheck extends AbstractFeatureFWRelCheck
{

  /**
   * ImmutableMap keeps this table unchangeable and rejects duplicate feature keys when build runs.
   */
  private static final Map<IDeviceFeatureDefinition, Float> FEATURE_FW_RELEASES = ImmutableMap.<IDeviceFeatureDefinition, Float>builder()
      .put(FeatureDescriptions.AUTO_HOMEDISPLAY, 3.23F)
      .put(FeatureDescriptions.L3_X3_MEASUREMENT, 3.40F)
      .put(FeatureDescriptions.TIME_SYNC_VALIDATION_COMMON, 3.42F)
      .put(FeatureDescriptions.RECORDING_RMS_AVG, 3.41F)
      .put(FeatureDescriptions.ALIGNED_INTERVAL_AVERAGING, 3.52F)

      .build();

  /**
   * Shared instance; the public constructor still allows separate copies built from the same
   * table.
   */
  private static final FeatureFWRelCheck INSTANCE = new FeatureFWRelCheck();

  public FeatureFWRelCheck()
  {
    super(FEATURE_FW_RELEASES);
  }

  public static FeatureFWRelCheck getInstance()
  {
    return INSTANCE;
  }
}
