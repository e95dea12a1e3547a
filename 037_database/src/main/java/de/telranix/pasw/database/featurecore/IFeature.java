/*
 * A feature flag type that reports its default on/off state.
 */
package de.telranix.pasw.database.featurecore;

public interface IFeature
{
  public boolean getDefault();
}
