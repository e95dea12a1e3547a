/*
 * Turns a KPI expression tree into a Groovy script by filling a Template.groovy resource with
 * generated text. The constructor first makes sure the "result" user value exists with the KPI's
 * unit. Optionally, it also makes sure the "onlineResult" global value exists. create() then walks
 * the same tree four times: declarations, initialisation, the calculation formula and a per-value
 * branch chain. It resets the shared m_Indexer to 1 before each walk, so the n-th leaf gets the
 * same number n in every section. The initialisation walk is the only one that registers user
 * values, and the device value service is closed right after it.
 */
package de.telranix.pasw.kpi.project.impl;

import com.google.common.base.Joiner;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.kpi.project.api.jaxb.EOperator;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbAbstractExpression;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbConstant;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbIValue;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbOperator;
import de.telranix.pasw.kpi.project.api.period.EStartEndPoints;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.persistence.IValuePersistence;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * Each instance is tied to one KPI and one device, and create() is meant to run once, because it
 * closes the device value service.
 */
public class KPIGroovyCreator {
  private final static IValuePersistence IVALUE_PERSISTENCE = Lookup.getDefault().lookup(IValuePersistence.class);
  private final static IGlobalValueFactory GLOBAL_VALUE_FAC = Lookup.getDefault().lookup(IGlobalValueFactory.class);
  /**
   * Matches values tagged with category "energy"; such values are wrapped in divideEnergy(...) in
   * the calculation formula.
   */
  private final static Predicate<ITag> IS_ENERGY = RelationService.hasTags(TagBuilder.category("energy"));
  private final static String[] GLOBAL_NAMES = { "onlineResult" };
  /**
   * Index 0 is the KPI result; leaf n of the expression reuses or creates the user value named
   * USER_NAMES[n], so leaf 1 is "A" and leaf 2 is "B".
   */
  private final static String[] USER_NAMES = { "result", "A", "B", "C", "D" };
  private final JaxbKPI m_JaxbKPI;
  private final IDevice m_Device;
  private final IDeviceValueService m_DeviceValueService;
  private final IValue m_TargetValue;
  /**
   * Numbers the expression leaves in depth-first order; the four traversals rely on visiting
   * leaves in the same order so that names like m_Value2 agree across template sections.
   */
  private final AtomicInteger m_Indexer = new AtomicInteger();
  private static final String PASW_FEATURE_NAME = "pasw-feature-kpi-di-online-value";

  public KPIGroovyCreator(JaxbKPI kpi, IDevice device) {
    m_JaxbKPI = kpi;
    m_Device = device;
    m_DeviceValueService = device.getService(IDeviceValueService.class);
    // Index 0 registers or updates the "result" user value with the KPI's unit and keeps the
    // global value used as the script's main target.
    m_TargetValue = getOrAddUserValue(0, kpi.getUnit());
    // Boolean.valueOf is true only for "true", ignoring case; a missing property defaults to
    // "false", so the global value is skipped.
    Boolean featureToggle = Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false"));
    if (featureToggle){
      addGlobalValue(0, kpi.getUnit());
    }
  }

  /**
   * Reuses an existing user value by name and only updates its unit, or else creates one whose
   * name and label are both the USER_NAMES entry. Either way, it persists the user values and
   * returns the global value for that device-side name.
   */
  private IValue getOrAddUserValue(int index, String unit) {
    IUserValue userValue = m_DeviceValueService.getUserValue(USER_NAMES[index]);
    if (userValue == null) {
      userValue = m_DeviceValueService.addUserValue(USER_NAMES[index], USER_NAMES[index], unit);
    } else {
      userValue.setUnit(unit);
    }
    try {
      m_DeviceValueService.saveUserValues();
    } catch (StorageException ex) {
      Logger.getLogger(KPIGroovyCreator.class.getName()).log(Level.WARNING, "Error saving UserValues", ex);
    }
    return GLOBAL_VALUE_FAC.create(m_Device, userValue.getDeviceName());
  }

  /**
   * Builds the script text; it throws IOException if the template cannot be read, and
   * IllegalArgumentException from the init walk if a leaf value has no device information.
   */
  public String create() throws IOException {
    final String targetValue = strValueOf("\tm_TargetValue", m_TargetValue);
    m_Indexer.set(1);
    final String traverseForDefs = traverseForDefs(m_JaxbKPI.getExpression());
    m_Indexer.set(1);
    final String traverseForInit;
    try {
      traverseForInit = traverseForInit(m_JaxbKPI.getExpression());
    } finally {
      m_DeviceValueService.closeService();
    }
    m_Indexer.set(1);
    // For a PLUS of value A and constant 2.0, this yields "result = (getValue(m_Device1, m_Value1)
    // <op> 2.0f)", where <op> is the operator's string form.
    final String traverseForCalc = "result = " + traverseForCalc(m_JaxbKPI.getExpression());
    m_Indexer.set(1);
    final String traverseForCalcThrough = traverseForCalcThrough(m_JaxbKPI.getExpression());
    final String duration = "return " + computeSubPeriod(m_JaxbKPI.getStartPeriod());
    // Pattern.quote makes each marker match literally; the target and init text have their double
    // quotes escaped before insertion.
    return loadTemplate()
            .replaceAll(Pattern.quote("/*<REPLACE_DEFS>*/"), traverseForDefs)
            .replaceAll(Pattern.quote("/*<REPLACE_TARGET_VT>*/"), targetValue.replaceAll("\"", Matcher.quoteReplacement("\\\"")))
            .replaceAll(Pattern.quote("/*<REPLACE_INIT>*/"), traverseForInit.replaceAll("\"", Matcher.quoteReplacement("\\\"")))
            .replaceAll(Pattern.quote("/*<REPLACE_CALC>*/"), traverseForCalc)
            .replaceAll(Pattern.quote("/*<REPLACE_CALCTHROUGH>*/"), traverseForCalcThrough)
            .replaceAll(Pattern.quote("/*<REPLACE_DURATION>*/"), duration);
  }

  /**
   * Loads the template from the class's own package; lines are joined with "\n", so the result has
   * no trailing newline.
   */
  private static String loadTemplate() throws IOException {
    try (BufferedReader buffer = new BufferedReader(new InputStreamReader(KPIGroovyCreator.class.getResourceAsStream("Template.groovy"), StandardCharsets.UTF_8))) {
      return buffer.lines().collect(Collectors.joining("\n"));
    }
  }

  private String traverseForDefs(JaxbAbstractExpression expr) {
    // Operators add nothing themselves and just concatenate their operands' declarations in order.
    if (expr instanceof JaxbOperator op) {
      final String collect = op.getOperands().stream()
              .map(operand -> {
                return traverseForDefs(operand);
              })
              .collect(Collectors.joining());
      return String.format("%s", collect);
    } else if (expr instanceof JaxbConstant) {
      // A constant leaf needs only its target value variable, e.g. "def m_TargetValue2".
      final int index = m_Indexer.getAndIncrement();
      return String.format("\tdef %s%d%n",
              "m_TargetValue", index);
    } else if (expr instanceof JaxbIValue) {
      // A value leaf declares its device, value and target value variables, e.g. m_Device1,
      // m_Value1 and m_TargetValue1.
      final int index = m_Indexer.getAndIncrement();
      final String mDevice = strDevice(index);
      final String mValue = strValue(index);
      final String mTargetValue = strTargetValue(index);
      return String.format("\tdef %s%n\tdef %s%n\tdef %s%n",
              mDevice, mValue, mTargetValue);
    } else {
      // Unknown node types take no index, so they do not shift the numbering of later leaves.
      Logger.getLogger(KPIGroovyCreator.class.getName()).log(Level.WARNING, "Unknown instance: " + expr);
    }
    return "";
  }

  private String traverseForInit(JaxbAbstractExpression expr) {
    if (expr instanceof JaxbOperator op) {
      final String collect = op.getOperands().stream()
              .map(operand -> {
                return traverseForInit(operand);
              })
              .collect(Collectors.joining());
      return String.format("%s", collect);
    } else if (expr instanceof JaxbConstant) {
      final int index = m_Indexer.getAndIncrement();
      final String mTargetValue = strTargetValue(index);
      // A constant registers user value USER_NAMES[index] with an empty unit and adds it to the
      // script as a value.
      return strValueOfAdd(mTargetValue, getOrAddUserValue(index, ""));
    } else if (expr instanceof JaxbIValue val) {
      final IValue iValue = val.getIValue();
      // The leaf's value must carry a device tag whose device exposes DeviceInformation; the
      // device id from it is written into findDevice(...).
      final DeviceInformation devInfo = iValue
              .lookup(IDeviceTag.class)
              .map(IDeviceTag::getDevice)
              .map(d -> d.getLookup().lookup(DeviceInformation.class))
              .orElseThrow(() -> new IllegalArgumentException("No DeviceInformation found for: " + iValue));
      final int index = m_Indexer.getAndIncrement();
      // The user value for this leaf takes the source value's symbol as its unit, or an empty unit
      // if there is none.
      final IValue userValue = getOrAddUserValue(index, iValue.getSymbol().orElse(""));
      final String mDevice = strDevice(index);
      final String mValue = strValue(index);
      final String mTargetValue = strTargetValue(index);
      String strValueTypeOfSetNameAdd = strValueOfAdd(mTargetValue, userValue);
      final String findDevice = String.format("%s = findDevice(%d)",
              mDevice, devInfo.getDeviceId());
      final String valueOf = strValueOf(mValue, iValue);
      final String addRequiredValueType = strAddRequiredValue(mTargetValue, mDevice, mValue);
      // Each source value is required by its own leaf target and also by the KPI's main target
      // value.
      final String addRequiredTargetValueType = strAddRequiredValue("m_TargetValue", mDevice, mValue);
      // The trailing empty element ends the block with a newline, so consecutive leaf blocks stay
      // on separate lines.
      return Joiner
              .on("\n")
              .join(strValueTypeOfSetNameAdd, findDevice, valueOf,
                      addRequiredValueType, addRequiredTargetValueType,
                      "");
    } else {
      Logger.getLogger(KPIGroovyCreator.class.getName()).log(Level.WARNING, "Unknown instance: " + expr);
    }
    return "";
  }

  private String traverseForCalc(JaxbAbstractExpression expr) {
    if (expr instanceof JaxbOperator op) {
      final EOperator operator = op.getOperator();
      final String delimiter = String.format(" %s ", operator);
      final String collect = op.getOperands().stream()
              .map(operand -> {
                return traverseForCalc(operand);
              })
              .collect(Collectors.joining(delimiter));
      // Every operator level is parenthesised, so the tree's nesting fixes evaluation order
      // whatever the operator precedence.
      return String.format("(%s)", collect);
    } else if (expr instanceof JaxbConstant) {
      // The constant takes no variable here, but it still consumes an index so later value leaves
      // keep the numbers used in the declarations.
      m_Indexer.getAndIncrement();
      final JaxbConstant c = (JaxbConstant) expr;
      // Double.toString plus an "f" suffix, e.g. 2.5 becomes "2.5f".
      return String.format("%sf", Double.toString(c.getValue()));
    } else if (expr instanceof JaxbIValue) {
      final boolean isEnergy = IS_ENERGY.test(((JaxbIValue) expr).getIValue());
      final String energyDivide = isEnergy ? "divideEnergy(" : "";
      final String energyDivideEnd = isEnergy ? ")" : "";
      final int index = m_Indexer.getAndIncrement();
      return String.format("%sgetValue(m_Device%d, m_Value%d)%s",
              energyDivide, index, index, energyDivideEnd);
    } else {
      Logger.getLogger(KPIGroovyCreator.class.getName()).log(Level.WARNING, "Unknown instance: " + expr);
    }
    return "";
  }

  /**
   * Produces one "else if" branch per leaf, joined by newlines, which selects the result for the
   * value passed as ival; the branches need a preceding if to form valid Groovy.
   */
  private String traverseForCalcThrough(JaxbAbstractExpression expr) {
    if (expr instanceof JaxbOperator op) {
      final String collect = op.getOperands().stream()
              .map(operand -> {
                return traverseForCalcThrough(operand);
              })
              .collect(Collectors.joining("\n"));
      return String.format("%s", collect);
    } else if (expr instanceof JaxbConstant) {
      final int index = m_Indexer.getAndIncrement();
      final JaxbConstant c = (JaxbConstant) expr;
      final String mValue = strTargetValue(index);
      // For constant 3.0 at index 2: "else if (m_TargetValue2.equals(ival)) { result = 3.0f }".
      return String.format("else if (%s.equals(ival)) { result = %sf }", mValue, Double.toString(c.getValue()));
    } else if (expr instanceof JaxbIValue) {
      final int index = m_Indexer.getAndIncrement();
      final String mDevice = strDevice(index);
      final String mValue = strValue(index);
      final String mTargetValue = strTargetValue(index);
      // A value leaf answers with the current reading of its own device and value.
      return String.format("else if (%s.equals(ival)) { result = getValue(%s, %s) }", mTargetValue, mDevice, mValue);
    } else {
      Logger.getLogger(KPIGroovyCreator.class.getName()).log(Level.WARNING, "Unknown instance: " + expr);
    }
    return "";
  }

  private static String strTargetValue(int index) {
    return String.format("m_TargetValue%d", index);
  }

  private static String strValue(int index) {
    return String.format("m_Value%d", index);
  }

  private static String strDevice(int index) {
    return String.format("m_Device%d", index);
  }

  private static String strAddRequiredValue(String vt1, String dev, String vt2) {
    return String.format("addRequiredValue(%s, %s, %s)", vt1, dev, vt2);
  }

  /**
   * Emits a Groovy assignment that fetches a value by its persistence id at script run time, with
   * the id embedded as a byte array literal.
   */
  private static String strValueOf(String strIValue, IValue ival) {
    return String.format("%s = Lookup.getDefault().lookup(IValuePersistence.class).getByValueId(%s, getLookup())",
            strIValue, strToByteArrayString(IVALUE_PERSISTENCE.getValueId(ival)));
  }

  // Emits the string as a UTF-8 byte array literal so no quoting or escaping is needed in the script
  private static String strToByteArrayString(String input) {
    // For input "ab" this yields "(new String(new byte[] {97,98},
    // java.nio.charset.StandardCharsets.UTF_8))"; bytes above 127 appear as negative Java byte
    // values.
    byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
    StringBuilder sb = new StringBuilder("(new String(new byte[] {");
    for (int i = 0; i < bytes.length; ++i) {
      if (i > 0) {
        sb.append(",");
      }
      sb.append(bytes[i]);
    }
    sb.append("}, java.nio.charset.StandardCharsets.UTF_8))");
    return sb.toString();
  }

  /**
   * Emits two lines, the lookup assignment and addValue(...) for the same variable, each ending in
   * a newline.
   */
  private static String strValueOfAdd(String strValue, IValue ival) {
    String strAddTargetValue = String.format("addValue(%s)", strValue);
    return Joiner
            .on("\n")
            .join(strValueOf(strValue, ival), strAddTargetValue,
                    "");
  }

  /**
   * Picks the date scale for the KPI's start period: Minute up to 15 minutes, Minute5 for an hour,
   * Minute30 for six hours, Hour for days, Day for weeks and months, and Month for quarters and
   * years.
   */
  private static String computeSubPeriod(EStartEndPoints sep) throws IllegalStateException {
    String dateScaleEnum;
    switch (sep) {
      case This15Minutes:
      case Last15Minutes:
      case BeforeLast15Minutes:
        dateScaleEnum = "DateScaleEnum.Minute";
        break;
      case This1Hour:
      case Last1Hour:
        dateScaleEnum = "DateScaleEnum.Minute5";
        break;
      case Last6Hours:
      case This6Hours:
        dateScaleEnum = "DateScaleEnum.Minute30";
        break;
      case Today:
      case Yesterday:
      case DayBeforeYesterday:
        dateScaleEnum = "DateScaleEnum.Hour";
        break;
      case ThisWeek:
      case LastWeek:
      case WeekBeforeLastWeek:
      case ThisMonth:
      case LastMonth:
      case MonthBeforeLastMonth:
        dateScaleEnum = "DateScaleEnum.Day";
        break;
      case ThisQuarter:
      case LastQuarter:
      case QuarterBeforeLastQuarter:
      case ThisYear:
      case LastYear:
      case YearBeforeLastYear:
        dateScaleEnum = "DateScaleEnum.Month";
        break;
      // Any period not listed above makes create() fail with IllegalStateException.
      default:
        throw new IllegalStateException("StartEndPoints not supported! " + sep.name());
    }
    return dateScaleEnum;
  }

  /**
   * Works like getOrAddUserValue but on a global value, and on a separate service instance that it
   * closes itself. A failed save is only logged.
   */
  private void addGlobalValue(int index, String unit) {
    IDeviceValueService usrValService = m_Device.getService(IDeviceValueService.class);
    String name = GLOBAL_NAMES[index];
    try {
      IUserValue userValTemp = usrValService.getGlobalValue(name);
      if (userValTemp == null) {
        usrValService.addGlobalValue(name, name, unit);
      } else {
        userValTemp.setUnit(unit);
      }
      usrValService.saveUserValues();
    } catch (StorageException ex) {
      Logger.getLogger(KPIGroovyCreator.class.getName()).log(Level.WARNING, String.format("User value with name:%s could not be saved.", name), ex);
    } finally {
      usrValService.closeService();
    }
  }
}
