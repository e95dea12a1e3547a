package de.telranix.pasw.device.jasic.configuration.bacnet.configparser;

import com.google.common.base.Optional;

import de.telranix.pasw.device.jasic.configtext.declarations.AbstractConfigurationText;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigTextExtRecordParse extends AbstractConfigurationText {

  /**
   * Both null means no region. Once region() is called, the bounds apply to every later
   * findPattern call on this instance.
   */
  private Integer m_Start = null;
  private Integer m_End = null;


  public ConfigTextExtRecordParse(String configText) {
    super(configText);
  }

  /**
   * Defines a region where patterns searched
   *
   * @param start region start index
   * @param end region end index
   */
  public void region(int start, int end) {
    m_Start = Integer.valueOf(start);
    m_End = Integer.valueOf(end);
  }

  @Override
  public Matcher findPattern(String pattern) {
    // Searches are case-insensitive, and ^ and $ match at line boundaries. The pattern is
    // recompiled on each call.
    Pattern pat = Pattern.compile(pattern, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Matcher resultTemp = pat.matcher(this.getConfigText());

    // if no region is set, return matcher without changes
    final Matcher result;
    if(m_Start == null && m_End == null) {
      result = resultTemp;
    } else {
      // A missing bound falls back to the full text. region() always sets both bounds.
      int start = Optional.fromNullable(m_Start).or(resultTemp.regionStart());
      int end = Optional.fromNullable(m_End).or(resultTemp.regionEnd());

      // Matcher.region throws IndexOutOfBoundsException if start is greater than end or past the
      // text length.
      result = resultTemp.region(start, end);
    }

    return result;
  }

  /**
   * Searches and returns all record names which matches the corresponding usageString. record names
   * are the names of the variables where values are stored
   *
   * @param usageString List Query String used for query a specific records
   * @return Set with found record names based on usage string
   */
  public Set<String> findRecordEntries(String usageString) {

    Set<String> result = new HashSet<>();
    // Lines starting with REM also count as usages. The name runs to the end of the line, and
    // duplicates collapse in the set.
    Matcher matcher = this.findPattern(String.format("^(?:\\s*REM)?\\s*%s\\s*(.*)", usageString));
    while (matcher.find()) {
      String recordName = matcher.group(1);
      result.add(recordName);
    }

    return result;
  }

  /**
   * Returns the last Integer of the pattern record.membername e.g. $record.id = 10 would return 10
   *
   * @param recordName Name of the corresponding Recordset
   * @param memberName Name of the corresponding property
   * @return int value of the found property
   */
  public int findLastInt(String recordName, String memberName) {
    // "[.]{1}" matches a literal dot. For example, "dev" and "id" give "dev[.]{1}id".
    final String searchString = String.format("%s[.]{1}%s", recordName, memberName);

    return this.findLastInt(searchString);
  }

  /**
   * Returns the last Double of the pattern record.membername e.g. $record.id = 1.1 would return
   * 1.1
   *
   * @param recordName Name of the corresponding Recordset
   * @param memberName Name of the corresponding property
   * @return double value of the found property
   */
  public double findLastDouble(String recordName, String memberName) {
    final String searchString = String.format("%s[.]{1}%s", recordName, memberName);
    return this.findLastDouble(searchString);
  }

  /**
   * Returns the last String of the pattern record.membername e.g. $record.id= "test," would return
   * test,
   *
   * @param recordName Name of the corresponding Recordset
   * @param memberName Name of the corresponding property
   * @return last found string value
   */
  public String findLastString(String recordName, String memberName) {
    // '$' in record names is matched literally
    final String searchString = String.format("%s[.]{1}%s", recordName, memberName);
    // The replacement applies to the whole search string, including the member name.
    return this.findLastString(searchString.replace("$", "[$]{1}"));
  }
}
