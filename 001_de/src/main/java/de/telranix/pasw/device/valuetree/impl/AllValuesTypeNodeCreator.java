package de.telranix.pasw.device.valuetree.impl;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.values.ValuesDefaultMapping;
import de.telranix.pasw.device.valuetree.ITypesNodeCreator;
import de.telranix.pasw.device.valuetree.ValueTypeNode;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Type nodes creator for all value types supported by
 * {@link Types} under a defined value map
 */
public class AllValuesTypeNodeCreator implements ITypesNodeCreator {
    /**
     * Supplies the type sets for each value. Every generate method calls it directly, so it must
     * be non-null.
     */
    private final IValuesService m_ValuesService;
    /**
     * Keys are values whose nodes are built from the union of their listed values' types. May be
     * null, which turns mapping off.
     */
    private final Map<Values, List<Values>> m_MappedValues;
    
    /**
     * Constructor
     * 
     * @param valuesService
     *              value service with defined value types
     */
    public AllValuesTypeNodeCreator(IValuesService valuesService) {
        this(valuesService, ValuesDefaultMapping.getAliasMap());
    }
    
    /**
     * Constructor
     * 
     * @param valuesService
     *              value service with defined value types
     * @param mappedValues
     *              Map with mapped value types to generate combined value types
     *              nodes
     */
    public AllValuesTypeNodeCreator(IValuesService valuesService,
                                    Map<Values, List<Values>> mappedValues) {
        m_ValuesService = valuesService;
        m_MappedValues = mappedValues;
    }

    /**
     * Generates value types nodes from given value type
     * 
     * @param value
     *              value type for which nodes should be generated
     * @return
     *              nodes for given value type
     */
    @Override
    public ValueTypeNode[] generateNodes(Values value) {
        // A value missing from the map, or a null map, falls back to the value's own types.
        List<Values> mappedValue = m_MappedValues == null ? null : m_MappedValues.get(value);
        return generateMappedNodes(value, mappedValue);
    }

    /**
     * Generates all value types nodes from given mapped value (if any)
     * 
     * @param value
     *              the mapped value type
     * @param mappedValue
     *              null or a list of value types whose types are combined
     *              instead of the types of the given value
     * @return
     *              array with generated value type nodes
     */
    private ValueTypeNode[] generateMappedNodes(Values value, List<Values> mappedValue) {
        // EnumSet drops types shared by several mapped values and iterates in enum declaration
        // order, so node order is stable. For example, mapped types {A, B} and {B, C} give three
        // nodes: A, B, C.
        Set<Types> types = EnumSet.noneOf(Types.class);

        if (mappedValue == null) {
            // getTypes must return non-null on this path, because addAll does not accept a null
            // collection.
            types.addAll(m_ValuesService.getTypes(value));
        }
        else {
            for (Values value2 : mappedValue) {
                types.addAll(m_ValuesService.getTypes(value2));
            }
        }

        ValueTypeNode[] result = new ValueTypeNode[types.size()];

        int counter = 0;
        for (Types type : types) {
            // Each node pairs the requested value with the type, not the mapped value the type
            // came from.
            ValueType vType = ValueType.valueOf(value, type);
            result[counter] = new ValueTypeNode(Children.LEAF, vType);
            counter++;
        }

        return result;
    }

    @Override
    public boolean hasUserDefinedValues(Values value) {
        // True only if the service lists this value itself. Mapped values are not consulted.
        return m_ValuesService.getValues().contains(value);
    }

    /**
     * Generates leaf nodes for all types the values service defines for the
     * given value.
     * 
     * @return
     *              generated nodes, or an empty array if no types are defined
     */
    @Override
    public Node[] generateUserDefinedValues(Values value) {
        Node[] result;

        Set<Types> types = m_ValuesService.getTypes(value);
        // A null type set gives an empty array rather than an exception.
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
            result = new Node[0];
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
}
