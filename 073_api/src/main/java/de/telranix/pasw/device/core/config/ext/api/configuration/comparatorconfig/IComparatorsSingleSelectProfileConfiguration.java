/*
 * Models a comparator module where each comparator gets one profile, selected from
 * getSupportedProfiles. The methods annotated with ElementIteratedBy take a Types argument and are
 * iterated through the method named getComparators.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Set;

/**
 * Model for a comparator module with selectable comparator profiles,
 * one selected profile per comparator.
 *
 */
public interface IComparatorsSingleSelectProfileConfiguration extends IConfigurationItem {
  
  Set<IComparatorProfile> getSupportedProfiles();
  
  /**
   * The choices come from getSupportedProfiles, which is named here by a string, so a rename must
   * also change this annotation.
   */
  @ElementSelectionSource(method="getSupportedProfiles")
  @ElementIteratedBy(method="getComparators")
  public Element<IComparatorProfile> getSelectedProfile(Types type);
  
  
  
  
  /**
   * This method is left out of element extraction, as is the last flag getter.
   */
  @IgnoreForElementExtractor
  @ElementIteratedBy(method="getComparators")
  public void applySelectedProfile(Types type);
  
  /**
   * Of the two flag getters, only this one is exposed to element extraction.
   */
  @ElementIteratedBy(method="getComparators")
  public Element<Boolean> getApplySingleSelectedProfileAllowed(Types type);
  
  @IgnoreForElementExtractor
  @ElementIteratedBy(method="getComparators")
  public Element<Boolean> getApplySingleSelectedComparatorsProfileAllowed(Types type);
  
}
