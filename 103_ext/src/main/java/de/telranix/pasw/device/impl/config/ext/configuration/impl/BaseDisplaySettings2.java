/*
 * Gives neutral defaults for every IDisplaySettings2 feature: a parameter-number range of 0 to
 * 65535, no available segments, null elements and an empty change-over unit. Subclasses that
 * support a feature override the matching methods.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;

import java.util.Collections;
import java.util.Set;

/**
 * Base class of a display configuration
 */
public abstract class BaseDisplaySettings2 extends AbstractConfigurationItem implements IDisplaySettings2 {

   @Override
   public String getDisplayName() {
      return(Bundle.Device_Display());
   }

   @Override
   public int getMinDisplayedParamNumber() {
      return(0);
   }

   @Override
   public int getMaxDisplayedParamNumber() {
      // 65535 is the largest value an unsigned 16-bit number can hold.
      return(65535);
   }

   @Override
   public Element<Integer> getDisplayedParamNumber() {
      // With null here, callers must check before using the element unless a subclass supplies
      // one.
      return(null);
   }

   @Override
   public Set<DisplaySegments> getAvailDisplaySegments() {
      return(Collections.emptySet());
   }

   @Override
   public Element<Set<DisplaySegments>> getDisplaySegments() {
      return(null);
   }

   @Override
   public Element<Integer> getChangeOverTime() {
      return(null);
   }

   @Override
   public String getChangeOverTimeUnit() {
      return("");
   }

   @Override
   public boolean addDisplaySegment(DisplaySegments displaysegment) {
      // Reports success without storing anything; getDisplaySegments still returns null
      // afterwards.
      return(true);
   }

   @Override
   public boolean removeDisplaySegment(DisplaySegments displaysegment) {
      return(true);
   }

}
