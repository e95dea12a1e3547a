package de.telranix.pasw.device.jasic.systeminfo;

import de.telranix.pasw.device.core.api.IDevice;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class for loading the device's system info file /sys/info.txt
 *
 */
public class SystemInfoLoader {

  private static final String SYSTEM_INFO = "/sys/info.txt";
  /**
   * Per line: optional whitespace, the field name, "=", spaces or tabs but never a line break,
   * then non-control characters as value. Trailing blanks stay in the value, e.g. "Release =
   * 4.0665 " yields "4.0665 ".
   */
  private static final String PATTERN_SYSINFO_ENTRY = "^\\s*%s\\s*=[ \\t\\x0B]*([^\\p{Cntrl}]*)\\s*$";
  private static final String FIELDNAME_RELEASE = "Release";

  private final IDevice m_Device;
  /**
   * Null until fetchInfos has run.
   */
  private String m_FirmwareRelease = null;

  /**
   * initialize final fields
   *
   * @param device
   */
  public SystemInfoLoader(final IDevice device) {
    m_Device = device;
  }

  /**
   * loads from device and parses into fields.
   *
   * @throws IOException
   */
  public void fetchInfos() throws IOException {

    final StringBuilder configText = TextFileReader.readInfoText(m_Device, SYSTEM_INFO);
    
    readSysInfoFirmwareRelease(configText);
  }

  /**
   * getter
   *
   * @return the firmware release read by fetchInfos
   */
  public String getFirmwareRelease() {
    return m_FirmwareRelease;
  }

  /**
   * reads the sysinfo for firmware version
   *
   * @param configText
   */
  private void readSysInfoFirmwareRelease(final StringBuilder configText) {
    m_FirmwareRelease = readSysInfoEntry(FIELDNAME_RELEASE, configText);
  }

  /**
   * reads a system information by field name
   *
   * @param fieldName
   * @return Value - the value for the information
   */
  private String readSysInfoEntry(final String fieldName, final StringBuilder configText) {
    String result = "";
    final Matcher matcher  = createMatcher(fieldName, configText);
    // With several matching lines the last one wins; no match leaves an empty string.
    while (matcher.find()) {
      result = matcher.group(1);
    }
    return result;
  }

  private Matcher createMatcher(final String fieldName, final StringBuilder configText) {
    // Matching ignores case, and MULTILINE lets ^ and $ anchor at each line.
    final Pattern pat = Pattern.compile(
            String.format(PATTERN_SYSINFO_ENTRY, fieldName),
            Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    return pat.matcher(configText);
  }

}
