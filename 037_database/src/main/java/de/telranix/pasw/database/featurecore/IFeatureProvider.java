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

  /**
   * Sets the state a feature has unless it is enabled or disabled for the current thread.
   */
  public void initFeatureState(IFeature feature, boolean state);

  /**
   * Drops the state set for the current thread, so the initial state applies again.
   */
  public void resetToInitial(IFeature feature);
}
