/*
 * Callback the EDT listeners invoke with each event they dispatch.
 */
package de.telranix.pasw.topology.ui.desktop.base.tools;

public interface Consumer<T> {

    void accept(T t);
}
