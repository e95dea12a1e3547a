/*
 * Binds ITMDetailsProvider to ITimeInstantDetails, so its queries return time instant details.
 */
package de.telranix.pasw.tm.core.api.ti;

import de.telranix.pasw.tm.core.api.ITMDetailsProvider;

public interface ITimeInstantProvider extends ITMDetailsProvider<ITimeInstantDetails> {
}
