package de.telranix.pasw.device.desktop.node.cookies;

import org.openide.nodes.Node;

/**
 * Defines a method that needs to be called when the node is supposed to be configured
 */
public interface ConfigureCookie extends Node.Cookie {

    /**
     * Takes no arguments. The implementation acts on its own node.
     */
    public void configure();
}
