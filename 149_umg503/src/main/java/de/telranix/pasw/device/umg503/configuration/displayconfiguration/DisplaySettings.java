/*
 * Holds the settings of one display cell at a given row and column: a display type, three value
 * entries A, B and C, a change-over flag, and a DisplayValueSet that records which kind of values
 * the entries currently show. Each setting is an Element registered through putElement and sharing
 * the base class's property change support. setEntries turns numeric ids into entries, and the
 * getEntry*ID methods turn entries back into ids. setDisplayEntry and checkNewDisplayValue keep
 * the three rows consistent: a single-entry value fills only row B, a harmonic spreads one order
 * over phases L1..L3, and general values never mix with either kind.
 */
package de.telranix.pasw.device.umg503.configuration.displayconfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayValue;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDisplaySettings2;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DisplaySettings extends BaseDisplaySettings2 {
  /**
   * The warning suppression marks that a superclass field has the same name; this constant is the
   * key of the value-set element built in the constructor.
   */
  @SuppressWarnings("FieldNameHidesFieldInSuperclass")
  private static final String PROPERTY_DISPVALUESET="DISPLAYVALUESET";//NOI18N
  /**
   * Only STANDARD is offered as a selectable display type, wrapped so callers cannot change it.
   */
  private static final Set<IDisplaySettings2.DisplayType> DISPLAYTYPES;
  /**
   * EnumSet.range is inclusive and follows declaration order, so this holds the 20 voltage
   * harmonic orders 0..19; the order arithmetic further down relies on the same contiguous layout.
   */
  private static final Set<Values> HARMONICVALUES_U;
  private static final Set<Values> HARMONICVALUES_I;
  /**
   * Values in this set take over a whole cell: selecting one puts it only in entry B and switches
   * the value set to SINGLEENTRY.
   */
  private static final Set<Values> SINGLEENTRY;
  static{
    Set<IDisplaySettings2.DisplayType> myset2=EnumSet.of(IDisplaySettings2.DisplayType.STANDARD);
    DISPLAYTYPES=Collections.unmodifiableSet(myset2);
    Set<Values>  myset=EnumSet.range(Values.Harmonic_U_0,Values.Harmonic_U_19);
    HARMONICVALUES_U=Collections.unmodifiableSet(myset);
    myset=EnumSet.range(Values.Harmonic_I_0,Values.Harmonic_I_19);
    HARMONICVALUES_I=Collections.unmodifiableSet(myset);
    Set<Values> myset3=new HashSet<Values>();
    myset3.add(Values.ActiveEnergy);
    myset3.addAll(EnumSet.range(Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_Tariff4));
    myset3.add(Values.ActiveEnergySupplied);
    myset3.add(Values.ReactiveEnergy);
    myset3.addAll(EnumSet.range(Values.ReactiveEnergyInd, Values.ReactiveEnergyInd_Tariff4));
    myset3.addAll(EnumSet.range(Values.ReactiveEnergyCap, Values.ReactiveEnergyCap_Tariff4));
    myset3.add(Values.PowerEmax);
    myset3.add(Values.EmaxMinValue);
    myset3.add(Values.EmaxMaxValue);
    myset3.add(Values.Time);
    myset3.add(Values.SerialNumber);
    myset3.add(Values.FirmwareRelease);
    SINGLEENTRY=Collections.unmodifiableSet(myset3);
  }
  private final Element<IDisplaySettings2.DisplayType> m_DisplayType;
  private final Element<IDisplayValue> m_EntryA;
  private final Element<IDisplayValue> m_EntryB;
  private final Element<IDisplayValue> m_EntryC;
  private final Element<Boolean> m_ChangeOverActivationStatus;
  /**
   * Row and column only shape the display type element's key and are passed on to copies.
   */
  private final int m_Row;
  private final int m_Column;
  /**
   * Classifies the entries as EMPTY, SINGLEENTRY, GENERALLY or HARMONICS_n, and decides which new
   * values may be added.
   */
  private final Element<DisplayValueSet> m_DisplayValueSet;


  public DisplaySettings(int row,int column) {
    m_Row=row;
    m_Column=column;
    // The key carries the cell position, so row 3 and column 7 give "PROPERTY_DISPLAYTYPE_03_07";
    // the entry elements below use fixed keys.
    Element<IDisplaySettings2.DisplayType> displaytypeele=new Element<IDisplaySettings2.DisplayType>(String.format("%s_%02d_%02d","PROPERTY_DISPLAYTYPE",m_Row,m_Column), getPropertyChangeSupport());//NOI18N
    m_DisplayType=displaytypeele;
    m_DisplayType.setDefaultValue(IDisplaySettings2.DisplayType.NONE);
    putElement(displaytypeele);
    //entry a
    Element<IDisplayValue> valuetypeele=new Element<IDisplayValue>("PROPERTY_ENTRYA", getPropertyChangeSupport());//NOI18N
    // Null marks an empty entry, both as the default and as the initial value.
    valuetypeele.setDefaultValue(null);
    valuetypeele.setInitialValue(null);
    m_EntryA=valuetypeele;
    putElement(m_EntryA);
    //entry b
    valuetypeele=new Element<IDisplayValue>("PROPERTY_ENTRYB", getPropertyChangeSupport());//NOI18N
    valuetypeele.setDefaultValue(null);
    valuetypeele.setInitialValue(null);
    m_EntryB=valuetypeele;
    putElement(m_EntryB);
    //entry c
    valuetypeele=new Element<IDisplayValue>("PROPERTY_ENTRYC", getPropertyChangeSupport());//NOI18N
    valuetypeele.setDefaultValue(null);
    valuetypeele.setInitialValue(null);
    m_EntryC=valuetypeele;
    putElement(m_EntryC);
    Element<Boolean> changeoverstateele=new Element<Boolean>("Property_ChangeOverActivationState", getPropertyChangeSupport());//NOI18N
    changeoverstateele.setDefaultValue(false);
    changeoverstateele.setInitialValue(false);
    m_ChangeOverActivationStatus=changeoverstateele;
    putElement(m_ChangeOverActivationStatus);
    // Unlike the other elements, only a default is set here; the initial value comes later from
    // setEntries, getCopy or initEmptyDisplay.
    Element<DisplayValueSet> displayvaluesetele=new Element<DisplayValueSet>(PROPERTY_DISPVALUESET, getPropertyChangeSupport());
    displayvaluesetele.setDefaultValue(DisplayValueSet.EMPTY);
    m_DisplayValueSet=displayvaluesetele;
    putElement(m_DisplayValueSet);
  }

  /**
   * Builds a new cell at the same position and hands the current values over as the copy's initial
   * values. The entries go through DisplayValue.createNewDisplayValue, while the other settings
   * are passed over as they are.
   */
  public IDisplaySettings2 getCopy() {
    DisplaySettings result=new DisplaySettings(m_Row, m_Column);
    result.getDisplayType().setInitialValue(getDisplayType().getValue());
    IDisplayValue displayvalue=DisplayValue.createNewDisplayValue(getEntryA().getValue());
    result.getEntryA().setInitialValue(displayvalue);
    displayvalue=DisplayValue.createNewDisplayValue(getEntryB().getValue());
    result.getEntryB().setInitialValue(displayvalue);
    displayvalue=DisplayValue.createNewDisplayValue(getEntryC().getValue());
    result.getEntryC().setInitialValue(displayvalue);
    result.getChangeOverActivationState().setInitialValue(getChangeOverActivationState().getValue());
    result.m_DisplayValueSet.setInitialValue(m_DisplayValueSet.getValue());
    return result;
  }

  /**
   * Entries are taken over only when the source is STANDARD; otherwise this cell keeps its own
   * entries but still adopts the source's display type. The value set can only be read from
   * another DisplaySettings, because the interface offers no accessor for it.
   */
  public void copySettings(IDisplaySettings2 sourcesettings) {
    if(IDisplaySettings2.DisplayType.STANDARD.equals(sourcesettings.getDisplayType().getValue())){
      getEntryA().setValue(sourcesettings.getEntryA().getValue());
      getEntryB().setValue(sourcesettings.getEntryB().getValue());
      getEntryC().setValue(sourcesettings.getEntryC().getValue());
    }
    getDisplayType().setValue(sourcesettings.getDisplayType().getValue());
    if(sourcesettings instanceof DisplaySettings){
      m_DisplayValueSet.setValue(((DisplaySettings)sourcesettings).m_DisplayValueSet.getValue());
    }
  }

  /**
   * Returns -32768 when the type is not STANDARD or entry A is empty. As a 16-bit pattern this
   * equals 32768, which setParametersStandardDisplay reads as an empty entry. In SINGLEENTRY mode,
   * row A reports the id of row B, so A, B and C all give the same id.
   */
  public short getEntryAID() {
    short result=-32768;
    if(IDisplaySettings2.DisplayType.STANDARD.equals(m_DisplayType.getValue())){
      if(DisplayValueSet.SINGLEENTRY.equals(m_DisplayValueSet.getValue())){
        if(SINGLEENTRY.contains(m_EntryB.getValue().getValueType().getValue())){
          DisplayValue displayvalue=(DisplayValue) m_EntryB.getValue();
          if(displayvalue!=null){
            result=displayvalue.getValueId();
          }
        }
      }else{
        DisplayValue displayvalue=(DisplayValue) m_EntryA.getValue();
        if(displayvalue!=null){
          result=displayvalue.getValueId();
        }
      }
    }
    return result;
  }

  /**
   * Unlike rows A and C, row B is reported directly with no dependence on the value set, because a
   * single-entry value always sits in B.
   */
  public short getEntryBID() {
    short result=-32768;
    if(IDisplaySettings2.DisplayType.STANDARD.equals(m_DisplayType.getValue())){
      DisplayValue displayvalue=(DisplayValue) m_EntryB.getValue();
      if(displayvalue!=null){
        result=displayvalue.getValueId();
      }
    }
    return result;
  }

  /**
   * Mirrors getEntryAID: in SINGLEENTRY mode row C reports B's id, otherwise its own entry.
   */
  public short getEntryCID() {
    short result=-32768;
    if(IDisplaySettings2.DisplayType.STANDARD.equals(m_DisplayType.getValue())){
      if(DisplayValueSet.SINGLEENTRY.equals(m_DisplayValueSet.getValue())){
        if(SINGLEENTRY.contains(m_EntryB.getValue().getValueType().getValue())){
          DisplayValue displayvalue=(DisplayValue) m_EntryB.getValue();
          if(displayvalue!=null){
            result=displayvalue.getValueId();
          }
        }
      }else{
        DisplayValue displayvalue=(DisplayValue) m_EntryC.getValue();
        if(displayvalue!=null){
          result=displayvalue.getValueId();
        }
      }
    }
    return result;
  }

  /**
   * Gives 0 whenever the three ids differ. When they match, e.g. a single entry 3015 in all rows,
   * 3015/10*10 gives 3010, while 4500 stays 4500. A non-STANDARD cell makes all three ids -32768,
   * so -32768 is returned, not 0.
   */
  public short getEntryPlusID() {
    short result=0;
    short entrybid=getEntryBID();
    if(getEntryAID()==entrybid){
      if(getEntryCID()==entrybid){
        // ids 3000..3029 are rounded down to their group of ten
        if((entrybid>=3000)&&(entrybid<=3029)){
          result=(short) (entrybid/10*10);
        }else{
          result=entrybid;
        }
      }
    }
    return result;
  }

  /**
   * Every combination of settings is accepted.
   */
  public boolean validate() {
    return true;
  }

  @Override
  public Element<IDisplayValue> getEntryA() {
    return m_EntryA;
  }

  @Override
  public Element<IDisplayValue> getEntryB() {
    return m_EntryB;
  }

  @Override
  public Element<IDisplayValue> getEntryC() {
    return m_EntryC;
  }

  @Override
  public Element<IDisplaySettings2.DisplayType> getDisplayType() {
    return m_DisplayType;
  }

  public Set<IDisplaySettings2.DisplayType> getDisplayTypes() {
    return DISPLAYTYPES;
  }

  public Element<DisplayValueSet> getDisplayValueSet() {
    return m_DisplayValueSet;
  }

  /**
   * Static factory, so callers can create display values without naming the DisplayValue type.
   */
  public static IDisplayValue createDisplayValue(ValueType vtype,ValueSubType vsubtype) {
    return new DisplayValue(vtype,vsubtype);
  }

  /**
   * Marks the cell as STANDARD through its initial value before filling the entries, so that the
   * ID getters report these entries.
   */
  public void setEntries(int entrya,int entryb,int entryc) {
    m_DisplayType.setInitialValue(IDisplaySettings2.DisplayType.STANDARD);
    setParametersStandardDisplay(entrya, entryb, entryc);
  }

  private void setParametersStandardDisplay(int entrya,int entryb,int entryc) {
    // ids 3000..6999 are shown as a single entry in the middle row
    if((entryb>=3000)&&(entryb<=6999)){
      m_EntryA.setInitialValue(null);
      m_EntryC.setInitialValue(null);
      m_EntryB.setInitialValue(new DisplayValue(entryb));
      m_DisplayValueSet.setInitialValue(DisplayValueSet.SINGLEENTRY);
    }else{
      // vtype ends up as the type of the first non-empty entry in the order A, B, C, and that type
      // alone decides the value set.
      ValueType vtype=null;
      DisplayValue displayvalue=null;
      if(entrya!=32768){
        displayvalue=new DisplayValue(entrya);
        vtype=displayvalue.getValueType();
      }
      m_EntryA.setInitialValue(displayvalue);
      displayvalue=null;
      if(entryb!=32768){
        displayvalue=new DisplayValue(entryb);
        if(vtype==null){
          vtype=displayvalue.getValueType();
        }
      }
      m_EntryB.setInitialValue(displayvalue);
      displayvalue=null;
      if(entryc!=32768){
        displayvalue=new DisplayValue(entryc);
        if(vtype==null){
          vtype=displayvalue.getValueType();
        }
      }
      m_EntryC.setInitialValue(displayvalue);
      // Example: entrya=32768 and entryb decodes to Harmonic_U_3 gives HARMONICS_3. If all three
      // are 32768, vtype stays null and the set's initial value becomes EMPTY.
      m_DisplayValueSet.setInitialValue(getDisplayValueSet(vtype));
    }
  }

  @Override
  public Element<Boolean> getChangeOverActivationState() {
    return m_ChangeOverActivationStatus;
  }

  public List<IDisplaySettings2.DisplayMenuEntry> getDisplayEntryMenu(IDisplaySettings2.DisplayMenuEntry parent) {
    return ValueSelectMenu.getDisplayEntryMenu(parent);
  }

  /**
   * An EMPTY set accepts any value. Otherwise the new value is classified the same way
   * setDisplayEntry would store it, and is accepted only if that matches the current set. Voltage
   * and current harmonics of one order share a set, so with HARMONICS_3 active Harmonic_I_3 passes
   * but Harmonic_U_5 does not.
   */
  public boolean checkNewDisplayValue(Element<IDisplayValue> entry, IDisplayValue displayvalue) {
    boolean result=true;
    if(!DisplayValueSet.EMPTY.equals(m_DisplayValueSet.getValue())){
      ValueType vtype=displayvalue.getValueType();
      DisplayValueSet oldvalueset;
      if(SINGLEENTRY.contains(vtype.getValue())){
        oldvalueset=DisplayValueSet.SINGLEENTRY;
      }else if(HARMONICVALUES_U.contains(vtype.getValue())||HARMONICVALUES_I.contains(vtype.getValue())){
        oldvalueset=getDisplayValueSet(vtype);
      }else{
        oldvalueset=DisplayValueSet.GENERALLY;
      }
      result=oldvalueset.equals(m_DisplayValueSet.getValue());
    }
    return result;
  }

  public void setDisplayEntry(Element<IDisplayValue> entry, IDisplayValue displayvalue) {
    ValueType vtype=displayvalue.getValueType();
    // A value with no type clears only the target row; the set falls back to EMPTY only once all
    // three rows are empty.
    if(vtype==null){
      entry.setValue(null);
      if(m_EntryA.getValue()==null&&m_EntryB.getValue()==null&&m_EntryC.getValue()==null){
        m_DisplayValueSet.setValue(DisplayValueSet.EMPTY);
      }
    }else if(SINGLEENTRY.contains(vtype.getValue())){
      m_EntryA.setValue(null);
      m_EntryB.setValue(new DisplayValue(displayvalue));
      m_EntryC.setValue(null);
      m_DisplayValueSet.setValue(DisplayValueSet.SINGLEENTRY);
    }else if(HARMONICVALUES_U.contains(vtype.getValue())||HARMONICVALUES_I.contains(vtype.getValue())){
      setHarmonicDisplayEntry(entry,displayvalue);
      // After the rows are updated, the set is derived from the new value's order, so adding
      // Harmonic_U_7 yields HARMONICS_7.
      m_DisplayValueSet.setValue(getDisplayValueSet(vtype));
    }else{
      // The target is written first, and leftovers of a single-entry or harmonic set are then
      // cleared from the other rows, so general values never share the cell with those kinds.
      entry.setValue(displayvalue);
      if(!DisplayValueSet.EMPTY.equals(m_DisplayValueSet.getValue())&&!DisplayValueSet.GENERALLY.equals(m_DisplayValueSet.getValue())){
        if(entry!=m_EntryA){
          m_EntryA.setValue(null);
        }
        if(entry!=m_EntryB){
          m_EntryB.setValue(null);
        }
        if(entry!=m_EntryC){
          m_EntryC.setValue(null);
        }
      }
      m_DisplayValueSet.setValue(DisplayValueSet.GENERALLY);
    }
  }

  /**
   * Each state flag is true when that row holds no harmonic: it is empty, has no type, or holds a
   * value outside the 40 voltage and current harmonic orders. Only when no row holds one is the
   * whole cell refilled with L1, L2 and L3, ignoring which row was targeted.
   */
  private void setHarmonicDisplayEntry(Element<IDisplayValue> entry, IDisplayValue displayvalue) {
    Set<Values> myset=new HashSet<Values>();
    myset.addAll(HARMONICVALUES_U);
    myset.addAll(HARMONICVALUES_I);
    boolean statea=(m_EntryA.getValue()==null)||(m_EntryA.getValue().getValueType()==null)||(!myset.contains(m_EntryA.getValue().getValueType().getValue()));
    boolean stateb=(m_EntryB.getValue()==null)||(m_EntryB.getValue().getValueType()==null)||(!myset.contains(m_EntryB.getValue().getValueType().getValue()));
    boolean statec=(m_EntryC.getValue()==null)||(m_EntryC.getValue().getValueType()==null)||(!myset.contains(m_EntryC.getValue().getValueType().getValue()));
    if(statea&&stateb&&statec){
      // no harmonic shown yet: fill all three rows with the phases L1..L3
      Values value=displayvalue.getValueType().getValue();
      ValueSubType vsubtype=displayvalue.getValueSubType();
      m_EntryA.setValue(new DisplayValue(ValueType.valueOf(value, Types.L1),vsubtype));
      m_EntryB.setValue(new DisplayValue(ValueType.valueOf(value, Types.L2),vsubtype));
      m_EntryC.setValue(new DisplayValue(ValueType.valueOf(value, Types.L3),vsubtype));
    }else{
      // Otherwise each row is handled on its own, so existing harmonic rows follow the new order
      // and the remaining rows are filled by phase.
      setHarmonicSingleDisplayEntryHarmonic(entry, displayvalue, m_EntryA);
      setHarmonicSingleDisplayEntryHarmonic(entry, displayvalue, m_EntryB);
      setHarmonicSingleDisplayEntryHarmonic(entry, displayvalue, m_EntryC);
    }
  }

  /**
   * The target row gets the new value. Another row that already shows a harmonic keeps its voltage
   * or current kind and its phase, and takes only the new order. Any other row receives the new
   * value with the phase that belongs to its position.
   */
  private void setHarmonicSingleDisplayEntryHarmonic(Element<IDisplayValue> entry, IDisplayValue displayvalue, Element<IDisplayValue> destentry) {
    if(destentry==entry){
      destentry.setValue(new DisplayValue(displayvalue));
    }else if((destentry.getValue()!=null)&&(destentry.getValue().getValueType()!=null)&&(HARMONICVALUES_U.contains(destentry.getValue().getValueType().getValue())||HARMONICVALUES_I.contains(destentry.getValue().getValueType().getValue()))){
      // keep the harmonic kind and phase of the other row, only take over the new order
      Values newvalue=displayvalue.getValueType().getValue();
      // The order is the ordinal offset from the first member of its group. For example, new
      // Harmonic_U_5 gives 5, and a row holding Harmonic_I_3 on L2 becomes Harmonic_I_5 on L2 with
      // its subtype kept. A row already at the new order is left untouched.
      int newmultiply;
      if((newvalue.ordinal()>=Values.Harmonic_I_0.ordinal())&&(newvalue.ordinal()<=Values.Harmonic_I_19.ordinal())){
        newmultiply=newvalue.ordinal()-Values.Harmonic_I_0.ordinal();
      }else{
        newmultiply=newvalue.ordinal()-Values.Harmonic_U_0.ordinal();
      }
      ValueType oldvaluetype=destentry.getValue().getValueType();
      Values oldvalue=oldvaluetype.getValue();
      if((oldvalue.ordinal()>=Values.Harmonic_I_0.ordinal())&&(oldvalue.ordinal()<=Values.Harmonic_I_19.ordinal())){
        int oldmultiply=oldvalue.ordinal()-Values.Harmonic_I_0.ordinal();
        if(oldmultiply!=newmultiply){
          Values newvalue2=Values.values()[Values.Harmonic_I_0.ordinal()+newmultiply];
          ValueType newvaluetype=ValueType.valueOf(newvalue2, oldvaluetype.getType());
          destentry.setValue(new DisplayValue(newvaluetype,destentry.getValue().getValueSubType()));
        }
      }else{
        int oldmultiply=oldvalue.ordinal()-Values.Harmonic_U_0.ordinal();
        if(oldmultiply!=newmultiply){
          Values newvalue2=Values.values()[Values.Harmonic_U_0.ordinal()+newmultiply];
          ValueType newvaluetype=ValueType.valueOf(newvalue2, oldvaluetype.getType());
          destentry.setValue(new DisplayValue(newvaluetype,destentry.getValue().getValueSubType()));
        }
      }
    }else{
      // Phases follow row position: A gets L1, B gets L2, C gets L3.
      Types newtype;
      if(m_EntryA.equals(destentry)){
        newtype=Types.L1;
      }else if(m_EntryB.equals(destentry)){
        newtype=Types.L2;
      }else{
        newtype=Types.L3;
      }
      ValueType newvaluetype=ValueType.valueOf(displayvalue.getValueType().getValue(), newtype);
      destentry.setValue(new DisplayValue(newvaluetype,displayvalue.getValueSubType()));
    }
  }

  /**
   * Returns EMPTY for null and HARMONICS_n for either harmonic of order n; every other value,
   * single-entry ones included, maps to GENERALLY. This method never returns SINGLEENTRY, so
   * callers choose that case before calling it.
   */
  private static DisplayValueSet getDisplayValueSet(ValueType valuetype) {
    DisplayValueSet result=DisplayValueSet.EMPTY;
    if(valuetype!=null){
      switch (valuetype.getValue()) {
        case Harmonic_U_0 :
        case Harmonic_I_0 :
          result=DisplayValueSet.HARMONICS_0;
          break;
        case Harmonic_U_1 :
        case Harmonic_I_1 :
          result=DisplayValueSet.HARMONICS_1;
          break;
        case Harmonic_U_2 :
        case Harmonic_I_2 :
          result=DisplayValueSet.HARMONICS_2;
          break;
        case Harmonic_U_3 :
        case Harmonic_I_3 :
          result=DisplayValueSet.HARMONICS_3;
          break;
        case Harmonic_U_4 :
        case Harmonic_I_4 :
          result=DisplayValueSet.HARMONICS_4;
          break;
        case Harmonic_U_5 :
        case Harmonic_I_5 :
          result=DisplayValueSet.HARMONICS_5;
          break;
        case Harmonic_U_6 :
        case Harmonic_I_6 :
          result=DisplayValueSet.HARMONICS_6;
          break;
        case Harmonic_U_7 :
        case Harmonic_I_7 :
          result=DisplayValueSet.HARMONICS_7;
          break;
        case Harmonic_U_8 :
        case Harmonic_I_8 :
          result=DisplayValueSet.HARMONICS_8;
          break;
        case Harmonic_U_9 :
        case Harmonic_I_9 :
          result=DisplayValueSet.HARMONICS_9;
          break;
        case Harmonic_U_10 :
        case Harmonic_I_10 :
          result=DisplayValueSet.HARMONICS_10;
          break;
        case Harmonic_U_11 :
        case Harmonic_I_11 :
          result=DisplayValueSet.HARMONICS_11;
          break;
        case Harmonic_U_12 :
        case Harmonic_I_12 :
          result=DisplayValueSet.HARMONICS_12;
          break;
        case Harmonic_U_13 :
        case Harmonic_I_13 :
          result=DisplayValueSet.HARMONICS_13;
          break;
        case Harmonic_U_14 :
        case Harmonic_I_14 :
          result=DisplayValueSet.HARMONICS_14;
          break;
        case Harmonic_U_15 :
        case Harmonic_I_15 :
          result=DisplayValueSet.HARMONICS_15;
          break;
        case Harmonic_U_16 :
        case Harmonic_I_16 :
          result=DisplayValueSet.HARMONICS_16;
          break;
        case Harmonic_U_17 :
        case Harmonic_I_17 :
          result=DisplayValueSet.HARMONICS_17;
          break;
        case Harmonic_U_18 :
        case Harmonic_I_18 :
          result=DisplayValueSet.HARMONICS_18;
          break;
        case Harmonic_U_19 :
        case Harmonic_I_19:
          result=DisplayValueSet.HARMONICS_19;
          break;
        default:
          result=DisplayValueSet.GENERALLY;
          break;
      }
    }
    return result;
  }

  /**
   * Resets every setting through its initial value. With the type at NONE, all three ID getters
   * return -32768 and getEntryPlusID returns -32768 as well.
   */
  @Override
  public void initEmptyDisplay() {
    getDisplayType().setInitialValue(IDisplaySettings2.DisplayType.NONE);
    getChangeOverActivationState().setInitialValue(false);
    getEntryA().setInitialValue(null);
    getEntryB().setInitialValue(null);
    getEntryC().setInitialValue(null);
    getDisplayValueSet().setInitialValue(DisplayValueSet.EMPTY);
  }

  public void loadConfig(IConfigReader reader,List<Message> errList) {
  }

  public void saveConfig(IConfigWriter writer) {
  }
}
