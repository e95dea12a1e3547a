/*
 * Declares tree display and selection for a given root node: show it, or let one or several value
 * types be picked, each optionally with a header text.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;

import org.openide.nodes.Node;

public interface IValueTreeService {
	
    public void showTree(Node node); 
    public void showTree(Node node, String headerText);
    
    public ValueType selectValueType(Node node); 
    public ValueType selectValueType(Node node, String headerText);
    
    public List<ValueType> selectValueTypes(Node node); 
    public List<ValueType> selectValueTypes(Node node, String headerText);
}
