package de.telranix.pasw.topology.ui.desktop.spi;

/**
 * Interface for cookie to enter edit mode for scene.Implementation for this
 * cookie should be saved to lookup for topology scene node to allow change
 * event state to node actions.
 *
 */
public interface ITopoViewCookie {

    /**
     * Enter edit mode.Implementation of this method has to fire event to node
     * manager so change of node edit mode can be trigger in interested
     * components.
     */
    void enterEdit();
}
