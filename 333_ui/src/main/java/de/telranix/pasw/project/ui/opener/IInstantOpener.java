package de.telranix.pasw.project.ui.opener;

import org.openide.nodes.Node;

/**
 * Cookie which allows to open the associated element directly.
 */
public interface IInstantOpener extends Node.Cookie
{
    /**
     * Opens the associated element directly; the interface is fetched from a node as a cookie.
     */
    public void open();
}
