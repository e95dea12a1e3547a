/*
 * Converts a service KPI into the immutable GraphQL KPI model and builds filter predicates for KPI
 * queries. buildFromServiceKpi walks the KPI's JAXB expression tree three times: once for the
 * letter formula, once for the resolved formula, and once for the operand configurations. The
 * shared counter m_alphabetIndexer is reset to 0 before each walk. Each walk visits leaves left to
 * right, depth first, and takes one letter per leaf, so letter A means the same operand in all
 * three results. Any exception during building is logged and turns into a null result.
 */
package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelperDeprecated;
import de.telranix.pasw.graphql.model.entity.IEntityHelperDeprecated;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueHelper;
import de.telranix.pasw.kpi.project.api.jaxb.EOperator;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbAbstractExpression;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbConstant;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbIValue;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbOperator;
import de.telranix.pasw.value.core.api.IValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.openide.util.Pair;

public class KeyPerformanceIndicatorHelper
        extends AbstractEntityHelperDeprecated<IKeyPerformanceIndicator, IKeyPerformanceIndicatorFilter, EKeyPerformanceIndicatorOrderBy>
        implements IEntityHelperDeprecated<IKeyPerformanceIndicator, IKeyPerformanceIndicatorFilter, EKeyPerformanceIndicatorOrderBy> {

    /**
     * Shared by all instances; used only to split a measuring value into its value id and type id.
     */
    private static MeasurementValueHelper IVALUE_HELPER = new MeasurementValueHelper();
    private static final Logger LOGGER = Logger.getLogger(KeyPerformanceIndicatorHelper.class.getName());
    /**
     * Gives 26 letters; a 27th leaf asks for index 26, charAt throws, and buildFromServiceKpi then
     * logs the error and returns null.
     */
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Next letter index within the current walk; a walk increments it once per leaf.
     */
    private final AtomicInteger m_alphabetIndexer = new AtomicInteger();

    /**
     * Maps 0 to "A" and 2 to "C"; any index outside 0..25 throws StringIndexOutOfBoundsException.
     */
    private String getCharAtIndex(Integer index) {
        return Character.toString(ALPHABET.charAt(index));
    }

    /**
     * Operators add only their operands' entries, in operand order; each constant or value leaf
     * adds exactly one entry. For example, o1(2.0, o2(T1, T2)) yields entries A, B and C.
     */
    private List<IKeyPerformanceIndicatorHasOperandConfiguration> getOperandsConfigurationsByExpression(final JaxbAbstractExpression exp) {
        final List<IKeyPerformanceIndicatorHasOperandConfiguration> ret = new ArrayList<>();

        if (exp instanceof JaxbOperator) {
            ((JaxbOperator) exp)
                    .getOperands()
                    .stream()
                    .forEach((operand) -> ret.addAll(getOperandsConfigurationsByExpression(operand)));
        } else if (exp instanceof JaxbConstant || exp instanceof JaxbIValue) {
            // Defaults for one leaf; the branch below overwrites only the fields that apply to its
            // kind.
            String name = "";
            String color = "";
            Optional<String> unit = Optional.empty();
            Optional<Double> value = Optional.empty();
            Optional<String> valueId = Optional.empty();
            Optional<String> typeId = Optional.empty();
            Optional<Integer> deviceId = Optional.empty();
            Optional<String> projectName = Optional.empty();

            if (exp instanceof JaxbConstant) {
                final JaxbConstant jaxbConstant = (JaxbConstant) exp;
                name = jaxbConstant.getName();
                color = jaxbConstant.getColor();
                value = Optional.of(jaxbConstant.getValue());
            } else if (exp instanceof JaxbIValue) {
                final JaxbIValue jaxbIValue = (JaxbIValue) exp;
                final IValue ival = jaxbIValue.getIValue();
                // Device lookup reached through the value's IDeviceTag; a value without a tag
                // throws, which aborts the whole KPI build.
                final Lookup lookup = ival
                        .lookup(IDeviceTag.class)
                        .map(IDeviceTag::getDevice)
                        .map(IDevice::getLookup)
                        .orElseThrow(() ->
                                new IllegalStateException("JaxbIValue has no IDeviceTag.")
                        );
                // first() is the value id and second() is the type id.
                final Pair<String, String> valueTypeIdPair = IVALUE_HELPER.getValueTypeIdPair(ival);
                name = jaxbIValue.getName();
                color = jaxbIValue.getColor();
                unit = ival.getSymbol();
                valueId = Optional.of(valueTypeIdPair.first());
                typeId = Optional.of(valueTypeIdPair.second());
                deviceId = Optional.of(lookup.lookup(DeviceInformation.class).getDeviceId());
                projectName = Optional.of(ProjectUtils.getInformation(lookup.lookup(Project.class)).getName());
            }

            ret.add(
                    KeyPerformanceIndicatorHasOperandConfiguration.builder()
                            .operand(getCharAtIndex(m_alphabetIndexer.getAndIncrement()))
                            .configuration(
                                    KeyPerformanceIndicatorOperandConfiguration
                                            .builder()
                                            .name(name)
                                            .color(color)
                                            .unit(unit)
                                            .value(value)
                                            .valueId(valueId)
                                            .typeId(typeId)
                                            .deviceId(deviceId)
                                            .projectName(projectName)
                                            .unit(unit)
                                            .build()
                            )
                            .build()
            );
        } else {
            // Any other expression subtype aborts the build with an exception instead of being
            // skipped.
            LOGGER.log(Level.WARNING, "Unknown instance: {0}", exp);
            throw new IllegalStateException("Unknown instance: " + exp);
        }

        return ret;
    }

    /**
     * Recursively renders the tree with the operator's string form between operands, padded with
     * single spaces. Nested operators are wrapped in parentheses, so o1(2.0, o2(T1, T2)) gives "A
     * o1 (B o2 C)" in short form and "2.0 o1 (T1 o2 T2)" in long form. An operator with one
     * operand renders just that operand.
     */
    private String getFormulaByExpression(final JaxbAbstractExpression exp, final Boolean useShortForm) {
        if (exp instanceof JaxbOperator) {
            final JaxbOperator operator = (JaxbOperator) exp;
            final EOperator operatorEnum = operator.getOperator();
            // Operator name padded with spaces. Nested operators are put in parentheses, so the
            // grouping is visible in the text.
            final String delimiter = String.format(" %s ", operatorEnum);

            return String.format(
                    "%s",
                    operator
                            .getOperands()
                            .stream()
                            .map((operand) -> operand instanceof JaxbOperator
                                    ? "(" + getFormulaByExpression(operand, useShortForm) + ")"
                                    : getFormulaByExpression(operand, useShortForm))
                            .collect(Collectors.joining(delimiter))
            );
        } else if (exp instanceof JaxbConstant) {
            final JaxbConstant constant = (JaxbConstant) exp;

            // Short form uses up a letter even for constants, so constants and values share one
            // letter sequence.
            return useShortForm
                    ? getCharAtIndex(m_alphabetIndexer.getAndIncrement())
                    : String.format("%s", Double.toString(constant.getValue()));
        } else if (exp instanceof JaxbIValue) {
            final JaxbIValue iValue = (JaxbIValue) exp;

            return useShortForm
                    ? getCharAtIndex(m_alphabetIndexer.getAndIncrement())
                    : iValue.getName();
        } else {
            LOGGER.log(Level.WARNING, "Unknown instance: {0}", exp);
            throw new IllegalStateException("Unknown instance: " + exp);
        }
    }

    /**
     * Returns null instead of throwing when any step fails, for example an unknown expression
     * subtype, a value without a device tag or more than 26 leaves. Callers must therefore expect
     * null. The id joins project name and device id, so project "P" with device 7 gives "P/7".
     */
    public IKeyPerformanceIndicator buildFromServiceKpi(final IServiceKpi serviceKpi) {
        final String projectName = serviceKpi.projectName();
        final Integer deviceId = serviceKpi.deviceId();
        final JaxbKPI jaxb = serviceKpi.jaxbKpi();

        try {
            // create formula
            m_alphabetIndexer.set(0);
            final String formula = getFormulaByExpression(jaxb.getExpression(), true);

            // create resolvedFormula
            m_alphabetIndexer.set(0);
            final String resolvedFormula = getFormulaByExpression(jaxb.getExpression(), false);

            // create operandsConfigurations
            m_alphabetIndexer.set(0);
            final List<IKeyPerformanceIndicatorHasOperandConfiguration> configs = getOperandsConfigurationsByExpression(jaxb.getExpression());

            return KeyPerformanceIndicator.builder()
                    .id(String.format("%s/%d", projectName, deviceId))
                    .deviceId(deviceId)
                    .projectName(projectName)
                    .name(jaxb.getName())
                    .description(Optional.ofNullable(jaxb.getDesc()).orElse(""))
                    .color(jaxb.getColor())
                    .unit(Optional.ofNullable(jaxb.getUnit()).filter((s) -> !s.isEmpty()))
                    .formula(formula)
                    .resolvedFormula(resolvedFormula)
                    .operandsConfigurations(configs)
                    .build();
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Unable to build KPI.", e);

            return null;
        }
    }

    @Override
    public List<KeyPerformanceIndicator> reduceListByDefaultArgsToConcreteList(
            List<IKeyPerformanceIndicator> input,
            IDefaultQueryArgs<EKeyPerformanceIndicatorOrderBy, IKeyPerformanceIndicatorFilter> defaultArgs
    ) {
        // Lets the inherited reduction apply the default query arguments, then casts each element
        // to the generated type. This cast holds for values built by buildFromServiceKpi.
        return reduceListByDefaultArgs(input, defaultArgs)
                .stream()
                .map((entry) -> (KeyPerformanceIndicator) entry)
                .collect(Collectors.toList());
    }

    /**
     * Each field criterion is AND-ed onto the incoming predicate. An AND list is AND-ed on, or
     * replaces the incoming predicate outright when no field criterion was set. An OR list is
     * OR-ed with everything built so far. For example, nameIs "X" with OR [idIs "a"] matches KPIs
     * named X or with id a.
     */
    @Override
    public Predicate<IKeyPerformanceIndicator> getInputFilterPredicate(
            final IKeyPerformanceIndicatorFilter filter,
            final Predicate<IKeyPerformanceIndicator> predicate
    ) {
        Predicate<IKeyPerformanceIndicator> ret = predicate;
        // Records whether ret already holds a criterion of this filter; if none does, an AND or OR
        // list replaces ret instead of being combined with it.
        Boolean aFilterWasApplied = false;

        if (filter.idIs().isPresent()) {
            ret = ret.and((e) -> e.id().equals(filter.idIs().get()));
            aFilterWasApplied = true;
        }

        if (filter.idIsIn().isPresent()) {
            ret = ret.and((e) -> filter.idIsIn().get().contains(e.id()));
            aFilterWasApplied = true;
        }

        if (filter.nameIs().isPresent()) {
            ret = ret.and((e) -> e.name().equals(filter.nameIs().get()));
            aFilterWasApplied = true;
        }

        if (filter.nameContains().isPresent()) {
            ret = ret.and((e) -> e.name().contains(filter.nameContains().get()));
            aFilterWasApplied = true;
        }

        if (filter.nameStartsWith().isPresent()) {
            ret = ret.and((e) -> e.name().startsWith(filter.nameStartsWith().get()));
            aFilterWasApplied = true;
        }

        if (filter.nameEndsWith().isPresent()) {
            ret = ret.and((e) -> e.name().endsWith(filter.nameEndsWith().get()));
            aFilterWasApplied = true;
        }

        // AND filter
        if (filter.AND().isPresent()) {
            final Predicate<IKeyPerformanceIndicator> andPredicate = filter
                    .AND()
                    .get()
                    .stream()
                    .map((andFilter) -> this.getInputFilterPredicate(andFilter, (e) -> true))
                    .reduce((Predicate<IKeyPerformanceIndicator>) (e) -> true, Predicate::and);

            if (aFilterWasApplied) {
                ret = ret.and(andPredicate);
            } else {
                ret = andPredicate;
            }

            aFilterWasApplied = true;
        }

        // OR filter
        if (filter.OR().isPresent()) {
            final Predicate<IKeyPerformanceIndicator> orPredicate = filter
                    .OR()
                    .get()
                    .stream()
                    .map((orFilter) -> this.getInputFilterPredicate(orFilter, (e) -> true))
                    .reduce((Predicate<IKeyPerformanceIndicator>) (e) -> false, Predicate::or);

            if (aFilterWasApplied) {
                ret = ret.or(orPredicate);
            } else {
                ret = orPredicate;
            }

            aFilterWasApplied = true;
        }

        return ret;
    }

}
