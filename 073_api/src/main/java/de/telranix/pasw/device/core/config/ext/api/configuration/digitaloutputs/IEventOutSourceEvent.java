/*
 * A displayable element that also reports its declaration index and a grid position as x and y.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public interface IEventOutSourceEvent extends IElementContentDisplayer {
    int getOrdinal();
    int getPosX();
    int getPosY();
}
