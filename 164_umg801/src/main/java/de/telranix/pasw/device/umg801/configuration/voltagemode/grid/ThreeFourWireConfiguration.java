/*
 * Provides the measuring-circuit choice between four-wire and three-wire voltage connection, with
 * no current settings. A listener on the voltage mode element rewrites the L2 and neutral
 * connections of the supplied voltage connection configuration whenever the mode value changes.
 * When loading, a stored mode is used if present; otherwise the mode is derived from the stored L2
 * connection.
 */
package de.telranix.pasw.device.umg801.configuration.voltagemode.grid;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageConnectionConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseMeasCircuitConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class ThreeFourWireConfiguration extends BaseMeasCircuitConfig implements IMeasCircuitConfig, IConfigItemDefaultSetter {
     
    private static final Set<IMeasCircuitConfig.VoltageConnectionMode> VOLTAGE_CONNECTION_MODES 
            = Collections.unmodifiableSet(EnumSet.of(IMeasCircuitConfig.VoltageConnectionMode.FourWire, IMeasCircuitConfig.VoltageConnectionMode.ThreeWire));
    
    private final IVoltageConnectionConfiguration m_voltageConnectionConfiguration;
    
    /**
     * Registers the listener that keeps the L2 and neutral connections in step with the selected
     * mode.
     */
    public ThreeFourWireConfiguration(IVoltageConnectionConfiguration voltageConnectionConfiguration){
        m_voltageConnectionConfiguration = voltageConnectionConfiguration;
        m_Voltage.addPropertyChangeListener(new VoltageConnectionChangeListener());
    }

    public Set<IMeasCircuitConfig.VoltageConnectionMode> getVoltageConnectionModes() {
        return VOLTAGE_CONNECTION_MODES;
    }
    
    public Set<IMeasCircuitConfig.CurrentConnectionMode> getCurrentConnectionModes(){
        return Collections.emptySet();
    }

    public boolean hasCurrentConfig() {
        return false;
    }

    public boolean hasVoltageConfig() {
        return true;
    }
    
    @Override
    public void setDefaults() {
        m_Voltage.setDefaultValue(IMeasCircuitConfig.VoltageConnectionMode.FourWire);
    }
    
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Clears the initial value first, so a null after loading shows that no mode was stored
        // under this item's save id.
        this.getVoltageConnectionMode().setInitialValue(null);
        reader.loadEnumElement(getSaveID(), m_Voltage, IMeasCircuitConfig.VoltageConnectionMode.class);
        if(this.getVoltageConnectionMode().getValue() == null){
            // Fallback for configurations without a stored mode: infer the mode from the stored L2
            // connection.
            this.getVoltageConnectionMode().setInitialValue(calculateConnectionMode(reader));
        }
    }
    
    /**
     * Loads the entry under key L2 into a temporary element. If that value equals L2 ignoring
     * tags, L2 is wired to itself and the circuit is four-wire; any other value gives three-wire.
     */
    VoltageConnectionMode calculateConnectionMode(IConfigReader reader){
        final IType L2 = TypeBuilder.of(Type.L2).build();
        final Element<IType> voltageInput = new Element<>("VOLTAGE_CONNECTION.L2");
        reader.loadITypeElement("L2", voltageInput);
        if(L2.equalsWithoutTags(voltageInput.getValue())){
            return IMeasCircuitConfig.VoltageConnectionMode.FourWire;
        }
        return IMeasCircuitConfig.VoltageConnectionMode.ThreeWire;
    }
    
    private class VoltageConnectionChangeListener extends AbstractValueChangeListener {

        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            final IType L2 = TypeBuilder.of(Type.L2).build();
            final IType N = TypeBuilder.of(Type.Neutral).build();
            // Four-wire sets L2 to L2 and neutral to neutral. Any other mode, including
            // three-wire, leaves L2 unconnected and ties neutral to L2. Both pairs are
            // combinations that VoltageConnectionConfiguration.validate accepts.
            if (m_Voltage != null && IMeasCircuitConfig.VoltageConnectionMode.FourWire.equals(m_Voltage.getValue())){
                m_voltageConnectionConfiguration.getConnectionForVoltageInput(L2).setValue(L2);
                m_voltageConnectionConfiguration.getConnectionForVoltageInput(N).setValue(N);
            } else{
                m_voltageConnectionConfiguration.getConnectionForVoltageInput(L2).setValue(null);
                m_voltageConnectionConfiguration.getConnectionForVoltageInput(N).setValue(L2);
            }
            
        }
        
    }

}
