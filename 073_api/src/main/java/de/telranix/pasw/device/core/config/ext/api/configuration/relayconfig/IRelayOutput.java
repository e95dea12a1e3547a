/*
 * Marker type for one relay output, passed to the per-output getters.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public interface IRelayOutput extends IElementContentDisplayer {

}
