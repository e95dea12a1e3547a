/*
 * Builds the comparator settings for the device. For each comparator group that the base class
 * reports, it creates one SubComparatorUMG96RM per sub-comparator and registers a result-operation
 * element. For groups the caller names, it also registers an output-action element. setDefaults
 * fills in defaults after construction. The two protected helpers translate between a Modbus
 * address and a value type and subtype through the subclass's module helper, and fall back to null
 * or 0 when that helper or a match is absent.
 */
package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig.CommonComparatorActions;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.BaseComparatorConfigUMG96RM;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

/**
 * A configuration item for UMG96RM comparator.
 *
 */
public abstract class ComparatorConfiguration extends BaseComparatorConfigUMG96RM {

    /**
     * This is the only action offered, and only to groups that have an output-action element.
     */
    private static final Set<IComparatorAction> OUTPUTACTIONS = Collections.singleton(CommonComparatorActions.FLASHDISPLAY);

    /**
     * Both settings maps hold the same SubComparatorUMG96RM instance under each ISubComparator
     * key. This one exposes it as IComparatorSettings, and the next keeps the concrete type so
     * setDefaults can be called on it.
     */
    protected final Map<ISubComparator, IComparatorSettings> m_ComparatorSettings;
    protected final Map<ISubComparator, SubComparatorUMG96RM> m_ComparatorUMG96RMSettings;
    private final Map<Types, Element<ResultOperationType>> m_ResultOperationType;
    private final Map<Types, Element<Set<IComparatorAction>>> m_OutputActions;

    /**
     * After the delegated construction, the same valueTypes set is pushed to every sub-comparator.
     * Because both maps share their instances, each one receives setValueTypes twice with the same
     * set.
     */
    public ComparatorConfiguration(Modules mainModule, Set<Types> grpWithOutputAction, Set<ValueType> valueTypes) {
        this(mainModule, grpWithOutputAction);
        m_ComparatorUMG96RMSettings.entrySet().stream().forEach(input -> m_ComparatorUMG96RMSettings.get(input.getKey()).setValueTypes(valueTypes));
        m_ComparatorSettings.entrySet().stream().forEach(input -> m_ComparatorSettings.get(input.getKey()).setValueTypes(valueTypes));
    }

    public ComparatorConfiguration(Modules mainModule, Set<Types> grpWithOutputAction) {
        super();
        Set<Types> compGrps = getComparators();
        m_ComparatorSettings = new HashMap<>(compGrps.size());
        m_ComparatorUMG96RMSettings = new HashMap<>(compGrps.size());
        m_ResultOperationType = new EnumMap<>(Types.class);
        m_OutputActions = new EnumMap<>(Types.class);

        for (Types compGrp : compGrps) {
            for (ISubComparator subcomp : getSubComparators(compGrp)) {
                SubComparatorUMG96RM subcompimpl = new SubComparatorUMG96RM(compGrp, subcomp.getSubComparator(), mainModule);

                m_ComparatorSettings.put(subcomp, subcompimpl);
                m_ComparatorUMG96RMSettings.put(subcomp, subcompimpl);
                // Each sub-comparator listens to changes of its own value-type element.
                subcompimpl.getValueType().addPropertyChangeListener(subcompimpl);
            }
            // The element name is the prefix plus the group's enum name, so a group named L1
            // yields COMPARATOR_RESULTOPERATIONTYPEL1. Unlike the output-action element, it is
            // bound to the shared property change support.
            Element<ResultOperationType> ele5 = new Element<>("COMPARATOR_RESULTOPERATIONTYPE" + compGrp.name(), getPropertyChangeSupport());
            m_ResultOperationType.put(compGrp, ele5);
            putElement(ele5.getName(), ele5);

            // Groups not listed get no output-action element, so getSelectedActions returns null
            // for them and getSelectableActions returns an empty set.
            if (grpWithOutputAction.contains(compGrp)) {
                Element<Set<IComparatorAction>> ele8 = new Element<>("COMPARATOR_OUTPUTACTION" + compGrp.name());
                m_OutputActions.put(compGrp, ele8);
                putElement(ele8);
            }
        }

    }

    /**
     * Resets each sub-comparator and gives every group LOGIC_OR as its default result operation.
     * It sets an empty default action set only where an output-action element exists.
     */
    public void setDefaults() {
        for (Types type : getComparators()) {
            for (ISubComparator subcomp : getSubComparators(type)) {
                m_ComparatorUMG96RMSettings.get(subcomp).setDefaults();
            }
            getResultOperationType(type).setDefaultValue(ResultOperationType.LOGIC_OR);
            Optional.ofNullable(getSelectedActions(type)).ifPresent(ele -> ele.setDefaultValue(Collections.emptySet()));
        }
    }

    @Override
    public IComparatorSettings getSubComparatorSettings(ISubComparator subitem) {
        return m_ComparatorSettings.get(subitem);
    }

    public Element<ResultOperationType> getResultOperationType(Types compGrp) {
        return m_ResultOperationType.get(compGrp);
    }


    /**
     * If no helper is available or no specification exists for the address, both the value type
     * and the subtype get a null initial value. A MEASVALUE subtype is stored as ACTMEASVALUE.
     */
    protected void decodeValueTypeSettings(IComparatorSettings settings, int modbusaddr) {
        IValueSpecHelper valueSpecHelper = getValueSpecHelper();
        ValueIdMap valspec = valueSpecHelper == null ? null : valueSpecHelper.getValueSpecification(modbusaddr);
        ValueType vType = valspec == null ? null : valspec.getValueType();
        ValueSubType valSubtype = valspec == null ? null : valspec.getValueSubType(getSubTypeReplacer());
        settings.getValueType().setInitialValue(vType);
        settings.getValueSubType().setInitialValue(valSubtype);
    }

    /**
     * Reverse of decodeValueTypeSettings. It returns 0 when there is no helper or no address
     * matches, so 0 also stands for "not found".
     */
    protected int valueSpec2ModbusAddr(ValueType vType, ValueSubType valSubType) {
        IValueSpecHelper valueSpecHelper = getValueSpecHelper();
        Integer modbusaddrTemp = valueSpecHelper == null ? null : valueSpecHelper.findModbusAddress(vType, valSubType);
        return (modbusaddrTemp == null) ? 0 : modbusaddrTemp;
    }

    /**
     * The subclass supplies the helper. A null result is tolerated, and the lookups then yield
     * null or 0.
     */
    protected abstract IModuleHelper getModuleHelper();
    
    private IValueSpecHelper getValueSpecHelper(){
        IModuleHelper moduleHelper = getModuleHelper();
        return moduleHelper == null ? null : moduleHelper.getValueSpecHelper();
    }

    private Function<ValueSubType, ValueSubType> getSubTypeReplacer() {
        // Maps MEASVALUE to ACTMEASVALUE and passes every other subtype, including null, through
        // unchanged.
        return input -> ValueSubType.MEASVALUE.equals(input) ? ValueSubType.ACTMEASVALUE : input;
    }

    public Set<IComparatorAction> getSelectableActions(Types comparator) {
        return m_OutputActions.containsKey(comparator) ? OUTPUTACTIONS : Collections.emptySet();
    }

    @Override
    public Element<Set<IComparatorAction>> getSelectedActions(Types comparator) {
        return m_OutputActions.get(comparator);
    }


}
