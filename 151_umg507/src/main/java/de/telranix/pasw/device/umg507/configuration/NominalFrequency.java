/*
 * Holds the nominal frequency setting of the Input.Overall input as a choice between the Auto
 * range and a user-defined frequency, and moves it between this model and the device over Modbus.
 * The inherited range element picks the mode, and m_UserDefinedFrequency holds the frequency used
 * when the user-defined range is picked. loadNominalFrequency decodes one float read from the
 * device, where 0 means Auto, and saveNominalFrequency encodes the model back the same way.
 * validate checks a user-defined value against the fixed 45 to 65 Hz bounds and sets or clears the
 * failure mark on the value element.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.configuration.impl.BaseNominalFrequency;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.values.SingleValue;
import de.telranix.pasw.device.values.SingleValueFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class NominalFrequency extends BaseNominalFrequency
{
  /**
   * Frequenzbereich für den Wert Auto.
   */
  public final static Range RANGE_AUTO = new Range(40.0, 70.0, "Auto");

  /**
   * Runs after RANGE_AUTO above has been set, so the set holds a real range; the LinkedHashSet
   * keeps Auto first and user-defined second, the order getRanges returns.
   */
  static
  {
    Set<Range> ranges = new LinkedHashSet<>();
    ranges.add(RANGE_AUTO);
    ranges.add(RANGE_USERDEFINEDFREQ);
    RANGES = Collections.unmodifiableSet(ranges);
  }

  /**
   * Eingänge für die Frequenz.
   */
  @Override
  public Set<Input> getInputs()
  {
    return INPUTS;
  }

  /**
   * Only Input.Overall is configured; the bound getters and getUserDefinedFreqInput below ignore
   * their input argument.
   */
  private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.Overall));

  /**
   * The single user-defined frequency element, registered with the base under its own name and
   * returned by getUserDefinedFreqInput for every input.
   */
  private final Element<SingleValue> m_UserDefinedFrequency;

  /**
   * 0.0 Hz, the value written to the device for Auto and the element default while Auto is
   * selected.
   */
  private static final SingleValue DEFAULT_FREQUENCY = SingleValueFactory.createFrequencySV(0.0,
                                                                                           Input.Overall);

  /**
   * Ctor.
   */
  public NominalFrequency()
  {
    // set the default items for inputs
    getNominalFrequency(Input.Overall).setDefaultValue(RANGE_AUTO);

    // set the default items for inputs userdefinedfrequency
    Element<SingleValue> ele = new Element<SingleValue>("NOMINAL_FREQ_USERDEFINED"
                                                        + Input.Overall.name(),
                                                        getPropertyChangeSupport());

    ele.setDefaultValue(NominalFrequency.DEFAULT_FREQUENCY);
    m_UserDefinedFrequency = ele;
    // The element name is NOMINAL_FREQ_USERDEFINED followed by the input name, i.e.
    // NOMINAL_FREQ_USERDEFINEDOverall; putElement registers it with the base under that name.
    putElement(ele.getName(), ele);
  }

  /**
   * Restores the same defaults the constructor sets: Auto range and 0 Hz.
   */
  public void setDefaults()
  {
    // Nominalfrequency auto
    getNominalFrequency(Input.Overall).setDefaultValue(RANGE_AUTO);
    // UserDefinedFreq 0Hz
    m_UserDefinedFrequency.setDefaultValue(DEFAULT_FREQUENCY);
  }

  @Override
  public boolean validate(IConfigurationItem confItem)
  {
    boolean result = true;

    // Any other item type is rejected with an exception rather than a false result.
    if (!(confItem instanceof INominalFrequency))
    {
      throw new IllegalArgumentException( //
          String.format("Must be of Type '%s'", INominalFrequency.class.getName()));
    }

    INominalFrequency nomFrqCfg = (INominalFrequency) confItem;
    // The frequency is checked only when the user-defined range is selected; in every other case
    // the failure mark is cleared at the last else so an earlier error does not linger.
    if (INominalFrequency.RANGE_USERDEFINEDFREQ.equals(nomFrqCfg.getNominalFrequency(Input.Overall)
                                                                .getValue()))
    {
      Double userFreq = (nomFrqCfg.getUserDefinedFreqInput(Input.Overall).getValue()).getValue();

      if (userFreq == null)
      {
        result = false;
        String errText = Bundle.NominalFrequency_UsrDefFreq_NotSet();
        nomFrqCfg.getUserDefinedFreqInput(Input.Overall).setFailure(true, errText);
      } else if (userFreq < nomFrqCfg.getUsrDefFreqMin(Input.Overall)
          || userFreq > nomFrqCfg.getUsrDefFreqMax(Input.Overall))
      {
        result = false;
        // intValue drops fractions, so the bounds appear after the bundle text as "(45..65Hz)".
        String errText = String.format("%s (%d..%dHz)",
                                        Bundle.NominalFrequency_UsrDefFreq_OutOfRange(),
                                        nomFrqCfg.getUsrDefFreqMin(Input.Overall).intValue(),
                                        nomFrqCfg.getUsrDefFreqMax(Input.Overall).intValue());
        nomFrqCfg.getUserDefinedFreqInput(Input.Overall).setFailure(true, errText);
      } else
        nomFrqCfg.getUserDefinedFreqInput(Input.Overall).resetFailure();
    } else
      nomFrqCfg.getUserDefinedFreqInput(Input.Overall).resetFailure();

    return result;
  }

  @Override
  public Double getUsrDefFreqMin(Input input)
  {
    return 45.0;
  }

  @Override
  public Double getUsrDefFreqMax(Input input)
  {
    return 65.0;
  }

  /**
   * Bereiche mit der hier die Frequenz angegeben werden kann.
   *
   * @return eine unmodifizierbare Menge von {@link Range}n
   */
  @Override
  public Set<Range> getRanges()
  {
    return RANGES;
  }

  /**
   * Diese Menge beinhaltet alle Nennfrequenzenbereiche die zur Auswahl stehen.
   */
  private static final Set<Range> RANGES;

  /**
   * Liest ein {@link INominalFrequency} von der internen Config des Gerätes.
   */
  public static void loadNominalFrequency(IConfiguration config,
                                          IModbusService modbusService,
                                          ByteBuffer inbuffer) throws IOException
  {
    // Does nothing when the configuration has no nominal frequency item.
    if (config.hasConfigurationItem(INominalFrequency.class))
    {
      INominalFrequency nominalFrequencyConfig = config.getConfigurationItem(INominalFrequency.class);
      // clear then limit(4) exposes exactly four bytes, one float, for the read; getFloat(0) reads
      // by absolute index, independent of the position readData leaves.
      inbuffer.clear();
      inbuffer.limit(4);
      modbusService.readData((short) 0xDE1, inbuffer, null);
      float frequency = inbuffer.getFloat(0);

      Range range;
      // Exactly 0 means Auto; any other value, e.g. 50.0, selects the user-defined range with that
      // frequency as its value.
      if (frequency == 0)
      {
        range = RANGE_AUTO;
        nominalFrequencyConfig.getUserDefinedFreqInput(Input.Overall).setInitialValue(DEFAULT_FREQUENCY);
      } else
      {
        range = RANGE_USERDEFINEDFREQ;
        nominalFrequencyConfig.getUserDefinedFreqInput(Input.Overall).setInitialValue(SingleValueFactory.createFrequencySV((double) frequency,
                                                                                                                           Input.Overall));
      }

      nominalFrequencyConfig.getNominalFrequency(Input.Overall).setInitialValue(range);
    }
  }

  /**
   * Schreibt ein {@link INominalFrequency} auf die interne Config des Gerätes.
   *
   * @param config - {@link IConfiguration} von dem {@link INominalFrequency} Item auf der Konfiguration
   * @param modbusService - {@link IModbusService} mit dem die Daten auf das Gerät geschrieben werden.
   * @param outbuffer - {@link ByteBuffer} in das die Konfigurationsdaten geschrieben werden.
   * @throws IOException
   */
  public static void saveNominalFrequency(IConfiguration config,
                                          IModbusService modbusService,
                                          ByteBuffer outbuffer) throws IOException
  {
    if (config.hasConfigurationItem(INominalFrequency.class))
    {
      INominalFrequency nominalFrequencyConfig = config.getConfigurationItem(INominalFrequency.class);
      Range range = nominalFrequencyConfig.getNominalFrequency(Input.Overall).getValue();
      double nominalvalue;
      // Inverse of loading: Auto is written as 0, any other range writes the user-defined
      // frequency narrowed to float.
      if (RANGE_AUTO.equals(range))
        nominalvalue = 0;
      else
        nominalvalue = nominalFrequencyConfig.getUserDefinedFreqInput(Input.Overall).getValue().getValue();

      // putFloat(0, ...) is absolute and leaves the position at 0, so after clear and limit(4) the
      // buffer presents exactly those four bytes to sendData.
      outbuffer.clear();
      outbuffer.limit(4);
      outbuffer.putFloat(0, (float) nominalvalue);
      modbusService.sendData((short) 0xDE1, outbuffer, null);
    }
  }

  /**
   * Frequenz welche für User definierte Nennfrequenz eingegeben werden kann.
   *
   * @return {@link Element}
   */
  @Override
  public Element<SingleValue> getUserDefinedFreqInput(Input input)
  {
    return m_UserDefinedFrequency;
  }

}
