/*
 * Marker type for custom triggers, adding nothing to the element content displayer.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.customtrigger;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public interface ICustomTrigger extends IElementContentDisplayer {
}
