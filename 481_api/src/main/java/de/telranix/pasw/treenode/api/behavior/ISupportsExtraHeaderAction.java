/*
 * Contract for supplying a list of Swing components through getComponents.
 */
package de.telranix.pasw.treenode.api.behavior;

import java.util.List;

import javax.swing.JComponent;

public interface ISupportsExtraHeaderAction {
    
    List<JComponent> getComponents();

}
