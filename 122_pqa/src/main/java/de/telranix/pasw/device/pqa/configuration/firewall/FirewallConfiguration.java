/*
 * Holds the device firewall settings: an enable flag and two sets of allowed service ports, one
 * for the primary interface and one for interface B, each kept in an Element registered with the
 * base configuration. The constructor adds listeners so that any change to these three elements
 * re-runs validation and calls enforceEnableState, which makes the port sets editable only while
 * the firewall is enabled. saveConfig and loadConfig move the values through the config writer and
 * reader under one save ID, and setDefaults supplies the starting values. validate checks the
 * selected ports against the selectable sets only when the firewall is on.
 */
package de.telranix.pasw.device.pqa.configuration.firewall;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseFirewallConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave.EnumSetSaver;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class FirewallConfiguration extends BaseFirewallConfiguration {
  
    private static final String SAVE_ID = "Device_Firewall";
    private static final String CONFIG_HINT = "";
    
    
    //Selectable Elements:  the set may be a subset of the enum values or all!
    private static final Set<IFirewallPort> SELECTABLE_PORTS =
        Collections.unmodifiableSet(EnumSet.range(FirewallPort.SSH, FirewallPort.MODBUSRTU));
    
    /**
     * EnumSet.range follows the declaration order in FirewallPort, so this set and the primary set
     * above each hold seven constants, SSH through MODBUSRTU. A constant inserted between those
     * bounds in FirewallPort joins the selectable range without any change here.
     */
    private static final Set<IFirewallPort> SELECTABLE_PORTS_INTERFACE_B =
        Collections.unmodifiableSet(EnumSet.range(FirewallPort.SSH_B, FirewallPort.MODBUSRTU_B));

    private static final Boolean DEFAULT_ENABLE_STATE =
        true;
    
    /**
     * Five of the seven selectable services start selected; the two Modbus ports are left out by
     * default.
     */
    private static final Set<IFirewallPort> DEFAULT_SELECTED_PORTS =
        Collections.unmodifiableSet(EnumSet.of(FirewallPort.SSH, FirewallPort.NTP, FirewallPort.SMTP,
        FirewallPort.SNMP , FirewallPort.DISCOVERY));
    
    private static final Set<IFirewallPort> DEFAULT_SELECTED_PORTS_INTERFACE_B =
        Collections.unmodifiableSet(EnumSet.of(FirewallPort.SSH_B, FirewallPort.NTP_B, FirewallPort.SMTP_B,
        FirewallPort.SNMP_B , FirewallPort.DISCOVERY_B));
    
    //Database Elements:
  
    private final Element<Boolean> m_EnableState = new Element<>("FIREWALL_ENABLESTATE");
    
    private final Element<Set<IFirewallPort>> m_SelectedPorts;
    
    private final Element<Set<IFirewallPort>> m_SelectedPortsInterfaceB;
    
    /**
     * Carries the hint text returned by getFirewallConfigHint. It is created disabled and, unlike
     * the other three elements, is not passed to putElement.
     */
    private final Element<String> m_FirewallSettingsHint;
         
  //--------------------------------------------------------------------------------------------
  
    public FirewallConfiguration() {
        
        this.putElement(m_EnableState);
   
        m_SelectedPorts =
            new Element<>("FIREWALL_PORTSELECT");
        this.putElement(m_SelectedPorts);
        
        m_SelectedPortsInterfaceB =
            new Element<>("FIREWALL_PORTSELECT_B");
        this.putElement(m_SelectedPortsInterfaceB);
        
        // values of the above 3 elements are all semantically connected:
        ValidationListener validationListener = new ValidationListener(this);
        // One shared listener re-runs validation whenever any of the three linked values changes,
        // since the port checks depend on the enable state.
        m_EnableState.addPropertyChangeListener(validationListener);
        m_SelectedPorts.addPropertyChangeListener(validationListener);
        m_SelectedPortsInterfaceB.addPropertyChangeListener(validationListener);
        
        // whether the selected ports are editable depends on the enable state:

        ValueChangeListener updateFirewallPorts = new ValueChangeListener(
              () -> {
                enforceEnableState();
              }
            );
        
        // Listening on the port sets as well as on the flag means the enabled state is applied
        // again after a port change too.
        m_EnableState.addPropertyChangeListener(updateFirewallPorts);
        m_SelectedPorts.addPropertyChangeListener(updateFirewallPorts);
        m_SelectedPortsInterfaceB.addPropertyChangeListener(updateFirewallPorts);
        
        m_FirewallSettingsHint = new Element<>("FIREWALL_PORTHINT");
        m_FirewallSettingsHint.setEnabled(false);
  }
  
  //---------------------------------------------------------------------------
    
    public void saveConfig(IConfigWriter writer) {
        // save the firewall enable state:
        writer.saveBooleanElement(this.getSaveID(), getEnableState());
        // save the selectable Ports separately:
        EnumSetSaver<IFirewallPort, FirewallPort> setSaver = new EnumSetSaver<IFirewallPort, FirewallPort>();
        
        // loadConfig reads each set back under this same save ID, using the element's name as the
        // key and FirewallPort as the enum type.
        setSaver.saveElement(writer, this.getSaveID(), getSelectedPorts(), FirewallPort.class);
        setSaver.saveElement(writer, this.getSaveID(), getSelectedPortsInterfaceB(), FirewallPort.class);
    }
    
    
  //---------------------------------------------------------------------------
  
  public void loadConfig(IConfigReader reader, List<Message> errList) {
    // The element names given in the constructor serve as the lookup keys, so they must match the
    // keys the saved data was written with.
    Set<FirewallPort> loadedPorts =
        reader.loadEnumSet(this.getSaveID(), getSelectedPorts().getName(), FirewallPort.class);
    
    Set<FirewallPort> loadedPortsInterfaceB =
        reader.loadEnumSet(this.getSaveID(), getSelectedPortsInterfaceB().getName(), FirewallPort.class);
    
    getSelectedPorts().setValue(Collections.unmodifiableSet(loadedPorts));
    getSelectedPortsInterfaceB().setValue(Collections.unmodifiableSet(loadedPortsInterfaceB));
    reader.loadBooleanElement(this.getSaveID(), this.getEnableState());
    // Called directly so that the enabled flags of the port elements follow the loaded flag even
    // when no listener fires during the load.
    enforceEnableState();
  }
  
  //---------------------------------------------------------------------------
  
    public String getFirewallConfigHint() {
        // Returns the current value of the hint element, which setDefaults sets to an empty
        // string.
        return getPortSelectWarning().getValue();
    }

  //---------------------------------------------------------------------------
  
    public Element<Boolean> getEnableState() {
        return m_EnableState;
    }
  
  //---------------------------------------------------------------------------
  
  public Set<IFirewallPort> getSelectablePorts() {
        return SELECTABLE_PORTS;
    }
  
  public Set<IFirewallPort> getSelectablePortsInterfaceB() {
        return SELECTABLE_PORTS_INTERFACE_B;
    }

  public Element<Set<IFirewallPort>> getSelectedPorts() {
        return m_SelectedPorts;
    }

  public Element<Set<IFirewallPort>> getSelectedPortsInterfaceB() {
        return m_SelectedPortsInterfaceB;
    }
  
  public Element<String> getPortSelectWarning() {
        return m_FirewallSettingsHint;
    }
    
  //---------------------------------------------------------------------------
  
  public void setDefaults() {
    
    this.getEnableState().setDefaultValue(DEFAULT_ENABLE_STATE);
    this.getSelectedPorts().setDefaultValue(DEFAULT_SELECTED_PORTS);
    this.getSelectedPortsInterfaceB().setDefaultValue(DEFAULT_SELECTED_PORTS_INTERFACE_B);
    this.getPortSelectWarning().setDefaultValue(CONFIG_HINT);
  }
  
  //---------------------------------------------------------------------------
  
  @Override
  public String getSaveID() {
        return SAVE_ID;
    }

  //---------------------------------------------------------------------------
  
  @Override
  public boolean validate() {
    boolean isValid = true;
    // Boolean.TRUE.equals treats a null flag like false, so an unset enable state skips the port
    // checks.
    if (Boolean.TRUE.equals(getEnableState().getValue())) {
      // The &= form runs both checks even after the first one fails, so each port set is validated
      // against its own selectable set.
      isValid &= CheckTools.validateManyFromSet(getSelectedPorts(), 
                                                        getSelectablePorts(),
                                                        true); 
      isValid &= CheckTools.validateManyFromSet(getSelectedPortsInterfaceB(),
                                                        getSelectablePortsInterfaceB(),
                                                        true); 
    } else {
      // With the firewall off, port selections are not checked. Any failure left on either set
      // from an earlier run is cleared, and true is returned.
      getSelectedPorts().resetFailure();
      getSelectedPortsInterfaceB().resetFailure();
    }
    return isValid;
  }

  //---------------------------------------------------------------------------

  private void enforceEnableState() {
    // A null flag counts as disabled, so both port sets stay uneditable until the flag is
    // explicitly true.
    boolean state = Boolean.TRUE.equals(getEnableState().getValue());
    getSelectedPorts().setEnabled(state);
    getSelectedPortsInterfaceB().setEnabled(state);
  }
}
