/*
 * Marker for digital output kinds that adds nothing to IElementContentDisplayer.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public interface IDigitalOutputType extends IElementContentDisplayer {
}
