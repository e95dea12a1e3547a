/*
 * Defines a user variable for a program: its name, value type, scope, optional Modbus address,
 * unit, autosave flag and initial value, plus the BASIC lines that declare, set up and update it.
 * A part built with a resolver gets an in and an out pin, and it adds itself to the variable
 * creator's shared user-variable list when a creator is set. The BASIC generators read that list
 * so that only the first entry with a given name emits declaration and setup lines. Settings are
 * saved and restored through a '*'-separated config string. validate runs the static name checks
 * and pushes the errors to the widget, which getWidget creates lazily for each scene.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IUserVariableInfo;
import de.telranix.pasw.programming.IVariableCreator;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.UserVarValueType;
import de.telranix.pasw.programming.UserVarVariableType;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.UserVarWidget;
import de.telranix.pasw.tools.base64.Base64Add;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public abstract class AbstractUserVarProgPart extends AbstractPart implements IUserVariableInfo {

  private UserVarWidget m_Widget = null;

  /**
   * Name der erzeugten Variable.
   */
  private String m_VariableName = "";

  private UserVarValueType m_ValueType = null;

  private UserVarVariableType m_VariableType = null;

  private boolean m_ModbusEnabled = false;

  private boolean m_Autosave = false;

  /**
   * Default Modbus address; setConfigString raises any loaded address below 20000 to this value.
   */
  private int m_ModbusAddress = 20000;

  private String m_VariableUnit = "";

  private double m_Initvalue = 0.0;

  private Pin m_InPin;

  private Pin m_OutPin;

  /** Liste aller Pins, also In und Out. */
  private List<Pin> m_Pins;

  private IInformationResolver m_InformationResolver;

  /**
   * Longest allowed variable name, counted after trimming; a 32-character name fails
   * checkVarNameLength.
   */
  private static final int MAXLENGTH_VARNAME = 31;

  public AbstractUserVarProgPart() {
    this(null);
  }

  /**
   * Standardkonstruktor.
   * 
   * @param info
   *          Object used to resolve device informations.
   */
  public AbstractUserVarProgPart(final IInformationResolver info) {
    super(EnumSet.of(PartType.In, PartType.Out));

    m_VariableType = UserVarVariableType.LocalVariable;
    m_ValueType = UserVarValueType.FloatValue;
    m_VariableName = "";

    m_InformationResolver = info;

    // Pins exist only when a resolver is given. Without one, both pins and the pin list stay null
    // and setVariableCreator skips registration.
    if(info != null) {
      m_Pins = new ArrayList<Pin>(2);
      m_InPin = createInPin();
      m_OutPin = createOutPin();
      m_Pins.add(m_InPin);
      m_Pins.add(m_OutPin);
    } else {
      m_InPin = null;
      m_OutPin = null;
      m_Pins = null;
    }

  }

  /**
   * Undoes the registration done in setVariableCreator by removing this part from the shared list,
   * so a variable creator must already be set.
   */
  public void close() {
    getVariableCreator().getUserVariableList().remove(this);
  }

  @Override
  public void setVariableCreator(final IVariableCreator varCreator) {
    super.setVariableCreator(varCreator);

    // The contains check keeps the part from being listed twice when a creator is set again. The
    // creator is read back through getVariableCreator after the super call.
    if(m_InformationResolver != null && !getVariableCreator().getUserVariableList().contains(this)) {
      getVariableCreator().getUserVariableList().add(this);
    }
  }

  public boolean isResizeable() {
    return false;
  }

  @Override
  public void updateLanguage() {
    if(m_Widget != null) {
      m_Widget.updateLanguage();
    }
  }

  public ImageIcon getIcon() {
    return null;
  }

  public PartType getMainPartType() {
    return PartType.In;
  }

  /**
   * Fields in order: base widget configuration, Base64 name, value type ordinal, variable type
   * ordinal, Modbus flag 0/1, Modbus address, Base64 unit, autosave 0/1, initial value. For
   * example "<base>*<name64>*0*1*1*20005*<unit64>*0*1.5". setConfigString reads the fields back by
   * these same indexes.
   */
  public String getConfigString() {
    final StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());

    result.append('*');
    result.append(Base64Add.toBase64(m_VariableName));

    result.append('*');
    result.append(m_ValueType.ordinal());

    result.append("*");
    result.append(Integer.toString(m_VariableType.ordinal()));

    result.append("*");
    if(m_ModbusEnabled) {
      result.append("1");
    } else {
      result.append("0");
    }

    result.append("*");
    result.append(Integer.toString(m_ModbusAddress));

    result.append("*");
    result.append(Base64Add.toBase64(m_VariableUnit));

    result.append("*");
    result.append(m_Autosave ? "1" : "0");

    result.append("*");
    result.append(Double.toString(m_Initvalue));

    return result.toString();
  }

  public void setConfigString(final String config) {
    // Reads the fields by the indexes getConfigString writes. Parts 1 to 5 are always parsed,
    // while autosave, unit and initial value are read only when the string holds enough parts.
    final String[] configParts = config.split("\\*");
    m_VariableName = Base64Add.fromBase64(configParts[1]);
    m_ValueType = UserVarValueType.values()[Integer.parseInt(configParts[2])];
    int varTypeIdx = Integer.parseInt(configParts[3]);
    // Variable type indexes above 2 are clamped to 2, so a stored 5 loads as the type with ordinal
    // 2.
    if(varTypeIdx > 2) {
      varTypeIdx = 2;
    }

    m_VariableType = UserVarVariableType.values()[varTypeIdx];
    m_ModbusEnabled = Integer.parseInt(configParts[4]) == 1;
    m_ModbusAddress = Integer.parseInt(configParts[5]);

    // Autosave at index 7 is read only when that index exists; otherwise the current value is
    // kept.
    if(configParts.length > 7) {
      m_Autosave = Integer.parseInt(configParts[7]) == 1;
    }

    if(m_ModbusAddress < 20000) {
      m_ModbusAddress = 20000;
    }

    // The unit at index 6 is taken only if index 7 also exists and the field is not empty;
    // otherwise the unit is reset to empty.
    if(configParts.length > 7 && !configParts[6].isEmpty()) {
      m_VariableUnit = Base64Add.fromBase64(configParts[6]);
    } else {
      m_VariableUnit = "";
    }

    // The initial value at index 8 defaults to 0.0 when absent, so a string with 8 parts loads
    // initial value 0.0.
    if(configParts.length > 8) {
      setInitvalue(Double.parseDouble(configParts[8]));
    } else {
      setInitvalue(0.0);
    }

    // The base widget configuration in part 0 is applied after all variable fields are set.
    setBaseWidgetConfiguration(configParts[0]);
  }

  /**
   * Synchronized so that concurrent callers share one widget. A widget is rebuilt when there is
   * none or when a non-null scene differs from the widget's scene; a null scene reuses the
   * existing widget. Each call then refreshes the shown name and revalidates so errors appear on
   * the widget.
   */
  public Widget getWidget(final Scene scene) {
    synchronized (this) {
      if(m_Widget == null || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene))) {
        m_Widget = new UserVarWidget(scene, this);
        setupWidget(m_Widget);
      }

      if(m_Widget != null) {
        m_Widget.setVariableName(m_VariableName);
      }

      validate();

    }
    return m_Widget;
  }

  /**
   * Maps this part's in or out pin to the matching sub-widget. Returns null when no widget exists
   * yet or the pin belongs to another part.
   */
  public Widget getPinWidget(final Pin pin) {
    Widget result = null;
    if(m_Widget != null) {
      if(m_InPin != null && m_InPin.equals(pin)) {
        result = m_Widget.getInPinWidget();
      }

      if(m_OutPin != null && m_OutPin.equals(pin)) {
        result = m_Widget.getOutPinWidget();
      }
    }

    return result;
  }

  public boolean supportsProgrammingType(final ProgramType type) {
    return ProgramType.TelranixBasicV1.equals(type);
  }

  public Collection<Pin> getPins() {
    return Collections.unmodifiableCollection(m_Pins);
  }

  protected abstract Pin createInPin();

  protected abstract Pin createOutPin();

  public Pin getInPin() {
    return m_InPin;
  }

  public Pin getOutPin() {
    return m_OutPin;
  }

  /**
   * An empty list means the name is valid. The result is always pushed to the widget, so errors
   * from an earlier call are replaced.
   */
  public List<ProgramValidationError> validate() {
    final List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);

    final List<String> errList = new ArrayList<String>(10);
    if(!checkVarName(this, errList)) {
      for(final String errmsg : errList) {
        result.add(new ProgramValidationError(this, errmsg));
      }
    }

    if(m_Widget != null) {
      m_Widget.setErrors(result);
    }

    return result;
  }

  @Override
  public String getGlobalsBasic() {
    final StringBuilder result = new StringBuilder(100);
    // Only the first list entry whose name equals this part's name may emit code. If that entry is
    // another part, this duplicate stays silent. If the name is not in the list at all, insertok
    // stays true.
    final List<IUserVariableInfo> uservarlist = getVariableCreator().getUserVariableList();

    boolean insertok = true;
    for(final IUserVariableInfo uservarinfo : uservarlist) {
      if(uservarinfo.getVariableName().equals(getVariableName())) {
        if(uservarinfo != this) {
          insertok = false;
        }
        break;
      }
    }

    // Globale Variablen mit GLOBAL
    if(UserVarVariableType.GlobalVariable.equals(m_VariableType) && insertok) {
      // Example for a global with Modbus enabled at 20001, unit "m", autosave on, initial value
      // 1.5: GLOBAL(<basic type>,_gblX,1.5,20001,"m",1). With Modbus off, the address is written
      // as 0.
      result.append(String.format("GLOBAL(%s,%s,%s", m_ValueType.getBasicName(), m_VariableName, m_Initvalue));
      result.append(",");
      result.append(m_ModbusEnabled ? Integer.toString(m_ModbusAddress) : Integer.toString(0));
      result.append(",\"");
      result.append(m_VariableUnit);
      result.append("\"");
      result.append(m_Autosave ? ",1" : ",0");
      result.append(")\n");
    }

    return result.toString();
  }

  @Override
  public String getSetupBasic() {
    final StringBuilder result = new StringBuilder(100);

    // Uses the same first-entry-wins rule as getGlobalsBasic, so duplicate names produce one setup
    // line.
    final List<IUserVariableInfo> uservarlist = getVariableCreator().getUserVariableList();

    boolean insertok = true;
    for(final IUserVariableInfo uservarinfo : uservarlist) {
      if(uservarinfo.getVariableName().equals(getVariableName())) {
        if(uservarinfo != this) {
          insertok = false;
        }
        break;
      }
    }

    // System variables emit nothing. Globals with autosave also emit nothing here, since their
    // initial value is already in the GLOBAL line. A local with autosave emits
    // AUTOSAVE(name,init); any other case emits "name = init", e.g. "x = 0.0".
    if(!UserVarVariableType.SYSTEMVARIABLE.equals(m_VariableType) && !(UserVarVariableType.GlobalVariable.equals(m_VariableType) && m_Autosave)) {
      // Lokale Variablen mit autosave
      if(UserVarVariableType.LocalVariable.equals(m_VariableType) && m_Autosave && insertok) {
        result.append(String.format("AUTOSAVE(%s,%s)\n", m_VariableName, m_Initvalue));
      } else {
        // Lokale und globale Variablen ohne autosave
        if(insertok) {
          result.append(String.format("%s = %s\n", m_VariableName, m_Initvalue));
        }
      }
    }

    return result.toString();
  }

  @Override
  public String getBasic() {
    final StringBuilder result = new StringBuilder(100);

    // Assigns the value of the source pin's BASIC name to the variable and emits nothing when the
    // input is unconnected. Requires the in pin, so only parts built with a resolver can be used
    // here.
    if(m_InPin.getConnectedPin() != null) {
      final String varName = PinTools.getPinBasicName(m_InPin);
      result.append(String.format("%s = %s\n", m_VariableName, varName));
    }

    return result.toString();
  }

  /**
   * Only the out pin resolves, and it resolves to the variable name itself, so downstream parts
   * read the variable directly. Any other pin gives null.
   */
  public String getPinBasicName(final Pin pin) {
    String result = null;
    if(m_OutPin != null && m_OutPin.equals(pin)) {
      result = m_VariableName;
    }
    return result;
  }

  @Override
  public String getVariableName() {
    return m_VariableName;
  }

  /**
   * Keeps the widget label in sync but does not revalidate; validate or getWidget must run for
   * error marks to update.
   */
  public void setVariableName(final String variablename) {
    m_VariableName = variablename;
    if(m_Widget != null) {
      m_Widget.setVariableName(m_VariableName);
    }
  }

  @Override
  public String toString() {
    return m_VariableName;
  }

  @Override
  public UserVarVariableType getVariableType() {
    return m_VariableType;
  }

  @Override
  public void setVariableType(final UserVarVariableType variabletype) {
    m_VariableType = variabletype;
  }

  @Override
  public UserVarValueType getValueType() {
    return m_ValueType;
  }

  @Override
  public void setValueType(final UserVarValueType valuetype) {
    m_ValueType = valuetype;
  }

  @Override
  public boolean isModbusEnabled() {
    return m_ModbusEnabled;
  }

  @Override
  public void setModbusEnabled(final boolean modbusenabled) {
    m_ModbusEnabled = modbusenabled;
  }

  @Override
  public int getModbusAddress() {
    return m_ModbusAddress;
  }

  @Override
  public void setModbusAddress(final int modbusaddress) {
    m_ModbusAddress = modbusaddress;
  }

  @Override
  public String getVariableUnit() {
    return m_VariableUnit;
  }

  @Override
  public void setVariableUnit(final String variableunit) {
    m_VariableUnit = variableunit;
  }

  @Override
  public boolean isAutosave() {
    return m_Autosave;
  }

  @Override
  public void setAutosave(final boolean autosave) {
    m_Autosave = autosave;
  }

  @Override
  public double getInitvalue() {
    return m_Initvalue;
  }

  @Override
  public void setInitvalue(final double initvalue) {
    m_Initvalue = initvalue;
  }

  public abstract String getCaptionText();

  public abstract String getToolTipText();

  public List<IUserVariableInfo> getUserVariableList() {
    return getVariableCreator().getUserVariableList();
  }

  /**
   * Returns the UserVarValueTypes, which are selectable through the user.
   * 
   * @return The selectable value types.
   */
  public abstract Set<UserVarValueType> getValueTypes();

  /**
   * Prueft ob der Variablenname einer User-Variablen nur gueltige Zeichen
   * enthaelt.
   * 
   * @param uservarinfo
   *          Die zu pruefende Variablen Information.
   * @return True wenn der Variablenname gueltig ist.
   */
  private static boolean checkInvalidCharacter(final IUserVariableInfo uservarinfo) {
    // The trimmed name must have at most one leading underscore, at least one letter, then
    // letters, digits or underscores. System variables may add one numeric index. "_gblCount"
    // passes, "1abc" and "__a" fail, and "_sys[2]" passes only as a system variable.
    final String varName = uservarinfo.getVariableName().trim();

    String regExp = "_{0,1}[a-zA-Z]+[a-zA-Z0-9_]*";
    if(UserVarVariableType.SYSTEMVARIABLE.equals(uservarinfo.getVariableType())) {
      regExp += "(\\[[0-9]+\\])?";
    }

    return varName.matches(regExp);
  }

  /**
   * Runs the checks in order and stops at the first failure, so errList gains at most one message.
   * The order is: missing name, characters, length, global "_gbl" prefix, system "_" prefix, and
   * the ban on "_gbl" for locals. The prefix checks look at the untrimmed name.
   */
  public static boolean checkVarName(final IUserVariableInfo uservarinfo, final List<String> errList) {

    boolean result = true;

    if(uservarinfo.getVariableName() == null || uservarinfo.getVariableName().isEmpty()) {
      final String resKey = "UserVarProgPart.VarNameNotConfigured";
      final String resMsg = ResourceTool.getResource(resKey);

      errList.add(resMsg);
      result = false;
    } else if(!checkInvalidCharacter(uservarinfo, errList)) {
      result = false;
    } else if(!checkVarNameLength(uservarinfo, errList)) {
      result = false;
    } else if(!checkGlobalVariable(uservarinfo, errList)) {
      result = false;
    } else if(!checkSystemVariable(uservarinfo, errList)) {
      result = false;
    } else if(!checkLocalVariable(uservarinfo, errList)) {
      result = false;
    }
    return result;
  }

  private static boolean checkInvalidCharacter(final IUserVariableInfo uservarinfo, final List<String> errList) {
    boolean result;
    if(!checkInvalidCharacter(uservarinfo)) {

      // Builds a multi-line message from resource texts and adds a line for system variables that
      // explains the index syntax.
      final StringBuilder errMsg = new StringBuilder(ResourceTool.getResource("UserVarProgPart.InvalidName"));
      errMsg.append("\n");
      errMsg.append(ResourceTool.getResource("UserVarProgPart.InvalidChar"));
      errMsg.append("\n");
      errMsg.append(ResourceTool.getResource("UserVarProgPart.InvalidChar2"));

      if(UserVarVariableType.SYSTEMVARIABLE.equals(uservarinfo.getVariableType())) {
        errMsg.append("\n");
        errMsg.append(ResourceTool.getResource("UserVarProgPart.InvalidChar3"));
      }

      errList.add(errMsg.toString());
      result = false;
    } else {
      result = true;
    }
    return result;
  }

  private static boolean checkVarNameLength(final IUserVariableInfo uservarinfo, final List<String> errList) {
    boolean result;
    if(uservarinfo.getVariableName().trim().length() > MAXLENGTH_VARNAME) {
      final StringBuilder errMsg = new StringBuilder(ResourceTool.getResource("UserVarProgPart.InvalidName"));
      errMsg.append("\n");
      errMsg.append(Bundle.UserVarProgPart_VariableNameLengthConstriction(MAXLENGTH_VARNAME));
      errList.add(errMsg.toString());
      result = false;
    } else {
      result = true;
    }
    return result;
  }

  private static boolean checkGlobalVariable(final IUserVariableInfo uservarinfo, final List<String> errList) {
    boolean result;
    // A global variable must start with "_gbl"; checkLocalVariable forbids that prefix for locals,
    // keeping the two scopes apart by name.
    if(UserVarVariableType.GlobalVariable.equals(uservarinfo.getVariableType()) && !uservarinfo.getVariableName().startsWith("_gbl")) {
      final String resKey = "UserVarProgPart.GlobalVarNameWarn";
      final String resMsg = ResourceTool.getResource(resKey);
      errList.add(resMsg);
      result = false;
    } else {
      result = true;
    }
    return result;
  }

  private static boolean checkSystemVariable(final IUserVariableInfo uservarinfo, final List<String> errList) {
    boolean result;
    if(UserVarVariableType.SYSTEMVARIABLE.equals(uservarinfo.getVariableType()) && !uservarinfo.getVariableName().startsWith("_")) {

      final String resKey = "UserVarProgPart.SystemVarNameWarn";
      final String resMsg = ResourceTool.getResource(resKey);
      errList.add(resMsg);
      result = false;
    } else {
      result = true;
    }
    return result;
  }

  private static boolean checkLocalVariable(final IUserVariableInfo uservarinfo, final List<String> errList) {
    Boolean result;
    if(UserVarVariableType.LocalVariable.equals(uservarinfo.getVariableType()) && uservarinfo.getVariableName().startsWith("_gbl")) {
      final String resKey = "UserVarProgPart.LocalVarNameWarn2";
      final String resMsg = ResourceTool.getResource(resKey);
      errList.add(resMsg);
      result = false;
    } else {
      result = true;
    }
    return result;
  }
}
