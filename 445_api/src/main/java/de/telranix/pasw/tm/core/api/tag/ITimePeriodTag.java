package de.telranix.pasw.tm.core.api.tag;

import de.telranix.pasw.value.core.api.tag.ITag;

/**
 * An ITimePeriod Tag is used to query for timeperiods.
 */
public interface ITimePeriodTag extends ITag {

  /**
   * Id of the time period this tag queries for.
   */
  String getId();
}
