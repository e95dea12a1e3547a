/*
 * Creates an ITimePeriodTag for a given id, used to query time periods.
 */
package de.telranix.pasw.tm.core.api.tag.factory;

import de.telranix.pasw.tm.core.api.tag.ITimePeriodTag;

public interface ITimePeriodTagFactory {
  ITimePeriodTag of(String id);
}
