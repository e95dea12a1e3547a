/*
 * Holds one module's adjustable energy counter values as configuration elements. There is one
 * element for each combination of measurement group, adjustable value kind and resolvable input
 * type, plus one SUM13 total for each group and value kind. The value kinds are the keys of
 * Paths.ADJUSTABLE_VALUES_PATHS, which keeps this item in step with the OPC path mapping. Elements
 * are registered with the base item and indexed by ModuleValueType in m_Values, which the
 * serializer walks to load and save values. setDefaults gives every element a zero default.
 */
package de.telranix.pasw.device.umg801.configuration.valuadjustment;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.valueadjustment.IValueAdjustmentModular;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg801.configuration.valuadjustment.opc.Paths;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Lookup;

public class ValueAdjustmentModular extends AbstractConfigurationItem implements IValueAdjustmentModular, IConfigItemDefaultSetter {
    /**
     * Nine value kinds, one for each entry in the path map.
     */
    private static final Set<Values> ADJUSTABLE_VALUES = Collections.unmodifiableSet(Paths.ADJUSTABLE_VALUES_PATHS.keySet());
    private Map<ModuleValueType, Element<ISingleValue>> m_Values;
    private int m_ModulePosition;

    /**
     * Example: one group with four inputs whose types all resolve yields 9 × (4 + 1) = 45
     * elements, provided the ModuleValueTypes are distinct. An input whose legacy type cannot be
     * resolved gets no element.
     */
    public ValueAdjustmentModular(ImmutableMap<IMeasurementGroupDescription, IMeasurementGroup> measurementGroups, int modulePosition) {
        this.m_ModulePosition = modulePosition;
        this.m_Values = new HashMap<>();
        final IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

        for (IMeasurementGroupDescription measurementGroup : measurementGroups.keySet()) {
            for (Values v : ADJUSTABLE_VALUES) {
                for (IType t : measurementGroups.get(measurementGroup).inputsInOrder()) {
                    final Optional<Types> typeOpt = bridge.getTypes(t);
                    typeOpt.ifPresent(type -> {
                        final ModuleValueType mvt = new ModuleValueType(modulePosition, measurementGroup.position(), ValueType.valueOf(v, type));
                        final Element<ISingleValue> ele = new Element<ISingleValue>("AdjustableValue." + mvt.getID());
                        this.putElement(ele);
                        this.m_Values.put(mvt, ele);
                    });
                }
                // Added once for each group and value kind, however many inputs resolved, so a
                // group with no resolvable inputs still gets its SUM13 elements.
                final ModuleValueType mvtSum = new ModuleValueType(modulePosition, measurementGroup.position(), ValueType.valueOf(v, Types.SUM13));
                final Element<ISingleValue> eleSum = new Element<ISingleValue>("AdjustableValue." + mvtSum.getID());
                this.putElement(eleSum);
                this.m_Values.put(mvtSum, eleSum);
            }
        }
    }

    /**
     * Feature switch read from a system property; it is false unless the property is set to
     * "true", ignoring case.
     */
    public static boolean isEnabled() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-value-adjustment", "false"));
    }

    public Collection<ModuleValueType> getValueTypes() {
        return m_Values.keySet();
    }

    public Element<ISingleValue> getValue(ModuleValueType valueType) {
        return m_Values.get(valueType);
    }

    public String getDisplayName() {
        return Bundle.Device_ValueAdjustment_Modular();
    }

    @Override
    public boolean validate() {
        return true;
    }

    public void saveConfig(IConfigWriter writer) {}

    public void loadConfig(IConfigReader reader, List<Message> errList) {}

    /**
     * The module position keeps save IDs distinct per module; for example, position 2 gives
     * "Device_ValueAdjustmentModular.2".
     */
    public String getSaveID() {
        return "Device_ValueAdjustmentModular." + m_ModulePosition;
    }

    @Override
    public void setDefaults() {
        m_Values.keySet().forEach(key -> {
            // Each default is a zero value typed with the key's own value type.
            m_Values.get(key).setDefaultValue(new SingleValue(0.0d, 0.0d, key.getValueType()));
        });
    }

    @Override
    public void resetToDefaults() { }
}
