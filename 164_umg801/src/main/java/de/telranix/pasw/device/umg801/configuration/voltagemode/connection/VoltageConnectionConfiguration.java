/*
 * Holds an element for each of the four voltage inputs L1, L2, L3 and neutral, recording which
 * terminal that input is connected to. The elements start disabled, default to each input
 * connected to itself, and are saved and loaded under the input's name. Validation checks L1 and
 * L3 against fixed values and checks L2 and neutral against each other. It sets a failure message
 * on each element that breaks the rule.
 */
package de.telranix.pasw.device.umg801.configuration.voltagemode.connection;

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

public class VoltageConnectionConfiguration  extends AbstractConfigurationItem implements IVoltageConnectionConfiguration {

    private static final IType L1 = TypeBuilder.of(Type.L1).build();
    private static final IType L2 = TypeBuilder.of(Type.L2).build();
    private static final IType L3 = TypeBuilder.of(Type.L3).build();
    private static final IType NEUTRAL = TypeBuilder.of(Type.Neutral).build();

    private static final String PROPERTY_VOLTAGE_CONNECTION = "VOLTAGE_CONNECTION";

    /**
     * The iteration order L1, L2, L3, neutral fixes the order in which elements are created,
     * saved, loaded and defaulted.
     */
    private static final Set<IType> SUPPORTED_VOLTAGE_INPUTS
            = Collections.unmodifiableSet(
                    new LinkedHashSet<>(
                            Arrays.asList(
                                    L1,
                                    L2,
                                    L3,
                                    NEUTRAL
                            )
                    )
            );
    
    /**
     * Choices offered per input: L2 may be left unconnected (null), and neutral may be tied to L2.
     */
    private static final Map<IType, Set<IType>> SUPPORTED_CONNECTIONS;

    private static final Map<IType, IType> DEFAULT_CONNECTIONS;

    static {
	Map<IType, Set<IType>> supportedConMap = new HashMap<>();
	supportedConMap.put(L1, Collections.singleton(L1));
	supportedConMap.put(L2, Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(L2, null))));
	supportedConMap.put(L3, Collections.singleton(L3));
	supportedConMap.put(NEUTRAL, Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(NEUTRAL, L2))));
	SUPPORTED_CONNECTIONS = Collections.unmodifiableMap(supportedConMap);

	Map<IType, IType> defaultConMap = new HashMap<>();
	defaultConMap.put(L1, L1);
	defaultConMap.put(L2, L2);
	defaultConMap.put(L3, L3);
	defaultConMap.put(NEUTRAL, NEUTRAL);
	DEFAULT_CONNECTIONS = Collections.unmodifiableMap(defaultConMap);
    }

    private final Map<IType, Element<IType>> m_VoltageConnections = new HashMap<>();

    public VoltageConnectionConfiguration() {

	for (IType input : SUPPORTED_VOLTAGE_INPUTS) {

	    // Element ids are VOLTAGE_CONNECTION followed by the input name, so each input has its own
	    // property.
	    Element<IType> el = new Element<>(PROPERTY_VOLTAGE_CONNECTION + "." + input.getName());
	    putElement(el);
	    el.setEnabled(false); 
	    m_VoltageConnections.put(input, el);
	}
    }

    public Set<IType> getVoltageInputs() {
	return SUPPORTED_VOLTAGE_INPUTS;
    }

    @Override
    public Element<IType> getConnectionForVoltageInput(IType input) {
	return m_VoltageConnections.get(input);
    }

    /**
     * Returns an empty set, not null, for an input outside the four supported ones.
     */
    public Set<IType> getPossibleConnections(IType input) {
	if (SUPPORTED_CONNECTIONS.containsKey(input)) {
	    return SUPPORTED_CONNECTIONS.get(input);
	}
	return Collections.emptySet();
    }

    public String getDisplayName() {
	return Bundle.Device_VoltageConnection();
    }

    @Override
    public boolean validate() {
	boolean l1Valid = this.validateInputConnection(L1, L1);
	boolean l3Valid = this.validateInputConnection(L3, L3);
	// L2 must be L2 when neutral is on neutral and otherwise unconnected; neutral must be neutral
	// when L2 is on L2 and otherwise L2. For example, L2=null with N=L2 gives expected values null
	// and L2, so both are valid. L2=L2 with N=L2 gives expected values null and neutral, so both
	// fail.
	boolean l2Valid = this.validateInputConnection(L2, NEUTRAL.equals(m_VoltageConnections.get(NEUTRAL).getValue()) ? L2 : null);
	boolean nValid = this.validateInputConnection(NEUTRAL, L2.equals(m_VoltageConnections.get(L2).getValue()) ? NEUTRAL : L2);
	
	// All four checks run before their results are combined, so every validation sets or clears
	// each element's failure flag.
	return l1Valid && l2Valid && l3Valid && nValid;
    }

    private boolean validateInputConnection(IType input, IType validConnection) {

	IType changedValue = m_VoltageConnections.get(input).getValue();
	// If either side is null, the values match only when both are null; otherwise equals decides.
	boolean needsNullSafeCompare = changedValue == null || validConnection == null;
	boolean isValid = needsNullSafeCompare ? validConnection == changedValue : validConnection.equals(changedValue);

	if (isValid) {
	    m_VoltageConnections.get(input).resetFailure();
	} else {
	    m_VoltageConnections.get(input).setFailure(true, Bundle.Device_VoltageConnection_NotAllowed());
	}
	return isValid;
    }

    public String getSaveID() {
	return "Device_VoltageConnection";
    }

    public void saveConfig(IConfigWriter writer) {
	SUPPORTED_VOLTAGE_INPUTS.forEach(input -> writer.saveITypeElement(input.getName(), m_VoltageConnections.get(input)));
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
	SUPPORTED_VOLTAGE_INPUTS.forEach(input -> reader.loadITypeElement(input.getName(), m_VoltageConnections.get(input)));
    }

    public void setDefaults() {
	// Each input defaults to itself, the layout that validate accepts with neutral on neutral.
	SUPPORTED_VOLTAGE_INPUTS.forEach(input -> m_VoltageConnections.get(input).setDefaultValue(DEFAULT_CONNECTIONS.get(input)));
    }

}
