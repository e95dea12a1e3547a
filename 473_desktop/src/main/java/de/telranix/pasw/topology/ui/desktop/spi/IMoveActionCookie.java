package de.telranix.pasw.topology.ui.desktop.spi;

/**
 * Cookie to modify{@link EMoveActionMode} action mode on scene.Implementation
 * for this cookie should be saved to lookup for topology scene node to allow
 * change event move action to node actions.
 *
 * @see EMoveActionMode
 */
public interface IMoveActionCookie {

    /**
     * Set new current move action
     *
     * @param move move action
     */
    void setMoveAction(EMoveActionMode move);

    /**
     * Get current move action.
     *
     * @return return current move action.
     */
    EMoveActionMode getMoveAction();

    /**
     * Save move action to be used next time when scene is edited.
     */
    void saveMoveActionMode();

}
