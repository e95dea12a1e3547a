/*
 * Contract for objects that supply a title string through getTitle.
 */
package de.telranix.pasw.treenode.api.behavior;

public interface ISupportsTitle {
    
    String getTitle();

}
