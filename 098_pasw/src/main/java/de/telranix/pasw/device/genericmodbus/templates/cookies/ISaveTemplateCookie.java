package de.telranix.pasw.device.genericmodbus.templates.cookies;

import org.openide.cookies.SaveCookie;

/**
 * interface for manipulating the save action of an
 * {@link Xmlmodbustemplate}-template in the editor view.
 *
 */
public interface ISaveTemplateCookie extends SaveCookie {

    /**
     * returns the name of the {@link Xmlmodbustemplate}.
     * @return profile name as {@link String}
     */
    public String getProfileName();

}
