/*
 * Builds device-less leaf ValueTypeNodes from the types that an IValuesService reports for a
 * Values constant. An alias map can expand one requested Values into several, whose types are
 * merged and deduplicated but still labelled with the requested Values. User-defined nodes come
 * straight from the service's types, and the transient, event, sequence and flag generators return
 * empty arrays.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree.impl;

import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.values.ValuesDefaultMapping;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class AllValuesTypeNodeCreator implements ITypesNodeCreator {

    private final IValuesService m_ValuesService;

    private final Map<Values, List<Values>> m_MappedValues;

    /**
     * Uses the default alias map from ValuesDefaultMapping.
     */
    public AllValuesTypeNodeCreator(IValuesService valuesService) {
        this(valuesService, ValuesDefaultMapping.getAliasMap());
    }

    public AllValuesTypeNodeCreator(IValuesService valuesService, Map<Values, List<Values>> mappedValues) {
        m_ValuesService = valuesService;
        m_MappedValues = mappedValues;
    }

    public ValueTypeNode[] generateNodes(Values values) {

        // A null map, or no entry for this Values, means only its own types are used.
        List<Values> mappedValue = (m_MappedValues == null) ? null : m_MappedValues.get(values);
        return generateMappedNodes(values, mappedValue);
    }

    private ValueTypeNode[] generateMappedNodes(Values values, List<Values> mappedValue) {
        Set<Types> types;
        // OutputStatus and ActivityTime are sorted alphabetically by constant name, while every
        // other Values uses EnumSet declaration order. Either set removes duplicates, so if two
        // aliases both report Overall, only one node results.
        if (Values.OutputStatus.equals(values) || Values.ActivityTime.equals(values)) {
            types = new TreeSet<Types>((type1, type2) -> type1.name().compareTo(type2.name()));
        } else {
            types = EnumSet.noneOf(Types.class);
        }
        if (mappedValue == null) {
            types.addAll(m_ValuesService.getTypes(values));
        } else {
            for (Values value : mappedValue) {
                types.addAll(m_ValuesService.getTypes(value));
            }
        }
        ValueTypeNode[] result = new ValueTypeNode[types.size()];
        int counter = 0;
        for (Types type : types) {
            // The node's ValueType pairs the requested Values, not the alias, with each type.
            ValueType vType = ValueType.valueOf(values, type);
            // Leaf nodes with no device, so they get no mapped name and no cookie.
            result[counter] = new ValueTypeNode(Children.LEAF, vType);
            counter++;
        }
        return result;
    }

    public boolean hasUserDefinedValues(Values value) {
        // True when the service's list of values contains this one.
        return m_ValuesService.getValues().contains(value);
    }

    public Node[] generateUserDefinedValues(Values values) {
        // A null type set yields an empty array; otherwise nodes follow the iteration order of the
        // service's set.
        Set<Types> types = m_ValuesService.getTypes(values);

        Node[] result;
        if (types != null) {
            result = new ValueTypeNode[types.size()];
            int counter = 0;
            for (Types type : types) {
                ValueType vType = ValueType.valueOf(values, type);
                result[counter] = new ValueTypeNode(Children.LEAF, vType);
                counter++;
            }
        } else {
            result = new Node[0];
        }
        return result;
    }

    public Node[] generateTransientNodes() {
        return new Node[0];
    }

    public Node[] generateEventNodes() {
        return new Node[0];
    }

    public Node[] generateSequenceNodes() {
        return new Node[0];
    }

    public Node[] generateFlagNodes() {
        return new Node[0];
    }
}
