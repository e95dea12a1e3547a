package de.telranix.pasw.device.desktop.node.cookies;

import org.openide.nodes.Node;

/**
 * Defines a method that needs to be called when a template is assigned to a {@link Node}.
 */
public interface IAssignModbusTemplateCookie extends Node.Cookie {

    /**
     * Configures a Template for the Node this cookie belongs to.
     */
    public void configureTemplate();
}
