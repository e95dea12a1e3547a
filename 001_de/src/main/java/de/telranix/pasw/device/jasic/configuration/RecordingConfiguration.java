/*
 * Keeps sixteen recording slots for a device and moves them between three forms: a device script
 * text, a key/value store, and fixed presets. loadRecordingConfiguration finds each "call init_rec
 * <name>" line in the script and has parseRecording read that recording's declarations and
 * assignments into a new Recording for the next slot. saveRecordingConfiguration writes every
 * filled slot back as declarations, assignments and an init call, then adds a loop that calls
 * do_rec on each. loadConfig and saveConfig store one comma-separated string per slot under a
 * single section. setupMode builds the script's flags number from the same bit values that
 * parseFlags and parseTimebase decode, so the two sides must change together.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseRecordingConfiguration;
import de.telranix.pasw.device.configuration.recording.Activation;
import de.telranix.pasw.device.configuration.recording.IRecording;
import de.telranix.pasw.device.configuration.recording.RecordedValues;
import de.telranix.pasw.device.configuration.recording.RecordingType;
import de.telranix.pasw.device.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.tools.ValueTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordingConfiguration extends BaseRecordingConfiguration {

  /**
   * Marker text that saveConfig writes when a recording has no timebase flag, activation or
   * external-sync element; loadConfig reads it back as null, or as false for external sync.
   */
  private static final String EMPTYCONFIGITEM = "null";
  private static final String INTEGER_PATTERN = "^\\s*%s.%s\\s*=\\s*(\\d*)[\\n;]";

  /**
   * Phase types L1 to L4; when a set contains L1, createVoltHarm also records the overall
   * unbalance.
   */
  private static final Set<Types> TYPES4 = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
  private static final Set<Types> TYPES3 = EnumSet.of(Types.L1L3, Types.L2L1, Types.L3L2);
  /**
   * The four phase types plus SUM13 and SUM14, giving six types for the energy and interest
   * presets.
   */
  private static final Set<Types> TYPESSUM = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13, Types.SUM14);

  /**
   * Fixed slot count: the constructor builds exactly this many elements, so getRecording accepts
   * indexes 0 to 15 only.
   */
  private static final int MAX_RECORDINGS = 16;

  private static final Set<RecordedValues> REC_VALUES_SET = Collections.unmodifiableSet(EnumSet.of(RecordedValues.Avg,
                                                                                                   RecordedValues.Min, RecordedValues.Max,
                                                                                                   RecordedValues.Smp));
  private static final Set<RecordingType> REC_TYPES_SET = Collections.unmodifiableSet(EnumSet.of(RecordingType.ValuesOverTime));

  /**
   * Slot list in index order; each element is also registered with the base class through
   * putElement and shares its property change support.
   */
  private final List<Element<IRecording>> m_Recordings = new ArrayList<Element<IRecording>>(MAX_RECORDINGS);
  private final IJasicDeviceInformation m_DeviceInfo;

  /**
   * Creates the sixteen empty slots RECORDING0 to RECORDING15 up front, so each slot exists even
   * when it holds no recording.
   */
  public RecordingConfiguration(IJasicDeviceInformation deviceInfo) {
    m_DeviceInfo = deviceInfo;

    for (int i = 0; i < MAX_RECORDINGS; i++) {
      Element<IRecording> recording = new Element<IRecording>("RECORDING" + i, getPropertyChangeSupport());
      m_Recordings.add(recording);
      putElement(recording);
    }
  }

  @Override
  public boolean validate(IConfigurationItem configuration) {
    return true;
  }

  @Override
  public int getAvailableRecordingCount() {
    return MAX_RECORDINGS;
  }

  @Override
  public Set<RecordedValues> getAvailableRecordedValues() {
    return REC_VALUES_SET;
  }

  @Override
  public Set<RecordingType> getAvailableRecordingTypes() {
    return REC_TYPES_SET;
  }

  @Override
  public Element<IRecording> getRecording(int index) {
    // ArrayList.get throws IndexOutOfBoundsException for an index outside 0 to 15.
    return m_Recordings.get(index);
  }

  @Override
  public IRecording createNewRecording() {
    // Builds a detached recording with every property reset to its default; no slot is filled, and
    // callers must store it themselves.
    IRecording rec = new Recording(m_DeviceInfo);
    rec.getRecordedValues().setToDefault();
    rec.getTimebase().setToDefault();
    rec.getType().setToDefault();
    rec.getValueTypes().setToDefault();
    rec.getTimebaseFlag().setToDefault();
    return rec;
  }

  /**
   * Does nothing when the configuration has no recording item. Otherwise every slot's initial
   * value is cleared first, so slots without a matching init line stay null, and the init lines
   * then fill slots 0, 1, 2 and on in the order they appear in the text.
   */
  public static void loadRecordingConfiguration(IConfiguration config, String jasicRead, IValueNameResolverService nameResolver, IJasicDeviceInformation deviceInfo) throws IOException {
    if (!config.hasConfigurationItem(IRecordingConfiguration.class))
      return;

    IRecordingConfiguration recConwrap = config.getConfigurationItem(IRecordingConfiguration.class);

    // Multiline and case-insensitive; the greedy group runs up to the last ';' on the line or to
    // its newline, so "call init_rec rec1\n" gives "rec1".
    Pattern patternInit = Pattern.compile("^\\s*call\\s*init_rec\\s*(.*)[\\n;]", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Matcher matcherInit = patternInit.matcher(jasicRead);

    int writeIndex = 0;
    // Clears the initial value of every slot before filling any, so slots from an earlier load do
    // not remain.
    for (int i = 0; i < recConwrap.getAvailableRecordingCount(); i++) {
      recConwrap.getRecording(i).setInitialValue(null);
    }

    while (matcherInit.find()) {
      String name = matcherInit.group(1);
      IRecording rec = new Recording(deviceInfo);
      parseRecording(jasicRead, name, rec, nameResolver);
      // writeIndex is not compared with the slot count, so the script must contain no more init
      // lines than there are slots.
      recConwrap.getRecording(writeIndex).setInitialValue(rec);
      writeIndex++;
    }
  }

  /**
   * Joins the text after "record <name> =" with that of every "addrecord <name> =" line and splits
   * the result on "(". The first four fields are positional: index 2 gives the name field, 3 the
   * timebase field and 4 the flags field, and each index from 5 up is one value entry. These field
   * names then direct parseName, parseFlags and parseTimebase to the matching "<name>.<field>"
   * assignments.
   */
  private static void parseRecording(String jasicRead, String name, IRecording rec, IValueNameResolverService nameResolver) {
    Pattern patternRec = Pattern.compile(String.format("^\\s*record\\s*%s\\s*=\\s*(.*)[\\n;]", name), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Matcher matcherRec = patternRec.matcher(jasicRead);
    StringBuilder sb = new StringBuilder(250);

    if (matcherRec.find()) {
      sb.append(matcherRec.group(1));
    }

    appendAllLines(name, jasicRead, sb);

    // Example: "(int,error) (string,name$) (int,maxtime) (int,flags)" plus "(system,X) (system,Y)"
    // splits into "", "int,error) ", "string,name$) ", "int,maxtime) ", "int,flags)", "system,X)
    // ", "system,Y)".
    String[] sSplitted = sb.toString().split("\\(");

    // Sorted by register number; entries the comparator ranks equal are kept only once.
    Set<ValueType> valuesList = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());

    String sAppendedName = "";
    String sAppendedFlag = "";
    String sAppendedTimeBase = "";

    for (int i = 0; i < sSplitted.length; i++) {
      // Skips the empty piece before the first "(", and any piece too short to hold a ", value"
      // part.
      if (sSplitted[i].length() > 1) {

        String value = sSplitted[i].split(",")[1].trim();

        switch (i) {
          case 0:
          case 1:
            // nothing
            break;
          case 2:
            // Drops the trailing "$)": "string,name$) " gives "name$)" after trim, then "name".
            sAppendedName = value.substring(0, value.length() - 2);
            break;
          case 3:
            // Drops the trailing ")": "int,maxtime) " gives "maxtime".
            sAppendedTimeBase = value.substring(0, value.length() - 1);
            break;
          case 4:
            sAppendedFlag = value.substring(0, value.length() - 1);
            break;
          default:
            // Only the last piece can lack the closing ")" followed by a space, so it is stripped
            // only when present: "system,Y)" gives "Y".
            if (value.endsWith(")"))
              value = value.substring(0, value.length() - 1);

            valuesList.addAll(nameResolver.parseValues(value));
            break;
        }

      }
    }

    rec.getValueTypes().setInitialValue(valuesList);

    parseName(name, sAppendedName, jasicRead, rec);

    // Flags are parsed before the timebase because parseTimebase reads the flags field again to
    // choose the timebase flag.
    EnumSet<RecordedValues> recordedValues = parseFlags(jasicRead, name, sAppendedFlag);
    rec.getRecordedValues().setInitialValue(recordedValues);

    parseTimebase(name, sAppendedTimeBase, sAppendedFlag, jasicRead, rec);

    rec.getType().setInitialValue(RecordingType.ValuesOverTime);
  }

  /**
   * Every matching addrecord line is appended, in text order, so values wrapped by setupRecording
   * over several lines are read back as one list.
   */
  private static void appendAllLines(String name, String jasicRead, StringBuilder sb) {
    Pattern pattern = Pattern.compile(String.format("^\\s*addrecord\\s*%s\\s*=\\s*(.*)[\\n;]", name), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Matcher matcher = pattern.matcher(jasicRead);

    while (matcher.find()) { // more lines for record
      sb.append(matcher.group(1));
    }
  }

  /**
   * Reads the quoted text of "<name>.<field>$ = \"...\""; when several lines match, the last one
   * wins, and with no match the name stays unset.
   */
  private static void parseName(String name, String sAppendedName, String jasicRead, IRecording rec) {
    Pattern pattern = Pattern.compile(String.format("^\\s*%s.%s\\$\\s*=\\s*\"(.*)\"[\\n;]", name, sAppendedName), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Matcher localMatcher = pattern.matcher(jasicRead);
    String sName = "";
    while (localMatcher.find()) {
      sName = localMatcher.group(1);
      ((Recording) rec).setName(sName);
    }
  }

  /**
   * Resets the flag to None, then reads the timebase, and only after that reads the flags, because
   * the 0x400 check needs the timebase already loaded.
   */
  private static void parseTimebase(String name, String sAppendedTimeBase, String sAppendedFlag, String jasicRead, IRecording rec) throws NumberFormatException {
    rec.getTimebaseFlag().setInitialValue(TimebaseFlag.None);

    Pattern pattern = Pattern.compile(String.format("^\\s*%s.%s\\s*=\\s*(\\d*)[\\n;]", name, sAppendedTimeBase), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Matcher localMatcher = pattern.matcher(jasicRead);

    // With several matching lines, the last timebase read wins.
    while (localMatcher.find()) {
      int iTimeBase = Integer.parseInt(localMatcher.group(1));
      rec.getTimebase().setInitialValue(iTimeBase);
    }

    pattern = Pattern.compile(String.format("^\\s*%s.%s\\s*=\\s*(\\d*)[\\n;]", name, sAppendedFlag), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    localMatcher = pattern.matcher(jasicRead);

    while (localMatcher.find()) {
      int iFlags = Integer.parseInt(localMatcher.group(1));

      // The single bits are checked in a fixed order, and each match overwrites the one before, so
      // the later checks win: flags 0x180 hold both 0x100 and 0x80 and end as Flicker10Min.
      if ((iFlags & 0x100) != 0) {
        rec.getTimebaseFlag().setInitialValue(TimebaseFlag.Flicker2h);
      }
      if ((iFlags & 0x80) != 0) {
        rec.getTimebaseFlag().setInitialValue(TimebaseFlag.Flicker10Min);
      }
      if ((iFlags & 0x200) != 0) {
        rec.getTimebaseFlag().setInitialValue(TimebaseFlag.Sec10);
      }
      if ((iFlags & 0x1000) != 0) {
        rec.getTimebaseFlag().setInitialValue(TimebaseFlag.Sec3);
      }
      // The 0x400 bit alone yields Norm10Min, and only with a timebase of 600. Example: 3086
      // (0xC0E) has no other flag bit, so timebase 600 gives Norm10Min. Sec10 writes 0x600, which
      // has 0x200 set, so 0x400 then leaves Sec10 in place.
      if ((iFlags & 0x400) != 0) {
        if (TimebaseFlag.None.equals(rec.getTimebaseFlag().getInitialValue())) {
          int timeBase = rec.getTimebase().getInitialValue();
          if (timeBase == 600) {
            rec.getTimebaseFlag().setInitialValue(TimebaseFlag.Norm10Min);
          }
        }
      }
    }
  }

  /**
   * Decodes the bits that setupMode writes into a set of recorded values. Matches from several
   * lines are merged into the set, and a flags value of 0 counts as Avg. The 0x10 bit that
   * setupMode adds is not read here.
   */
  private static EnumSet<RecordedValues> parseFlags(String jasicRead, String name, String sAppendedFlag) throws NumberFormatException {
    Pattern pattern = Pattern.compile(String.format("^\\s*%s.%s\\s*=\\s*(\\d*)[\\n;]", name, sAppendedFlag), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Matcher localMatcher = pattern.matcher(jasicRead);

    EnumSet<RecordedValues> recordedValues = EnumSet.noneOf(RecordedValues.class);

    while (localMatcher.find()) { // more lines for recorded values
      // \d* can match nothing, and Integer.parseInt("") then throws NumberFormatException, which
      // passes to the caller.
      int iFlags = Integer.parseInt(localMatcher.group(1));

      if (iFlags == 0) { // no flags means AVG
        recordedValues.add(RecordedValues.Avg);
      }
      if ((iFlags & 0x02) != 0) { // Flag_AVG
        recordedValues.add(RecordedValues.Avg);
      }
      if ((iFlags & 0x04) != 0) { // Flag_MIN
        recordedValues.add(RecordedValues.Min);
      }
      if ((iFlags & 0x08) != 0) { // Flag_MAX
        recordedValues.add(RecordedValues.Max);
      }
      if ((iFlags & 0x01) != 0) { // Flag_SMP
        recordedValues.add(RecordedValues.Smp);
      }
      if ((iFlags & 0x0800) != 0) { // Flag_RMS_AVG
        recordedValues.add(RecordedValues.RMSAvg);
      }

      // setupMode writes OnChange together with the Smp bit 0x01, so Smp is removed again here:
      // 0x31 (49) decodes to OnChange alone, while 0x11 (17) decodes to Smp.
      if ((iFlags & 0x20) != 0) { // 0x20 = on change
        recordedValues.add(RecordedValues.OnChange);
        recordedValues.remove(RecordedValues.Smp);
      }
    }
    return recordedValues;
  }

  /**
   * Skips empty slots and numbers the filled ones rec1, rec2 and on in slot order, so gaps between
   * slots are closed in the output. Every declaration comes first, and the lb_do_rec loop gathered
   * in sbConstants is appended after them, ending in a goto back to its label.
   */
  public static void saveRecordingConfiguration(IConfiguration config, StringBuilder jasicWrite, IValueNameResolverService nameResolver) {
    if (!config.hasConfigurationItem(IRecordingConfiguration.class))
      return;

    IRecordingConfiguration recWrapConf = config.getConfigurationItem(IRecordingConfiguration.class);

    List<Element<IRecording>> recList = new ArrayList<Element<IRecording>>(16);

    for (int i = 0; i < recWrapConf.getAvailableRecordingCount(); i++) {
      Element<IRecording> recording = recWrapConf.getRecording(i);
      if (recording.getValue() != null) {
        recList.add(recording);
      }
    }

    int recNumber = 0;
    StringBuilder sbConstants = new StringBuilder("lb_do_rec:\n");
    sbConstants.append("    wait(msync)\n");

    // Seconds since the epoch, cut to int and raised by one per recording. It only feeds generated
    // names for changed recordings that have none.
    int i = (int) (System.currentTimeMillis() / 1000);
    for (Element<IRecording> recording : recList) {
      recNumber++;
      i++;
      setupRecording(recNumber, i, recording, sbConstants, jasicWrite, nameResolver);
    }

    jasicWrite.append(sbConstants);

    jasicWrite.append("goto lb_do_rec\n");
  }

  /**
   * For a changed element, an unnamed recording first gets "rec" plus eight hex digits of
   * recNameID. updateRecordingName then adds or raises the "_n" suffix: a generated name gains
   * "_1", and "Main_3" becomes "Main_4". The name is set on the recording held in the element
   * itself.
   */
  private static void setupRecording(int recNumber, int recNameID, Element<IRecording> newRecording, StringBuilder sbConstants, StringBuilder jasicWrite,
                                     IValueNameResolverService nameResolver) {
    String recX = "rec" + recNumber;
    Recording rec = (Recording) newRecording.getValue();

    if (newRecording.hasChanged()) {
      if (rec.getName() == null)
          rec.setName(String.format("rec%08x", recNameID));

       updateRecordingName(newRecording.getValue());
    }

    sbConstants.append("    call do_rec ").append(recX).append("\n");

    jasicWrite.append("record ").append(recX);
    // This fixed field order is what parseRecording reads by position: name$ at index 2, maxtime
    // at 3 and flags at 4.
    jasicWrite.append(" = (int,error) (string,name$) (int,maxtime) (int,flags)\n");

    Collection<String> valueTypeNamesList = new ArrayList<String>(rec.getValueTypes().getValue().size());

    for (ValueType valueType : rec.getValueTypes().getValue()) {
      valueTypeNamesList.add(nameResolver.getValueName(valueType));
    }

    Collection<String> compactValueTypeStrings = ValueTools.compactArrayList(valueTypeNamesList);

    StringBuilder sb = new StringBuilder(200);
    sb.append("addrecord ").append(recX).append(" =");

    for (String singleValueString : compactValueTypeStrings) {
      String newString = " (system," + singleValueString + ')';
      // Starts a new addrecord line when the next entry would bring the current one to 200
      // characters. An entry longer than that limit still goes on a line of its own.
      if (sb.length() + newString.length() < 200) {
        sb.append(newString);
      } else {
        jasicWrite.append(sb).append("\n");
        sb.setLength(0);
        sb.append("addrecord ").append(recX).append(" =");
        sb.append(newString);
      }
    }
    // The buffer always holds at least the "addrecord recN =" prefix here, so one addrecord line
    // is written even when there are no values.
    if (sb.length() > 0) {
      jasicWrite.append(sb).append("\n");
    }

    jasicWrite.append('\n');

    jasicWrite.append(recX).append(".name$=\"").append(rec.getName()).append("\"\n");
    jasicWrite.append(recX).append(".maxtime=").append(rec.getTimebase().getValue()).append('\n');

    // Example: Avg, Min, Max and RMSAvg with Norm10Min give 2 + 4 + 8 + 2048 + 1024 = 3086.
    int setup = setupMode(rec.getRecordedValues().getValue(), rec.getTimebaseFlag().getValue());

    jasicWrite.append(recX).append(".flags=").append(setup).append('\n');
    jasicWrite.append("call init_rec ").append(recX).append('\n');
  }

  /**
   * Adds one bit group per recorded value and per timebase flag. Smp adds 0x11, and OnChange adds
   * 0x31 whether or not Smp is also set, which parseFlags reads back as OnChange alone. Every
   * timebase flag except None also sets 1024 (0x400). Example: Smp with Flicker10Min gives 1 + 16
   * + 128 + 1024 = 1169.
   */
  private static int setupMode(Set<RecordedValues> recordingModes, TimebaseFlag flag) {
    int mode = 0;

    if (recordingModes.contains(RecordedValues.Avg)) {
      mode += 2;
    }
    if (recordingModes.contains(RecordedValues.RMSAvg)) {
      mode += 2048;
    }
    if (recordingModes.contains(RecordedValues.Min)) {
      mode += 4;
    }
    if (recordingModes.contains(RecordedValues.Max)) {
      mode += 8;
    }
    if (recordingModes.contains(RecordedValues.Smp)) {
      mode += 1;
      mode += 0x10;
    }
    if (recordingModes.contains(RecordedValues.OnChange)) {
      mode += 1;
      mode += 0x20;
      mode += 0x10;
    }

    // There is no default branch, so None adds nothing.
    switch (flag) {
      case Norm10Min:
        mode += 1024;
        break;
      case Sec10:
        mode += 512;
        mode += 1024;
        break;
      case Flicker10Min:
        mode += 128;
        mode += 1024;
        break;
      case Flicker2h:
        mode += 256;
        mode += 1024;
        break;
      case Sec3:
        mode += 1024;
        mode += 4096;
    }

    return mode;
  }

  /**
   * Increments a trailing "_number", or adds "_1" when there is none: "Main_3" becomes "Main_4"
   * and "Main" becomes "Main_1". The greedy first group makes only the last "_" count, so "a_1_2"
   * becomes "a_1_3". A name ending in "_" with no digits counts as "_0", so "Main_" becomes
   * "Main_1".
   */
  private static void updateRecordingName(IRecording newRecording) {
    Recording rec = (Recording) newRecording;

    String recName = rec.getName();

    // The greedy first group ties the match to the last "_", and \d* allows the suffix to be
    // empty.
    Pattern p = Pattern.compile("^(.*)_(\\d*)$", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Matcher m = p.matcher(recName);

    if (m.find()) {
      int i = m.group(2).length() == 0 ? 0 : Integer.parseInt(m.group(2));
      i++;

      rec.setName(m.group(1) + '_' + i);
    } else {
      rec.setName(recName + "_1");
    }
  }

  /**
   * The same section key is used by loadConfig and saveConfig; entries inside it are keyed by slot
   * index.
   */
  private String getSaveID() {
    return "Device_Recording";
  }

  /**
   * Reads the entries for keys "0" to "15" and fills slots from 0 with only the non-empty ones, so
   * gaps are closed. Array positions follow saveConfig's string: 0 timebase, 1 timebase flag, 2
   * type, 3 recorded values, 4 activation, 5 external sync, 6 value/type pairs. Any slot past the
   * last filled one is cleared at the end.
   */
  @Override
  public void loadConfig(IConfigReader configReader, List<Message> messages) {
    int counter = 0;
    for (int i = 0; i < getAvailableRecordingCount(); i++) {
      String[] recData = configReader.loadStringArray(getSaveID(), Integer.toString(i), null);
      if (recData != null && recData.length != 0) {
        IRecording rec = null;
        try {
          // Starts from a clone of the value in the target slot, or from a default recording when
          // that slot is empty.
          rec = getRecording(counter).clone().getValue();
          if (rec == null) {
            rec = createNewRecording();
          }
        } catch (CloneNotSupportedException e2) {
        }

        rec.getTimebaseFlag().setInitialValue(TimebaseFlag.None);
        int tb = Integer.parseInt(recData[0]);
        rec.getTimebase().setInitialValue(tb);

        if (rec.getTimebaseFlag() != null) {
          TimebaseFlag flag = null;
          if (!EMPTYCONFIGITEM.equals(recData[1])) {
            // Enum valueOf throws IllegalArgumentException for a name the enum does not have.
            flag = TimebaseFlag.valueOf(recData[1]);
          }
          rec.getTimebaseFlag().setInitialValue(flag);
        }

        RecordingType type = RecordingType.valueOf(recData[2]);
        rec.getType().setInitialValue(type);

        EnumSet<RecordedValues> recordedValues = EnumSet.noneOf(RecordedValues.class);
        // Recorded values are stored as enum names joined by ';', as saveConfig writes them.
        String[] values = recData[3].split(";");

        for (int j = 0; j < values.length; j++) {
          recordedValues.add(RecordedValues.valueOf(values[j].trim()));
        }
        rec.getRecordedValues().setInitialValue(recordedValues);

        if (rec.getActivation() != null) {
          Activation flag = null;
          if (!EMPTYCONFIGITEM.equals(recData[4])) {
            flag = Activation.valueOf(recData[4]);
          }
          rec.getActivation().setInitialValue(flag);

        }

        if (rec.getExternalSynchronized() != null) {
          Boolean ext = Boolean.FALSE;
          if (!EMPTYCONFIGITEM.equals(recData[5])) {
            ext = Boolean.parseBoolean(recData[5]);
          }
          rec.getExternalSynchronized().setInitialValue(ext);
        }

        String[] nameSet = recData[6].split(";");

        Set<ValueType> valuesList = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());

        // The tokens alternate between a Values name and a Types name. Integer division drops an
        // odd last token: "U_Effective;L1;Frequency;Overall" gives two pairs.
        for (int j = 0; j < nameSet.length / 2; j++) {
          Values value = Values.valueOf(nameSet[2 * j]);
          Types type2 = Types.valueOf(nameSet[2 * j + 1]);

          valuesList.add(ValueType.valueOf(value, type2));
        }

        rec.getValueTypes().setInitialValue(valuesList);

        getRecording(counter).setValue(rec);
        counter++;
      } else {
        // counter does not advance, so the next filled entry takes this same slot.
        getRecording(counter).setValue(null);
      }
    }
    // Clears every slot beyond the last one filled, so nothing stays behind from before the load.
    for (int i = counter; i < getAvailableRecordingCount(); i++) {
      getRecording(i).setValue(null);
    }
  }

  @Override
  public void saveConfig(IConfigWriter configWriter) {
    for (int i = 0; i < getAvailableRecordingCount(); i++) {
      if (getRecording(i).getValue() != null) {
        IRecording rec = getRecording(i).getValue();
        StringBuilder sb = new StringBuilder();
        sb.append(Integer.toString(rec.getTimebase().getValue()));
        sb.append(',');
        if (rec.getTimebaseFlag() != null) {
          sb.append(rec.getTimebaseFlag().getValue().name());
        } else {
          sb.append(EMPTYCONFIGITEM);
        }
        sb.append(',');
        sb.append(rec.getType().getValue().name());
        sb.append(',');
        // The names are joined by ';' so that the list stays within one comma-separated field.
        if (rec.getRecordedValues() != null) {
          boolean first = true;

          for (Iterator<RecordedValues> it = rec.getRecordedValues().getValue().iterator(); it.hasNext();) {

            if (!first) {
              sb.append(';');
            }
            first = false;

            sb.append(it.next().name());
          }
        }
        sb.append(',');

        if (rec.getActivation() != null) {
          sb.append(rec.getActivation().getValue().name());
        } else {
          sb.append(EMPTYCONFIGITEM);
        }
        sb.append(',');

        if (rec.getExternalSynchronized() != null) {
          sb.append(rec.getExternalSynchronized().getValue());
        } else {
          sb.append(EMPTYCONFIGITEM);
        }
        sb.append(',');

        if (rec.getValueTypes() != null) {
          boolean first = true;
          Set<ValueType> valsList = rec.getValueTypes().getValue();
          for (Iterator<ValueType> itVal = valsList.iterator(); itVal.hasNext();) {
            if (!first) {
              sb.append(';');
            }
            first = false;
            ValueType valueType = itVal.next();
            // Each value type is written as two ';' tokens, and pairs are also joined by ';',
            // giving the flat alternating list that loadConfig reads back in pairs.
            sb.append(valueType.getValue().name());
            sb.append(';');
            sb.append(valueType.getType().name());
          }
        }

        configWriter.saveString(getSaveID(), Integer.toString(i), sb.toString());
      }
    }
  }

  @Override
  public void presetRecordings(Presets preset) {
    for (Element<IRecording> rec : m_Recordings) {
      rec.setValue(null);
    }

    int i = 0;

    switch (preset) {
      case EN61000_2_4_Energy:
        if (m_DeviceInfo.isQualityDevice()) {
          createVoltHarm(i++, TYPES4, 50);
          createVoltHarm(i++, TYPES3, 50);
          createFrequencyQS(i++);
          createFlickerST(i++);
          createFlickerLT(i++);
        } else {
          createVoltHarm(i++, TYPES4, 40);
          createFrequency(i++);
        }

        createEnergy(i++);

        createInterest(i++);
        break;
      case EN50160Energy:
        if (m_DeviceInfo.isQualityDevice()) {
          createFrequencyQS(i++);
          createFlickerST(i++);
          createFlickerLT(i++);

          // One recording covering seven types in enum order. Because the set contains L1, it also
          // gets the overall unbalance entry.
          Set<Types> typesComplete = new TreeSet<Types>(TYPES4);
          typesComplete.addAll(TYPES3);
          createVoltHarm(i++, typesComplete, 25);
        }
        else {
          createVoltHarm(i++, TYPES4, 25);
          createFrequency(i++);
        }

        createEnergy(i++);

        createInterest(i++);
        break;
    }
  }

  /**
   * Timebase 3600 with Smp only: four energy values for each of the six TYPESSUM types, 24
   * entries.
   */
  private void createEnergy(int i) {
    IRecording rec = createNewRecording();
    rec.getTimebase().setValue(3600);
    rec.getRecordedValues().setValue(EnumSet.of(RecordedValues.Smp));
    rec.getType().setValue(RecordingType.ValuesOverTime);

    HashSet<ValueType> valuesList = new HashSet<ValueType>();
    for (Types type : TYPESSUM) {
      valuesList.add(ValueType.valueOf(Values.ActiveEnergyConsumed, type));
      valuesList.add(ValueType.valueOf(Values.ApparentEnergy, type));
      valuesList.add(ValueType.valueOf(Values.ReactiveEnergy, type));
      valuesList.add(ValueType.valueOf(Values.ReactiveEnergyInd, type));
    }
    rec.getValueTypes().setValue(valuesList);

    m_Recordings.get(i).setValue(rec);
  }

  /**
   * Timebase 600 together with the Flicker10Min flag, matching the pair that parseTimebase accepts
   * for 0x80.
   */
  private void createFlickerST(int i) {
    IRecording rec = createNewRecording();
    rec.getTimebase().setValue(600);
    rec.getTimebaseFlag().setValue(TimebaseFlag.Flicker10Min);
    rec.getRecordedValues().setValue(EnumSet.of(RecordedValues.Smp));
    rec.getType().setValue(RecordingType.ValuesOverTime);

    HashSet<ValueType> valuesList = new HashSet<ValueType>();
    for (Types type : TYPES4) {
      valuesList.add(ValueType.valueOf(Values.FlickerST, type));
    }
    rec.getValueTypes().setValue(valuesList);

    m_Recordings.get(i).setValue(rec);
  }

  /**
   * Timebase 7200 together with Flicker2h, one FlickerLT entry per phase type.
   */
  private void createFlickerLT(int i) {
    IRecording rec = createNewRecording();
    rec.getTimebase().setValue(7200);
    rec.getTimebaseFlag().setValue(TimebaseFlag.Flicker2h);
    rec.getRecordedValues().setValue(EnumSet.of(RecordedValues.Smp));
    rec.getType().setValue(RecordingType.ValuesOverTime);

    HashSet<ValueType> valuesList = new HashSet<ValueType>();
    for (Types type : TYPES4) {
      valuesList.add(ValueType.valueOf(Values.FlickerLT, type));
    }
    rec.getValueTypes().setValue(valuesList);

    m_Recordings.get(i).setValue(rec);
  }

  /**
   * Uses FrequencyNorm with the Sec10 flag and Smp; createFrequency records plain Frequency with
   * Avg, Min and Max and no flag.
   */
  private void createFrequencyQS(int i) {
    IRecording rec = createNewRecording();
    rec.getTimebase().setValue(10);
    rec.getTimebaseFlag().setValue(TimebaseFlag.Sec10);
    rec.getRecordedValues().setValue(EnumSet.of(RecordedValues.Smp));
    rec.getType().setValue(RecordingType.ValuesOverTime);

    HashSet<ValueType> valuesList = new HashSet<ValueType>();
    valuesList.add(ValueType.valueOf(Values.FrequencyNorm, Types.Overall));
    rec.getValueTypes().setValue(valuesList);

    m_Recordings.get(i).setValue(rec);
  }

  private void createFrequency(int i) {
    IRecording rec = createNewRecording();
    rec.getTimebase().setValue(10);
    rec.getRecordedValues().setValue(EnumSet.of(RecordedValues.Avg, RecordedValues.Min, RecordedValues.Max));
    rec.getType().setValue(RecordingType.ValuesOverTime);

    HashSet<ValueType> valuesList = new HashSet<ValueType>();
    valuesList.add(ValueType.valueOf(Values.Frequency, Types.Overall));
    rec.getValueTypes().setValue(valuesList);

    m_Recordings.get(i).setValue(rec);
  }

  /**
   * Timebase 600 with Min, Avg and Max: five values for each of the six TYPESSUM types, 30
   * entries.
   */
  private void createInterest(int i) {
    IRecording rec = createNewRecording();
    rec.getTimebase().setValue(600);
    rec.getRecordedValues().setValue(EnumSet.of(RecordedValues.Min, RecordedValues.Avg, RecordedValues.Max));
    rec.getType().setValue(RecordingType.ValuesOverTime);

    HashSet<ValueType> valuesList = new HashSet<ValueType>();

    for (Types type : TYPESSUM) {
      valuesList.add(ValueType.valueOf(Values.I_Effective, type));
      valuesList.add(ValueType.valueOf(Values.PowerActive, type));
      valuesList.add(ValueType.valueOf(Values.PowerApparent, type));
      valuesList.add(ValueType.valueOf(Values.PowerReactive, type));
      valuesList.add(ValueType.valueOf(Values.CosPhi, type));
    }
    rec.getValueTypes().setValue(valuesList);

    m_Recordings.get(i).setValue(rec);
  }

  /**
   * For each type, records U_Effective, the voltage THD, and the first harmonicsCount voltage
   * harmonics in enum order; a shorter harmonic range is taken whole. A quality device also gets
   * the Norm10Min flag and RMSAvg; otherwise the flag keeps its default.
   */
  private void createVoltHarm(int i, Set<Types> types, int harmonicsCount) {
    IRecording rec = createNewRecording();
    rec.getTimebase().setValue(600);
    Set<RecordedValues> recValues = new HashSet<RecordedValues>();

    recValues.add(RecordedValues.Min);
    recValues.add(RecordedValues.Avg);
    recValues.add(RecordedValues.Max);

    if(m_DeviceInfo.isQualityDevice()) {
      rec.getTimebaseFlag().setValue((TimebaseFlag.Norm10Min));
      recValues.add(RecordedValues.RMSAvg);
    }

    rec.getRecordedValues().setValue(recValues);
    rec.getType().setValue(RecordingType.ValuesOverTime);

    Set<ValueType> valuesList = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());

    // EnumSet.range covers both ends, from the first harmonic to the last in enum declaration
    // order.
    EnumSet<Values> uHarmonicsSet = EnumSet.range(Values.getFirstHarmonicU(), Values.getLastHarmonicU());

    // Only a set that contains L1 adds unbalance, so the TYPES3-only recording has none.
    if (types.contains(Types.L1)) {
      valuesList.add(ValueType.valueOf(Values.Unbalance, Types.Overall));
    }
    for (Types type : types) {
      valuesList.add(ValueType.valueOf(Values.U_Effective, type));
      valuesList.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, type));

      int count = 0;
      for (Values uHarmonic : uHarmonicsSet) {
        if (count >= harmonicsCount) {
          break;
        }

        valuesList.add(ValueType.valueOf(uHarmonic, type));

        count++;
      }
    }
    rec.getValueTypes().setValue(valuesList);

    m_Recordings.get(i).setValue(rec);
  }

}
