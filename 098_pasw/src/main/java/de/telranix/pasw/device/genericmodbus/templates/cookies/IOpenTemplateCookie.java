package de.telranix.pasw.device.genericmodbus.templates.cookies;

import org.openide.nodes.Node;

/**
 * interface for manipulating the open action of an {@link Xmlmodbustemplate}-template
 * at the nodes named "modbustemplate" in the explorer.
 *
 */
public interface IOpenTemplateCookie extends Node.Cookie {

    /**
     * open the {@link Xmlmodbustemplate} in an editor.
     */
    public void openTemplate();
    
}
