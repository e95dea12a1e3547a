/*
 * Holds the comparator configuration of the device and transfers it as one Modbus block. The
 * constructor builds one SubComparatorUMG96RMPN per sub comparator of each group and one
 * result-operation element per group. loadConfig reads the block and hands the bytes to the base
 * class decoder. saveConfig has the base class fill the buffer and sends it. The base class calls
 * the two hooks below to turn a comparator's value type and subtype into a Modbus address and
 * back.
 */
package de.telranix.pasw.device.umg96rmpn.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmbase.configuration.BaseComparatorConfigUMG96RM;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmpn.configuration.comparators.ComparatorTypesHelper;
import de.telranix.pasw.device.umg96rmpn.configuration.comparators.SubComparatorUMG96RMPN;
import de.telranix.pasw.device.umg96rmpn.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public class ComparatorConfigUMG96RMPN extends BaseComparatorConfigUMG96RM implements IConfigUMG96RM {

    private static final Set<Types> COMPARATORS = ComparatorTypesHelper.getComparators();
    /**
     * Start register of the whole comparator block; loading and saving both use this single
     * address.
     */
    private static final int MODBUSREG_COMPARATORS = 0x6b;

    /**
     * This map and the next hold the same SubComparatorUMG96RMPN objects under the same keys. This
     * one is the interface view handed to callers, and the next is the concrete view used for
     * setDefaults.
     */
    private final Map<ISubComparator, IComparatorSettings> m_ComparatorSettings;
    private final Map<ISubComparator, SubComparatorUMG96RMPN> m_ComparatorUMG96RMSettings;
    private final Map<Types, Element<ResultOperationType>> m_ResultOperationType;

    public ComparatorConfigUMG96RMPN(Set<ValueType> valueTypes) {
        // Must run first so that both maps are filled before value types are pushed into them.
        this();
        m_ComparatorUMG96RMSettings.entrySet().stream().forEach((input) -> {
            m_ComparatorUMG96RMSettings.get(input.getKey()).setValueTypes(valueTypes);
        });
        m_ComparatorSettings.entrySet().stream().forEach((input) -> {
            m_ComparatorSettings.get(input.getKey()).setValueTypes(valueTypes);
        });
    }

    public ComparatorConfigUMG96RMPN() {
        m_ComparatorSettings = new HashMap<>(COMPARATORS.size());
        m_ComparatorUMG96RMSettings = new HashMap<>(COMPARATORS.size());
        m_ResultOperationType = new EnumMap<>(Types.class);
        for (Types compGrp : COMPARATORS) {
            for (ISubComparator subcomp : ComparatorTypesHelper.getSubCompList(compGrp)) {
                SubComparatorUMG96RMPN subcompimpl = new SubComparatorUMG96RMPN(compGrp, subcomp.getSubComparator());
                m_ComparatorSettings.put(subcomp, subcompimpl);
                m_ComparatorUMG96RMSettings.put(subcomp, subcompimpl);
                // Each sub comparator listens to its own value-type element, so a change of value
                // type reaches it through the listener.
                subcompimpl.getValueType().addPropertyChangeListener(subcompimpl);
            }
            // Each group gets one element named from the prefix plus the group's enum name, e.g. a
            // group named A gives "COMPARATOR_RESULTOPERATIONTYPEA". It is also registered with
            // putElement so it can be found by name.
            Element<ResultOperationType> ele5 = new Element<>("COMPARATOR_RESULTOPERATIONTYPE" + compGrp.name(), getPropertyChangeSupport());
            m_ResultOperationType.put(compGrp, ele5);
            putElement(ele5.getName(), ele5);
        }
    }

    @Override
    public void setDefaults() {
        for (Types type : getComparators()) {
            for (ISubComparator subcomp : getSubComparators(type)) {
                m_ComparatorUMG96RMSettings.get(subcomp).setDefaults();
            }
            // Applied after the sub comparators of the group are defaulted; every group defaults
            // to LOGIC_OR.
            this.getResultOperationType(type).setDefaultValue(ResultOperationType.LOGIC_OR);
        }
    }

    @Override
    public Set<Types> getComparators() {
        return Collections.unmodifiableSet(ComparatorTypesHelper.getComparators());
    }

    @Override
    public Set<ISubComparator> getSubComparators(Types comparator) {
        return ComparatorTypesHelper.getSubComparators(comparator);
    }

    @Override
    protected List<ISubComparator> getSubComps(Types compGroup) {
        return ComparatorTypesHelper.getSubCompList(compGroup);
    }

    @Override
    public IComparatorSettings getSubComparatorSettings(ISubComparator subitem) {
        return m_ComparatorSettings.get(subitem);
    }

    @Override
    public Element<ResultOperationType> getResultOperationType(Types compGrp) {
        return m_ResultOperationType.get(compGrp);
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        final Types[] compGrps = ComparatorTypesHelper.getComparatorArray();
        // clear resets the position to 0 and the limit to the capacity before the read size is
        // set.
        inbuffer.clear();
        // Reads 19 two-byte registers per group, e.g. two groups give 2*2*19 = 76 bytes. The
        // buffer capacity must be at least this size, or limit throws IllegalArgumentException.
        inbuffer.limit(compGrps.length * 2 * 19);
        modbusService.readData((short) MODBUSREG_COMPARATORS, inbuffer, null);
        decodeBuffer(compGrps, inbuffer);
        // Advances the task by one step for the whole block, not once per group.
        taskBar.progress();
    }

    @Override
    protected void decodeValueTypeSettings(IComparatorSettings settings, int modbusaddr) {
        ValueSpecHelper valueSpecHelper = getValueSpecHelper();
        ValueParams valspec = valueSpecHelper.getValueParams(modbusaddr);
        // If the address has no value spec, both the value type and the subtype are set to null.
        final ValueType vType = Optional.ofNullable(valspec).map(t -> t.getValueType()).orElse(null);
        final ValueSubType valSubtype = Optional.ofNullable(valspec).map(t -> t.getValueSubType(getSubTypeReplacer())).orElse(null);
        settings.getValueType().setInitialValue(vType);
        settings.getValueSubType().setInitialValue(valSubtype);
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {

        final Types[] compGrps = ComparatorTypesHelper.getComparatorArray();

        // Unlike loadConfig, the buffer is not cleared or limited here before fillBuffer.
        fillBuffer(compGrps, outbuffer);
        modbusService.sendData((short) MODBUSREG_COMPARATORS, outbuffer, null);
        taskBar.progress();

    }

    @Override
    protected int valueSpec2ModbusAddr(ValueType vType, ValueSubType valSubType) {
        ValueSpecHelper valueSpecHelper = getValueSpecHelper();
        // An address that maps to no value spec is written as 0.
        return Optional.ofNullable(valueSpecHelper.findModbusAddress(vType, valSubType)).orElse(0);
    }

    private ValueSpecHelper getValueSpecHelper() {
        return ValueSpecHelper.getInstance();
    }

    private Function<ValueSubType, ValueSubType> getSubTypeReplacer() {
        // Maps MEASVALUE to ACTMEASVALUE and passes every other subtype through unchanged; equals
        // on the constant is false for null, so null also passes through.
        return (vSubType) -> ValueSubType.MEASVALUE.equals(vSubType) ? ValueSubType.ACTMEASVALUE : vSubType;
    }

    @Override
    public Set<IComparatorAction> getSelectableActions(Types comparator) {
        // No actions are offered for any comparator group.
        return Collections.emptySet();
    }

    @Override
    public Element<Set<IComparatorAction>> getSelectedActions(Types comparator) {
        // Returns null for every group, so no selected-actions element exists to read or bind.
        return null;
    }

}
