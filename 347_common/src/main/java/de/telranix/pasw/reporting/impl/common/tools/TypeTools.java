/*
 * Works out which phase types and inputs a report covers from its configuration and maps them to
 * ValueType entries for a measured value. setupTypes must run first. It reads the Input.L1 to
 * Input.L4 flags and adds single-phase types when the relevant-type key is 1, otherwise
 * line-to-line types, plus L4 unchanged. convertType replaces a line-to-line type with its
 * single-phase form when the values service lacks it for that value, and updates the shared type
 * set. convertValueTypes applies this to every type and keeps only types whose phase input is
 * active.
 */
package de.telranix.pasw.reporting.impl.common.tools;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.NominalValuesEnum;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.stream.Collectors;

public class TypeTools implements ITypeTools {

    /**
     * Orders types by constant name, so sets built with it hold each name once and iterate
     * alphabetically, e.g. L1 before L1L3.
     */
    protected static final Comparator<Types> ENUMTYPENAME_ORDER = (type1, type2) -> {
        return type1.name().compareTo(type2.name());
    };

    /**
     * Values that keep the requested type even when the service does not list it.
     */
    private static final List<Values> VALUES_WITH_UNCONVERTABLE_TYPES = Lists.newArrayList(
            Values.FlickerPf5,
            Values.FlickerLT,
            Values.FlickerST,
            Values.Harmonics_U_rel
    );

    protected final Set<Input> m_Inputs;
    protected final Set<Types> m_Types;
    private final IReportConfiguration m_Configuration;

    public TypeTools(IReportConfiguration repCfg) {
        m_Configuration = repCfg;
        // A skip-list set, whose iterator is weakly consistent, so convertType can remove and add
        // entries while convertValueTypes streams over it without a
        // ConcurrentModificationException.
        m_Types = new ConcurrentSkipListSet<>(ENUMTYPENAME_ORDER);
        m_Inputs = EnumSet.noneOf(Input.class);
    }

    @Override
    public boolean isActivePhase(Types phase) {
        String result;
        switch (phase) {
            case L1:
            case L1L3:
                result = KeyFactory.getINPUT_L1();

                break;
            case L2:
            case L2L1:
                result = KeyFactory.getINPUT_L2();
                break;
            case L3:
            case L3L2:
                result = KeyFactory.getINPUT_L3();

                break;
            case L4:
                result = KeyFactory.getINPUT_L4();
                break;
            default:
                result = null;
                break;

        }
        return Integer.valueOf(1).equals(m_Configuration.getInt(result));
    }

    protected Types getConvertedType(IValuesService service, Values value, Types type) {
        Types result;
        // special handling for values, that don't have conversion types (e.g. Harmonics)
        if (service.getTypes(value).contains(type) || VALUES_WITH_UNCONVERTABLE_TYPES.contains(value)) {
            result = type;
        } else {
            // Otherwise a line-to-line type falls back to one phase, e.g. L3L2 becomes L3; other
            // types pass through unchanged.
            switch (type) {
                case L1L3:
                    result = Types.L1;
                    break;
                case L2L1:
                    result = Types.L2;
                    break;
                case L3L2:
                    result = Types.L3;
                    break;
                default:
                    result = type;
            }
        }
        return result;
    }

    @Override
    public Types convertType(IValuesService service, Values value, Types type) {
        Types result = getConvertedType(service, value, type);
        // The set is touched only on a real change. The replacement name, e.g. L1 for L1L3, sorts
        // before its source, so a running iteration has already passed it.
        if (!Objects.equals(type, result)) {
            m_Types.remove(type);
            m_Types.add(result);
        }
        return result;
    }

    protected boolean checkReportConfig(String entry) {
        return Integer.valueOf(1).equals(m_Configuration.getInt(entry));
    }

    protected TypesAndInputs buildTypes() {
        // Built in fresh sets here and merged into the fields by setupTypes.
        Set<Input> inputs = EnumSet.noneOf(Input.class);
        Set<Types> types = new ConcurrentSkipListSet<>(ENUMTYPENAME_ORDER);

        String relevantTypeKey = NominalValuesEnum.LN.getRelevantTypeKey();

        if (checkReportConfig(KeyFactory.getINPUT_L1())) {
            // A relevant-type value of 1 selects the single-phase type; any other value selects
            // the line-to-line type.
            if (checkReportConfig(relevantTypeKey)) {
                types.add(Types.L1);
            } else {
                types.add(Types.L1L3);
            }
            inputs.add(Input.L1);
        }
        if (checkReportConfig(KeyFactory.getINPUT_L2())) {
            if (checkReportConfig(relevantTypeKey)) {
                types.add(Types.L2);
            } else {
                types.add(Types.L2L1);
            }
            inputs.add(Input.L2);
        }
        if (checkReportConfig(KeyFactory.getINPUT_L3())) {
            if (checkReportConfig(relevantTypeKey)) {
                types.add(Types.L3);
            } else {
                types.add(Types.L3L2);
            }
            inputs.add(Input.L3);
        }
        if (checkReportConfig(KeyFactory.getINPUT_L4())) {
            types.add(Types.L4);
            inputs.add(Input.L4);
        }
        return new TypesAndInputs(types, inputs);
    }

    @Override
    public void setupTypes() {
        TypesAndInputs typesAndInputs = buildTypes();
        // Adds without clearing, so calling again after the configuration changed keeps the
        // earlier entries as well.
        m_Types.addAll(typesAndInputs.getTypes());
        m_Inputs.addAll(typesAndInputs.getInputs());

    }

    @Override
    public Set<Input> getInputs() {
        // Read-only live views: later convertType calls show through them.
        return Collections.unmodifiableSet(m_Inputs);
    }

    @Override
    public Set<Types> getTypes() {
        return Collections.unmodifiableSet(m_Types);
    }

    @Override
    public List<ValueType> convertValueTypes(IValuesService service, Values values) {
        return getTypes().stream()
                .map((Types type) -> convertType(service, values, type))
                .filter((Types devType) -> devType != null && isActivePhase(devType))
                .map((Types devType) -> ValueType.valueOf(values, devType))
                .collect(Collectors.toList());

    }

    @Override
    public Optional<ValueType[]> convertValueTypesToArray(IValuesService service, Values values) {
        List<ValueType> vtTypesList = convertValueTypes(service, values);
        // An empty list becomes Optional.empty rather than an empty array.
        return vtTypesList.isEmpty() ? Optional.empty() : Optional.of(vtTypesList.toArray(new ValueType[vtTypesList.size()]));
    }

    @Override
    public Optional<ValueType> convertValueType(IValuesService service, Values values, Types types) {
        // Unlike convertValueTypes, this does not check whether the phase is active.
        Types devType = convertType(service, values, types);
        return devType == null ? Optional.empty() : Optional.of(ValueType.valueOf(values, devType));
    }

}
