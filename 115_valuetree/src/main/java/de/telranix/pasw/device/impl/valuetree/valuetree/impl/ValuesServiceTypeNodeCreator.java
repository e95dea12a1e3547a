/*
 * Builds device-bound leaf ValueTypeNodes for a Values constant, using an IValuesService taken
 * from the device unless one is supplied. Types are collected through the alias map and can be
 * filtered by an exclusion set of IValue objects, which the legacy bridge converts back to
 * ValueTypes. When the ALLOWS_SELECTION_EMPTY_VALUE option is set and Values.Unknown has no types,
 * a single Unknown/Overall node is offered instead. Global and user-defined values come from
 * separate device services, each of which is closed after its list is read.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.values.ValuesDefaultMapping;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class ValuesServiceTypeNodeCreator implements ITypesNodeCreator {

    private final IDevice m_Device;

    private final IValuesService m_ValuesService;

    private final Map<Values, List<Values>> m_MappedValues;

    /**
     * Null until setExcludeTypes is called; after that it is never null, because a null argument
     * becomes an empty set.
     */
    private Set<IValue> m_Excluded = null;

    /**
     * Empty until options are set, and passing null resets it to empty.
     */
    private Optional<Set<ValueTreeOptions>> m_ValueTreeOptions = Optional.empty();

    public ValuesServiceTypeNodeCreator(IDevice device) {
        this(device, ValuesDefaultMapping.getAliasMap());
    }

    public ValuesServiceTypeNodeCreator(IDevice device, IValuesService valuesService) {
        this(device, ValuesDefaultMapping.getAliasMap(), valuesService);
    }

    public ValuesServiceTypeNodeCreator(IDevice device, Map<Values, List<Values>> mappedValues) {
        this(device, mappedValues, null);
    }

    public ValuesServiceTypeNodeCreator(IDevice device, Map<Values, List<Values>> mappedValues,
        IValuesService valuesService) {
        m_Device = device;
        // An explicit service takes precedence; otherwise the device supplies it, so device must
        // be non-null on that path.
        m_ValuesService = (valuesService == null) ? device.getService(IValuesService.class)
            : valuesService;
        m_MappedValues = mappedValues;
    }

    public void setExcludeTypes(Set<IValue> excluded) {
        // Collections.unmodifiableSet is a read-only view, so later changes to the caller's set
        // still show through.
        m_Excluded = Optional.ofNullable(excluded).map(Collections::unmodifiableSet).orElseGet(Collections::emptySet);
    }

    public void setValueTreeOptions(Set<ValueTreeOptions> options) {
        m_ValueTreeOptions = Optional.ofNullable(options).map(Collections::unmodifiableSet);
    }

    public ValueTypeNode[] generateNodes(Values values) {
        List<Values> mappedValue = (m_MappedValues == null) ? null : m_MappedValues.get(values);
        return generateMappedNodes(values, mappedValue);
    }

    private ValueTypeNode[] generateMappedNodes(Values values, List<Values> mappedValue) {
        Set<Types> types;
        // Same ordering rule as for all values: alphabetical for OutputStatus and ActivityTime,
        // declaration order otherwise.
        if (Values.OutputStatus.equals(values) || Values.ActivityTime.equals(values)) {
            types = new TreeSet<Types>((t1, t2) -> t1.name().compareTo(t2.name()));
        } else {
            types = EnumSet.noneOf(Types.class);
        }

        // Exclusions are applied per alias, because getSelectableTypes receives each alias value
        // in turn.
        if (mappedValue == null) {
            types.addAll(getSelectableTypes(values));
        } else {
            for (Values value : mappedValue) {
                types.addAll(getSelectableTypes(value));
            }
        }

        ValueTypeNode[] resultTemp = new ValueTypeNode[types.size()];
        int counter = 0;
        for (Types type : types) {
            resultTemp[counter] =
                new ValueTypeNode(Children.LEAF, m_Device, ValueType.valueOf(values, type));
            counter++;
        }
        // The placeholder check runs only after all real types are collected, because it depends
        // on the result being empty.
        return addValueEmptyIfNeeded(values, resultTemp);
    }

    private ValueTypeNode[] addValueEmptyIfNeeded(Values values, ValueTypeNode[] resultTemp) {
        ValueTypeNode[] result;
        // All three conditions must hold. Example: Unknown with the option set and no types gives
        // one Unknown/Overall node, while Unknown with even one type gives just the real nodes.
        if (Values.Unknown.equals(values)
            && m_ValueTreeOptions.map(opt -> opt.contains(ValueTreeOptions.ALLOWS_SELECTION_EMPTY_VALUE)).orElse(false)
            && resultTemp.length == 0) {
            result = new ValueTypeNode[1];
            result[0] =
                new ValueTypeNode(Children.LEAF, m_Device, ValueType.valueOf(Values.Unknown, Types.Overall));
        } else {
            result = resultTemp;
        }
        return result;
    }

    private Set<Types> getSelectableTypes(Values values) {
        // With nothing excluded, the service's set is returned directly, without filtering.
        return (m_Excluded == null || m_Excluded.isEmpty()) ? m_ValuesService.getTypes(values)
            : getFilteredTypes(values);
    }

    private Set<Types> getFilteredTypes(Values values) {
        IBridgeIValueToLegacyValues bridgeToLegacy = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

        // Each excluded IValue is mapped to a legacy ValueType. Entries with no mapping, or whose
        // Values differs from the one requested, are dropped, and only their Types are kept.
        // Example: an excluded value mapped to (values, Overall) removes Overall from this Values'
        // types.
        Set<Types> excluded =
            Optional.ofNullable(m_Excluded)
            .orElseGet(Collections::emptySet)
            .stream()
                .map(bridgeToLegacy::getValueType)
            .filter(Optional::isPresent)
            .filter(vTypeOpt -> values.equals(vTypeOpt.get().getValue()))
            .map(vTypeOpt -> vTypeOpt.get().getType())
                .collect(Collectors.toSet());

        // If no excluded entry matches this Values, the unfiltered service set is returned.
        return (excluded == null || excluded.isEmpty()) ? m_ValuesService.getTypes(values)
            : m_ValuesService.getTypes(values)
                    .stream()
                    .filter(type -> !excluded.contains(type))
                    .collect(Collectors.toSet());
    }

    public boolean hasUserDefinedValues(Values value) {
        boolean result;
        // Only GlobalValue and UserDefined can report user-defined values, and they do so only
        // when the device offers the matching service.
        switch (value) {

        case GlobalValue:
            result = m_Device.hasService(IGlobalValuesService.class);
            break;

        case UserDefined:
            result = m_Device.hasService(IDeviceValueService.class);
            break;

        default:
            result = false;
            break;
        }
        return result;
    }

    public Node[] generateUserDefinedValues(Values values) {
        // Any other Values yields an empty array.
        Node[] result = new Node[0];
        if (Values.GlobalValue.equals(values)) {
            IGlobalValuesService valuesService = m_Device.getService(IGlobalValuesService.class);
            if (valuesService == null) {
                result = new Node[0];
            } else {
                // closeService runs in finally, so the service is closed even if reading the list
                // throws.
                try {
                    result = getValueTypeNodes(valuesService.getGlobalValues());
                } finally {
                    valuesService.closeService();
                }
            }
        } else if (Values.UserDefined.equals(values)) {
            IDeviceValueService valuesService = m_Device.getService(IDeviceValueService.class);
            if (valuesService == null) {
                result = new Node[0];
            } else {
                try {
                    result = getValueTypeNodes(valuesService.getUserValues());
                } finally {
                    valuesService.closeService();
                }
            }
        }
        return result;
    }

    private Node[] getValueTypeNodes(List<IUserValue> list) {
        int size = list.size();
        Node[] result = new Node[size];
        for (int i = 0; i < size; i++) {
            IUserValue userVal = list.get(i);
            // Each node uses the user value's own ValueType rather than the requested Values, and
            // the list order is kept.
            result[i] = new ValueTypeNode(Children.LEAF, m_Device, userVal.getValueType());
        }
        return result;
    }

    /**
     * These creators never produce transient, event, sequence or flag nodes.
     */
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
