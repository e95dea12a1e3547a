package de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Edge (slope) of an input impulse channel.
 */
public interface IConnEdge extends IElementContentDisplayer {

}
