/*
 * Adds to the general limit contract the measured value a flicker limit applies to and its
 * timebases.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.flicker;

import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.IEn50160Limits;
import de.telranix.pasw.value.core.legacy.api.Values;

public interface IEn50160FlickerLimits extends IEn50160Limits {

  Values getValue();

  int[] getTimebases();

}
