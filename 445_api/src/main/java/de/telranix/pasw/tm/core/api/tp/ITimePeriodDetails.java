/*
 * Marker subtype of ITMDetails for time periods; adds no members.
 */
package de.telranix.pasw.tm.core.api.tp;

import de.telranix.pasw.tm.core.api.ITMDetails;

public interface ITimePeriodDetails extends ITMDetails {
}
