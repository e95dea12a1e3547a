/*
 * Holds the display-menu settings for one cell, identified by row and column, as observable
 * Elements: the display type, three entries A, B and C, a change-over flag, and a DisplayValueSet
 * that records what kind of values the entries currently hold. setEntries and
 * setParametersStandardDisplay turn raw numeric IDs into entries, and the getEntry…ID methods turn
 * the entries back into IDs. Interactive edits go through checkNewDisplayValue and then
 * setDisplayEntry. Together these keep one rule: a single-entry value sits alone in entry B, a
 * harmonic spreads over the three phases with one shared order, and general values share the three
 * slots.
 */
package de.telranix.pasw.device.umg505.configuration.displayconfiguration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IDisplaySettings2;
import de.telranix.pasw.device.configuration.IDisplayValue;
import de.telranix.pasw.device.configuration.impl.BaseDisplaySettings2;
import de.telranix.pasw.device.messages.Message;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DisplaySettings extends BaseDisplaySettings2
{
  /** Property name of the display value set. */
    private final static String PROPERTY_DISPVALUESET = "DISPLAYVALUESET";  //$NON-NLS-1$

  /**
   * Display types offered through getDisplayTypes. The set is unmodifiable, so the one shared
   * instance can be handed out as it is.
   */
  private static final Set<DisplayType> DISPLAYTYPES;
  /**
   * Harmonic orders 0 to 19 for U and for I. EnumSet.range includes both ends, and the ordinal
   * arithmetic in setHarmonicSingleDisplayEntryHarmonic relies on each run being contiguous in the
   * Values declaration order.
   */
  private static final Set<Values> HARMONICVALUES_U;
  private static final Set<Values> HARMONICVALUES_I;
  /**
   * Value kinds that take over the whole menu on their own. They are always stored in entry B,
   * with A and C left empty.
   */
  private static final Set<Values> SINGLEENTRY;

  /** Container with the display type of this menu. */
  private final Element<DisplayType> m_DisplayType;
    
  /** Container with entry A of the display menu. */
  private final Element<IDisplayValue> m_EntryA;
  
  /** Container with entry B of the display menu. */
  private final Element<IDisplayValue> m_EntryB;

  /** Container with entry C of the display menu. */
  private final Element<IDisplayValue> m_EntryC;
  
  /** Container with the change over activation state for this menu. */
  private final Element<Boolean> m_ChangeOverActivationStatus;

  /** Count Row */
  private final int m_Row;

  /** Count Column */
  private final int m_Column;

  /** container with selected values set */
  private final Element<DisplayValueSet> m_DisplayValueSet;

  /**
   * EnumSet.range throws IllegalArgumentException if the first constant comes after the second in
   * declaration order, so any reordering of Values must keep every range here ascending. Adding
   * ActiveEnergy twice is harmless in a HashSet.
   */
  static
  {
    DISPLAYTYPES = Collections.unmodifiableSet(EnumSet.of(DisplayType.STANDARD));
    HARMONICVALUES_U = Collections.unmodifiableSet(EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19));
    HARMONICVALUES_I = Collections.unmodifiableSet(EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19));
    Set<Values> singleEntry = new HashSet<Values>();
    singleEntry.add(Values.ActiveEnergy);
    singleEntry.addAll(EnumSet.range(Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_Tariff4));
    singleEntry.addAll(EnumSet.range(Values.ActiveEnergySupplied, Values.ActiveEnergySupplied_Tariff4));
    singleEntry.addAll(EnumSet.range(Values.ActiveEnergy, Values.ActiveEnergy_Tariff4));
    singleEntry.addAll(EnumSet.range(Values.ReactiveEnergy, Values.ReactiveEnergy_Tariff4));
    singleEntry.addAll(EnumSet.range(Values.ReactiveEnergyInd, Values.ReactiveEnergyInd_Tariff4));
    singleEntry.addAll(EnumSet.range(Values.ReactiveEnergyCap, Values.ReactiveEnergyCap_Tariff4));
    singleEntry.add(Values.PowerEmax);
    singleEntry.add(Values.EmaxMinValue);
    singleEntry.add(Values.EmaxMaxValue);
    singleEntry.add(Values.Time);
    singleEntry.add(Values.SerialNumber);
    singleEntry.add(Values.FirmwareRelease);
    singleEntry.add(Values.BinInp_State);
    singleEntry.add(Values.BinOutput_State);
    singleEntry.add(Values.AnalogueOut);
    SINGLEENTRY = Collections.unmodifiableSet(singleEntry);
  }

  /**
   * Creates a new default configuration for display.
   *
   * @param row row of the display menu
   * @param column column of the display menu
   */
  public DisplaySettings(final int row, final int column)
  {
    m_Row = row;
    m_Column = column;
    // Only the display-type property name carries the cell position, formatted with two digits
    // each: row 1, column 3 gives "PROPERTY_DISPLAYTYPE_01_03". All other element names are fixed.
    m_DisplayType = new Element<DisplayType>(String.format("%s_%02d_%02d", "PROPERTY_DISPLAYTYPE", m_Row, m_Column), getPropertyChangeSupport());  //$NON-NLS-1$ //$NON-NLS-2$
    // Only a default is set here, with no initial value, unlike the entries and the change-over
    // flag below.
    m_DisplayType.setDefaultValue(DisplayType.NONE);
    this.putElement(m_DisplayType);
    
        // All three entries start empty. Null is both their default and their initial value.
        m_EntryA = new Element<IDisplayValue>("PROPERTY_ENTRYA", getPropertyChangeSupport()); //$NON-NLS-1$
        m_EntryA.setDefaultValue(null);
        m_EntryA.setInitialValue(null);
        this.putElement(m_EntryA);
        
        m_EntryB = new Element<IDisplayValue>("PROPERTY_ENTRYB", getPropertyChangeSupport());  //$NON-NLS-1$
        m_EntryB.setDefaultValue(null);
        m_EntryB.setInitialValue(null);
        this.putElement(m_EntryB);
    
        m_EntryC = new Element<IDisplayValue>("PROPERTY_ENTRYC", getPropertyChangeSupport());  //$NON-NLS-1$
        m_EntryC.setDefaultValue(null);
        m_EntryC.setInitialValue(null);
        this.putElement(m_EntryC);

    m_ChangeOverActivationStatus = new Element<Boolean>("Property_ChangeOverActivationState", getPropertyChangeSupport());  //$NON-NLS-1$
    m_ChangeOverActivationStatus.setDefaultValue(Boolean.FALSE);
    m_ChangeOverActivationStatus.setInitialValue(Boolean.FALSE);
    this.putElement(m_ChangeOverActivationStatus);

    // The name matches the text of PROPERTY_DISPVALUESET. EMPTY is the state in which
    // checkNewDisplayValue accepts any value.
    m_DisplayValueSet = new Element<DisplayValueSet>("DISPLAYVALUESET", getPropertyChangeSupport());  //$NON-NLS-1$
    m_DisplayValueSet.setDefaultValue(DisplayValueSet.EMPTY);
    this.putElement(m_DisplayValueSet);
  }

  @Override
  public IDisplaySettings2 getCopy()
  {
    // Builds a fresh cell with the same row and column, then seeds each element's initial value
    // from this object's current value. The entries are passed through
    // DisplayValue.createNewDisplayValue, while the type, the flag and the value set are handed
    // over as they are.
    DisplaySettings settings = new DisplaySettings(m_Row, m_Column);
    settings.getDisplayType().setInitialValue(getDisplayType().getValue());
    IDisplayValue dispVal = DisplayValue.createNewDisplayValue(getEntryA().getValue());
    settings.getEntryA().setInitialValue(dispVal);
    dispVal = DisplayValue.createNewDisplayValue(getEntryB().getValue());
    settings.getEntryB().setInitialValue(dispVal);
    dispVal = DisplayValue.createNewDisplayValue(getEntryC().getValue());
    settings.getEntryC().setInitialValue(dispVal);
    settings.getChangeOverActivationState().setInitialValue(getChangeOverActivationState().getValue());
    // The private field of the new instance is reachable because both objects are of this class.
    settings.m_DisplayValueSet.setInitialValue(m_DisplayValueSet.getValue());
    return settings;
  }

  @Override
  public void copySettings(final IDisplaySettings2 display)
  {
    // Entries are taken over only when the source is STANDARD. Otherwise this object keeps its own
    // entries but still adopts the source's display type. The change-over state is never copied
    // here.
    if (DisplayType.STANDARD.equals(display.getDisplayType().getValue()))
    {
      getEntryA().setValue(display.getEntryA().getValue());
      getEntryB().setValue(display.getEntryB().getValue());
      getEntryC().setValue(display.getEntryC().getValue());
    }
    getDisplayType().setValue(display.getDisplayType().getValue());
    // Other IDisplaySettings2 implementations carry no value set, so in that case the current set
    // is kept.
    if (display instanceof DisplaySettings)
    {
      m_DisplayValueSet.setValue(((DisplaySettings)display).m_DisplayValueSet.getValue());
    }
  }

  public short getEntryAID()
  {
    // -1 means "no ID". It is returned whenever the type is not STANDARD or no usable entry
    // exists. The casts to DisplayValue require the entries to be DisplayValue instances.
    short result = -1;
    if (DisplayType.STANDARD.equals(m_DisplayType.getValue()))
    {
      final DisplayValue entryB = (DisplayValue)m_EntryB.getValue();
      // In single-entry mode, slot A reports B's ID, except for binary input, binary output and
      // analogue output, which report -1. The null check on the value type keeps the switch below
      // from failing.
      if ((entryB != null) && (entryB.getValueType() != null) && SINGLEENTRY.contains(m_EntryB.getValue().getValueType().getValue()))
      {
        switch (entryB.getValueType().getValue())
        {
          case BinInp_State: // no break needed
          case BinOutput_State: // no break needed
          case AnalogueOut:
            result = -1;
            break;
          default:
            result = entryB.getValueId();
        }
      }
      else
      {
        // Outside single-entry mode, A reports its own entry's ID, or -1 when the entry is empty.
        final DisplayValue entryA = (DisplayValue)m_EntryA.getValue();
        if (entryA != null)
        {
          result = entryA.getValueId();
        }
      }
    }
    return result;
  }

  public short getEntryBID()
  {
    short result = -1;
    if (DisplayType.STANDARD.equals(m_DisplayType.getValue()))
    {
      final DisplayValue entryB = (DisplayValue)m_EntryB.getValue();
      // The same single-entry rule as in getEntryAID. For energy-type single entries, slots A, B
      // and C all report B's ID.
      if ((entryB != null) && (entryB.getValueType() != null) && SINGLEENTRY.contains(m_EntryB.getValue().getValueType().getValue()))
      {
        switch (entryB.getValueType().getValue())
        {
        case BinInp_State: // no break needed
        case BinOutput_State: // no break needed
        case AnalogueOut:
          result = -1;
          break;
        default:
          result = entryB.getValueId();
          break;
        }
      }
      else if (entryB != null)
      {
        result = entryB.getValueId();
      }
    }
    return result;
  }

  public short getEntryCID()
  {
    short result = -1;
    if (DisplayType.STANDARD.equals(m_DisplayType.getValue()))
    {
      final DisplayValue entryB = (DisplayValue)m_EntryB.getValue();
      // For the three I/O kinds, C becomes 5000 plus the last decimal digit of B's ID. For
      // example, 7103 gives 5003, and 7113 would also give 5003. The hundreds part is reported
      // separately by getEntryPlusID.
      if ((entryB != null) && (entryB.getValueType() != null) && SINGLEENTRY.contains(entryB.getValueType().getValue()))
      {
        switch (entryB.getValueType().getValue())
        {
          case BinInp_State: // no break needed
          case BinOutput_State: // no break needed
          case AnalogueOut:
            result = (short)(5000 + entryB.getValueId() % 10);
            break;
          default:
            result = entryB.getValueId();
            break;
        }
      }
      else
      {
        final DisplayValue entryC = (DisplayValue)m_EntryC.getValue();
        if (entryC != null)
        {
          result = entryC.getValueId();
        }
      }
    }
    return result;
  }
  
  public short getEntryPlusID()
  {
    // Unlike the other ID getters, this one uses 0 as "no value". It is non-zero only for a
    // single-entry B whose ID lies in one of the three ranges below.
    short result = 0;
    if (DisplayType.STANDARD.equals(m_DisplayType.getValue()))
    {
      final DisplayValue entryB = (DisplayValue)m_EntryB.getValue();
      if ((entryB != null) && (entryB.getValueType() != null) && SINGLEENTRY.contains(entryB.getValueType().getValue()))
      {
        final short valueID = entryB.getValueId();
        // IDs from 3000 to 3059 are rounded down to tens, so 3047 gives 3040.
        if (((valueID >= 3000) && (valueID <= 3059)))
        {
          result = (short)(valueID / 10 * 10);
        }
        else if (((valueID >= 7000) && (valueID < 8000)))
        {
          // IDs from 7000 to 7999 are rounded down to hundreds, so 7123 gives 7100. setEntries
          // reverses this by adding C − 5000 to the device value.
          result = (short)(valueID / 100 * 100);
        }
        else if (((valueID >= 6000) && (valueID < 6999)))
        {
          // IDs from 6000 to 6998 are reported as they are. The upper bound excludes 6999.
          result = (short)(valueID);
        }
      }
    }
    return result;
  }

  // todo: no validate implemented jet
  public boolean validate(final IConfigurationItem configuration)
  {
    return true;
  }
  
    @Override
    public Element<IDisplayValue> getEntryA()
    {
        return m_EntryA;
    }

    @Override
    public Element<IDisplayValue> getEntryB()
    {
        return m_EntryB;
    }

    @Override
    public Element<IDisplayValue> getEntryC()
    {
        return m_EntryC;
    }

    @Override
    public Element<DisplayType> getDisplayType()
    {
        return m_DisplayType;
    }

  @Override
  public Set<DisplayType> getDisplayTypes()
  {
    return DISPLAYTYPES;
  }

  public Element<DisplayValueSet> getDisplayValueSet()
  {
    return m_DisplayValueSet;
  }
  
  /**
   * A static factory that callers can use to build an entry value without depending on
   * DisplayValue directly.
   */
  public static IDisplayValue createDisplayValue(final ValueType type, final ValueSubType subType)
  {
    return new DisplayValue(type, subType);
  }

  /**
   * Decodes one set of raw IDs read for this cell. The device value selects a rewrite of A, B and
   * C, with 0xFFFF marking an unused slot. Any device value not listed leaves the three IDs
   * unchanged.
   */
  public void setEntries(final int entryA, final int entryB, final int entryC, final int device)
  {
    int entryA_ = entryA;
    int entryB_ = entryB;
    int entryC_ = entryC;

    switch (device)
    {
    case 3000: // no break needed
    case 3010: // no break needed
    case 3020: // no break needed
    case 3030: // no break needed
    case 3040: // no break needed
    case 3050:
    {
      // B is rebuilt from C's offset above the device value and added to C. For example, device
      // 3020 with C 3025 gives B = 3025 + 5 = 3030, and C is cleared.
      entryB_ = entryC_ + (entryC_ - device);
      entryC_ = 0xFFFF;
    }
      break;
    case 6000: // no break needed
    case 6100: // no break needed
    case 6300:
    {
      // For these devices, C's ID moves into B and C is cleared.
      entryB_ = entryC_;
      entryC_ = 0xFFFF;
    }
      break;
    case 7000:
    {
      // For the 7x00 devices, A and C are cleared and B = device + C − 5000. For example, device
      // 7100 with C 5003 gives B 7103, which getEntryCID and getEntryPlusID turn back into 5003
      // and 7100.
      entryA_ = 0xFFFF;
      entryB_ = 7000 + entryC_ - 5000;
      entryC_ = 0xFFFF;
    }
      break;
    case 7100:
    {
      entryA_ = 0xFFFF;
      entryB_ = 7100 + entryC_ - 5000;
      entryC_ = 0xFFFF;
    }
      break;
    case 7200:
    {
      entryA_ = 0xFFFF;
      entryB_ = 7200 + entryC_ - 5000;
      entryC_ = 0xFFFF;
    }
      break;
    }

    // When exactly one of A or C is set and B is unused, that lone ID moves into B. For example,
    // (A 1234, B 0xFFFF, C 0xFFFF) becomes (0xFFFF, 1234, 0xFFFF). The non-short-circuit & is
    // harmless here because the operands have no side effects.
    if ((entryB_ == 0xFFFF) & (entryA_ != 0xFFFF) & (entryC_ == 0xFFFF))
    {
      entryB_ = entryA_;
      entryA_ = 0xFFFF;
    }
    else if ((entryB_ == 0xFFFF) & (entryC_ != 0xFFFF) & (entryA_ == 0xFFFF))
    {
      entryB_ = entryC_;
      entryC_ = 0xFFFF;
    }

    // The display type is forced to STANDARD for any input, before the entries are built.
    m_DisplayType.setInitialValue(DisplayType.STANDARD);
    setParametersStandardDisplay(entryA_, entryB_, entryC_);
  }

  private void setParametersStandardDisplay(final int entryA, final int entryB, final int entryC)
  {
    // Any entry equal to one of these three IDs keeps the cell out of single-entry mode, even when
    // B is 3000 or above.
    Set<Integer> displayMonitorIDs = new HashSet<Integer>();
    displayMonitorIDs.add(8386);
    displayMonitorIDs.add(8387);
    displayMonitorIDs.add(8388);
    
    // 0xFFFF (65535) is also at least 3000, so a cleared B takes this branch as well, unless one
    // of the listed IDs is present.
    if ((entryB >= 3000) && 
        !displayMonitorIDs.contains(entryA) && 
        !displayMonitorIDs.contains(entryB) && 
        !displayMonitorIDs.contains(entryC))
    {
      m_EntryA.setInitialValue(null);
      m_EntryC.setInitialValue(null);
      // Single-entry mode keeps only one ID, placed in B. A is preferred, then C, then B itself.
      if (entryA != 0xFFFF)
        m_EntryB.setInitialValue(new DisplayValue(entryA));
      else if (entryC != 0xFFFF)
        m_EntryB.setInitialValue(new DisplayValue(entryC));
      else
        m_EntryB.setInitialValue(new DisplayValue(entryB));
      m_DisplayValueSet.setInitialValue(DisplayValueSet.SINGLEENTRY);
    }
    else
    {
      // Here 0x8000 marks an empty slot. The value-set kind is taken from the first non-empty
      // entry in the order A, B, C.
      ValueType toSetDisplayValueTyp = null;
      IDisplayValue entry = null;
      if (entryA != 0x8000)
      {
        entry = new DisplayValue(entryA);
        toSetDisplayValueTyp = entry.getValueType();
      }
      m_EntryA.setInitialValue(entry);
      entry = null;
      if (entryB != 0x8000)
      {
        entry = new DisplayValue(entryB);
        if (toSetDisplayValueTyp == null)
        {
          toSetDisplayValueTyp = entry.getValueType();
        }
      }
      m_EntryB.setInitialValue(entry);
      entry = null;
      if (entryC != 0x8000)
      {
        entry = new DisplayValue(entryC);
        if (toSetDisplayValueTyp == null)
        {
          toSetDisplayValueTyp = entry.getValueType();
        }
      }
      m_EntryC.setInitialValue(entry);
      // When all three slots are 0x8000, the type stays null, and getDisplayValueSet returns null
      // for it.
      m_DisplayValueSet.setInitialValue(getDisplayValueSet(toSetDisplayValueTyp));

    }
  }

  @Override
  public Element<Boolean> getChangeOverActivationState()
  {
    return m_ChangeOverActivationStatus;
  }

    /**
     * Returns a list with new DisplayEntries from given entry.
     * @param entry This DisplayEntry shall replace by a new one.
     * @return a sorted list of DisplayEntry Menu.
     */
    public List<DisplayMenuEntry> getDisplayEntryMenu(final DisplayMenuEntry entry)
    {
        return ValueSelectMenu.getDisplayEntryMenu(entry);
    }
    
  /**
   * Checks whether a value may be placed without clashing with what the cell already holds. With
   * an EMPTY set, anything is accepted. Otherwise the value's kind must match the current set:
   * under HARMONICS_3, Harmonic_I_3 is accepted but Harmonic_U_5 is not. The value must carry a
   * value type, since its getValue() is called without a null check.
   */
  public boolean checkNewDisplayValue(final Element<IDisplayValue> field, final IDisplayValue value)
  {
    boolean result = true;
    if (!DisplayValueSet.EMPTY.equals(m_DisplayValueSet.getValue()))
    {
      final ValueType toSetDisplayValueTyp = value.getValueType();
      final DisplayValueSet actualDispValSet;
      if (SINGLEENTRY.contains(toSetDisplayValueTyp.getValue()))
      {
        actualDispValSet = DisplayValueSet.SINGLEENTRY;
      }
      else if (HARMONICVALUES_U.contains(toSetDisplayValueTyp.getValue()) || 
               HARMONICVALUES_I.contains(toSetDisplayValueTyp.getValue()))
      {
        actualDispValSet = getDisplayValueSet(toSetDisplayValueTyp);
      }
      else
      {
        actualDispValSet = DisplayValueSet.GENERALLY;
      }
      result = actualDispValSet.equals(m_DisplayValueSet.getValue());
    }
    return result;
  }
  
  /**
   * Stores a value in the given entry slot and updates the value set to match. The value itself
   * must not be null, but a value without a type clears the slot.
   */
  public void setDisplayEntry(final Element<IDisplayValue> field, final IDisplayValue value)
  {
    final ValueType toSetDisplayValueTyp = value.getValueType();
    if (toSetDisplayValueTyp == null)
    {
      field.setValue(null);
      // The set falls back to EMPTY only once all three slots are empty. Clearing one slot of
      // three keeps the current set.
      if ((m_EntryA.getValue() == null) && (m_EntryB.getValue() == null) && (m_EntryC.getValue() == null))
      {
        m_DisplayValueSet.setValue(DisplayValueSet.EMPTY);
      }
    }
    else if (SINGLEENTRY.contains(toSetDisplayValueTyp.getValue()))
    {
      // A single-entry value always lands in B, whichever slot was edited, and the other two slots
      // are cleared.
      m_EntryA.setValue(null);
      m_EntryB.setValue(new DisplayValue(value));
      m_EntryC.setValue(null);
      m_DisplayValueSet.setValue(DisplayValueSet.SINGLEENTRY);
    }
    else if (HARMONICVALUES_U.contains(toSetDisplayValueTyp.getValue()) || 
             HARMONICVALUES_I.contains(toSetDisplayValueTyp.getValue()))
    {
      setHarmonicDisplayEntry(field, value);
      m_DisplayValueSet.setValue(getDisplayValueSet(toSetDisplayValueTyp));
    }
    else
    {
      field.setValue(value);
      // Switching from single-entry or harmonic content to a general value clears the other two
      // slots, so no entries of the old kind remain next to it.
      if (!(DisplayValueSet.EMPTY.equals(m_DisplayValueSet.getValue()) || 
            DisplayValueSet.GENERALLY.equals(m_DisplayValueSet.getValue())))
      {
        if (field != m_EntryA)
          m_EntryA.setValue(null);
        if (field != m_EntryB)
          m_EntryB.setValue(null);
        if (field != m_EntryC)
          m_EntryC.setValue(null);
      }
      m_DisplayValueSet.setValue(DisplayValueSet.GENERALLY);
    }
  }

  private void setHarmonicDisplayEntry(final Element<IDisplayValue> field, final IDisplayValue value)
  {
    // The union of both harmonic ranges is rebuilt on each call. It is only used to detect whether
    // any slot already holds a harmonic.
    Set<Values> allHarmonicValues = new HashSet<Values>();
    allHarmonicValues.addAll(HARMONICVALUES_U);
    allHarmonicValues.addAll(HARMONICVALUES_I);

    boolean thereAreNoHarmonicsL1 = ((m_EntryA.getValue() == null) || (m_EntryA.getValue().getValueType() == null) || !allHarmonicValues.contains(m_EntryA.getValue().getValueType().getValue()));
    boolean thereAreNoHarmonicsL2 = ((m_EntryB.getValue() == null) || (m_EntryB.getValue().getValueType() == null) || !allHarmonicValues.contains(m_EntryB.getValue().getValueType().getValue()));
    boolean thereAreNoHarmonicsL3 = ((m_EntryC.getValue() == null) || (m_EntryC.getValue().getValueType() == null) || !allHarmonicValues.contains(m_EntryC.getValue().getValueType().getValue()));

    // With no harmonic present yet, the chosen harmonic fills all three slots as phases L1, L2 and
    // L3, keeping the value's subtype.
    if (thereAreNoHarmonicsL1 && thereAreNoHarmonicsL2 && 
        thereAreNoHarmonicsL3)
    {
      final Values vt = value.getValueType().getValue();
      final ValueSubType vst = value.getValueSubType();
      m_EntryA.setValue(new DisplayValue(ValueType.valueOf(vt, Types.L1), vst));
      m_EntryB.setValue(new DisplayValue(ValueType.valueOf(vt, Types.L2), vst));
      m_EntryC.setValue(new DisplayValue(ValueType.valueOf(vt, Types.L3), vst));
    }
    else
    {
      // With harmonics already present, each slot is adjusted on its own so that the whole cell
      // ends up on the new order.
      setHarmonicSingleDisplayEntryHarmonic(field, value, m_EntryA);
      setHarmonicSingleDisplayEntryHarmonic(field, value, m_EntryB);
      setHarmonicSingleDisplayEntryHarmonic(field, value, m_EntryC);
    }
  }

  private void setHarmonicSingleDisplayEntryHarmonic(final Element<IDisplayValue> field, final IDisplayValue value, final Element<IDisplayValue> entry)
  {
    if (entry == field)
    {
      entry.setValue(new DisplayValue(value));
    }
    else if ((entry.getValue() != null) && (entry.getValue().getValueType() != null) && 
            (HARMONICVALUES_U.contains(entry.getValue().getValueType().getValue()) || 
             HARMONICVALUES_I.contains(entry.getValue().getValueType().getValue())))
    {
      // keep the harmonic kind (U or I) of the entry and adapt only its order
      final Values vt = value.getValueType().getValue();
      final int index;
      if (vt.ordinal() >= Values.Harmonic_I_0.ordinal() && vt.ordinal() <= Values.Harmonic_I_19.ordinal())
      {
        index = vt.ordinal() - Values.Harmonic_I_0.ordinal();
      }
      else
      {
        index = vt.ordinal() - Values.Harmonic_U_0.ordinal();
      }
        
      Values actEntryType;
      final ValueType entryValueType = entry.getValue().getValueType();
      Values actEntryVT = entryValueType.getValue();
      
      // An example: a new value of Harmonic_I_5 gives index 5, so a slot holding Harmonic_U_2
      // becomes Harmonic_U_5 with its own type and subtype. A slot already at the target order is
      // left untouched.
      if (actEntryVT.ordinal() >= Values.Harmonic_I_0.ordinal() && actEntryVT.ordinal() <= Values.Harmonic_I_19.ordinal())
      {
        actEntryType = Values.Harmonic_I_0;
        if ((actEntryVT.ordinal() - actEntryType.ordinal()) != index)
        {
          ValueType valueType = ValueType.valueOf(Values.values()[actEntryType.ordinal() + index], entryValueType.getType());
          entry.setValue(new DisplayValue(valueType, entry.getValue().getValueSubType()));
        }
      }
      else
      {
        actEntryType = Values.Harmonic_U_0;
        if ((actEntryVT.ordinal() - actEntryType.ordinal()) != index)
        {
          ValueType valueType = ValueType.valueOf(Values.values()[actEntryType.ordinal() + index], entryValueType.getType());
          entry.setValue(new DisplayValue(valueType, entry.getValue().getValueSubType()));
        }
      }
    }
    else
    {
      Types type;
      // The slot decides the phase: A is L1, B is L2 and anything else, meaning C, is L3.
      if (m_EntryA.equals(entry))
      {
        type = Types.L1; 
      }
      else if (m_EntryB.equals(entry))
      {
        type = Types.L2;
      }
      else
      {
        type = Types.L3;
      }
      final ValueType vt = ValueType.valueOf(value.getValueType().getValue(), type);
      entry.setValue(new DisplayValue(vt, value.getValueSubType()));
    }
  }
  
  private static DisplayValueSet getDisplayValueSet(final ValueType valueType)
  {
    DisplayValueSet result = null;
    if (valueType != null)
    {
      switch (valueType.getValue())
      {
      case Harmonic_U_0:
      case Harmonic_I_0:
        result = DisplayValueSet.HARMONICS_0;
        break;
      case Harmonic_U_1:
      case Harmonic_I_1:
        result = DisplayValueSet.HARMONICS_1;
        break;
      case Harmonic_U_2:
      case Harmonic_I_2:
        result = DisplayValueSet.HARMONICS_2;
        break;
      case Harmonic_U_3:
      case Harmonic_I_3:
        result = DisplayValueSet.HARMONICS_3;
        break;
      case Harmonic_U_4:
      case Harmonic_I_4:
        result = DisplayValueSet.HARMONICS_4;
        break;
      case Harmonic_U_5:
      case Harmonic_I_5:
        result = DisplayValueSet.HARMONICS_5;
        break;
      case Harmonic_U_6:
      case Harmonic_I_6:
        result = DisplayValueSet.HARMONICS_6;
        break;
      case Harmonic_U_7:
      case Harmonic_I_7:
        result = DisplayValueSet.HARMONICS_7;
        break;
      case Harmonic_U_8:
      case Harmonic_I_8:
        result = DisplayValueSet.HARMONICS_8;
        break;
      case Harmonic_U_9:
      case Harmonic_I_9:
        result = DisplayValueSet.HARMONICS_9;
        break;
      case Harmonic_U_10:
      case Harmonic_I_10:
        result = DisplayValueSet.HARMONICS_10;
        break;
      case Harmonic_U_11:
      case Harmonic_I_11:
        result = DisplayValueSet.HARMONICS_11;
        break;
      case Harmonic_U_12:
      case Harmonic_I_12:
        result = DisplayValueSet.HARMONICS_12;
        break;
      case Harmonic_U_13:
      case Harmonic_I_13:
        result = DisplayValueSet.HARMONICS_13;
        break;
      case Harmonic_U_14:
      case Harmonic_I_14:
        result = DisplayValueSet.HARMONICS_14;
        break;
      case Harmonic_U_15:
      case Harmonic_I_15:
        result = DisplayValueSet.HARMONICS_15;
        break;
      case Harmonic_U_16:
      case Harmonic_I_16:
        result = DisplayValueSet.HARMONICS_16;
        break;
      case Harmonic_U_17:
      case Harmonic_I_17:
        result = DisplayValueSet.HARMONICS_17;
        break;
      case Harmonic_U_18:
      case Harmonic_I_18:
        result = DisplayValueSet.HARMONICS_18;
        break;
      case Harmonic_U_19:
      case Harmonic_I_19:
        result = DisplayValueSet.HARMONICS_19;
        break;
      default:
        result = DisplayValueSet.GENERALLY;
      }
    }
    return result;
  }
  
  @Override
  public void initEmptyDisplay()
  {
    // Resets every element through its initial value to the same state the constructor's defaults
    // describe. Row and column stay as they are.
    getDisplayType().setInitialValue(DisplayType.NONE);
    getChangeOverActivationState().setInitialValue(false);
    getEntryA().setInitialValue(null);
    getEntryB().setInitialValue(null);
    getEntryC().setInitialValue(null);
    getDisplayValueSet().setInitialValue(DisplayValueSet.EMPTY);
  }

  @Override
  public void loadConfig(IConfigReader reader, List<Message> messages)
  {
    
  }

  @Override
  public void saveConfig(IConfigWriter writer)
  {
    
  }
}
