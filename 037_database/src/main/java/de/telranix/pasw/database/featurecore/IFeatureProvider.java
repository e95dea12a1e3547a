package de.telranix.pasw.database.featurecore;

import java.util.Optional;

public interface IFeatureProvider
{
  public void enableFeature(IFeature feature);
  
  public void disableFeature(IFeature feature);
  
  /**
   * An Optional, so having no state for the feature differs from false.
   */
  public Optional<Boolean> isEnabled(IFeature feature);
}
