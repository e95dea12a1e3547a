/*
 * Stores, for each voltage input L1, L2, L3 and neutral, which terminal it is connected to, as one
 * disabled Element per input. L1 and L3 are fixed to themselves. L2 and neutral have two valid
 * pairings: four-wire (L2 to L2, neutral to neutral) and three-wire (L2 unconnected, neutral to
 * L2). validate checks each of the two against its partner's current value, and save and load go
 * element by element under each input's name.
 */
package de.telranix.pasw.device.pqa.configuration.measCircuit;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageConnectionConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VoltageConnectionConfiguration extends AbstractConfigurationItem implements IVoltageConnectionConfiguration {

    private static final IType L1 = TypeBuilder.of(Type.L1).build();
    private static final IType L2 = TypeBuilder.of(Type.L2).build();
    private static final IType L3 = TypeBuilder.of(Type.L3).build();
    private static final IType NEUTRAL = TypeBuilder.of(Type.Neutral).build();

    private static final String PROPERTY_VOLTAGE_CONNECTION = "VOLTAGE_CONNECTION";

    /**
     * The LinkedHashSet fixes the order L1, L2, L3, neutral for construction, defaults, save and
     * load.
     */
    private static final Set<IType> SUPPORTED_VOLTAGE_INPUTS =
        Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(L1, L2, L3, NEUTRAL)));

    /**
     * The choices offered per input; the null entry in L2's set stands for leaving L2 unconnected.
     */
    private static final Map<IType, Set<IType>> SUPPORTED_CONNECTIONS =
        Collections.unmodifiableMap(new HashMap<IType, Set<IType>>() {

            {
                this.put(L1, Collections.singleton(L1));
                this.put(L2, Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(L2, null))));
                this.put(L3, Collections.singleton(L3));
                this.put(NEUTRAL, Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(NEUTRAL, L2))));
            }

        });

    private static final Map<IType, IType> DEFAULT_CONNECTIONS =
        Collections.unmodifiableMap(new HashMap<IType, IType>() {
            {
                this.put(L1, L1);
                this.put(L2, L2);
                this.put(L3, L3);
                this.put(NEUTRAL, NEUTRAL);
            }

        });

    /**
     * One element per supported input, created in the constructor; any other key maps to nothing.
     */
    private final Map<IType, Element<IType>> m_VoltageConnections = new HashMap<>();

    public VoltageConnectionConfiguration() {
        for (final IType input : SUPPORTED_VOLTAGE_INPUTS) {
            Element<IType> el = new Element<>(PROPERTY_VOLTAGE_CONNECTION + "." + input.getName());
            this.putElement(el);
            // Every connection element starts disabled; the L2 and neutral values are written by
            // ThreeFourWireConfiguration's wiring listener.
            el.setEnabled(false);
            m_VoltageConnections.put(input, el);
        }
    }

    @Override
    public Set<IType> getVoltageInputs() {
        return SUPPORTED_VOLTAGE_INPUTS;
    }

    @Override
    public Element<IType> getConnectionForVoltageInput(IType input) {
        return m_VoltageConnections.get(input);
    }

    @Override
    public Set<IType> getPossibleConnections(IType input) {
        // Unknown inputs, including null, get an empty set instead of null.
        if (SUPPORTED_CONNECTIONS.containsKey(input)) {
            return SUPPORTED_CONNECTIONS.get(input);
        } else {
            return Collections.emptySet();
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_VoltageConnection();
    }

    @Override
    public boolean validate() {

        // Each input is checked in its own statement, so all four elements have their failure set
        // or reset before the results are combined. Example: with L2=L2 and neutral=L2, both fail,
        // because neutral not on itself requires L2 to be null, and L2 on itself requires neutral
        // to be neutral.
        boolean l1Valid = this.validateInputConnection(L1, L1);
        boolean l3Valid = this.validateInputConnection(L3, L3);
        boolean l2Valid = this.validateInputConnection(L2, NEUTRAL.equals(this.m_VoltageConnections.get(NEUTRAL).getValue()) ? L2 : null);
        boolean nValid = this.validateInputConnection(NEUTRAL, L2.equals(this.m_VoltageConnections.get(L2).getValue()) ? NEUTRAL : L2);

        return l1Valid && l2Valid && l3Valid && nValid;
    }

    private boolean validateInputConnection(IType input, IType validConnection) {
        IType changedValue = this.m_VoltageConnections.get(input).getValue();
        // equals is called only when both sides are non-null; otherwise they match only when both
        // are null, as in three-wire, where L2 is expected to be unconnected.
        final boolean needsNullSafeCompare = changedValue == null || validConnection == null;
        final boolean isValid = needsNullSafeCompare ? validConnection == changedValue : validConnection.equals(changedValue);
        if (isValid) {
            this.m_VoltageConnections.get(input).resetFailure();
        } else {
            this.m_VoltageConnections.get(input).setFailure(true, Bundle.Device_VoltageConnection_NotAllowed());
        }
        return isValid;
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // Each element is saved under its input's name, not under getSaveID.
        SUPPORTED_VOLTAGE_INPUTS.forEach(input -> writer.saveITypeElement(input.getName(),
            this.m_VoltageConnections.get(input)));
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        SUPPORTED_VOLTAGE_INPUTS.forEach(input -> reader.loadITypeElement(input.getName(),
            this.m_VoltageConnections.get(input)));
    }

    @Override
    public void setDefaults() {
        // Every input defaults to being connected to itself, which is the four-wire pairing.
        SUPPORTED_VOLTAGE_INPUTS.forEach(input -> this.m_VoltageConnections.get(input).setDefaultValue(DEFAULT_CONNECTIONS.get(input)));
    }

    @Override
    public String getSaveID() {
        return "Device_VoltageConnection";
    }

}
