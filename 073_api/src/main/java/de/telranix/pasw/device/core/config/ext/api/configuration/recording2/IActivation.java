package de.telranix.pasw.device.core.config.ext.api.configuration.recording2;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Activation of a recording, shown through its ID and display strings.
 */
public interface IActivation extends IElementContentDisplayer {

}
