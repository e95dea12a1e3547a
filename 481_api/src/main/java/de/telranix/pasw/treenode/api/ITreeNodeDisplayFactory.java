package de.telranix.pasw.treenode.api;

import javax.swing.JComponent;

/**
 * Creates a component for the tree view described by the given context.
 */
public interface ITreeNodeDisplayFactory {

    /**
     * Create a component that displays a list of objects in a special manner.
     *
     * @return component or {@code null} if factory cannot create a component.
     */
    JComponent create(ITreeNodeDisplayContext context);
}
