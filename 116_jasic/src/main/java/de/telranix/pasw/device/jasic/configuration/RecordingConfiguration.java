/*
 * Holds up to 16 recording slots for a device and converts them to and from the device's script
 * text. Loading scans the text for "call init_rec" lines and, for each one, parses the matching
 * record, addrecord, name, timebase and flags lines into the next slot. Saving writes the same
 * kinds of lines for each enabled slot and then appends a lb_do_rec loop that calls do_rec for
 * each of them. The flags integer is built by setupMode and decoded by parseFlags and
 * parseTimebase, so a bit change must be made on both sides. The instance methods handle presets
 * and defaults, and hand persisted settings to the loader and saver classes under the save ID
 * "Device_Recording".
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPresets;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.base.tools.ValueTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractRecordingConfiguration;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configbase.BaseConfigService;
import de.telranix.pasw.device.jasic.configuration.recording.RecordSettingsLoader;
import de.telranix.pasw.device.jasic.configuration.recording.RecordSettingsSaver;
import de.telranix.pasw.device.jasic.configuration.recording.RecordValuesChecker;
import de.telranix.pasw.device.jasic.configuration.recording.RecordingPresets;
import de.telranix.pasw.device.jasic.flagsupport.RecordingFlagSupport;
import de.telranix.pasw.device.jasic.tools.ValueTypeListHelper;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordingConfiguration extends AbstractRecordingConfiguration {
  /**
   * Format string filled with a recording name and a field name. It matches a line such as
   * "rec1.maxtime=600" ended by a newline or ';' and captures the digits, here "600". The dot
   * between the two names is a regex wildcard.
   */
  private static final String INTEGER_PATTERN = "^\\s*%s.%s\\s*=\\s*(\\d*)[\\n;]";

  /**
   * Slot count passed to the base class; it also sizes the list in saveRecordingConfiguration and
   * bounds the loop in setDefaults.
   */
  private static final int MAX_RECORDINGS = 16;
  private final IDevice m_Device;

  private final IJasicDeviceInformation m_DeviceInfo;

  /**
   * The recordable value types are read from the device once, here, and shared by every recording
   * the creator builds.
   */
  public RecordingConfiguration(final IDevice device, final IJasicDeviceInformation devInfo) {
    super(MAX_RECORDINGS, new RecordCreator(devInfo, ValueTypeListHelper.getRecordableValueTypes(device)));
    m_Device = device;
    m_DeviceInfo = devInfo;
  }

  /**
   * Factory the base class uses to build the recording for a slot number; each new recording gets
   * its defaults set and then applied as its initial state, the same pair of calls
   * emptifyRecording makes.
   */
  private static class RecordCreator implements Function<Integer, IRecording> {
    private final IJasicDeviceInformation m_DevInfo;
    private final Set<ValueType> m_SupportedValueTypes;

    public RecordCreator(IJasicDeviceInformation devInfo, Set<ValueType> supportedValueTypes) {
      m_DevInfo = devInfo;
      m_SupportedValueTypes = supportedValueTypes;
    }

    @Override
    public IRecording apply(Integer recNr) {
      Recording result = new Recording(recNr, m_DevInfo, m_SupportedValueTypes);
      result.setDefaults();
      result.initWithDefaults();
      return result;
    }
  }

  /**
   * Resets a slot to its defaults before it is refilled; a recording that does not implement
   * IConfigItemDefaultSetter is left unchanged.
   */
  private static void emptifyRecording(IRecording recording) {
    if (recording instanceof IConfigItemDefaultSetter) {
      ((IConfigItemDefaultSetter) recording).setDefaults();
      recording.initWithDefaults();
    }
  }

  /**
   * Reads recordings from the device's script text into the configuration's slots, and does
   * nothing if the configuration has no recording item. The device's information must be an
   * IJasicDeviceInformation, or the cast fails.
   */
  public static void loadRecordingConfiguration(final IConfiguration config, final String configText, final IValueNameResolverService resolver, final IDevice device) {

    IJasicDeviceInformation devInfo = (IJasicDeviceInformation) device.getDeviceInformation();

    if (config.hasConfigurationItem(IRecordingConfiguration.class)) {
      IRecordingConfiguration recConfig = config.getConfigurationItem(IRecordingConfiguration.class);
      // Loop through the whole text to find all "call init_rec" lines
      Pattern pat = Pattern.compile("^\\s*call\\s*init_rec\\s*(.*)[\\n;]", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
      Matcher matcher = pat.matcher(configText);
      // Slots are filled from 0 in the order the init_rec lines appear, not by the number inside
      // the recording's name.
      int recNr = 0;
      // Clean all recordings
      for (int i = 0; i < recConfig.getAvailableRecordingCount(); i++) {
        emptifyRecording(recConfig.getRecording2(i));
      }
      // find all "call init_rec" lines
      while (matcher.find()) {
        // For "call init_rec rec1" this is "rec1"; it is inserted unescaped into the regular
        // expressions used by the parse helpers.
        String recName = matcher.group(1);
        IRecording recording = recConfig.getRecording2(recNr);
        // load the recording
        parseRecording(configText, recName, recording, resolver);
        // Validation runs only after every field is set, so checks that combine fields see the
        // loaded state.
        recording.validate();
        recNr++;
      }
    }

  }

  /**
   * Fills one recording from the text. The record line and all addrecord lines are joined, split
   * at each '(' into "type,name)" pieces, and the position of a piece decides its meaning.
   * Positions 2 to 4 give the field names of the name, timebase and flags lines; positions 5
   * onward are value names passed to the resolver.
   */
  private static void parseRecording(String configText, String recName, IRecording recording, IValueNameResolverService resolver) {
    // Load ValueTypes
    Pattern pat = Pattern.compile(String.format("^\\s*record\\s*%s\\s*=\\s*(.*)[\\n;]", recName), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Matcher matcher = pat.matcher(configText);

    // Stays empty if no record line matches, and the loop then sees only addrecord content.
    StringBuilder valuesDefinition = new StringBuilder(250);
    if (matcher.find()) {
      valuesDefinition.append(matcher.group(1));
    }

    // Load all additional "addrecord" lines
    appendAllLines(recName, configText, valuesDefinition);

    // Example: "(int,error) (string,name$) (int,maxtime) (int,flags) (system,A)" splits into "",
    // "int,error) ", "string,name$) ", "int,maxtime) ", "int,flags) " and "system,A)". The length
    // check skips piece 0, and piece 1 is ignored.
    String[] valDefs = valuesDefinition.toString().split("\\(");
    IUniqueOrderedCollection<ValueType> valueTypes = new UniqueOrderedCollection<>();
    String nameField = "";
    String timebaseField = "";
    String flagField = "";
    for (int i = 0; i < valDefs.length; i++) {
      if (valDefs[i].length() > 1) {
        // The text after the comma, trimmed, for example "name$)" or "maxtime)".
        String value = valDefs[i].split(",")[1].trim();
        switch (i) {
          case 0:
          case 1:
            break;
          case 2:
            // Drops "$)", so "name$)" becomes "name"; the pattern in parseName adds the '$' back.
            nameField = value.substring(0, value.length() - 2);
            break;
          case 3:
            // Drops the closing parenthesis, so "maxtime)" becomes "maxtime".
            timebaseField = value.substring(0, value.length() - 1);
            break;
          case 4:
            flagField = value.substring(0, value.length() - 1);
            break;
          default:
            String valString = value;
            // Only one ')' is stripped. The collection that receives the resolved types keeps
            // their order and drops duplicates.
            if (valString.endsWith(")")) {
              valString = valString.substring(0, valString.length() - 1);
            }
            valueTypes.addAll(resolver.parseValues(valString));
            break;
        }
      }
    }
    recording.getValueTypes().setInitialValue(valueTypes);
    // The name, flags and timebase lookups need the field names found in the loop, so they must
    // run after it.
    parseName(recName, nameField, configText, recording);
    Set<RecordedValues> recedSet = parseFlags(configText, recName, flagField);
    recording.getRecordedValues().setInitialValue(recedSet);
    // Runs after the recorded values are set. It reads back the timebase it sets itself, and it
    // reads the same flags line as parseFlags.
    parseTimebase(recName, timebaseField, flagField, configText, recording);
    recording.getType().setInitialValue(RecordingType.ValuesOverTime);                                               // only one type in jasic impl.
    // A recording counts as enabled exactly when at least one value type was resolved.
    recording.getEnabled().setInitialValue(!valueTypes.isEmpty());                                                   // i don't know if this behavior is correct;
  }

  /**
   * Collects the value lists of every addrecord line for this recording, in text order. The
   * capture admits only letters, digits, '_', ',', '.', parentheses, brackets and spaces;
   * lower-case letters match because the pattern is case-insensitive.
   */
  private static void appendAllLines(String recName, String configText, StringBuilder valuesDefinition) {
    // @see #loadRecordingConfiguration
    Pattern pat2 = Pattern.compile(String.format("^[ \\t]*addrecord\\s*%s\\s*=[ \\t]*([A-Z0-9_,.\\(\\) \\[\\]]*)[ \\t]*[\\r\\n;]*", recName), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Matcher matcher2 = pat2.matcher(configText);
    while (matcher2.find()) {
      valuesDefinition.append(matcher2.group(1));
    }
  }

  /**
   * Reads the quoted string from a line such as rec1.name$="...". If several lines match, the last
   * one wins. The cast requires the slot to hold a Recording.
   */
  private static void parseName(String recName, String nameField, String configText, IRecording recording) {
    // Load Name
    Pattern patItem = Pattern.compile(String.format("^\\s*%s.%s\\$\\s*=\\s*\"(.*)\"[\\n;]", recName, nameField), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Matcher matcherItem = patItem.matcher(configText);
    while (matcherItem.find()) {
      ((Recording) recording).setName(matcherItem.group(1));
    }
  }

  /**
   * Sets the timebase from the line for the timebase field and derives the timebase flag from the
   * flags line. A later matching line overwrites an earlier one.
   */
  private static void parseTimebase(String recName, String timebaseField, String flagField, String configText, IRecording recording) {
    // Load Timebase
    recording.getTimebaseFlag().setInitialValue(TimebaseFlag.None);
    // Load Recording flag and timebase
    Pattern patTimebase = Pattern.compile(String.format(INTEGER_PATTERN, recName, timebaseField), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Matcher matchTimebase = patTimebase.matcher(configText);
    while (matchTimebase.find()) {
      recording.getTimebase().setInitialValue(Integer.parseInt(matchTimebase.group(1)));
    }

    Pattern patFlag = Pattern.compile(String.format(INTEGER_PATTERN, recName, flagField), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Matcher matchFlag = patFlag.matcher(configText);
    while (matchFlag.find()) {
      // The bit checks run in a fixed order and each later match overrides an earlier one. If both
      // the 2h-flicker bit and the 3-second bit are set, the result is Sec3.
      int flag = Integer.parseInt(matchFlag.group(1));
      if ((flag & RecordingFlagSupport.FLAG_2H_FLICKER.getIntValue()) != 0) {
        recording.getTimebaseFlag().setInitialValue(TimebaseFlag.Flicker2h);
      }
      if ((flag & RecordingFlagSupport.FLAG_10MIN_FLICKER.getIntValue()) != 0) {
        recording.getTimebaseFlag().setInitialValue(TimebaseFlag.Flicker10Min);
      }
      if ((flag & RecordingFlagSupport.FLAG_10SEC.getIntValue()) != 0) {
        recording.getTimebaseFlag().setInitialValue(TimebaseFlag.Sec10);
      }
      if ((flag & RecordingFlagSupport.FLAG_3SEC.getIntValue()) != 0) {
        recording.getTimebaseFlag().setInitialValue(TimebaseFlag.Sec3);
      }
      // setupMode writes Norm10Min as the system bit alone. On reading, it is chosen only when no
      // other timebase bit matched and the timebase read is 600, so a system-only flag with a
      // timebase of 300 stays None.
      if (((flag & RecordingFlagSupport.FLAG_SYSTEM.getIntValue()) != 0) && (TimebaseFlag.None.equals(recording.getTimebaseFlag().getInitialValue())) && (recording.getTimebase().getInitialValue() == 600)) {
        recording.getTimebaseFlag().setInitialValue(TimebaseFlag.Norm10Min);
      }
    }
  }

  /**
   * Decodes the flags integer into recorded-value kinds; a flag of 0 is read as average only.
   */
  private static Set<RecordedValues> parseFlags(String configText, String recName, String flagField) {
    // Load Record flags
    Pattern patItem = Pattern.compile(String.format(INTEGER_PATTERN, recName, flagField), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Matcher matcherItem = patItem.matcher(configText);
    Set<RecordedValues> recedSet = EnumSet.noneOf(RecordedValues.class);
    while (matcherItem.find()) {
      int flag = Integer.parseInt(matcherItem.group(1));
      if (flag == 0) {
        recedSet.add(RecordedValues.Avg);
      }
      if ((flag & RecordingFlagSupport.FLAG_AVG.getIntValue()) != 0) {
        recedSet.add(RecordedValues.Avg);
      }
      if ((flag & RecordingFlagSupport.FLAG_MIN.getIntValue()) != 0) {
        recedSet.add(RecordedValues.Min);
      }
      if ((flag & RecordingFlagSupport.FLAG_MAX.getIntValue()) != 0) {
        recedSet.add(RecordedValues.Max);
      }
      if ((flag & RecordingFlagSupport.FLAG_SAMPLE.getIntValue()) != 0) {
        recedSet.add(RecordedValues.Smp);
      }
      if ((flag & RecordingFlagSupport.FLAG_SQR_AVG.getIntValue()) != 0) {
        recedSet.add(RecordedValues.RMSAvg);
      }
      // setupMode writes OnChange together with the sample bit, so Smp is removed here to give
      // back the saved set. This check must stay after the sample check.
      if ((flag & RecordingFlagSupport.FLAG_ON_CHANGE.getIntValue()) != 0) {
        recedSet.add(RecordedValues.OnChange);
        recedSet.remove(RecordedValues.Smp);
      }
    }
    return recedSet;
  }

  private static final Logger LOGGER = Logger.getLogger(RecordSettingsLoader.class.getName());

  /**
   * Writes the script text for all enabled recordings into result. Each recording's definition
   * block comes first, then the lb_do_rec loop, which waits on msync, calls do_rec for each
   * recording and jumps back. Nothing is written when the configuration has no recording item.
   */
  public static void saveRecordingConfiguration(final IConfiguration config, final StringBuilder result, final IValueNameResolverService resolver) {
    LOGGER.log(Level.INFO, ">>>>>>>>>> {0}.saveRecordingConfiguration called!", BaseConfigService.class.getName());
    if (config.hasConfigurationItem(IRecordingConfiguration.class)) {
      LOGGER.log(Level.INFO, ">>>>>>>>>> {0}.saveRecordingConfiguration has IRecordingConfiguration !", BaseConfigService.class.getName());
      IRecordingConfiguration recConfig = config.getConfigurationItem(IRecordingConfiguration.class);
      // Search recordings to be saved
      List<Element<IRecording>> recordings = new ArrayList<>(MAX_RECORDINGS);
      for (int i = 0; i < recConfig.getAvailableRecordingCount(); i++) {
        Element<IRecording> recElement = recConfig.getRecording(i);
        // A slot with no recording, or with enabled null or false, is left out. The saved names
        // rec1, rec2, ... therefore count only enabled slots, and loading puts them into slots
        // from 0 with no gaps.
        if ((recElement.getValue() != null) && Boolean.TRUE.equals(recElement.getValue().getEnabled().getValue())) {
          recordings.add(recElement);
        }
      }
      int recNr = 0;
      //Always create main recordLoop
      StringBuilder recordLoop = new StringBuilder("lb_do_rec:\n");
      recordLoop.append("    wait(msync)\n");
      // If currentTimeMillis returns T, the recordings get T+1, T+2 and so on, so names stay
      // distinct within one save.
      long timeForRecname = System.currentTimeMillis();
      for (Element<IRecording> recElement : recordings) {
        recNr++;
        // increase timeForRecname so we always have a different names for every record
        timeForRecname++;
        setupRecording(recNr, timeForRecname, recElement, recordLoop, result, resolver);
      }
      result.append(recordLoop);
      result.append("goto lb_do_rec\n");
    }
  }

  /**
   * Writes one recording's block: the record header, the addrecord value lines, a blank line, the
   * name$, maxtime and flags assignments, and then "call init_rec recN". The header fixes the
   * field names name$, maxtime and flags that loadRecordingConfiguration parses back.
   */
  private static void setupRecording(final int recNr, final long timeForRecname, final Element<IRecording> recElement, final StringBuilder recordLoop, final StringBuilder result, final IValueNameResolverService resolver) {
    String recordName = "rec" + recNr;
    Recording recording = (Recording) recElement.getValue();
    // A timestamped name replaces the stored one whenever the element changed or no name is set.
    // It is "rec" followed by the value as 11 lower-case hex digits, zero-padded.
    if (recElement.hasChanged() || recording.getName() == null) {
      recording.setName(String.format("rec%011x", timeForRecname));
    }
    recordLoop.append("    call do_rec ").append(recordName).append("\n");
    result.append("record ").append(recordName);
    result.append(" = (int,error) (string,name$) (int,maxtime) (int,flags)\n");
    Collection<String> values = new ArrayList<>(recording.getValueTypes().getValue().size());
    for (ValueType vType : recording.getValueTypes().getValue()) {
      String valueName = resolver.getValueName(vType);
      // A missing name is only logged; it is still added to the list before compactArrayList runs.
      if (null == valueName) {
        Logger.getLogger(RecordingConfiguration.class.getName()).log(Level.WARNING, " *** valueName = null for ValueType: " + vType);
      }
      values.add(valueName);
    }
    values = ValueTools.compactArrayList(values);
    StringBuilder valueLine = new StringBuilder(200);
    valueLine.append("addrecord ").append(recordName).append(" =");
    for (String valName : values) {
      final String valueStr = " (system," + valName + ")";
      // start a new "addrecord" line once the current one would reach 200 characters
      if ((valueLine.length() + valueStr.length()) < 200) {
        valueLine.append(valueStr);
      } else {
        result.append(valueLine).append("\n");
        valueLine.setLength(0);
        valueLine.append("addrecord ").append(recordName).append(" =");
        valueLine.append(valueStr);
      }
    }
    // The prefix keeps the buffer non-empty, so a last line is always written, even one holding
    // only the prefix when there are no values.
    if (valueLine.length() > 0) {
      result.append(valueLine).append("\n");
    }
    result.append('\n');
    result.append(recordName).append(".name$=\"").append(recording.getName()).append("\"\n");
    result.append(recordName).append(".maxtime=").append(recording.getTimebase().getValue()).append('\n');
    Set<RecordedValues> recedValues = recording.getRecordedValues().getValue();
    TimebaseFlag tbFlag = recording.getTimebaseFlag().getValue();

    final int flag = setupMode(recedValues, tbFlag);
    result.append(recordName).append(".flags=").append(flag).append('\n');
    result.append("call init_rec ").append(recordName).append('\n');
  }

  /**
   * Encodes the recorded-value kinds and the timebase flag into the flags integer that parseFlags
   * and parseTimebase decode.
   */
  private static int setupMode(final Set<RecordedValues> recedValues, final TimebaseFlag tbFlag) {
    int flag = 0;
    if (recedValues.contains(RecordedValues.Avg)) {
      flag += RecordingFlagSupport.FLAG_AVG.getIntValue();
    }
    if (recedValues.contains(RecordedValues.RMSAvg)) {
      flag += RecordingFlagSupport.FLAG_SQR_AVG.getIntValue();
    }
    if (recedValues.contains(RecordedValues.Min)) {
      flag += RecordingFlagSupport.FLAG_MIN.getIntValue();
    }
    if (recedValues.contains(RecordedValues.Max)) {
      flag += RecordingFlagSupport.FLAG_MAX.getIntValue();
    }
    if (recedValues.contains(RecordedValues.Smp)) {
      flag += RecordingFlagSupport.FLAG_SAMPLE.getIntValue();
      flag += RecordingFlagSupport.FLAG_CLOSE_TIMEFRAME.getIntValue();
    }
    if (recedValues.contains(RecordedValues.OnChange)) {
      // These bits are ORed rather than added because Smp may already have set them; adding them a
      // second time would carry into other bits.
      flag |= RecordingFlagSupport.FLAG_SAMPLE.getIntValue();
      flag += RecordingFlagSupport.FLAG_ON_CHANGE.getIntValue();
      flag |= RecordingFlagSupport.FLAG_CLOSE_TIMEFRAME.getIntValue();
    }
    // Every timebase other than None also sets the system bit. Norm10Min sets only that bit, and
    // parseTimebase reads it back as Norm10Min only when the timebase is 600.
    switch (tbFlag) {
      case None:
        break;
      case Norm10Min:
        flag += RecordingFlagSupport.FLAG_SYSTEM.getIntValue();
        break;
      case Flicker10Min:
        flag += RecordingFlagSupport.FLAG_10MIN_FLICKER.getIntValue();
        flag += RecordingFlagSupport.FLAG_SYSTEM.getIntValue();
        break;
      case Flicker2h:
        flag += RecordingFlagSupport.FLAG_2H_FLICKER.getIntValue();
        flag += RecordingFlagSupport.FLAG_SYSTEM.getIntValue();
        break;
      case Sec10:
        flag += RecordingFlagSupport.FLAG_10SEC.getIntValue();
        flag += RecordingFlagSupport.FLAG_SYSTEM.getIntValue();
        break;
      case Sec3:
        flag += RecordingFlagSupport.FLAG_3SEC.getIntValue();
        flag += RecordingFlagSupport.FLAG_SYSTEM.getIntValue();
        break;
      default:
        break;
    }
    return flag;
  }

  @Override
  public String getSaveID() {
    return "Device_Recording";
  }

  /**
   * Hands the stored settings under getSaveID() to RecordSettingsLoader; errList is not written to
   * here.
   */
  public void loadConfig(IConfigReader reader, List<Message> errList) {
    LOGGER.log(Level.INFO, ">>>>>>>>>> {0}.loadConfig called!", RecordingConfiguration.class.getName());
    new RecordSettingsLoader().loadConfig(this, reader, getSaveID());
  }

  public void saveConfig(IConfigWriter writer) {
    new RecordSettingsSaver().saveConfig(this, writer, getSaveID());
  }

  public Set<IRecordingPresets> getSupportedPresets() {
    return RecordingPresets.getSupportedPresets();
  }

  /**
   * Clears every slot, then copies the preset's recordings into slots from 0 in list order. Slots
   * past the end of the preset list keep their defaults. Only enabled, type, timebase flag,
   * timebase, external sync, recorded values and value types are copied, not the name.
   */
  public void presetRecordings(final IRecordingPresets preset) {
    for (int recNr = 0; recNr < getAvailableRecordingCount(); recNr++) {
      emptifyRecording(getRecording2(recNr));
    }
    List<IRecording> defRecs = RecordingPresets.getRecordingPreset(preset, Optional.of(m_Device), m_DeviceInfo);
    int recNr = 0;
    for (IRecording rec : defRecs) {
      IRecording recording = getRecording2(recNr);
      assignSettings(rec.getEnabled(), recording.getEnabled());
      assignSettings(rec.getType(), recording.getType());
      assignSettings(rec.getTimebaseFlag(), recording.getTimebaseFlag());
      assignSettings(rec.getTimebase(), recording.getTimebase());
      assignSettings(rec.getExternalSynchronized(), recording.getExternalSynchronized());
      assignSettings(rec.getRecordedValues(), recording.getRecordedValues());
      assignSettings(rec.getValueTypes(), recording.getValueTypes());
      recNr++;
    }
  }

  /**
   * Skips silently when either element is null; the target gets a current value, not an initial or
   * default value.
   */
  private <T> void assignSettings(Element<T> source, Element<T> target) {
    if ((source == null) || (target == null)) {
      return;
    }
    target.setValue(source.getValue());
  }

  public IProhibitedValuesChecker getValuesChecker() {
    return new RecordValuesChecker();
  }

  /**
   * Sets the recordings to the device's default recordings
   */
  public void setDefaults() {
    // Only the first 16 defaults are used, and slots beyond the default list keep their existing
    // default value.
    List<IRecording> defaultRec = m_DeviceInfo.getRecordingDeviceInfo().getDefaultRecordings(m_Device, m_DeviceInfo);
    for (int i = 0; i < MAX_RECORDINGS; i++) {
      if (i < defaultRec.size()) {
        getRecording(i).setDefaultValue(defaultRec.get(i));
      }
    }
  }
}
