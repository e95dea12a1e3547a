/*
 * Identifies a sub comparator by its parent comparator, a sub comparator number and a sub type.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.value.core.legacy.api.Types;

/**
 * 
 * A sub comparator of a comparator
 */
@SuppressWarnings("PMD.ShortClassName")
public interface ISubComparator {
  
  public Types getComparator();
  public Integer getSubComparator();
  public Types getSubType();

}
