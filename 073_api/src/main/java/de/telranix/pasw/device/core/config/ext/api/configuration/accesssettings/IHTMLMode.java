/*
 * Displayable HTML mode element, identified by the string from getIDString.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public interface IHTMLMode extends IElementContentDisplayer {

    String getIDString();
}
