/*
 * Models a Modbus write block in a graphical program editor. It holds the connection settings and
 * an ordered list of values, turns them into a '*'-separated config string and back, and produces
 * BASIC source that fills a record and calls a write routine. setValueList keeps four things in
 * step: the value list, the two maps between values and input pins, and the pin list. It also
 * refreshes the widget when one exists. getSetupBasic declares and pre-fills the record whose name
 * updateVariables stores; getBasic then assigns connected pin expressions to its fields and calls
 * the RS485 or UDP routine.
 */
package de.telranix.pasw.programmingcomm;

import de.telranix.pasw.plugin.NotLicensedException;
import de.telranix.pasw.plugin.PluginFactory;
import de.telranix.pasw.programming.IBasicPart;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingcomm.modbus.AbstractModbusValuesTableModel;
import de.telranix.pasw.programmingcomm.modbus.ModbusFunction;
import de.telranix.pasw.programmingcomm.modbus.ModbusProtocolType;
import de.telranix.pasw.programmingcomm.modbus.ModbusValue;
import de.telranix.pasw.programmingcomm.modbus.ModbusValueFormat;
import de.telranix.pasw.programmingcomm.modbus.ModbusWriteValuesTableModel;
import de.telranix.pasw.programmingcomm.panel.GroupModbusConfigPanel;
import de.telranix.pasw.programmingcomm.tools.ResourceTool;
import de.telranix.pasw.programmingcomm.widget.GroupModbusWriteWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class GroupModbusWritePart extends AbstractModbusPart {

  /**
   * Name pattern for each value's record field, so index 2 gives var2. The index is the position
   * in the value list, and values with an empty title are counted too.
   */
  private static final String VARNAMEFORMAT = "var%d";
  /**
   * Name pattern for each value's input pin, so index 2 gives value2. Only values with a non-empty
   * title get a pin.
   */
  private static final String VALUENAMEFORMAT = "value%d";
  /**
   * Pins reported to callers. The error pin always comes first, followed by one input pin per
   * titled value.
   */
  private final List<Pin> m_Pins = new ArrayList<>(1);
  /**
   * The only output pin; getPinBasicName maps it to the error field of the write record.
   */
  private final Pin m_ErrorOutPin = new Pin(PinType.Out, 
                                            PinValueType.DoubleValue, 
                                            this, 
                                            "error");  
  /**
   * Created lazily by getWidget and null until then, so every widget call in this class first
   * checks for null.
   */
  private GroupModbusWriteWidget m_Widget = null;
  private String m_ToolTipText = null;
  /**
   * Name of the BASIC record variable, set by updateVariables and used as the prefix of every
   * generated field access.
   */
  private String m_ModbusWriteRecord = null;
  /**
   * Two-way mapping between titled values and their input pins; setValueList fills and clears both
   * maps together so each pin has exactly one value and the reverse.
   */
  private final Map<ModbusValue, Pin> m_ModbusValue2PinMap = new HashMap<>();
  private final Map<Pin, ModbusValue> m_Pin2ModbusValueMap = new HashMap<>();
  
  public GroupModbusWritePart(PluginFactory pluginFactory) {
    this(null, pluginFactory);
  }

  public GroupModbusWritePart(IInformationResolver informationResolver,
                              PluginFactory pluginFactory) {
    super(EnumSet.of(PartType.Processing, PartType.Out), 
          informationResolver, 
          pluginFactory);
    // Defaults to writing multiple registers, so a new part uses the default branches of
    // getValueInit and getBasic.
    setModbusFunction(ModbusFunction.PresetMultipleRegisters);    
    m_Pins.add(m_ErrorOutPin);
    // Builds the tooltip at once so getTooltipBaseText is not null after construction; the widget
    // does not exist yet, so only the tooltip is built.
    updateLanguage();
  }

  @Override
  public void updateLanguage() {
    // The tooltip is rebuilt from the current settings, which is why setConfigString calls
    // updateLanguage after changing them.
    setTooltipBaseText();
    if (m_Widget != null) {
      m_Widget.updateLanguage();
    }
  }

  @Override
  protected void updateVariables() {
    // Obtains a new record name from the variable creator; all BASIC generated afterwards refers
    // to this name.
    m_ModbusWriteRecord = getVariableCreator().createDoubleVariable();
  }

  @Override
  public String getName() {
    return ResourceTool.getResource("ModbusWritePart.WriteModbus");
  }

  @Override
  public String getUniqueName() {
    // Fixed identifier, independent of the localized text returned by getName.
    return "programmingbase.GroupModbusWritePart";
  }

  @Override
  public PartType getMainPartType() {
    return PartType.Out;
  }

  @Override
  public String getConfigString() {
    // Fields are joined by '*': base widget config, protocol flag (0 RS485, 1 TCP followed by host
    // and port), slave, function number, register, value count, then one title/format pair per
    // value, and for TCP a zero plus the timeout. Example, RS485 with slave 1, function 16,
    // register 100 and one value: base*0*1*16*100*1*title*ordinal, where the title is encoded with
    // toBase64.
    StringBuilder strBuilder = new StringBuilder(getBaseWidgetConfiguration());
    switch (getProtocolType()) {
      case ModbusRS485:
        strBuilder.append("*");
        strBuilder.append("0");
        break;
      case ModTCP:
        strBuilder.append("*");
        strBuilder.append("1");
        strBuilder.append("*");
        strBuilder.append(toBase64(getIpHostName()));
        strBuilder.append("*");
        strBuilder.append(getRemoteIpPort());
        break;
    }
    strBuilder.append("*");
    strBuilder.append(getSlaveAddress());
    strBuilder.append("*");
    strBuilder.append(getModbusFunction().getFunctionNumber());
    strBuilder.append("*");
    strBuilder.append(getModbusRegister());
    strBuilder.append("*");
    // The count precedes the pairs so setConfigString knows how many title/format pairs to read.
    strBuilder.append(Integer.toString(getValueList().size()));    
    for (ModbusValue aModbusValue : getValueList()) {
      strBuilder.append("*");
      strBuilder.append(toBase64(aModbusValue.getValueTitle()));
      strBuilder.append("*");
      // The format is stored as its enum ordinal, which setConfigString uses as an index into
      // ModbusValueFormat.values(), so reordering the enum constants changes what saved strings
      // mean.
      strBuilder.append(aModbusValue.getValueFormat().ordinal());
    }
    if (ModbusProtocolType.ModTCP.equals(getProtocolType())) {
      strBuilder.append("*");
      // Keeps the timeout at a fixed position; setConfigString skips this field.
      strBuilder.append(0); //unused field, always 0
      strBuilder.append("*");
      strBuilder.append(getTimeOut());
    }    
    return strBuilder.toString();
  }

  @Override
  public void setConfigString(String configString) {
    // The limit -1 keeps trailing empty fields, so field positions stay the same as in
    // getConfigString even when the last fields are empty.
    String[] SepString = configString.split("\\*", -1);

    int i = 0;
    // Field 1 is the protocol flag. It sets i to the index of the slave address: 2 for RS485, or 4
    // for TCP because host and port come in between.
    switch (Integer.parseInt(SepString[1])) {
      case 0:
        setProtocolType(ModbusProtocolType.ModbusRS485);
        i = 2;
        break;
      case 1:
        setProtocolType(ModbusProtocolType.ModTCP);
        setIpHostName(fromBase64(SepString[2]));
        setRemoteIpPort(Integer.parseInt(SepString[3]));
        i = 4;
        break;
    }
    setSlaveAddress(Integer.parseInt(SepString[i]));
    // Uses the numeric overload, which takes the function number written by getConfigString.
    setModbusFunction(Integer.parseInt(SepString[i+1]));
    setModbusRegister(Integer.parseInt(SepString[i+2]));
    // Example: RS485 with two values gives the count at index 5, then i = 6, pairs at 6/7 and 8/9,
    // and i = 10 after the loop.
    int ValueListSize = Integer.parseInt(SepString[i+3]);
    i = i+4;
    List<ModbusValue> valueList = new ArrayList<>();    
    for (int j = 0; j < ValueListSize; j++) {
      String ValueTitle = fromBase64(SepString[i++]);
      ModbusValueFormat fmt = ModbusValueFormat.values()[Integer.parseInt(SepString[i++])];
      valueList.add(new ModbusValue(ValueTitle, fmt));
    }
    // Goes through this class's override, which rebuilds or adjusts the pins and revalidates.
    setValueList(valueList);
    if (ModbusProtocolType.ModTCP.equals(getProtocolType())) {
      // Strings that end after the value pairs fall back to a timeout of 200; otherwise the zero
      // field is skipped and the next field is the timeout. RS485 leaves the timeout untouched.
      if (SepString.length > i) {
        i++; //skip unused field
        setTimeOut(Integer.parseInt(SepString[i++]));
      }
      else {
        setTimeOut(200);
      }
    }
    // Field 0 is applied last, after all Modbus settings are in place.
    setBaseWidgetConfiguration(SepString[0]); 
    // Refreshes the tooltip, because protocol, host, function, slave and register may have
    // changed.
    updateLanguage();
  }

  @Override
  public ConfigPanel getConfigPanel() {
    // A new panel is returned on every call, bound to this part.
    GroupModbusConfigPanel result = new GroupModbusConfigPanel();
    result.setPart(this);
    return result;
  }

  @Override
  public Widget getWidget(Scene scene) {
    // Only this block assigns m_Widget, so locking on this creates at most one widget; validate
    // runs on every call so the widget shows the current errors.
    synchronized (this) {
      if (m_Widget == null) {
        m_Widget = new GroupModbusWriteWidget(scene,this);
        setupWidget(m_Widget);
        // Hands the current value list to the new widget before its texts are set.
        m_Widget.setValueList();
        m_Widget.updateLanguage();
      }
      validate();
    }
    return m_Widget;
  }

  @Override
  public Widget getPinWidget(Pin pin) {
    // Stays null when no widget exists yet, or when the pin is neither the error pin nor a mapped
    // input pin.
    Widget result = null;
    if (m_Widget != null) {
      if (m_ErrorOutPin == pin) {
        result = m_Widget.getErrorOutPin();
      }
      else if (m_Pin2ModbusValueMap.containsKey(pin)) {
        ModbusValue modbusValue = m_Pin2ModbusValueMap.get(pin);        
        result = m_Widget.getValueInputPinWidget(modbusValue);
      }
    }
    return result;
  }

  @Override
  public Collection<Pin> getPins() {
    //fill this dynamically with values to make sure there are no invalid entries    
    m_Pins.clear();
    // Input pins follow HashMap iteration order, not the order of the value list.
    m_Pins.add(m_ErrorOutPin);
    for (Pin pin : m_ModbusValue2PinMap.values()) {
      m_Pins.add(pin);
    }
    return m_Pins;
  }
  
  @Override
  public List<ProgramValidationError> validate() {
    List<ProgramValidationError> list = new ArrayList<>(1);
    // Collects every configuration gap instead of stopping at the first; a slave address of 0
    // counts as not configured.
    if (getProtocolType().equals(ModbusProtocolType.ModTCP)) {
      if (getIpHostName() == null || getIpHostName().trim().isEmpty()) {
        String msg = ResourceTool.getResource("ModbusProgramPart.ModTCP.IpHostNameNotConfigured");
        list.add(new ProgramValidationError(this, msg));
      }
    }  
    if (getSlaveAddress() == 0) {
        String msg = ResourceTool.getResource("ModbusProgramPart.SlaveAddressNotConfigured");
        list.add(new ProgramValidationError(this, msg));      
    }    
    if (getModbusFunction() == null) {
        String msg = ResourceTool.getResource("ModbusProgramPart.ModbusFunctionNotConfigured");
        list.add(new ProgramValidationError(this, msg));      
    }        
    if (getValueList() == null || getValueList().isEmpty()) {
        String msg = ResourceTool.getResource("ModbusProgramPart.ValueListNotConfigured");
        list.add(new ProgramValidationError(this, msg));      
    }       
    if (m_Widget != null) {
      // The widget also receives an empty list, so errors that were fixed disappear there.
      m_Widget.setErrors(list);
    }
    return list;
  }  
  
  @Override
  public IProgramPart createPart(IInformationResolver informationResolver) throws NotLicensedException {    
    // If checkLicense throws, no part is created; the exception reaches the caller as declared.
    checkLicense();
    // The new part gets only the resolver and factory, not this part's Modbus settings.
    IProgramPart result
            = new GroupModbusWritePart(informationResolver,
                                       getPluginFactory());
    return result;
  }
  
  /**
   * Appends the data fields of the record declaration for the current function. For registers,
   * zero assignments for untitled values are collected in initVars, which getSetupBasic emits
   * after the declaration. Coils use one SHORT field named data; for several coils it becomes an
   * array.
   */
  private void getValueInit(StringBuilder builder, StringBuilder initVars) {
    switch (getModbusFunction()) {
      case ForceSingleCoil:
        builder.append("(SHORT,data)");
        break;
      case ForceMultipleCoils:
        if (getValueList().size() > 1) {
          // Example: 8 values give (SHORT,data[0..7]), one index per value.
          builder.append(String.format("(SHORT,data[0..%d])", getValueList().size() - 1));
        }
        else {
          builder.append("(SHORT,data)");
        }
        break;
      default:
        for (ModbusValue modbusValue : getValueList()) {
          builder.append(String.format("(%s,%s) ", modbusValue.getValueFormat().getBasicTypeString(), modbusValue.getVarname()));
          if (modbusValue.isEmptyValueTitle()) {//für nicht benutzte werte 0 setzen
            // Only registers are pre-filled here; for multiple coils getBasic writes these zeros
            // instead.
            initVars.append(String.format("%s.%s = 0 rem unbenutztes Register mit 0 vorbesetzen \n", m_ModbusWriteRecord, modbusValue.getVarname()));
          }
        }
      }
    // Ends the record declaration line.
    builder.append("\n");
  }
  
  @Override
  public String getSetupBasic() {
    StringBuilder builder = new StringBuilder();
    StringBuilder initVars = new StringBuilder();
    builder.append("rem Modbus-Write-Record aufbauen\n");
    // The record is declared first, so the TCP field assignments, the zero initialisations and the
    // addr/fcode/index lines can refer to its fields.
    switch (getProtocolType()) {
      case ModbusRS485:
        builder.append(String.format("record %s = (int,error) (int,addr) (int,fcode) (int,index) ", m_ModbusWriteRecord));
        getValueInit(builder, initVars);
        break;
      case ModTCP:
        // The TCP record adds host, ports and timeout before addr. These are set once at setup,
        // with the local port fixed at 0.
        builder.append(String.format("record %s = (int,error) (String,hostname$) (int,remoteport) (int,localport) (int,timeout) (int,addr) (int,fcode) (int,index) ", m_ModbusWriteRecord));
        getValueInit(builder, initVars);
        builder.append(String.format("%s.hostname$ = \"%s\"\n", m_ModbusWriteRecord, getIpHostName()));
        builder.append(String.format("%s.remoteport = %d\n", m_ModbusWriteRecord, getRemoteIpPort()));
        builder.append(String.format("%s.localport = %d\n", m_ModbusWriteRecord, 0));
        builder.append(String.format("%s.timeout = %d\n", m_ModbusWriteRecord, getTimeOut()));
        break;
    }
    // Zero assignments come after the declaration (and the TCP fields) because they target record
    // fields.
    builder.append(initVars.toString());        
    builder.append(String.format("%s.addr = %d\n", m_ModbusWriteRecord, getSlaveAddress()));
    builder.append(String.format("%s.fcode = %d\n", m_ModbusWriteRecord, getModbusFunction().getFunctionNumber()));
    builder.append(String.format("%s.index = %d\n", m_ModbusWriteRecord, getModbusRegister()));
    return builder.toString();
  }

  @Override
  public String getBasic() {
    StringBuilder result = new StringBuilder();
    // Assigns connected pin expressions to record fields according to the function code;
    // unconnected inputs get 0. Then the write routine is called.
    switch (getModbusFunction()) {
      case ForceSingleCoil:
        // A connected constant "0" or "1" is resolved now. Any other expression is tested at run
        // time, with any non-zero value written as 255.
        for (Pin inPin : m_Pin2ModbusValueMap.keySet()) {
          Pin otherPin = inPin.getConnectedPin();
          if (otherPin != null) {
            // The connected part must implement IBasicPart; otherwise the cast throws
            // ClassCastException.
            IBasicPart basicPart = ((IBasicPart) otherPin.getPart());
            String exp = basicPart.getPinBasicName(otherPin);
            if ("0".equals(exp)) {
              result.append(String.format("%s.data = 0 rem Coil nicht gesetzt \n", m_ModbusWriteRecord));
            }
            else if ("1".equals(exp)) {
              result.append(String.format("%s.data = 255 rem schicke 0xFF00 um Coil zu setzen\n", m_ModbusWriteRecord));
            }
            else {
              result.append(String.format("if (%s == 0) then\n", exp));
              result.append(String.format("   %s.data = 0 rem Coil nicht gesetzt \n", m_ModbusWriteRecord));
              result.append("else\n");
              result.append(String.format("   %s.data = 255 rem schicke 0xFF00 um Coil zu setzen\n", m_ModbusWriteRecord));
              result.append("endif\n");
            }
          }
          else {
            result.append(String.format("%s.data = 0 rem unbenutzter Eingang \n", m_ModbusWriteRecord));
          }
        }
        break;
      case ForceMultipleCoils:
        // Each index i writes data[i]. The inner loop finds the pin mapped to this exact value
        // object and stops there. Example: values [a, untitled, c] give data[0] from a's pin,
        // data[1] = 0 and data[2] from c's pin.
        if (getValueList().size() > 1) {
          for (int i = 0; i < getValueList().size(); i++) {
            ModbusValue modbusValue = getValueList().get(i);
            if (!modbusValue.isEmptyValueTitle()) {
              for (Pin inPin : m_Pin2ModbusValueMap.keySet()) {
                if (modbusValue == m_Pin2ModbusValueMap.get(inPin)) {
                  Pin otherPin = inPin.getConnectedPin();
                  if (otherPin != null) {
                    IBasicPart basicPart = ((IBasicPart) otherPin.getPart());
                    String exp = basicPart.getPinBasicName(otherPin);
                    result.append(String.format("%s.data[%d] = %s\n", m_ModbusWriteRecord, i, exp));
                  }
                  else {
                    result.append(String.format("%s.data[%d] = 0 rem unbenutzter Eingang \n", m_ModbusWriteRecord, i));
                  }
                  break;
                }
              }
            }
            else {
              result.append(String.format("%s.data[%d] = 0 rem unbenutzten Wert mit 0 vorbelegen\n", m_ModbusWriteRecord, i));
            }
          }
        }
        else {
          // A single coil is written to the scalar data field, matching the declaration made by
          // getValueInit.
          ModbusValue modbusValue = getValueList().get(0);
          if (!modbusValue.isEmptyValueTitle()) {
            for (Pin inPin : m_Pin2ModbusValueMap.keySet()) {
              if (modbusValue == m_Pin2ModbusValueMap.get(inPin)) {
                Pin otherPin = inPin.getConnectedPin();
                if (otherPin != null) {
                  IBasicPart basicPart = ((IBasicPart) otherPin.getPart());
                  String exp = basicPart.getPinBasicName(otherPin);
                  result.append(String.format("%s.data = %s\n", m_ModbusWriteRecord, exp));
                }
                else {
                  result.append(String.format("%s.data = 0 rem unbenutzter Eingang \n", m_ModbusWriteRecord));
                }
                break;
              }
            }
          }
          else {
            result.append(String.format("%s.data = 0 rem unbenutzten Wert mit 0 vorbelegen\n", m_ModbusWriteRecord));
          } 
        }
        break;
       default:
        // Registers: each mapped pin assigns to its value's varname. Untitled values have no pin
        // and keep the zero from getSetupBasic.
        for (Pin inPin: m_Pin2ModbusValueMap.keySet()) {
          Pin otherPin = inPin.getConnectedPin();
          if (otherPin != null) {
            IBasicPart basicPart = ((IBasicPart) otherPin.getPart());
            String exp = basicPart.getPinBasicName(otherPin);
            result.append(String.format("%s.%s = %s\n",
                               m_ModbusWriteRecord,
                               m_Pin2ModbusValueMap.get(inPin).getVarname(),
                               exp));
          } else {
            result.append(String.format("%s.%s = 0 rem unbenutzter Eingang \n",
                               m_ModbusWriteRecord,
                               m_Pin2ModbusValueMap.get(inPin).getVarname()));
          } 
        }
        break; 
    }

    // The routine is chosen by protocol; TCP calls write_modbus_udp.
    switch (getProtocolType()) {
      case ModbusRS485:
        result.append(String.format("call write_modbus_485 %s\n",
                             m_ModbusWriteRecord));
        break;
      case ModTCP:
        result.append(String.format("call write_modbus_udp %s\n",
                             m_ModbusWriteRecord));
        break;
    }
    return result.toString();
  }

  @Override
  public String getPinBasicName(Pin pin) {
    String result = null;
    // Only the error pin has a BASIC name; input pins yield null because they only consume values.
    if (pin == m_ErrorOutPin) {
      result = String.format("%s.error", m_ModbusWriteRecord);
    }
    return result;
  }

  private void setTooltipBaseText() {
    // Tooltip lines separated by <br>: title, protocol, host:port for TCP only, function, slave
    // address and register.
    StringBuilder strBuilder
            = new StringBuilder(String.format("%s<br>",
                                              ResourceTool.getResource("ModbusWritePart.WriteModbus")));
    strBuilder.append(String.format("%s<br>",
    getProtocolType()));
    switch (getProtocolType()) {
      case ModTCP:
        strBuilder.append(String.format("%s:%d<br>", getIpHostName(), getRemoteIpPort()));
        break;
      default:
        break;
    }
    strBuilder.append(String.format("%s : %s<br>",
                                    ResourceTool.getResource("ModbusProgramPart.ModbusParameter.ModbusFunction"),
                                    getModbusFunction()));
    strBuilder.append(String.format("%s : %d<br>",
                                    ResourceTool.getResource("ModbusProgramPart.ModbusParameter.SlaveAddress"),
                                    getSlaveAddress()));
    strBuilder.append(String.format("%s : %d<br>",
                                    ResourceTool.getResource("ModbusProgramPart.ModbusParameter.ModbusRegister"),
                                    getModbusRegister()));
    m_ToolTipText = strBuilder.toString();
  }

  /**
   * Returns the text from the most recent updateLanguage call.
   */
  public String getTooltipBaseText() {
    return m_ToolTipText;
  }

  /**
   * First decides whether the pins must be rebuilt, by comparing old and new entries at the
   * indices both lists share. A switch between empty and non-empty title, or into or out of
   * BITVALUE, changes whether a pin exists or its type.
   */
  @Override
  public void setValueList(List<ModbusValue> list) {
    List<ModbusValue> currValueList = getValueList();    
    boolean rebuild = true;
    // If either list is empty, minSize is 0 and rebuild stays true. Example: old [A non-bit, B
    // bit] and new [A non-bit, B non-bit, C bit] give minSize 2, and index 1 leaving BITVALUE
    // forces a rebuild.
    int minSize = Math.min(currValueList.size(), list.size());
    if (minSize > 0) {
      rebuild = false;
      for (int i = 0; i < minSize; i++) {
        ModbusValue newModbusValue = list.get(i);
        ModbusValue oldModbusValue = currValueList.get(i);
        // Two empty titles need no pin, so a format change between them does not force a rebuild.
        if ((newModbusValue.isEmptyValueTitle() || oldModbusValue.isEmptyValueTitle())) {
          //bei einem wechsel zwischen leer und nicht leer müssen die Pins geändert werden
          if (newModbusValue.isEmptyValueTitle() != oldModbusValue.isEmptyValueTitle()) {
            rebuild = true;
            break;
          }
        }
        else if (ModbusValueFormat.BITVALUE.equals(oldModbusValue.getValueFormat())) {
          if (!ModbusValueFormat.BITVALUE.equals(newModbusValue.getValueFormat())) {
            rebuild = true;
            break;
          }
        }
        else if (ModbusValueFormat.BITVALUE.equals(newModbusValue.getValueFormat())) {
          //wenn er geändert wurde auf BOOL
          rebuild = true;
          break;
        }        
      }
    }
    //wenn die Datenpunktart sich geändert hat oder eine der Listen leer ist
    //wird der Wertestuff komplett neu aufgebaut
    if (rebuild) {
      // Rebuild path: the base class stores the list, all pins and mappings are dropped, and new
      // Pin objects are made for the titled entries of getValueList.
      super.setValueList(list);
      m_Pins.clear();
      m_Pins.add(m_ErrorOutPin);
      m_ModbusValue2PinMap.clear();
      m_Pin2ModbusValueMap.clear();
      List<ModbusValue> valueList = getValueList();
      for (int i = 0; i < valueList.size(); i++) {
        ModbusValue modbusValue = valueList.get(i);
        if (!modbusValue.isEmptyValueTitle()) {
          Pin pin = null;
          // BITVALUE gets a boolean pin; every other format gets a double pin.
          if (ModbusValueFormat.BITVALUE.equals(modbusValue.getValueFormat())) {
            pin = new Pin(PinType.In,
                    PinValueType.BooleanValue,
                    this,
                    String.format(VALUENAMEFORMAT, i));
          }
          else {
            pin = new Pin(PinType.In,
                    PinValueType.DoubleValue,
                    this,
                    String.format(VALUENAMEFORMAT, i));
          }
          m_ModbusValue2PinMap.put(modbusValue, pin);
          m_Pin2ModbusValueMap.put(pin, modbusValue);
          m_Pins.add(pin);
        }
        // Every value gets a varname by index, titled or not, because getValueInit declares a
        // field for each.
        modbusValue.setVarname(String.format(VARNAMEFORMAT, i));
      }
      if (m_Widget != null) {
        m_Widget.setValueList();
      }
    }
    else {//keine Änderung der Werteart
      // In-place paths: pin existence and type cannot change here, so the existing ModbusValue
      // objects are updated and stay map keys with their pins.
      if (list.size() > currValueList.size()) {
        for (int i = 0; i < currValueList.size(); i++) {
          ModbusValue modbusValue = currValueList.get(i);
          ModbusValue newModbusValue = list.get(i);
          modbusValue.setValueTitle(newModbusValue.getValueTitle());
          modbusValue.setValueFormat(newModbusValue.getValueFormat());
          modbusValue.setVarname(String.format(VARNAMEFORMAT, i));
        }
        for (int i = currValueList.size(); i < list.size(); i++) {
          ModbusValue modbusValue = list.get(i);
          // Appended entries are new ModbusValue objects built from the caller's entries, and
          // these new objects are what the list and the maps hold.
          ModbusValue copyModbusValue = new ModbusValue(modbusValue);
          if (!modbusValue.isEmptyValueTitle()) {
            Pin pin = null;
            if (ModbusValueFormat.BITVALUE.equals(modbusValue.getValueFormat())) {
              pin = new Pin(PinType.In,
                      PinValueType.BooleanValue,
                      this,
                      String.format(VALUENAMEFORMAT, i));
            }
            else {
              pin = new Pin(PinType.In,
                      PinValueType.DoubleValue,
                      this,
                      String.format(VALUENAMEFORMAT, i));
            }
            m_ModbusValue2PinMap.put(copyModbusValue, pin);
            m_Pin2ModbusValueMap.put(pin, copyModbusValue);
            m_Pins.add(pin);
          }
          copyModbusValue.setVarname(String.format(VARNAMEFORMAT, i));
          currValueList.add(copyModbusValue);
        }
      }
      else if (list.size() < currValueList.size()) {
        for (int i = 0; i < list.size(); i++) {
          ModbusValue modbusValue = currValueList.get(i);
          ModbusValue newModbusValue = list.get(i);
          modbusValue.setValueTitle(newModbusValue.getValueTitle());
          modbusValue.setValueFormat(newModbusValue.getValueFormat());
          modbusValue.setVarname(String.format(VARNAMEFORMAT, i));
        }
        // The pins of the trailing values are unmapped first, because the lookup needs the value
        // objects that are removed in the next loop.
        for (int i = list.size(); i < currValueList.size(); i++) {
          ModbusValue modbusValue = currValueList.get(i);
          Pin pin = m_ModbusValue2PinMap.get(modbusValue);
          if (pin != null) {
            m_ModbusValue2PinMap.remove(modbusValue);
            m_Pin2ModbusValueMap.remove(pin);
            m_Pins.remove(pin);
          }
        }
        // Removes from the end so the remaining indices stay valid.
        for (int i = currValueList.size() - 1; i >= list.size(); i--) {
          currValueList.remove(i);          
        }
      }
      else {//gleiche anzahl
        // Same size: only titles, formats and varnames are updated.
        for (int i = 0; i < currValueList.size(); i++) {
          ModbusValue modbusValue = currValueList.get(i);
          ModbusValue newModbusValue = list.get(i);
          modbusValue.setValueTitle(newModbusValue.getValueTitle());
          modbusValue.setValueFormat(newModbusValue.getValueFormat());
          modbusValue.setVarname(String.format(VARNAMEFORMAT, i));
        }        
      }
      // The widget is refreshed on this path as well as after a rebuild.
      if (m_Widget != null) {
        m_Widget.setValueList();
      }
    }
    // Revalidates after every change, which also updates the widget's error display.
    validate();
  }

  public Pin getErrorOutPin() {
    return m_ErrorOutPin;
  }

  public Pin getValuePin(ModbusValue aModbusValue) {
    // Returns null for untitled values and for objects not held in the map.
    return m_ModbusValue2PinMap.get(aModbusValue);
  }
  
  @Override
  public Set<ModbusFunction> getAvailFunctionCodes() {
      // LinkedHashSet keeps the listed order; only these four write functions are offered.
      Set<ModbusFunction> functionCodes = new LinkedHashSet<>();
      functionCodes.add(ModbusFunction.ForceSingleCoil);
      functionCodes.add(ModbusFunction.PresetSingleRegister);
      functionCodes.add(ModbusFunction.ForceMultipleCoils);
      functionCodes.add(ModbusFunction.PresetMultipleRegisters);
      return functionCodes;
  }
  
  @Override
  public AbstractModbusValuesTableModel get_ValueTableModel() {
    // A new table model is created on each call.
    return new ModbusWriteValuesTableModel();
  }
}
