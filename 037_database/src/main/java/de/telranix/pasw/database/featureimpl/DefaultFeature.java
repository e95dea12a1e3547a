/*
 * Enum of built-in features, each with a fixed default state set in its constructor; DEVICE_RENAME
 * defaults to enabled.
 */
package de.telranix.pasw.database.featureimpl;

import de.telranix.pasw.database.featurecore.IFeature;

public enum DefaultFeature implements IFeature
{
  DEVICE_RENAME(true);

  private final boolean m_Default;

  private DefaultFeature(boolean defaultValue)
  {
    m_Default = defaultValue;
  }

  public boolean getDefault()
  {
    return m_Default;
  }
}
