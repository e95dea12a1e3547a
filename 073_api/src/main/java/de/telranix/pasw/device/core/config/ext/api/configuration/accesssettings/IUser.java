/*
 * Displayable user element that reports whether it depends on the device.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public interface IUser extends IElementContentDisplayer {

    boolean isDeviceDepending();


}
