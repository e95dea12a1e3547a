package de.telranix.pasw.configurationitems.ui.common;

/**
 * Nodes, which want to be expanded automatically must implement this interface.
 */
public interface IExpandBehavior {

    /**
     * implement this, when a node really wants to be expanded.
     */
    public boolean shouldExpand();

}
