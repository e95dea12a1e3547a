/*
 * Keeps the settings for the device's voltage transformer. It holds a primary and a secondary
 * voltage element plus a fixed list of measurement groups, whose elements are all registered with
 * the base configuration item when the object is built. Each voltage element carries a listener,
 * so the voltages are range-checked again when they change. validate, saveConfig and loadConfig
 * always handle the two voltages first and then hand over to every measurement group in list
 * order.
 */
package de.telranix.pasw.device.umg801.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasurementGroupBuilder;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasurementGroupTransformer;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * MeasurementGroupTrasnformer
 */
public class Transformer extends AbstractConfigurationItem implements IMeasurementGroupTransformer
{

    /**
     * Joined with a voltage prefix, this gives both the element name and the key passed to
     * CheckTools, e.g. "MeasurementGroupTrasnformer" + "VoltagePrimary".
     */
    private static final String ELEMENT_PREFIX = "MeasurementGroupTrasnformer";

    /**
     * saveConfig and loadConfig use these bare prefixes as config keys, so the stored key differs
     * from the element name built with ELEMENT_PREFIX.
     */
    private static final String VOLTAGE_PRIMARY_PREFIX = "VoltagePrimary";
    private static final String VOLTAGE_SECONDARY_PREFIX = "VoltageSecondary";

    /**
     * Both voltages are checked against these same bounds by CheckTools.validateNumericRange in
     * validateVoltage.
     */
    private static final double VOLTAGE_LOWER_LIMIT = 0.001;
    private static final double VOLTAGE_UPPER_LIMIT = 1000000.0;

    /**
     * Holds exactly one entry, the Overall input, and it is fixed after construction.
     */
    private final ImmutableSet<IType> m_VoltageInputs;

    /**
     * Built once in the constructor; callers of measurementGroups cannot add or remove groups.
     */
    private final ImmutableList<IMeasurementGroup> m_MeasurementGroups;

    // Werte nicht überschreiben, sondern nur Einzelwerte verändern
    private final Element<ISingleValue> m_VoltagePrimaryElement = createVoltageElement(ELEMENT_PREFIX.concat(VOLTAGE_PRIMARY_PREFIX));
    /**
     * Field initializers run before the constructor body, so both voltage elements and their
     * listeners exist before any group element is registered; the voltage elements themselves are
     * not passed to putElement here.
     */
    private final Element<ISingleValue> m_VoltageSecondaryElement = createVoltageElement(ELEMENT_PREFIX.concat(VOLTAGE_SECONDARY_PREFIX));

    /**
     * Default Konstruktor
     */
    public Transformer()
    {
        // create is called once per builder, and the builders' order becomes the fixed order used
        // for validate, save and load.
        m_MeasurementGroups = ImmutableList.copyOf(MeasurementGroupContainer.BASE_MODULE_MEASUREMENT_GROUPS_BUILDER.stream()
            .map(IMeasurementGroupBuilder::create).collect(Collectors.toList()));
        m_VoltageInputs = ImmutableSet.of(InputHelper.convertInput(Input.Overall));

        // Alle Elemente aus allen Messgruppen hinzufügen.
        m_MeasurementGroups.forEach(measurementGroup -> {
            // Every element of every group is handed to the inherited putElement, in group order
            // and then element order.
            measurementGroup.elements().forEach(element -> {
                putElement(element);
            });
        });
    }

    @Override
    public List<IMeasurementGroup> measurementGroups()
    {
        return m_MeasurementGroups;
    }

    @Override
    public Set<IType> getVoltageInputs()
    {
        return m_VoltageInputs;
    }

    @Override
    public void setInitialVoltages(IType input, double primary, double secondary)
    {

        // Hole den statischen Service für die Typ-Konvertierung
        IBridgeIValueToLegacyValues iBridgeIValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        // Precondition: the bridge service must be registered and must yield Types for input,
        // otherwise get() throws NoSuchElementException.
        Types types = iBridgeIValueToLegacyValues.getTypes(input).get();

        // Only the initial values are set; the current values are left unchanged. Every input gets
        // the same two elements.
        getVoltagePrimary(input).setInitialValue(SingleValueFactory.createVoltageSV(primary, types));
        getVoltageSecondary(input).setInitialValue(SingleValueFactory.createVoltageSV(secondary, types));
    }

    public String getDisplayName()
    {
        return Bundle.Transformer_Name();
    }

    public boolean validate()
    {
        // The voltage result is the seed of the reduce. Every group's validate still runs after an
        // earlier failure, because map has produced b before && is evaluated.
        boolean isValid = validateVoltage();
        return measurementGroups().stream().map(IMeasurementGroup::validate)
            .reduce(isValid, (a, b) -> a && b);
    }

    public void saveConfig(IConfigWriter writer)
    {
        // With the single Overall input, each voltage key is written exactly once.
        getVoltageInputs().stream().forEach(input -> {
            writer.saveSingleValueElement(VOLTAGE_PRIMARY_PREFIX, getVoltagePrimary(input));
            writer.saveSingleValueElement(VOLTAGE_SECONDARY_PREFIX, getVoltageSecondary(input));
        });

        measurementGroups().forEach(measurementGroup -> {
            measurementGroup.save(writer);
        });
    }

    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
        getVoltageInputs().forEach(input -> {
            // The ValueType is built from U_Effective and the input's Types; the reader uses it to
            // read both stored voltages.
            ValueType vt = ValueType.valueOf(Values.U_Effective, InputHelper.mapITypeToTypes(input));
            reader.loadSingleValueElement(VOLTAGE_PRIMARY_PREFIX, getVoltagePrimary(input), vt);
            reader.loadSingleValueElement(VOLTAGE_SECONDARY_PREFIX, getVoltageSecondary(input), vt);
        });

        measurementGroups().forEach(measurementGroup -> {
            measurementGroup.load(reader);
        });
    }

    @Override
    public Element<ISingleValue> getVoltagePrimary(IType input)
    {
        // Returns the same element whatever input is given; getVoltageSecondary does the same with
        // its own element.
        return m_VoltagePrimaryElement;
    }

    @Override
    public Element<ISingleValue> getVoltageSecondary(IType input)
    {
        return m_VoltageSecondaryElement;
    }

    /**
     * Anzeigename für den mittels Type übergebenen Eingang.
     *
     * @param input Der Eingang
     *
     * @return Der Anzeigename oder ein leerer String
     */
    public String voltageInputName(IType input)
    {
        // If convertIType returns null, the Optional is empty and the result is "".
        return Optional.ofNullable(InputHelper.convertIType(input)).map(Input::getTranslation).orElse("");
    }

    private Element<ISingleValue> createVoltageElement(String name)
    {
        Element<ISingleValue> element = new Element<>(name);
        element.addPropertyChangeListener(voltageChangeListener());
        return element;
    }

    private PropertyChangeListener voltageChangeListener()
    {
        return (evt) -> {
            // isRelevantForValidation is inherited; only relevant events trigger the range check
            // on both voltages.
            if (isRelevantForValidation(evt)) {
                validateVoltage();
            }
        };
    }

    /**
     * Prüft Primär- und Sekundärspannung auf den gültigen Wertebereich.
     *
     * @return true, wenn beide Werte gültig sind
     */
    private boolean validateVoltage()
    {
        boolean result = CheckTools.validateNumericRange(m_VoltagePrimaryElement, VOLTAGE_LOWER_LIMIT, VOLTAGE_UPPER_LIMIT,
            ELEMENT_PREFIX.concat(VOLTAGE_PRIMARY_PREFIX));

        // &= does not short-circuit, so the secondary is checked even when the primary fails:
        // primary 0.0005 gives false, secondary 230 gives true, and the result is false.
        result &= CheckTools.validateNumericRange(m_VoltageSecondaryElement, VOLTAGE_LOWER_LIMIT, VOLTAGE_UPPER_LIMIT,
            ELEMENT_PREFIX.concat(VOLTAGE_SECONDARY_PREFIX));
        return result;
    }
}
