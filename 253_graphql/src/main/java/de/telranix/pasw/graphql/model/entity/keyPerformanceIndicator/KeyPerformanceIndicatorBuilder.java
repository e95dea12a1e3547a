/*
 * Turns a service KPI into the GraphQL `KeyPerformanceIndicator` entity by walking its expression
 * tree three times. The first pass writes a letter-coded formula, the second writes the formula
 * with constant values and operand names, and the third collects one operand configuration per
 * leaf. All three passes draw letters from one static counter, reset to zero before each pass.
 * Because every pass visits leaves in the same depth-first, left-to-right order, the letter on
 * each configuration matches its place in the short formula. Any failure is logged and gives null
 * instead of an entity.
 */
package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.graphql.service.keyPerformanceIndicator.IServiceKpi;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;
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
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.openide.util.Pair;

public abstract class KeyPerformanceIndicatorBuilder
{

    private static final Logger LOGGER = Logger.getLogger(KeyPerformanceIndicatorBuilder.class.getName());

    // Operands are labelled with consecutive letters; the indexer is reset before each pass over an expression.
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Shared mutable state across all callers; the only public entry point is synchronized so that
     * passes from different threads cannot interleave their letters.
     */
    private static final AtomicInteger ALPHABET_INDEXER = new AtomicInteger();

    /**
     * Only indexes 0 to 25 are valid; a 27th leaf makes `charAt` throw, which
     * `buildFromServiceKpi` catches and turns into a null result.
     */
    private static String getCharAtIndex(final Integer index)
    {
        return Character.toString(ALPHABET.charAt(index));
    }

    /**
     * Recurses through operators and joins each operator's operands with its string form. For
     * example, an operator with a constant 2 and a nested operator over values named t and u gives
     * "A op (B op C)" in short form and "2.0 op (t op u)" in long form.
     */
    private static String getFormulaByExpression(final JaxbAbstractExpression exp, final Boolean useShortForm)
    {
        if (exp instanceof JaxbOperator operator)
        {
            final EOperator operatorEnum = ((JaxbOperator) exp).getOperator();
            final String delimiter = String.format(" %s ", operatorEnum);
            // Only operands that are themselves operators get parentheses, so the grouping of the
            // tree survives in the flat string.
            return String.format("%s", operator.getOperands().stream().map(operand -> operand instanceof JaxbOperator ? "(" + getFormulaByExpression(operand, useShortForm) + ")" : getFormulaByExpression(operand, useShortForm)).collect(Collectors.joining(delimiter)));
        }
        else if (exp instanceof JaxbConstant jaxbConstant)
        {
            // The long form prints the constant through `Double.toString`, so 2 becomes "2.0".
            return useShortForm ? getCharAtIndex(ALPHABET_INDEXER.getAndIncrement()) : String.format("%s", Double.toString(jaxbConstant.getValue()));
        }
        else if (exp instanceof JaxbIValue jaxbIValue)
        {
            return useShortForm ? getCharAtIndex(ALPHABET_INDEXER.getAndIncrement()) : jaxbIValue.getName();
        }

        // Any other expression type aborts the whole build.
        LOGGER.log(Level.WARNING, "Unknown instance: {0}", exp);
        throw new IllegalStateException("Unknown instance: " + exp);
    }

    /**
     * Flattens the tree into leaf configurations in the same visiting order as
     * `getFormulaByExpression`, so list position and letter agree with the short formula.
     */
    private static List<KeyPerformanceIndicatorHasOperandConfiguration> getOperandsConfigurationsByExpression(final JaxbAbstractExpression exp)
    {
        final List<KeyPerformanceIndicatorHasOperandConfiguration> ret = new ArrayList<>();

        if (exp instanceof JaxbOperator)
        {
            ((JaxbOperator) exp).getOperands().stream().forEach(operand -> ret.addAll(getOperandsConfigurationsByExpression(operand)));
        }
        else if (exp instanceof JaxbConstant || exp instanceof JaxbIValue)
        {
            // The defaults stay in place for whichever leaf kind does not set them; a constant
            // leaves every Optional empty except `value`.
            String name = "";
            String color = "";
            Optional<String> unit = Optional.empty();
            Optional<Double> value = Optional.empty();
            Optional<String> valueId = Optional.empty();
            Optional<String> typeId = Optional.empty();
            Optional<Integer> deviceId = Optional.empty();
            Optional<String> projectName = Optional.empty();

            if (exp instanceof JaxbConstant jaxbConstant)
            {
                name = jaxbConstant.getName();
                color = jaxbConstant.getColor();
                value = Optional.of(jaxbConstant.getValue());
            }
            else if (exp instanceof JaxbIValue jaxbIValue)
            {
                final IValue ival = jaxbIValue.getIValue();

                // A measured value must be tied to a device through its tag; without one the build
                // fails.
                final Lookup lookup = ival
                        .lookup(IDeviceTag.class)
                        .map(IDeviceTag::getDevice)
                        .map(IDevice::getLookup)
                        .orElseThrow(() -> new IllegalStateException("JaxbIValue has no IDeviceTag."));

                final Pair<String, String> valueTypeIdPair = MeasurementValueTypeIdHelper.getValueTypeIdPair(ival);

                name = jaxbIValue.getName();
                color = jaxbIValue.getColor();
                unit = ival.getSymbol();
                valueId = Optional.of(valueTypeIdPair.first());
                typeId = Optional.of(valueTypeIdPair.second());
                // The device id and project name come from the device's lookup, not from the
                // service KPI's own fields.
                deviceId = Optional.of(lookup.lookup(DeviceInformation.class).getDeviceId());
                projectName = Optional.of(ProjectUtils.getInformation(lookup.lookup(Project.class)).getName());
            }

            final KeyPerformanceIndicatorOperandConfiguration config = new KeyPerformanceIndicatorOperandConfiguration();
            config.name = name;
            config.color = color;
            config.unit = unit;
            config.value = value;
            config.valueId = valueId;
            config.typeId = typeId;
            config.deviceId = deviceId;
            config.projectName = projectName;

            final KeyPerformanceIndicatorHasOperandConfiguration entity = new KeyPerformanceIndicatorHasOperandConfiguration();
            // The letter is taken only after the leaf's data is resolved, one per leaf.
            entity.operand = getCharAtIndex(ALPHABET_INDEXER.getAndIncrement());
            entity.configuration = config;

            ret.add(entity);
        }
        else
        {
            LOGGER.log(Level.WARNING, "Unknown instance: {0}", exp);
            throw new IllegalStateException("Unknown instance: " + exp);
        }

        return ret;
    }

    /**
     * Returns null instead of throwing when any step fails, and the resolver drops those nulls.
     */
    public static synchronized KeyPerformanceIndicator buildFromServiceKpi(final IServiceKpi serviceKpi)
    {
        final String projectName = serviceKpi.projectName();
        final Integer deviceId = serviceKpi.deviceId();
        final JaxbKPI jaxb = serviceKpi.jaxbKpi();

        try
        {
            // Each reset puts the next pass back at "A" so that all three passes label the same
            // leaves alike.
            ALPHABET_INDEXER.set(0);
            final String formula = getFormulaByExpression(jaxb.getExpression(), true);
            ALPHABET_INDEXER.set(0);
            final String resolvedFormula = getFormulaByExpression(jaxb.getExpression(), false);
            ALPHABET_INDEXER.set(0);
            final List<KeyPerformanceIndicatorHasOperandConfiguration> configs = getOperandsConfigurationsByExpression(jaxb.getExpression());

            final KeyPerformanceIndicator entity = new KeyPerformanceIndicator();
            // The id joins project name and device id, for example "Plant/3" for project "Plant"
            // and device 3.
            entity.id = String.format("%s/%d", projectName, deviceId);
            entity.deviceId = deviceId;
            entity.projectName = projectName;
            entity.name = jaxb.getName();
            // A missing description becomes an empty string.
            entity.description = Optional.ofNullable(jaxb.getDesc()).orElse("");
            entity.color = jaxb.getColor();
            // Both a null and an empty unit become an empty Optional.
            entity.unit = Optional.ofNullable(jaxb.getUnit()).filter(s -> !s.isEmpty());
            entity.formula = formula;
            entity.resolvedFormula = resolvedFormula;
            entity.operandsConfigurations = configs;

            return entity;
        }
        catch (final Exception ex)
        {
            LOGGER.log(Level.WARNING, "Unable to build KPI.", ex);
            return null;
        }
    }
}
