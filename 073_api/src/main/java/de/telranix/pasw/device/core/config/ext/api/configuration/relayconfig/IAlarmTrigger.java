/*
 * Marker type for a selectable alarm trigger, adding nothing to display.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public interface IAlarmTrigger extends IElementContentDisplayer {

}
