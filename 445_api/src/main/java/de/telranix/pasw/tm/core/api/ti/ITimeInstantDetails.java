/*
 * Marker subtype of ITMDetails for time instants; adds no members.
 */
package de.telranix.pasw.tm.core.api.ti;

import de.telranix.pasw.tm.core.api.ITMDetails;

public interface ITimeInstantDetails extends ITMDetails {
}
