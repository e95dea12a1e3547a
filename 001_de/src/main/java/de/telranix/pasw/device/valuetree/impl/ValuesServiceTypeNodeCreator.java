package de.telranix.pasw.device.valuetree.impl;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceValueService;
import de.telranix.pasw.device.IUserValue;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IGlobalValuesService;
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
 * Simple type node creator for device services.
 * 
 */
public class ValuesServiceTypeNodeCreator implements ITypesNodeCreator {
    /**
     * Passed to every node, so each ValueTypeNode is bound to this device.
     */
    private final IDevice m_Device;
    private final IValuesService m_ValuesService;
    private final Map<Values, List<Values>> m_MappedValues;
    
    /**
     * Constructor
     * 
     * @param device
     *              controller for device services
     */
    public ValuesServiceTypeNodeCreator(IDevice device) {
        this(device, ValuesDefaultMapping.getAliasMap());
    }
    
    /**
     * Constructor
     * 
     * @param device
     *              controller for device services
     * @param valuesService
     *              service to supply value types
     */
    public ValuesServiceTypeNodeCreator(IDevice device, IValuesService valuesService) {
        this(device, ValuesDefaultMapping.getAliasMap(), valuesService);
    }
    
    /**
     * Constructor
     * 
     * @param device
     *              controller for device services
     * @param mappedValues
     *              Map with mapped value types to generate combined value types
     *              nodes
     */
    public ValuesServiceTypeNodeCreator(IDevice device, Map<Values, List<Values>> mappedValues) {
        this(device, mappedValues, null);
    }
    
    /**
     * Constructor
     * 
     * @param device
     *              controller for device services
     * @param mappedValues
     *              Map with mapped value types to generate combined value types
     *              nodes
     * @param valuesService 
     *              service to supply value types, or null to take it from the
     *              device
     */
    public ValuesServiceTypeNodeCreator(IDevice device, 
                                        Map<Values, List<Values>> mappedValues,
                                        IValuesService valuesService) {
        m_Device = device;
        // With no explicit service, the device's own IValuesService is used, so device must be
        // non-null in that case.
        m_ValuesService = valuesService == null ? device.getService(IValuesService.class) : valuesService;
        m_MappedValues = mappedValues;
    }
    

    /**
     * Generates all value nodes for the given value, using its mapped values
     * if any are defined
     * 
     * @param value
     *              the value
     * @return 
     *              array with generated value types nodes
     */
    @Override
    public ValueTypeNode[] generateNodes(Values value) {
        // An absent key or a null map means the value's own types are used.
        List<Values> mappedValue = m_MappedValues == null ? null : m_MappedValues.get(value);
        return generateMappedNodes(value, mappedValue);
    }

    /**
     * Generates all value nodes from given value and mapped value list
     * 
     * @param value
     *              the value
     * @param mappedValue
     *              null or a list of values whose types are combined instead
     *              of the types of the given value
     * @return
     *              array with generated value types nodes
     */
    private ValueTypeNode[] generateMappedNodes(Values value, List<Values> mappedValue) {
        // EnumSet merges duplicate types across mapped values and fixes enum order. For example,
        // {A, B} plus {B, C} yields three nodes.
        Set<Types> types = EnumSet.noneOf(Types.class);

        if (mappedValue == null) {
            // getTypes must return non-null here, because addAll does not accept null.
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
            // The node's value type pairs the requested value with each type, not with the mapped
            // value it came from.
            result[counter] = new ValueTypeNode(Children.LEAF, m_Device, ValueType.valueOf(value, type));
            counter++;
        }

        return result;
    }

    /**
     * Checks whether the device offers the service needed for userdefined
     * values or global values
     * 
     * @param value
     *              the value
     * @return {@code true} if the device has a service for given value
     */
    @Override
    public boolean hasUserDefinedValues(Values value) {
        // Only GlobalValue and UserDefined have backing services. Every other value falls through
        // to false, and a null value throws NullPointerException from the switch.
        switch (value) {
            case GlobalValue:
                return m_Device.hasService(IGlobalValuesService.class);
            case UserDefined:
                return m_Device.hasService(IDeviceValueService.class);
        }
        return false;
    }

    /**
     * Generates all sub nodes for userdefined values and global values type. If
     * there is no assigned service an empty array will be returned.
     * 
     * @param value
     *              userdefined values or global values
     * @return
     *              All nodes under current value type
     */
    @Override
    public Node[] generateUserDefinedValues(Values value) {
        // Stays empty for any value other than GlobalValue and UserDefined.
        Node[] result = new Node[0];

        if (Values.GlobalValue.equals(value)) {
            IGlobalValuesService valuesService = m_Device.getService(IGlobalValuesService.class);
            if (valuesService == null) {
                result = new Node[0];
            }
            else {
                // The finally block runs closeService even if reading the global values throws.
                try {
                    result = getValueTypeNodes(valuesService.getGlobalValues());
                }
                finally {
                    valuesService.closeService();
                }
            }
        }
        else if (Values.UserDefined.equals(value)) {
            IDeviceValueService valuesService = m_Device.getService(IDeviceValueService.class);
            if (valuesService == null) {
                result = new Node[0];
            }
            else {
                // Same open, read and close sequence as for global values.
                try {
                    result = getValueTypeNodes(valuesService.getUserValues());
                }
                finally {
                    valuesService.closeService();
                }
            }
        }
        
        return result;
    }
    
    /**
     * Builds one leaf per user value, in list order, taking the value type from each user value
     * rather than from a Values argument. An empty list gives an empty array, and the list must be
     * non-null.
     */
    private Node[] getValueTypeNodes(List<IUserValue> list) {
        int size = list.size();
        Node[] result = new Node[size];
        
        for (int i = 0; i < size; i++) {
            result[i] = new ValueTypeNode(Children.LEAF, m_Device, list.get(i).getValueType());
        }
        
        return result;
    }
    
    /**
     * Method has a dummy implementation.
     * 
     * @return
     *              dummy implementation - always empty array
     */
    @Override
    public Node[] generateTransientNodes() {
        return new Node[0];
    }
    
    /**
     * Method has a dummy implementation.
     * 
     * @return
     *              dummy implementation - always empty array
     */
    @Override
    public Node[] generateEventNodes() {
        return new Node[0];
    }
    
    /**
     * Method has a dummy implementation.
     * 
     * @return
     *              dummy implementation - always empty array
     */
    @Override
    public Node[] generateSequenceNodes() {
        return new Node[0];
    }
    
    /**
     * Method has a dummy implementation.
     * 
     * @return
     *              dummy implementation - always empty array
     */
    @Override
    public Node[] generateFlagNodes() {
        return new Node[0];
    }
}
