/*
 * Contract for tree nodes that count marks coming from their descendants.
 */
package de.telranix.pasw.configurationitems.ui.common;

public interface IMarkableParent {

    void mark(int step);

    void unmark(int step);

    void reset();

    boolean isMarked();
    
    int getMarkedCount();
}
