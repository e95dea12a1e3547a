package de.telranix.pasw.treenode.api.behavior;

/**
 * Interface for {@code 'Nodes'} or {@code 'Node.ChildFactory'} which display
 * properties in a special manner.
 *
 * @see #getProperties
 *
 */
public interface ISupportsColumns {
    
    /**
     * @return list of property names which should be displayed in a tabular view
     */
    public String[] getProperties();
    

}
