package de.telranix.pasw.device.jasic.configuration.bacnet.configparser;

import com.google.common.base.Strings;

import de.telranix.pasw.device.jasic.configuration.bacnet.configitems.BacnetConfigRecord;
import de.telranix.pasw.device.jasic.configuration.bacnet.configitems.BacnetRecordField;
import de.telranix.pasw.device.jasic.configuration.configrecords.RecordEntry;
import de.telranix.pasw.device.jasic.configuration.configrecords.RecordEntryParser;

import java.util.List;
import java.util.regex.Matcher;

/**
 *
 * Base Parser for Bacnet Records
 *
 */
public class BacnetRecordParser {

  /**
   * Without DOTALL, the capture stays on one line and runs to the last ';' on it, or to the line
   * end. The record name is inserted as regex text.
   */
  private static final String RECORDHEADER_PATTERN = "^\\s*record\\s*%s\\s*=\\s*(.*)[\\n;]";
  /**
   * Each captured group is one or more "(word, word)" pairs whose second part may carry an index
   * such as [5] or [1..10]. Names containing a dot do not match \w+.
   */
  private static final String ADDRECORD_PATTERN = "(?:\\s*addRecord\\s*%s\\s*=\\s*)((?:\\(\\s*\\w+\\s*,\\s*\\w+(?:\\[\\d+(?:\\.{2}\\d+)*\\]){0,1}\\s*\\)\\s*)+)";

  private final ConfigTextExtRecordParse m_ConfigText;
  private final RecordEntryParser m_EntryParser;

  public BacnetRecordParser(ConfigTextExtRecordParse configText) {
    m_ConfigText = configText;
    m_EntryParser = new RecordEntryParser();
  }

  /**
   * Parses the Record Definitions for the given record
   *
   * @param record Record whose header fields and values are loaded
   */
  protected void parseRecordFields(BacnetConfigRecord record) {
    // e.g. record YourDevice= name ,descr
    // parse:
    // $dev.name
    // $dev.descr

    // 1.) parse record header
    Matcher matcher = m_ConfigText.findPattern(String.format(RECORDHEADER_PATTERN, record.getRecordName()));
    // If no header line is found, empty text is parsed.
    StringBuilder headerFields = new StringBuilder(250);
    if (matcher.find()) {
      headerFields.append(matcher.group(1));
    }

    List<RecordEntry> hdrFldList = m_EntryParser.parseRecordEntry(headerFields.toString());
    for (int i = 0; i < hdrFldList.size(); i++) {
      // Entries are mapped to header fields by position, so the order in the header line decides
      // which field gets which name.
      record.getHeaderField(i).setFieldName(hdrFldList.get(i).getEntryNameString());
    }

    /*
     * 2.) parse all addRecord lines to get all values type details for the "value type" column of
     * the record. e.g. addRecord YourDevice=(DV, charge[1..99]) (AI, current.I) (BV, out[1..10])
     *
     * parse for value type lists containing: (u, charge[1..99]) (AI, current.I) (BV, out[1..10])
     */
    loadAddValues(record);

  }

  /**
   * Parses values from addRecord calls for the given record
   *
   * @param record Record definition where the values are added
   */
  private void loadAddValues(BacnetConfigRecord record) {
    Matcher matcher2 = m_ConfigText.findPattern(String.format(ADDRECORD_PATTERN, record.getRecordName()));

    // Every matching addRecord line is added in text order, so entries from later lines follow
    // earlier ones.
    while (matcher2.find()) {
      parseValueDefinition(record, matcher2.group(1));
    }

  }

  /**
   * Adds all entries of a value definition list to the record
   *
   * @param record Record definition where the entries are added
   * @param valueDef value definition list from an addRecord call
   */
  private void parseValueDefinition(BacnetConfigRecord record, String valueDef) {
    List<RecordEntry> valueDefs = m_EntryParser.parseRecordEntry(valueDef);
    for (RecordEntry recordEntry : valueDefs) {
      record.addRecordEntry(recordEntry);
    }
  }

  protected void loadConfigInteger(String devRecordName, BacnetRecordField<Integer> valueField) {
    int newInteger = m_ConfigText.findLastInt(devRecordName, valueField.getFieldName());
    // A negative result counts as not found, so negative values in the text are never loaded and
    // the field keeps its previous value.
    if (newInteger >= 0) {
      valueField.setValue(Integer.valueOf(newInteger));
    }
  }

  protected void loadConfigDouble(String devRecordName, BacnetRecordField<Double> valueField) {
    double newFloat = m_ConfigText.findLastDouble(devRecordName, valueField.getFieldName());
    // An infinite result counts as not found, and the field keeps its previous value.
    if (!Double.isInfinite(newFloat)) {
      valueField.setValue(Double.valueOf(newFloat));
    }
  }

  protected void loadConfigString(String devRecordName, BacnetRecordField<String> valueField) {
    String newString = m_ConfigText.findLastString(devRecordName, valueField.getFieldName());
    // A null or empty result counts as not found, so an empty string in the text cannot clear a
    // value.
    if (!Strings.isNullOrEmpty(newString)) {
      valueField.setValue(newString);
    }
  }

}
