package de.telranix.pasw.database.values;

import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyChangeListener;
import java.util.SortedSet;

/**
 * The (inter)harmonics of one value with their min, max and average figures per harmonic number.
 * Listeners registered for "IHarmonic.Values" hear about changed values.
 */
public interface IHarmonic
{
  /**
   * The figures a harmonic can provide per harmonic number.
   */
  public enum HarmonicValue
  {
    AVG,
    MIN,
    MAX,
    MAX_OF_AVG,
    AVG_OF_AVG,
    MAX_OF_MAX
  }

  /**
   * @return true if this harmonic provides the given figure
   */
  public boolean hasHarmonicValue(HarmonicValue harmValue);

  /**
   * @return the figure for the given harmonic number, NaN if there is none
   */
  public float getFloatValue(HarmonicValue harmValue, int number);

  public boolean isInterharmonic();

  /**
   * @return the harmonic numbers that have values
   */
  public SortedSet<Integer> getHarmonics();

  public boolean isRelative();

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void addPropertyChangeListener(String name, PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(String name, PropertyChangeListener listener);

  /**
   * @return the value these harmonics belong to
   */
  public IValue getValue();
}
