/*
 * Maps the four digital inputs of the device's RMP module between Modbus registers and editable
 * configuration elements. Loading reads the tariff-activation block, then the per-input S0 pulse
 * weights, and derives each input's type from those two. It then reads the S0 type name and unit
 * strings, but only if the module firmware is new enough. Saving mirrors this order: it rewrites
 * the tariff block and pulse weights from the current element values and writes the name strings
 * under the same firmware check. Both directions walk the inputs by their position in
 * MODULEINPUTS, so index n addresses the same input in every register block.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.s0InConfiguration.DigitalInS0ValueTypeHelper;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.DigitalInputsConfiguration;
import de.telranix.pasw.device.umg96rm.configuration.rmp.inputsconfig.TariffHelper;
import de.telranix.pasw.device.umg96rm.configuration.rmp.s0inconfiguration.S0InSettings;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IInfoReader;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.ReaderTools;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DigitalInputsConfigUMG96RMP extends DigitalInputsConfiguration implements IConfigUMG96RM {

  /**
   * Min. Module release containing input name
   */
  private static final int RELEASEMIN = 119;

  
  /**
   * Type-name block of the first input; input n starts at 21600 + n*16, so the third input (n=2)
   * starts at 21632.
   */
  private static final int S0INPUTTYPE_BASEADDR = 21600;

  private static final int S0INPUTTYPE_ADDRINCR = 16;
  
   
  /**
   * Unit-string block of the first input; input n starts at 21664 + n*8, e.g. 21680 for n=2.
   */
  private static final int S0INPUTUNIT_BASEADDR = 21664;
  
  private static final int S0INPUTUNIT_ADDRINCR = 8;
  
  
  /**
   * As an EnumSet this iterates in the enum's declaration order, and that order defines the
   * position index used for every register offset below.
   */
  private static final Set<Types> MODULEINPUTS;

  /**
   * Kept in insertion order, so callers see NOTUSED, S0INPUT, ACTIVATETARIFF2 in that sequence.
   */
  private static final Set<IDigitalInputsConfiguration.InputType> INPUTTYPES;

  /**
   * Device handed to the info reader when the module firmware release is queried.
   */
  private final IDevice m_Device;

  
  static {
    Set<Types> inputs = EnumSet.noneOf(Types.class);
    inputs.add(Types.DigitalIn1);
    inputs.add(Types.DigitalIn2);
    inputs.add(Types.DigitalIn3);
    inputs.add(Types.DigitalIn4);
    MODULEINPUTS = Collections.unmodifiableSet(inputs);

    Set<IDigitalInputsConfiguration.InputType> inputtypes = new LinkedHashSet<>(3);

    inputtypes.add(IDigitalInputsConfiguration.InputType.NOTUSED);
    inputtypes.add(IDigitalInputsConfiguration.InputType.S0INPUT);
    inputtypes.add(IDigitalInputsConfiguration.InputType.ACTIVATETARIFF2);

    INPUTTYPES = Collections.unmodifiableSet(inputtypes);

  }


  /**
   * The settings map is built by a static method because it must exist before the superclass
   * constructor runs, when instance fields are not yet set.
   */
  public DigitalInputsConfigUMG96RMP(final IDevice device) {
    super(createS0InSettings());
    m_Device = device;

  }


  /**
   * Creates one S0InSettings per module input, keyed by input type.
   */
  private static Map<Types, IS0InSettings> createS0InSettings() {
    final Map<Types, IS0InSettings> result = new EnumMap<>(Types.class);
    for (final Types type : MODULEINPUTS) {
      result.put(type, new S0InSettings(type));
    }
    return result;
  }


  @Override
  public Set<Types> getInputs() {
    return Collections.unmodifiableSet(MODULEINPUTS);
  }


  /**
   * Every input offers the same three types; the parameter is not consulted.
   */
  @Override
  public Set<IDigitalInputsConfiguration.InputType> getInputTypes(final Types type) {
    return Collections.unmodifiableSet(INPUTTYPES);
  }
  

  /**
   * Formats the minimum release as major.minor, e.g. 119 becomes 1.19. The English locale makes
   * the separator a point regardless of the default locale. The input type is not used.
   */
  public String getS0InSettingsHint(final Types type) {
    return String.format(Bundle.Device_Config_ModuleFirmwareAtLeast(), 
        String.format(Locale.ENGLISH,"%.2f", (RELEASEMIN/100f)));
  }
  
  
  public Set<Values> getSelectableTariffEnergyTypes(final Types type) {
    return TariffHelper.getSelectableTariffEnergyTypes(type);
  }


  @Override
  public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
    // The whole module read counts as one progress step.
    loadModule(modbusService, inbuffer);
    taskBar.progress();    

  }

  
  private void loadModule(IModbusService modbusService, ByteBuffer inbuffer) throws IOException  {
    
    // Position n in this array is the input number used for all offsets below.
    final Types[] typesarray = MODULEINPUTS.toArray(new Types[MODULEINPUTS.size()]);

    // Reads 98 bytes (49 registers) from 22500: for each energy-type index, a block of seven
    // 16-bit codes addressed by input position.
    inbuffer.clear();
    inbuffer.limit(98);
    modbusService.readData((short) 22500, inbuffer, null);


    final Map<Types, Set<Values>> tariffsMap = new EnumMap<>(Types.class);
    for (int inputnr = 0; inputnr < typesarray.length; inputnr++) {
      tariffsMap.put(typesarray[inputnr], EnumSet.noneOf(Values.class));
    }
    // A code of 2 at byte offset (index*7 + inputnr)*2 marks that input as switching tariff 2 for
    // the energy type at that list position; e.g. index 1, input 2 reads offset 18. The list
    // position also selects the input, so each TariffHelper list pairs its entries with inputs in
    // order.
    for (int index = 0; index < TariffHelper.getCountEnergytypes(); index++) {
      final List<Values> values = TariffHelper.getEnergytypes(index);
      for (int inputnr = 0; inputnr < values.size(); inputnr++) {
        if (inbuffer.getShort((index * 7 + inputnr) * 2) == 2) {
          final Types input = typesarray[inputnr];
          tariffsMap.get(input).add(values.get(inputnr));
        }
      }
    }
    // Every input receives a set here, empty if no code of 2 matched it.
    for (final Map.Entry<Types, Set<Values>> entry : tariffsMap.entrySet()) {
      getTariffEnergyTypes(entry.getKey()).setInitialValue(entry.getValue());
    }

    // Reuses the buffer for four 32-bit floats from 21992; the pulse weight of input n is at byte
    // n*4.
    inbuffer.clear();
    inbuffer.limit(16);
    modbusService.readData((short) 21992, inbuffer, null);


    // An input without S0 settings maps to null here and is skipped when the weights are assigned.
    final Map<Types, Element<Double>> s0EquivEleList = new EnumMap<>(Types.class);
    for (int inputnr = 0; inputnr < typesarray.length; inputnr++) {
      final Types input = typesarray[inputnr];
      final IS0InSettings s0InSettings = getS0InSettings(input);
      final Element<Double> s0EquivEle = s0InSettings == null ? null : s0InSettings.getS0InPulseWeight();
      s0EquivEleList.put(input, s0EquivEle);
    }


    for (int inputnr = 0; inputnr < typesarray.length; inputnr++) {
      final Types input = typesarray[inputnr];
      final double s0equiv = inbuffer.getFloat(inputnr * 4);
      final Element<Double> s0EquivEle = s0EquivEleList.get(input);
      if (s0EquivEle != null) {
        s0EquivEle.setInitialValue(s0equiv);
      }
    }


    // Derives the type from the values just set, so this loop must follow both loops above. A
    // non-empty tariff set wins; otherwise a weight above 1e-11 means an S0 input. For example,
    // 0.5 gives S0INPUT and 0.0 gives NOTUSED.
    for (int inputnr = 0; inputnr < typesarray.length; inputnr++) {
      final Types input = typesarray[inputnr];
      final Element<Double> s0EquivEle = s0EquivEleList.get(input);
      if (!getTariffEnergyTypes(input).getValue().isEmpty()) {
        getInputType(input).setInitialValue(IDigitalInputsConfiguration.InputType.ACTIVATETARIFF2);
      } else if (s0EquivEle != null && s0EquivEle.getValue() != null
          && s0EquivEle.getValue().floatValue() > 1e-11) {
        getInputType(input).setInitialValue(IDigitalInputsConfiguration.InputType.S0INPUT);
      } else {
        getInputType(input).setInitialValue(IDigitalInputsConfiguration.InputType.NOTUSED);
      }
    }

    // Name and unit strings come last, after a separate module-info query.
    loadS0InSettings(modbusService, inbuffer, typesarray);

  }


  @Override
  public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
    // The whole write counts as one progress step.
    saveModule(modbusService, outbuffer);
    taskBar.progress();
  }

 
  private void saveModule(IModbusService modbusService, ByteBuffer outbuffer) throws IOException  {

    final Types[] typesarray = MODULEINPUTS.toArray(new Types[MODULEINPUTS.size()]);
    // A separate buffer keeps the current tariff codes readable while outbuffer is filled and
    // sent.
    final ByteBuffer inbuffer = ByteBuffer.allocate(100);

    inbuffer.clear();
    inbuffer.limit(98);
    modbusService.readData((short) 22500, inbuffer, null);

    // Each energy-type block goes back to 22500 + index*7, matching the seven-register stride used
    // when reading; e.g. index 2 goes to 22514. Each code is merged with the one already on the
    // device.
    for (int index = 0; index < TariffHelper.getCountEnergytypes(); index++) {
      outbuffer.clear();
      outbuffer.limit(8);
      final List<Values> values = TariffHelper.getEnergytypes(index);
      for (int inputnr = 0; inputnr < values.size(); inputnr++) {
        short outvalue = inbuffer.getShort((index * 7 + inputnr) * 2);
        outvalue = findNewOutValue(typesarray, inputnr, values, outvalue);
        outbuffer.putShort(inputnr * 2, outvalue);
      }
      modbusService.sendData((short) (22500 + index * 7), outbuffer, null);
    }

    // Einstellen der Wertigkeit der Eingänge
    outbuffer.clear();
    outbuffer.limit(16);
    // Only an S0 input writes its pulse weight (0 if unset). Every other type writes 0, which the
    // loader reads back as not an S0 input unless tariffs are set.
    for (int inputnr = 0; inputnr < typesarray.length; inputnr++) {
      final Types input = typesarray[inputnr];
      if (IDigitalInputsConfiguration.InputType.S0INPUT.equals(getInputType(input).getValue())) {
        final IS0InSettings s0InSettings = getS0InSettings(input);
        final Element<Double> s0EquivEle = s0InSettings == null ? null : s0InSettings.getS0InPulseWeight(); 
        final Double s0equiv = s0EquivEle == null ? null : s0EquivEle.getValue();
        outbuffer.putFloat(inputnr * 4, s0equiv == null ? 0f : s0equiv.floatValue());
      } else {
        outbuffer.putFloat(inputnr * 4, 0f);
      }
    }

    modbusService.sendData((short) 21992, outbuffer, null);
    
    // Names are written after the weights, and only if the firmware supports them.
    saveS0InSettings(modbusService, outbuffer, typesarray);
  }
  
  /**
   * 
   * determine new value to be written at current position
   * @param typesarray - takes current array
   * @param inputnr - 0..3
   * @param values - Values
   * @param outvalueInit - initial value from original Section
   * @return new value accordingly to GUI settings
   */
  private short findNewOutValue(final Types[] typesarray, final int inputnr, final List<Values> values, final short outvalueInit) {

    // Writes 2 when the input activates tariff 2 and its set contains this energy type, and turns
    // a stored 2 into 0 otherwise. Any other stored code is kept, e.g. a stored 1 stays 1, while a
    // stored 2 on a NOTUSED input becomes 0.
    short outvalue = outvalueInit;
    final Types input = typesarray[inputnr];
    final IDigitalInputsConfiguration.InputType inputtype = getInputType(input).getValue();
    final Element<Set<Values>> ele = getTariffEnergyTypes(input);
    // A missing element or a null set counts as no tariffs.
    final Set<Values> tariffs = (ele != null && ele.getValue() != null) ? ele.getValue() : EnumSet.<Values>noneOf(Values.class);
    
    if (IDigitalInputsConfiguration.InputType.ACTIVATETARIFF2.equals(inputtype) && tariffs.contains(values.get(inputnr))) {
      outvalue = 2;
    } else if (outvalue == 2 && !(IDigitalInputsConfiguration.InputType.ACTIVATETARIFF2.equals(inputtype) && tariffs.contains(values.get(inputnr)))) {
      outvalue = 0;
    }

    return outvalue;

  }
 
  
  
  private void loadS0InSettings(final IModbusService modbusService, final ByteBuffer inbuffer, final Types[] inputs) 
      throws IOException {
    
    // The firmware release is queried once and shared by all four inputs.
    final boolean supportsS0InName = supportsS0InputName(fetchModuleRelease());
    for (int inputnr = 0; inputnr < inputs.length; inputnr++) {
      loadS0InSettings(modbusService, inbuffer, inputs, inputnr, supportsS0InName);
    }
  }
  
  
  private void loadS0InSettings(final IModbusService modbusService, 
                                final ByteBuffer inbuffer, 
                                final Types[] inputs, 
                                final int inputnr, 
                                final boolean deviceSupportsS0InName) throws IOException {
    
    final Types input = inputs[inputnr];
    final IS0InSettings s0InSettings = getS0InSettings(input);
    
    // Below the minimum release both strings stay empty instead of being read from the device.
    final String s0InTypeString = deviceSupportsS0InName 
        ? ReaderTools.readStringFromDevice(modbusService, S0INPUTTYPE_BASEADDR + inputnr * S0INPUTTYPE_ADDRINCR, 32) 
        : ""; 
          
    final String s0InUnitString = deviceSupportsS0InName 
                 ? ReaderTools.readStringFromDevice(modbusService, S0INPUTUNIT_BASEADDR + inputnr * S0INPUTUNIT_ADDRINCR, 16)
                 : "";
    final InputValueType vType = DigitalInS0ValueTypeHelper.findInputValueType(s0InTypeString); 
    
    InputValueType inpValType;
    String s0InUsrdefTypeString;
    String s0InUsrdefUnitString;
    
    // An unrecognised name (null) or USERDEFINED keeps the raw strings as user-defined text; a
    // predefined type clears them.
    if (vType == null || InputValueType.USERDEFINED.equals(vType)) {
      inpValType = InputValueType.USERDEFINED;
      s0InUsrdefTypeString = s0InTypeString;
      s0InUsrdefUnitString = s0InUnitString;
    } else {
      inpValType = vType;
      s0InUsrdefTypeString = "";
      s0InUsrdefUnitString = "";
    }
    
    // Each element is set only if the settings provide it.
    if (s0InSettings.getS0InValueType() != null) {
      s0InSettings.getS0InValueType().setInitialValue(inpValType);
    }
    if (s0InSettings.getS0InUsrDefTypeString() != null) {
      s0InSettings.getS0InUsrDefTypeString().setInitialValue(s0InUsrdefTypeString);
    }
    if (s0InSettings.getS0InUsrDefUnitString() != null) {
      s0InSettings.getS0InUsrDefUnitString().setInitialValue(s0InUsrdefUnitString);
    }
  }
  
  
  private void saveS0InSettings(final IModbusService modbusService, final ByteBuffer outbuffer, final Types[] inputs)
      throws IOException {

    // Without name support nothing is written, so firmware below RELEASEMIN never receives these
    // registers.
    if (supportsS0InputName(fetchModuleRelease())) {
      for (int inputnr = 0; inputnr < inputs.length; inputnr++) {
        saveS0InSettings(modbusService, outbuffer, inputs, inputnr);
      }
    }
  }  
  
  
  private void saveS0InSettings(final IModbusService modbusService, 
                                final ByteBuffer outbuffer, 
                                final Types[] inputs,
                                final int inputnr) throws IOException {
    
    final Types input = inputs[inputnr];
    final IS0InSettings s0InSettings = getS0InSettings(input);
    final InputValueType inpvaltype = s0InSettings.getS0InValueType().getValue();
    
    String s0InTypeName;
    String s0InTypeUnit;
    
    // User-defined inputs write their own text, or an empty string if the element is absent.
    // Predefined types write the name and unit the helper assigns to that type.
    if (InputValueType.USERDEFINED.equals(inpvaltype)) {
      final Element<String> s0InUsrDefTypeStringEle = s0InSettings.getS0InUsrDefTypeString();
      final Element<String> s0InUsrDefUnitString = s0InSettings.getS0InUsrDefUnitString();
      s0InTypeName = (s0InUsrDefTypeStringEle == null) ? "" : s0InUsrDefTypeStringEle.getValue(); 
      s0InTypeUnit = (s0InUsrDefUnitString == null) ? "" : s0InUsrDefUnitString.getValue(); 
    } else {
      s0InTypeName = DigitalInS0ValueTypeHelper.findInputValueName(inpvaltype);
      s0InTypeUnit = DigitalInS0ValueTypeHelper.findInputValueUnit(inpvaltype);
    }
    
    // Uses the same addresses and lengths (32 for the name, 16 for the unit) that the loader reads
    // with.
    ReaderTools.saveStringToDevice(modbusService, 
                                     (short) (S0INPUTTYPE_BASEADDR + inputnr * S0INPUTTYPE_ADDRINCR), 32,
                                     s0InTypeName);
    ReaderTools.saveStringToDevice(modbusService,
                                     (short) (S0INPUTUNIT_BASEADDR + inputnr * S0INPUTUNIT_ADDRINCR), 16,
                                     s0InTypeUnit);
    
  }
  
          
  private boolean supportsS0InputName(final int modulerelease) {
    return (modulerelease >= RELEASEMIN);
  }

  
  /**
   * Queries the RMP module info from the device on every call. Without an info reader it reports
   * 0, which is below RELEASEMIN and disables the name strings.
   */
  private int fetchModuleRelease() throws IOException {
    final Modules mainModule = Modules.MODULE_RMP;
    final IInfoReader infoReader = mainModule.getModuleHelper().createInfoReader();
    final int result;
    if (infoReader != null) {
      infoReader.setDevice(m_Device);
      infoReader.readModuleInfo();
      result = infoReader.getModuleFWRelease();
    } else {
      result = 0;
    }
    return result;
  }
  
}
