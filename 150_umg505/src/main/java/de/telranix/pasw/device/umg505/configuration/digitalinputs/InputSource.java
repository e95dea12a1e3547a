package de.telranix.pasw.device.umg505.configuration.digitalinputs;

import de.telranix.pasw.device.configuration.digitalinputs2.IInputSource;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * An InputSource for the digital inputs.
 * 
 *
 */
public class InputSource implements IInputSource
{
  /**
   * The source type for input source.
   * 
   *
   */
  public static enum SourceType
  {
    /**
     * The position of each constant is its source id, because the static block uses the ordinal.
     * NOTASSIGNED is 0, the digital inputs are 1 to 4, the LON inputs 5 to 12 and the Modbus
     * inputs 13 to 20, which are the ranges toString and needsSecondInputSource test. Reordering
     * or inserting a constant shifts those ids.
     */
    NOTASSIGNED, DIGITALINPUT_01, DIGITALINPUT_02, DIGITALINPUT_03, DIGITALINPUT_04, LONINPUT_05, LONINPUT_06, LONINPUT_07, LONINPUT_08, LONINPUT_09, LONINPUT_10, LONINPUT_11, LONINPUT_12, MODBUSINPUT_13, MODBUSINPUT_14,
    MODBUSINPUT_15, MODBUSINPUT_16, MODBUSINPUT_17, MODBUSINPUT_18, MODBUSINPUT_19, MODBUSINPUT_20
  }

  /**
   * Contains all input sources available.
   */
  private final static Set<IInputSource> SOURCESA;

  /**
   * A mapping of an id to the corresponding IInputSource object.
   */
  private final static Map<Byte, InputSource> MAPSOURCEID2SOURCE;

  /**
   * A mapping of IInputSource objects to their corresponding sourceid.
   */
  private final static Map<IInputSource, Byte> MAPSOURCE2SOURCEID;

  /**
   * Contains a subset of all input sources available.
   */
  private final static Set<IInputSource> SOURCESB;

  static
  {
    Set<IInputSource> sourcesa = new LinkedHashSet<>();
    Set<IInputSource> sourcesb = new LinkedHashSet<>();
    Map<Byte, InputSource> mapsourceid2source = new LinkedHashMap<>();
    Map<IInputSource, Byte> mapsource2soruceid = new LinkedHashMap<>();
    // Each id equals the enum ordinal, so all 21 ids fit in a byte and both maps hold exactly one
    // entry per constant.
    for (int i = 0; i < SourceType.values().length; i++)
    {
      SourceType sourcetype = SourceType.values()[i];
      InputSource inputsource = new InputSource(sourcetype, i);
      sourcesa.add(inputsource);
      mapsourceid2source.put((byte) i, inputsource);
      mapsource2soruceid.put(inputsource, (byte) i);
      // Set B keeps only ids 0 to 4, that is NOTASSIGNED and the four digital inputs.
      if (i < 5)
      {
        sourcesb.add(inputsource);
      }
    }
    SOURCESA = Collections.unmodifiableSet(sourcesa);
    SOURCESB = Collections.unmodifiableSet(sourcesb);
    MAPSOURCEID2SOURCE = Collections.unmodifiableMap(mapsourceid2source);
    MAPSOURCE2SOURCEID = Collections.unmodifiableMap(mapsource2soruceid);
  }

  /**
   * The source type.
   */
  private final SourceType m_SourceType;

  /**
   * The source id.
   */
  private final int m_SourceID;

  /**
   * Create an input source of given source type.
   * 
   * @param _sourcetype the source type.
   * @param _iSourceID the source id.
   */
  public InputSource(SourceType _sourcetype, int _iSourceID)
  {
    m_SourceType = _sourcetype;
    m_SourceID = _iSourceID;
  }

  /**
   * The source type.
   */
  public SourceType getSourceType()
  {
    return m_SourceType;
  }

  /**
   * The source id.
   */
  public int getSourceID()
  {
    return m_SourceID;
  }

  /**
   * The sources available.
   */
  public static Set<IInputSource> getSourcesA()
  {
    return SOURCESA;
  }

  /**
   * @return a subset of all input sources available.
   */
  public static Set<IInputSource> getSourcesB()
  {
    return SOURCESB;
  }
  
  /**
   * Converts a sourceid to the corresponding IInputSource object.
   * 
   * @param _bsourceid The sourceid of the corresponding IInputSource object to
   * be received.
   * @return The corresponding IInputSource object to the given sourceid.
   */
  public static InputSource convertSourceid2Source(byte _bsourceid)
  {
    // Gives null for any id outside 0 to 20.
    return MAPSOURCEID2SOURCE.get(_bsourceid);
  }

  /**
   * Converts the given IInputSource object to the corresponding sourceid.
   * 
   * @param _inputsource The IInputSource object which sourceid is to received.
   * @return The sourceid of the given IInputSource object.
   */
  public static Byte convertSource2Sourceid(IInputSource _inputsource)
  {
    // InputSource does not override equals or hashCode, so only the instances built in the static
    // block are found. A separately constructed InputSource with the same type gives null.
    return MAPSOURCE2SOURCEID.get(_inputsource);
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    // Every source except NOTASSIGNED gets this prefix with its id before its own name.
    if (m_SourceID >= 1)
    {
      sb.append(ResourceTool.getResource("DigitalInputConfig.UMG505.SourceType.InternalInput"));
      sb.append(" ");
      sb.append(m_SourceID);
      sb.append(" : ");
    }
    if (m_SourceID == 0)
    {
      sb.append(ResourceTool.getResource("DigitalInputConfig.UMG505.SourceType.NOTASSIGNED"));
    }
    else if (m_SourceID >= 1 && m_SourceID <= 4)
    {
      String baseDigitalInput = ResourceTool.getResource("DigitalInputConfig.UMG505.SourceType.DIGITALINPUT");
      int diNr = m_SourceID;
      sb.append(String.format("%s %d", baseDigitalInput, diNr));
    }
    else if (m_SourceID >= 5 && m_SourceID <= 12)
    {
      // LON ids 5 to 12 are shown as 8 to 15, e.g. id 5 gives 8 and id 12 gives 15.
      int impNr = m_SourceID - 5 + 8;
      sb.append(String.format(ResourceTool.getResource("DigitalInputConfig.UMG505.SourceType.LONBUS"), impNr));
    }
    else if (m_SourceID >= 13 && m_SourceID <= 20)
    {
      // Modbus ids 13 to 20 are shown as 0 to 7, e.g. id 13 gives 0 and id 20 gives 7.
      int impNr = m_SourceID - 13;
      sb.append(String.format(ResourceTool.getResource("DigitalInputConfig.UMG505.SourceType.MODBUS"), impNr));
    }
    return sb.toString();
  }

  public boolean needsSecondInputSource()
  {
    // True only for ids 1 to 4, the digital inputs.
    return m_SourceID >= 1 && m_SourceID <= 4;
  }

}
