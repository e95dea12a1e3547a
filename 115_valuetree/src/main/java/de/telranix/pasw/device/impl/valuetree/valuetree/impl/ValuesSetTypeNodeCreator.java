package de.telranix.pasw.device.impl.valuetree.valuetree.impl;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;

import java.util.Map;
import java.util.Set;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Implementation to generate value type nodes based on an defined set of
 * values. The nodes generated are simple leaves only.
 * 
 */
public class ValuesSetTypeNodeCreator implements ITypesNodeCreator {
    /**
     * Must be non-null, because every lookup calls get on it directly. A key that is absent means
     * the value has no types.
     */
    private final Map<Values, Set<Types>> m_ValuesSet;
    
    /**
     * Constructor
     *
     * @param valuesSet 
     *              Map container with defined value types
     */
    public ValuesSetTypeNodeCreator(Map<Values, Set<Types>> valuesSet) {
        m_ValuesSet = valuesSet;
    }

    /**
     * Implementation returns simple leaves only.
     * 
     * @param value 
     *              The value
     * @return 
     *              Node array with simple value type nodes
     */
    @Override
    public ValueTypeNode[] generateNodes(Values value) {
        ValueTypeNode[] result = null;
        
        // The array length comes from the set size, and node order follows that set's iteration
        // order.
        Set<Types> types = m_ValuesSet.get(value);
        if (types != null) {
            result = new ValueTypeNode[types.size()];
            int counter = 0;
            
            for (Types type : types) {
                ValueType vType = ValueType.valueOf(value, type);
                result[counter] = new ValueTypeNode(Children.LEAF, vType);
                counter++;
            }
        }
        else {
            // Unknown values give an empty array, never null.
            result = new ValueTypeNode[0];
        }
        
        return result;
    }

    /**
     * Implementation returns empty array!
     * 
     * @return 
     *              empty array
     */
    @Override
    public Node[] generateTransientNodes() {
        return new Node[0];
    }

    /**
     * Implementation returns empty array!
     * 
     * @return
     *              empty array
     */
    @Override
    public Node[] generateEventNodes() {
        return new Node[0];
    }
    
    /**
     * Implementation returns empty array!
     *
     * @return
     *              empty array
     */
    @Override
    public Node[] generateSequenceNodes() {
        return new Node[0];
    }
    
    /**
     * Implementation returns empty array!
     * 
     * @return
     *              empty array
     */
    @Override
    public Node[] generateFlagNodes() {
        return new Node[0];
    }

    /**
     * Returns {@code true} if a set of value types is available for given value
     * type.
     * 
     * @param value
     *              value type
     * @return {@code true} if types are available
     */
    @Override
    public boolean hasUserDefinedValues(Values value) {
        boolean result = false;
        
        Set<Types> types = m_ValuesSet.get(value);
        // A key mapped to an empty set still counts as available, although it generates no nodes.
        if (types != null) {
            result = true;
        }
        
        return result;
    }

    /**
     * Implementation returns simple leaves only, the same as
     * {@link #generateNodes}.
     * 
     * @param value 
     *              The value
     * @return
     *              Node array with simple value type nodes
     */
    @Override
    public Node[] generateUserDefinedValues(Values value) {
        ValueTypeNode[] result = null;

        // Builds exactly the same leaves as generateNodes, so keep the two methods in step.
        Set<Types> types = m_ValuesSet.get(value);
        if (types != null) {
            result = new ValueTypeNode[types.size()];
            int counter = 0;

            for (Types type : types) {
                ValueType vType = ValueType.valueOf(value, type);
                result[counter] = new ValueTypeNode(Children.LEAF, vType);
                counter++;
            }
        }
        else {
            result = new ValueTypeNode[0];
        }

        return result;
    }
}
