/*
 * Holds the settings of two comparator groups of four sub-comparators each, and turns them into
 * and out of the device script text. The constructor builds, per group, four sub-comparator keys
 * with their settings, plus a result-operation element and an invert element. The static load
 * method reads the "rem" data lines back into initial values. The static save method writes those
 * data lines, then initialization code, then, only if at least one sub-comparator is in use, a
 * script loop that evaluates each used sub-comparator with its delays and combines each group's
 * results. Per-sub-comparator script names are picked from fixed lists by the position groupindex
 * * 4 + subcompindex, with both indexes zero-based.
 */
package de.telranix.pasw.device.umg104.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseComparatorConfig_SubComparators;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig.SubComparator;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configuration.ConfigurationText;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Comparator configuration with two comparator groups of four sub-comparators each.
 * Loads and saves the settings from/to the Jasic configuration text and generates the comparator code.
 */
public class ComparatorConfiguration extends BaseComparatorConfig_SubComparators implements IConfigItemJasicDevice {
  /**
   * Token written for an absent setting; on load, a field equal to it leaves that setting unset
   * (null).
   */
  private final static String STRING_CONFIGNULLVAR = "null";
  /**
   * Format of a script line that auto-saves the named variable with 0 as second argument, the same
   * form as the lastsectime line whose -1 is then tested as the no-saved-value marker.
   */
  private final static String STRING_AUTOSAVEVARIABLE = "AUTOSAVE(%s,0)\n";
  /**
   * Only AND and OR; getResultOperationTypes hands out this same set for either group.
   */
  private final static Set<ResultOperationType> RESULTOPERATIONTYPES;
  /**
   * The two group types; as an EnumSet it iterates in enum declaration order, so the constructor
   * sets up the groups in that order.
   */
  private final static Set<Types> COMPARATORS;
  /**
   * Maps the zero-based group index used by the static methods and in the "rem" keys to the group
   * type; index 0 is ComparatorGroup01.
   */
  private final static Types[] COMPARATORARRAY;
  /**
   * Sub-comparator number to type. The constructor asks for keys 1 to size(), so the keys must run
   * from 1 without gaps.
   */
  private final static Map<Integer, Types> SUBCOMPARATORS;
  /**
   * Eight names indexed by groupindex * 4 + subcompindex; for example, group index 1 with sub
   * index 2 gives position 6, "runvorlauf_2_3".
   */
  private final static List<String> RUNVORLAUFVAR;
  /**
   * Same indexing as RUNVORLAUFVAR; holds each sub-comparator's accumulated time for the after-run
   * check.
   */
  private final static List<String> RUNNACHLAUFVAR;
  /**
   * Per-sub-comparator status variables, slots 0 to 3 of the two group arrays, indexed like
   * RUNVORLAUFVAR.
   */
  private final static List<String> STATUSVAR;
  /**
   * Per-sub-comparator running-time variables; the loop code adds deltatime to each one while its
   * status is 1.
   */
  private final static List<String> RUNTIMEVAR;
  /**
   * Combined result per group, indexed by group index alone; it uses slot 4 of the arrays whose
   * slots 0 to 3 hold the sub-comparator states.
   */
  private final static List<String> STATUSVAROUT;
  /**
   * Per group, the four sub-comparator keys in a TreeSet, so their iteration order comes from the
   * SubComparator ordering.
   */
  private final Map<Types, Set<ISubComparator>> m_TypesSubComparators = new EnumMap<>(Types.class);
  /**
   * Settings looked up by the key objects stored in m_TypesSubComparators; a key of another group
   * or number finds nothing.
   */
  private final Map<ISubComparator, IComparatorSettings> m_ComparatorSettings = new HashMap<>();
  /**
   * Per group only; sub-comparators have no operation of their own.
   */
  private final Map<Types, Element<ResultOperationType>> m_ResultOperationType = new EnumMap<>(Types.class);
  /**
   * Per group flag; when true the generated group result is wrapped in NOT(...).
   */
  private final Map<Types, Element<Boolean>> m_ResultInvert = new EnumMap<>(Types.class);

  static {
    // EnumSet keeps the set compact and ordered by declaration before it is wrapped read-only.
    Set<Types> comparators = EnumSet.noneOf(Types.class);
    comparators.add(Types.ComparatorGroup01);
    comparators.add(Types.ComparatorGroup02);
    COMPARATORS = Collections.unmodifiableSet(comparators);

    COMPARATORARRAY = new Types[2];
    COMPARATORARRAY[0] = Types.ComparatorGroup01;
    COMPARATORARRAY[1] = Types.ComparatorGroup02;

    // Keys are boxed 1 to 4, the same numbers SubComparator and getComparatorSettings use.
    Map<Integer, Types> subcomparators = new HashMap<>(4);
    subcomparators.put(Integer.valueOf(1), Types.ComparatorA);
    subcomparators.put(Integer.valueOf(2), Types.ComparatorB);
    subcomparators.put(Integer.valueOf(3), Types.ComparatorC);
    subcomparators.put(Integer.valueOf(4), Types.ComparatorD);
    SUBCOMPARATORS = Collections.unmodifiableMap(subcomparators);

    // The order of every list below matters: position groupindex * 4 + subcompindex must name that
    // sub-comparator's variable.
    List<String> valuenames = new ArrayList<>(8);
    valuenames.add("runvorlauf_1_1");
    valuenames.add("runvorlauf_1_2");
    valuenames.add("runvorlauf_1_3");
    valuenames.add("runvorlauf_1_4");
    valuenames.add("runvorlauf_2_1");
    valuenames.add("runvorlauf_2_2");
    valuenames.add("runvorlauf_2_3");
    valuenames.add("runvorlauf_2_4");
    RUNVORLAUFVAR = Collections.unmodifiableList(valuenames);

    valuenames = new ArrayList<>(8);
    valuenames.add("runnachlauf_1_1");
    valuenames.add("runnachlauf_1_2");
    valuenames.add("runnachlauf_1_3");
    valuenames.add("runnachlauf_1_4");
    valuenames.add("runnachlauf_2_1");
    valuenames.add("runnachlauf_2_2");
    valuenames.add("runnachlauf_2_3");
    valuenames.add("runnachlauf_2_4");
    RUNNACHLAUFVAR = Collections.unmodifiableList(valuenames);

    valuenames = new ArrayList<>(8);
    valuenames.add("_comp_out1[0]");
    valuenames.add("_comp_out1[1]");
    valuenames.add("_comp_out1[2]");
    valuenames.add("_comp_out1[3]");
    valuenames.add("_comp_out2[0]");
    valuenames.add("_comp_out2[1]");
    valuenames.add("_comp_out2[2]");
    valuenames.add("_comp_out2[3]");
    STATUSVAR = Collections.unmodifiableList(valuenames);

    valuenames = new ArrayList<>(8);
    valuenames.add("_comp_runtime1[0]");
    valuenames.add("_comp_runtime1[1]");
    valuenames.add("_comp_runtime1[2]");
    valuenames.add("_comp_runtime1[3]");
    valuenames.add("_comp_runtime2[0]");
    valuenames.add("_comp_runtime2[1]");
    valuenames.add("_comp_runtime2[2]");
    valuenames.add("_comp_runtime2[3]");
    RUNTIMEVAR = Collections.unmodifiableList(valuenames);

    // Only two entries, one per group, so it is indexed by group index and not by sub-comparator
    // position.
    valuenames = new ArrayList<>(2);
    valuenames.add("_comp_out1[4]");
    valuenames.add("_comp_out2[4]");
    STATUSVAROUT = Collections.unmodifiableList(valuenames);

    // Only these two operations appear in the generated combination code.
    Set<ResultOperationType> resoptypes = EnumSet.of(ResultOperationType.LOGIC_AND, ResultOperationType.LOGIC_OR);
    RESULTOPERATIONTYPES = Collections.unmodifiableSet(resoptypes);
  }

  /**
   * Builds the full fixed structure at once: for each of the two groups, four sub-comparators
   * numbered 1 to 4 with their settings, then the group's two elements, each registered with
   * putElement and given a default and an initial value.
   */
  public ComparatorConfiguration() {
    super();
    // initialize the m_TypesSubComparators map with 4 Sub-Comparators per Principal-Comparator
    for (Types type : COMPARATORS) {
      // TreeSet ordering puts sub-comparators in a stable order for callers that iterate them,
      // such as countNrCompsGroup.
      Set<ISubComparator> subvalues = new TreeSet<>();
      // i runs 1 to 4, so each group gets sub-comparators 1 to 4, matching the 1-based lookup in
      // getComparatorSettings.
      for (int i = 1; i <= SUBCOMPARATORS.size(); i++) {
        Types subtype = SUBCOMPARATORS.get(Integer.valueOf(i));
        // The same key object goes into both maps, so later lookups through getSubComparators find
        // their settings.
        ISubComparator subComp = new SubComparator(type, i, subtype);
        subvalues.add(subComp);
        // initialize the Comparator Settings of a Sub-Comparator
        IComparatorSettings settings = new SubComparatorUMG104(type, i);
        m_ComparatorSettings.put(subComp, settings);
      }
      this.m_TypesSubComparators.put(type, subvalues);

      // Result Operation Type and Result Invert are only valid for principal Comparators
      Element<ResultOperationType> optype = new Element<ResultOperationType>("COMPARATOR_RESULTOPERATIONTYPE" + type.name(), this.getPropertyChangeSupport());
      m_ResultOperationType.put(type, optype);
      putElement(optype.getName(), optype);
      // default is: Logic Operation OR -> Result is TRUE when any Sub-Comparator is true
      optype.setDefaultValue(ResultOperationType.LOGIC_OR);
      // Setting the initial value from the default means the element starts as OR before any
      // configuration is loaded.
      optype.setInitialValue(optype.getDefaultValue());

      Element<Boolean> invert = new Element<>("COMPARATOR_RESULTINVERT" + type.name(), this.getPropertyChangeSupport());
      m_ResultInvert.put(type, invert);
      putElement(invert.getName(), invert);
      // default is: Result not inverted
      invert.setDefaultValue(Boolean.valueOf(false));
      // Same pattern: the group starts not inverted until a load changes it.
      invert.setInitialValue(invert.getDefaultValue());
    }
  }

  /**
   * COMPARATORS is already unmodifiable; callers get a read-only view of the two group types.
   */
  public Set<Types> getComparators() {
    return Collections.unmodifiableSet(COMPARATORS);
  }

  /**
   * Returns the stored TreeSet itself, or null for any type other than the two groups.
   */
  public Set<ISubComparator> getSubComparators(Types comparator) {
    return m_TypesSubComparators.get(comparator);
  }

  /**
   * Only the defaults change here, not current or initial values: no value type, NOTUSED,
   * threshold 0.0, pre-run and after-run time 1, OR and not inverted for each group.
   */
  @Override
  public void setDefaults() {
    for (Types comptype : getComparators()) {
      for (ISubComparator subcomp : getSubComparators(comptype)) {
        IComparatorSettings sett = this.m_ComparatorSettings.get(subcomp);
        sett.getValueType().setDefaultValue(null);
        sett.getComparatorType().setDefaultValue(ComparatorType.NOTUSED);
        sett.getThreshold().setDefaultValue(Double.valueOf(0));
        sett.getVorlaufzeit().setDefaultValue(Integer.valueOf(1));
        sett.getNachlaufzeit().setDefaultValue(Integer.valueOf(1));
      }
      this.getResultOperationType(comptype).setDefaultValue(ResultOperationType.LOGIC_OR);
      this.getResultInvert(comptype).setDefaultValue(Boolean.FALSE);
    }
  }

  /**
   * Null for a key that is not one of the stored sub-comparator instances.
   */
  public IComparatorSettings getSubComparatorSettings(ISubComparator subitem) {
    return this.m_ComparatorSettings.get(subitem);
  }

  /**
   * Get all the Result Operation Types (AND/OR)
   *
   * @return a Set of all Result Operation Types
   */
  public Set<ResultOperationType> getResultOperationTypes(Types comparator) {
    return RESULTOPERATIONTYPES;
  }

  /**
   * Get the Result Operation (AND/OR) of the Comparator
   * <p>
   * The Default is {@link ResultOperationType#LOGIC_OR}
   *
   * @return the currently selected Result Operation of the Comparator
   */
  public Element<ResultOperationType> getResultOperationType(Types comparator) {
    return this.m_ResultOperationType.get(comparator);
  }

  /**
   * Get the Result invert selector of the Comparator
   * <p>
   * The Default is {@code False}
   *
   * @return the currently selected Result inversion state of the Comparator
   */
  public Element<Boolean> getResultInvert(Types comparator) {
    return this.m_ResultInvert.get(comparator);
  }

  /**
   * load all configured Comparator infos
   * 
   * @param config 
   *          the device configuration
   * @param configText
   *          the configuration text
   * @param resolver
   *          the value resolver service
   * @throws IOException 
   */
  public static void loadComparatorConfiguration(IConfiguration config, ConfigurationText configText, IValueNameResolverService resolver) throws IOException {
    // Works on the configuration item fetched from config, not on this instance; without a
    // comparator item nothing is read, not even the digital outputs.
    if (config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class)) {
      IComparatorConfiguration_SubComparators compcfg = config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);

      // Group and sub-comparator indexes are zero-based as in the "rem" keys, while the settings
      // lookup uses sub-comparator numbers starting at 1.
      for (int groupindex = 0; groupindex < 2; groupindex++) {
        Types grouptype = COMPARATORARRAY[groupindex];
        for (int subcompindex = 0; subcompindex < 4; subcompindex++) {
          IComparatorSettings settings = getComparatorSettings(compcfg,
                                                               grouptype,
                                                               subcompindex + 1);
          // For example, groupindex 1 and subcompindex 2 search for "rem COMP_1_2" and fill the
          // settings of the second group's sub-comparator number 3.
          String searchString = String.format("rem COMP_%d_%d",
                                              Integer.valueOf(groupindex),
                                              Integer.valueOf(subcompindex));
          // The code treats the returned text as the semicolon-separated field list that
          // saveConfigData writes inside the quotes.
          String configvalue = configText.findLastString(searchString);
          // These are the values used when no line is found: NOTUSED and nulls, which are then set
          // as initial values, so an absent line clears the sub-comparator.
          ComparatorType compType = ComparatorType.NOTUSED;
          Values value = null;
          Types type = null;
          Double threshold = null;
          Integer vorlauf = null;
          Integer nachlauf = null;
          if (configvalue != null && !configvalue.isEmpty()) {
            // Fields, in order: comparator type, value, value kind, threshold, pre-run time,
            // after-run time. Fewer than six fields makes the indexing below throw
            // ArrayIndexOutOfBoundsException, and an unknown name or bad number throws from
            // valueOf or parse.
            String[] configvalues = configvalue.split(";");
            if (!STRING_CONFIGNULLVAR.equals(configvalues[0])) {
              compType = ComparatorType.valueOf(configvalues[0]);
            }
            if (!STRING_CONFIGNULLVAR.equals(configvalues[1])) {
              value = Values.valueOf(configvalues[1]);
            }
            if (!STRING_CONFIGNULLVAR.equals(configvalues[2])) {
              type = Types.valueOfFixed(configvalues[2]);
            }
            if (!STRING_CONFIGNULLVAR.equals(configvalues[3])) {
              // The threshold is stored as Double.toString output, e.g. "12.5", so parseDouble
              // reads it back unchanged.
              threshold = Double.parseDouble(configvalues[3]);
            }
            if (!STRING_CONFIGNULLVAR.equals(configvalues[4])) {
              vorlauf = Integer.parseInt(configvalues[4]);
            }
            if (!STRING_CONFIGNULLVAR.equals(configvalues[5])) {
              nachlauf = Integer.parseInt(configvalues[5]);
            }
          }
          // Initial values are set for every sub-comparator, whether or not a line was found.
          settings.getComparatorType().setInitialValue(compType);
          ValueType vtype = null;
          // A value type is only built when both the value and its kind were present; one without
          // the other leaves it null, which makes isCompUsed report the sub-comparator unused.
          if (value != null && type != null) {
            vtype = ValueType.valueOf(value,
                                      type);
          }
          settings.getValueType().setInitialValue(vtype);
          settings.getThreshold().setInitialValue(threshold);
          settings.getVorlaufzeit().setInitialValue(vorlauf);
          settings.getNachlaufzeit().setInitialValue(nachlauf);
        }

        // config line for the ResultOperationType
        ResultOperationType opertype = ResultOperationType.LOGIC_OR;
        String searchString = String.format("rem RESULTOPERATION_%d",
                                            Integer.valueOf(groupindex));
        String configvalue = configText.findLastString(searchString);
        if (configvalue != null && !configvalue.isEmpty()) {
          opertype = ResultOperationType.valueOf(configvalue);
        }
        compcfg.getResultOperationType(grouptype).setInitialValue(opertype);
        // config line for the ResultInvert
        Boolean invert = Boolean.FALSE;
        searchString = String.format("rem RESULTINVERT_%d",
                                     Integer.valueOf(groupindex));
        configvalue = configText.findLastString(searchString);
        if (configvalue != null && !configvalue.isEmpty()) {
          // parseBoolean gives true only for "true" in any letter case; any other text, including
          // "null", gives false.
          invert = Boolean.parseBoolean(configvalue);
        }
        compcfg.getResultInvert(grouptype).setInitialValue(invert);
      }
      // Digital outputs are read only when that configuration item exists.
      if (config.hasConfigurationItem(IDigitalOutputsConfiguration.class)) {
        IDigitalOutputsConfiguration digoutconfig = config.getConfigurationItem(IDigitalOutputsConfiguration.class);
        for (int digoutnr = 0; digoutnr < 2; digoutnr++) {
          DigitalOutputType digouttype = null;
          // Relies on DigitalOut2 directly following DigitalOut1 in the enum, so index 0 and 1
          // pick those two outputs.
          Types type = Types.values()[Types.DigitalOut1.ordinal() + digoutnr];
          String searchString = String.format("rem DIGOUT_%d",
                                              Integer.valueOf(digoutnr));
          String configvalue = configText.findLastString(searchString);
          if (configvalue != null && !configvalue.isEmpty()) {
            // "1" links the output to the first group and "2" to the second; any other number
            // leaves the output unchanged, and non-numeric text throws NumberFormatException.
            if (Integer.parseInt(configvalue) == 1) {
              digouttype = DigitalOutputType.COMPARATORGROUP1;
            } else if (Integer.parseInt(configvalue) == 2) {
              digouttype = DigitalOutputType.COMPARATORGROUP2;
            }
          }
          // Without a matching line the output's initial value is left as it was, unlike the
          // comparator settings, which are always overwritten.
          if (digouttype != null) {
            digoutconfig.getOutputType(type).setInitialValue(digouttype);
          }
        }
      }
    }
  }
  
  /**
   * save all configured Comparator infos
   * 
   * @param config the device configuration
   * @param configString
   *          the configuration text to be modified
   * @param resolver
   *          the value resolver service
   * @throws IOException 
   */
  public static void saveComparatorConfiguration(IConfiguration config, StringBuilder configString, IValueNameResolverService resolver) throws IOException {
    // The order of steps is the order in the script: data lines, then initialization code, then
    // the loop. Nothing is written when the configuration has no comparator item.
    if (config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class)) {
      IComparatorConfiguration_SubComparators compcfg = config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);
      // A null digital output item only skips the output-related lines; comparator code is still
      // produced.
      IDigitalOutputsConfiguration digoutconfig = null;
      if (config.hasConfigurationItem(IDigitalOutputsConfiguration.class)) {
        digoutconfig = config.getConfigurationItem(IDigitalOutputsConfiguration.class);
      }

      saveConfigData(compcfg,
                     digoutconfig,
                     configString);
      saveInitCode(compcfg,
                   digoutconfig,
                   configString);
      // the loop code is only generated if any comparator is active
      int nrcomps = countNrComps(compcfg);
      if (nrcomps > 0) {
        configString.append("\n");
        // The label with the closing "goto loop" forms the endless cycle; each pass waits, updates
        // deltatime, then evaluates the comparators.
        configString.append("loop:\n");
        configString.append("  wait(MSYNC)\n");
        configString.append("\n");
        // system running time
        configString.append("  systimetemp = _REALTIME / 500000\n");
        // time passed between the last and the current cycle
        configString.append("  deltatime = (systimetemp - lastsectime) / 1000\n");
        // Save current running time for next cycle
        configString.append("  lastsectime = systimetemp\n");
        configString.append("\n");

        // Each group's code sets its combined variable, so the digital output lines that follow
        // read values from the same pass.
        for (int groupindex = 0; groupindex < 2; groupindex++) {
          saveExecCodeCompgroup(compcfg,
                                groupindex,
                                configString,
                                resolver);
        }
        // group 1 is processed before group 2
        if (digoutconfig != null) {
          // An output is written only when it is linked to a group that has at least one used
          // sub-comparator; otherwise its status is left as the init code set it.
          for (int digoutnr = 0; digoutnr < 2; digoutnr++) {
            int typeindex = Types.DigitalOut1.ordinal() + digoutnr;
            Types type = Types.values()[typeindex];
            IDigitalOutputType outputtype = digoutconfig.getOutputType(type).getValue();
            int compgroup = -1;
            if (DigitalOutputType.COMPARATORGROUP1.equals(outputtype)) {
              compgroup = 0;
            } else if (DigitalOutputType.COMPARATORGROUP2.equals(outputtype)) {
              compgroup = 1;
            }
            int nrcompsgroup = 0;
            if (compgroup >= 0) {
              nrcompsgroup = countNrCompsGroup(compcfg,
                                               compgroup);
            }
            if (nrcompsgroup > 0) {
              // For example, DigitalOut2 linked to the second group with two used sub-comparators
              // gives "_DIGOUT_STAT[1]=_comp_out2[4]".
              configString.append(String.format("  _DIGOUT_STAT[%d]=%s\n",
                                                Integer.valueOf(digoutnr),
                                                STATUSVAROUT.get(compgroup)));
              // Keeps statusdigoutN equal to the output state, the variable the init code
              // auto-saves and writes back to the output at start.
              configString.append(String.format("  statusdigout%d=%s\n",
                                                Integer.valueOf(digoutnr),
                                                STATUSVAROUT.get(compgroup)));
            }
          }
        }
        configString.append("goto loop\n");
      }
    }
  }

  
  /*
   * save configuration data of all Comparators
   */
  private static void saveConfigData(IComparatorConfiguration_SubComparators compcfg, IDigitalOutputsConfiguration digoutconfig, StringBuilder configString) {
    // save config data
    for (int groupindex = 0; groupindex < 2; groupindex++) {
      // Each group gives four lines of the form rem
      // COMP_g_s="TYPE;VALUE;KIND;threshold;prerun;afterrun". For example, an unused
      // sub-comparator with defaults writes "NOTUSED;null;null;0.0;1;1".
      Types grouptype = COMPARATORARRAY[groupindex];
      for (int subcompindex = 0; subcompindex < 4; subcompindex++) {
        IComparatorSettings settings = getComparatorSettings(compcfg,
                                                             grouptype,
                                                             subcompindex + 1);
        ComparatorType comptype = settings.getComparatorType().getValue();
        // A missing comparator type is stored as NOTUSED, so the first field is always a valid
        // enum name.
        if (comptype == null) {
          comptype = ComparatorType.NOTUSED;
        }
        configString.append(String.format("rem COMP_%d_%d=\"%s;",
                                          Integer.valueOf(groupindex),
                                          Integer.valueOf(subcompindex),
                                          comptype.name()));
        ValueType vtype = settings.getValueType().getValue();
        if (vtype != null) {
          // Stored as two enum names, which load turns back into the value with Values.valueOf and
          // Types.valueOfFixed.
          configString.append(vtype.getValue().name());
          configString.append(';');
          configString.append(vtype.getType().name());
          configString.append(';');
        } else {
          configString.append(STRING_CONFIGNULLVAR);
          configString.append(';');
          configString.append(STRING_CONFIGNULLVAR);
          configString.append(';');
        } // end of ValueType
        // StringBuilder writes "null" for a null object, which is exactly STRING_CONFIGNULLVAR, so
        // load reads an unset threshold or delay back as null.
        configString.append(settings.getThreshold().getValue());
        configString.append(';');
        configString.append(settings.getVorlaufzeit().getValue());
        configString.append(';');
        configString.append(settings.getNachlaufzeit().getValue());
        configString.append("\"\n");
      }
      // config line for the ResultOperationType
      String name = STRING_CONFIGNULLVAR;
      ResultOperationType opertype = compcfg.getResultOperationType(grouptype).getValue();
      if (opertype != null) {
        name = opertype.name();
      }
      // An unset operation is written as "null".
      configString.append(String.format("rem RESULTOPERATION_%d=\"%s\"\n",
                                        Integer.valueOf(groupindex),
                                        name));
      // config line for the ResultInvert
      configString.append(String.format("rem RESULTINVERT_%d=\"%s\"\n",
                                        Integer.valueOf(groupindex),
                                        compcfg.getResultInvert(grouptype).getValue()));
    }
    // write config lines for optional digital outputs:
    if (digoutconfig != null) {
      // Only links to a comparator group get a line; outputs with any other type are not recorded
      // here.
      for (int digoutnr = 0; digoutnr < 2; digoutnr++) {
        int typeindex = Types.DigitalOut1.ordinal() + digoutnr;
        Types type = Types.values()[typeindex];
        if (DigitalOutputType.COMPARATORGROUP1.equals(digoutconfig.getOutputType(type).getValue())) {
          configString.append(String.format("rem DIGOUT_%d=\"1\"\n",
                                            Integer.valueOf(digoutnr)));
        } else if (DigitalOutputType.COMPARATORGROUP2.equals(digoutconfig.getOutputType(type).getValue())) {
          configString.append(String.format("rem DIGOUT_%d=\"2\"\n",
                                            Integer.valueOf(digoutnr)));
        }
      }
    }
    // A blank line separates the data block from the generated code.
    configString.append("\n");
  }

  /*
   *  generate code for initialization parts of all Comparators
   */
  private static void saveInitCode(IComparatorConfiguration_SubComparators compcfg, IDigitalOutputsConfiguration digoutconfig, StringBuilder configString) {
    // The lastsectime setup is only needed when the loop will be generated, and that uses the same
    // count check.
    int nrcomps = countNrComps(compcfg);
    if (nrcomps > 0) {
      // persist lastsectime; initialize it if it has no saved value yet
      configString.append("AUTOSAVE(lastsectime, -1)\n");
      configString.append("if(lastsectime = -1) then\n");
      configString.append("  systimetemp = _REALTIME / 500000\n");
      configString.append("  lastsectime = systimetemp - 200\n");
      configString.append("endif\n");
      configString.append("\n");
    }
    
    // auto-save code for comparators
    for (int groupindex = 0; groupindex <= 1; groupindex++) {
      saveInitCodeCompgroup(compcfg,
                            groupindex,
                            configString);
    }
    
    // auto-save code for configured digital outputs
    if (digoutconfig != null) {
      for (int digoutnr = 0; digoutnr < 2; digoutnr++) {
        Types type = Types.values()[Types.DigitalOut1.ordinal() + digoutnr];
        IDigitalOutputType outputtype = digoutconfig.getOutputType(type).getValue();
        int compgroup = -1;
        if (DigitalOutputType.COMPARATORGROUP1.equals(outputtype)) {
          compgroup = 0;
        } else if (DigitalOutputType.COMPARATORGROUP2.equals(outputtype)) {
          compgroup = 1;
        }
        // An output linked to a group is handled in one of two ways. If the group has used
        // sub-comparators, its saved status is restored from the output and auto-saved. If not,
        // the output is tied to the group variable, which saveInitCodeCompgroup has already set to
        // 0 just above.
        if (compgroup >= 0) {
          if (countNrCompsGroup(compcfg,
                                compgroup) > 0) {
            String varname = String.format("statusdigout%d",
                                           Integer.valueOf(digoutnr));
            // Each generated line copies the output's current state into statusdigoutN, then that
            // variable is passed to AUTOSAVE.
            configString.append(String.format("%s = _DIGOUT_STAT[%d]\n",
                                              varname,
                                              Integer.valueOf(digoutnr)));
            configString.append(String.format(STRING_AUTOSAVEVARIABLE,
                                              varname));
          } else {
            configString.append(String.format("_DIGOUT_STAT[%d] = %s\n",
                                              Integer.valueOf(digoutnr),
                                              STATUSVAROUT.get(compgroup)));
          }
        }
      }
    }
  }

  /*
   *  calculate/count how much active comparators we have in the configuration
   */
  private static int countNrComps(IComparatorConfiguration_SubComparators compcfg) {
    // Sum of used sub-comparators over both groups, so the result is between 0 and 8.
    int nrcomps = 0;
    for (int groupindex = 0; groupindex < 2; groupindex++) {
      nrcomps += countNrCompsGroup(compcfg,
                                   groupindex);
    }
    return nrcomps;
  }

  /**
   * Counts the group's sub-comparators for which isCompUsed holds; the group index must be 0 or 1
   * to index COMPARATORARRAY.
   */
  private static int countNrCompsGroup(IComparatorConfiguration_SubComparators compcfg, int groupindex) {
    int nrcomps = 0;
    Types grouptype = COMPARATORARRAY[groupindex];
    for (ISubComparator subcomp : compcfg.getSubComparators(grouptype)) {
      IComparatorSettings settings = compcfg.getSubComparatorSettings(subcomp);
      if (isCompUsed(settings)) {
        ++nrcomps;
      }
    }
    return nrcomps;
  }

  /**
   * generate code for initialization parts of a comparator group
   *  
   * @param compcfg The comparator configuration itself
   * @param groupindex the index of the group being generated
   * @param configString The configuration string to be modified
   */
  private static void saveInitCodeCompgroup(IComparatorConfiguration_SubComparators compcfg, int groupindex, StringBuilder configString) {
    // Writes the init lines for one group: AUTOSAVE lines for the delay counters of used
    // sub-comparators, and zeroing lines for unused ones and for an empty group's result.
    Types grouptype = COMPARATORARRAY[groupindex];
    int nrcomps = 0;
    for (int subcompindex = 0; subcompindex < 4; subcompindex++) {
      // Same position formula as the variable lists: the second group's sub-comparators take
      // positions 4 to 7.
      int compindex = groupindex * 4 + subcompindex;
      IComparatorSettings settings = getComparatorSettings(compcfg,
                                                           grouptype,
                                                           subcompindex + 1);
      if (isCompUsed(settings)) {
        // A delay of 0 needs no counter, so no variable is saved; a null delay on a used
        // sub-comparator throws NullPointerException here.
        if (settings.getVorlaufzeit().getValue().intValue() != 0) {
          String runvorlaufvar = RUNVORLAUFVAR.get(compindex);
          configString.append(String.format(STRING_AUTOSAVEVARIABLE,
                                            runvorlaufvar));
        }
        if (settings.getNachlaufzeit().getValue().intValue() != 0) {
          String runnachlaufvar = RUNNACHLAUFVAR.get(compindex);
          configString.append(String.format(STRING_AUTOSAVEVARIABLE,
                                            runnachlaufvar));
        }
        nrcomps++;
      } else {
        // An unused sub-comparator's status is set to 0 once at start; the loop never writes it.
        configString.append(String.format("%s = 0\n",
                                          STATUSVAR.get(compindex)));
      }
    }
    // A group with no used sub-comparator gets its combined result fixed at 0, which digital
    // outputs linked to it then pick up.
    if (nrcomps == 0) {
      configString.append(String.format("%s = 0\n",
                                        STATUSVAROUT.get(groupindex)));
    }
  }

  /**
   * Writes the evaluation code for each used sub-comparator of the group, then one assignment of
   * the combined result built from their status variables.
   */
  private static void saveExecCodeCompgroup(IComparatorConfiguration_SubComparators compcfg, int groupindex, StringBuilder configString, IValueNameResolverService resolver) {
    Types grouptype = COMPARATORARRAY[groupindex];
    boolean first = true;
    int nrcomps = 0;
    StringBuilder resultbuild = new StringBuilder();
    for (int subcompindex = 0; subcompindex < 4; subcompindex++) {
      IComparatorSettings settings = getComparatorSettings(compcfg,
                                                           grouptype,
                                                           subcompindex + 1);
      if (isCompUsed(settings)) {
        getCompLogic(settings,
                     configString,
                     groupindex * 4 + subcompindex,
                     resolver);
        String statusvar = STATUSVAR.get(groupindex * 4 + subcompindex);
        // The first used sub-comparator starts the expression without an operator; each later one
        // is joined with the group's AND or OR.
        if (first) {
          resultbuild.append(String.format("%s",
                                           statusvar));
          first = false;
        } else {
          ResultOperationType opertype = compcfg.getResultOperationType(grouptype).getValue();
          if (ResultOperationType.LOGIC_AND.equals(opertype)) {
            resultbuild.append(String.format(" AND %s",
                                             statusvar));
          } else if (ResultOperationType.LOGIC_OR.equals(opertype)) {
            resultbuild.append(String.format(" OR %s",
                                             statusvar));
          }
        }
        ++nrcomps;
      }
    }
    // For example, with sub-comparators 1 and 3 of the first group used, AND and invert set, this
    // writes "_comp_out1[4] = NOT(_comp_out1[0] AND _comp_out1[2])". With none used, no line is
    // written and the init value 0 stays.
    if (nrcomps > 0) {
      if (Boolean.TRUE.equals(compcfg.getResultInvert(grouptype).getValue())) {
        configString.append(String.format("  %s = NOT(%s)\n",
                                          STATUSVAROUT.get(groupindex),
                                          resultbuild.toString()));
      } else {
        configString.append(String.format("  %s = %s\n",
                                          STATUSVAROUT.get(groupindex),
                                          resultbuild.toString()));
      }
      configString.append("\n");
    }
  }

  /**
   * In use means type ABOVETHRESHOLD or BELOWTHRESHOLD and a value type set; the threshold is not
   * checked.
   */
  private static boolean isCompUsed(IComparatorSettings settings) {
    ComparatorType comptype = settings.getComparatorType().getValue();
    boolean ok = ComparatorType.ABOVETHRESHOLD.equals(comptype);
    ok |= ComparatorType.BELOWTHRESHOLD.equals(comptype);
    // The AND comes after both type checks, so a missing value type marks the sub-comparator
    // unused whatever its type.
    ok &= (settings.getValueType().getValue() != null);
    return ok;
  }

  /**
   * Writes one sub-comparator's evaluation. newstatus first holds the raw threshold test; then the
   * pre-run counter holds it at 0 until the condition has lasted long enough. When the condition
   * ends after a true status, the after-run counter keeps it at 1 for a while. The result is
   * stored in the status variable.
   */
  private static void getCompLogic(IComparatorSettings settings, StringBuilder configString, int compindex, IValueNameResolverService resolver) {
    String statusvar = STATUSVAR.get(compindex);
    String runvorlaufvar = RUNVORLAUFVAR.get(compindex);
    String runnachlaufvar = RUNNACHLAUFVAR.get(compindex);
    // The previous status is captured before it is overwritten below; the after-run branch needs
    // it to tell whether the status was 1.
    if (settings.getNachlaufzeit().getValue().intValue() != 0) {
      configString.append(String.format("  oldstatus = %s\n",
                                        statusvar));
    }
    if (ComparatorType.ABOVETHRESHOLD.equals(settings.getComparatorType().getValue())) {
      // The threshold is formatted with %s, giving the Double text, e.g. "230.0"; the resolver
      // gives the script name of the measured value.
      configString.append(String.format("  if (%s > %s) then newstatus = 1; else newstatus = 0; endif\n",
                                        resolver.getValueName(settings.getValueType().getValue()),
                                        settings.getThreshold().getValue()));
    } else if (ComparatorType.BELOWTHRESHOLD.equals(settings.getComparatorType().getValue())) {
      configString.append(String.format("  if (%s < %s) then newstatus = 1; else newstatus = 0; endif\n",
                                        resolver.getValueName(settings.getValueType().getValue()),
                                        settings.getThreshold().getValue()));
    }
    // With both delays 0 the raw comparison result is used directly and no timing block is
    // written.
    if ((settings.getVorlaufzeit().getValue().intValue() != 0)
        || (settings.getNachlaufzeit().getValue().intValue() != 0)) {
      configString.append("  if (newstatus > 0) then\n");

      // While the condition holds, the after-run counter restarts at 0, so each drop starts a
      // fresh after-run period.
      if (settings.getNachlaufzeit().getValue().intValue() != 0) {
        configString.append(String.format("    %s = 0\n",
                                          runnachlaufvar));
      }
      if (settings.getVorlaufzeit().getValue().intValue() != 0) {
        // The check comes before the increment. With pre-run 3 and deltatime 1 per pass, the
        // counter reads 0, 1 and 2 on the first three true passes, holding the status at 0; it
        // reads 3 on the fourth, so the status becomes 1.
        configString.append(String.format("    if (%s < %d) then newstatus = 0; endif\n",
                                          runvorlaufvar,
                                          settings.getVorlaufzeit().getValue()));
        configString.append(String.format("    %s = %s + deltatime\n",
                                          runvorlaufvar,
                                          runvorlaufvar));
      }

      configString.append("  else\n");

      if (settings.getVorlaufzeit().getValue().intValue() != 0) {
        // Any false pass resets the pre-run counter, so the condition must hold without a break to
        // pass the pre-run check.
        configString.append(String.format("    %s = 0\n",
                                          runvorlaufvar));
      }
      if (settings.getNachlaufzeit().getValue().intValue() != 0) {
        // Only a status that was 1 on the previous pass is extended. With after-run 2 and
        // deltatime 1, the first false pass raises the counter to 1, which is below 2, so the
        // status stays 1; on the next pass it reaches 2 and the status drops to 0.
        configString.append("    if (oldstatus > 0) then\n");
        configString.append(String.format("      %s = %s + deltatime\n",
                                          runnachlaufvar,
                                          runnachlaufvar));
        configString.append(String.format("      if (%s < %d) then newstatus = 1; endif\n",
                                          runnachlaufvar,
                                          settings.getNachlaufzeit().getValue()));
        configString.append("    endif\n");
      }

      configString.append("  endif\n");
    }

    configString.append(String.format("  %s = newstatus\n",
                                      statusvar));
    // Running time grows by deltatime on each pass whose final status, after the delays, is 1.
    String runtimevar = RUNTIMEVAR.get(compindex);
    configString.append(String.format("  if (newstatus > 0) then %s = %s + deltatime; endif\n",
                                      runtimevar,
                                      runtimevar));
    configString.append("\n");
  }

  /**
   * Linear search of the group's sub-comparators for the 1-based number; returns null when none
   * matches, and the callers here then fail on their first settings call.
   */
  private static IComparatorSettings getComparatorSettings(IComparatorConfiguration_SubComparators compcfg, Types output, int index) {
    IComparatorSettings result = null;
    for (ISubComparator subcomp : compcfg.getSubComparators(output)) {
      if (subcomp.getSubComparator().intValue() == index) {
        result = compcfg.getSubComparatorSettings(subcomp);
        break;
      }
    }
    return result;
  }

  /**
   * Returns null.
   */
  public Element<String> getRCMHint() {
    // not relevant for a Comparator
    return null;
  }

  public Set<IComparatorAction> getSelectableActions(Types comparator) {
    // no actions are possible here
    return Collections.emptySet();
  }

  /**
   * Returns null rather than an element holding an empty set.
   */
  public Element<Set<IComparatorAction>> getSelectedActions(Types comparator) {
    // no actions are possible here
    return null;
  }

}
