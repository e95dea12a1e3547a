package de.telranix.pasw.device.jasic.configuration.bacnet.configparser;

import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configuration.bacnet.configitems.BacnetNamesRecord;

import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * Renames items from names records. Each varNr is an index into the item list built by the device
 * parser.
 */
public class BacnetNamesParser extends BacnetRecordParser {

  private final ConfigTextExtRecordParse m_ConfigText;

  private BacnetNamesParser(ConfigTextExtRecordParse configText) {
    super(configText);
    m_ConfigText = configText;
  }

  public BacnetNamesParser(IConfigurationTextInput configText) {
    this(new ConfigTextExtRecordParse(configText.toString()));

  }

  /**
   * Method parses the bacnet names from the config text
   *
   * @param bnItems BacnetItem List which is used to store the parsed values
   */
  public void parseObjNames(List<IBacnetItem> bnItems) {

    Set<String> recordNamesObjNames = m_ConfigText.findRecordEntries(BacnetNamesRecord.getFindCriteria());

    for (String namesRecordName : recordNamesObjNames) {

      // 2.) create one BacnetNamesRecord for each found Record
      BacnetNamesRecord namesRecord = new BacnetNamesRecord(namesRecordName);

      // 3.) load record definition fields
      parseRecordFields(namesRecord);

      // 4.) load parameters from all init calls of the names record
      int regionStart = 0;
      String initNamesPattern = String.format("\\s%s\\s*%s\\s", BacnetNamesRecord.getFindCriteria(), namesRecordName);
      Matcher initNamesCallMatcher = m_ConfigText.findPattern(initNamesPattern);

      while (initNamesCallMatcher.find()) {

        // Restricts the field searches to the text after the previous call and up to just past the
        // start of this one. Fields not reassigned keep their earlier values.
        m_ConfigText.region(regionStart, initNamesCallMatcher.start() + 1);

        loadConfigInteger(namesRecordName, namesRecord.getDeviceNumberField());
        loadConfigInteger(namesRecordName, namesRecord.getValueNumberField());
        loadConfigString(namesRecordName, namesRecord.getObjectNameField());

        regionStart = initNamesCallMatcher.end();

        Integer devNr = namesRecord.getDeviceNumberField().getValue();
        Integer varNr = namesRecord.getValueNumberField().getValue();
        String objName = namesRecord.getObjectNameField().getValue();
        // Only device 0 entries rename items. A null device number is skipped, and varNr must be a
        // valid index into bnItems.
        if(Integer.valueOf(0).equals(devNr)) {
          IBacnetItem bnItem = bnItems.get(varNr);
          // An empty object name is never loaded, so the previous name of that call is reused
          // instead.
          bnItems.set(varNr, bnItem.cloneWithName(objName));
        }
      }
      // Lifts the restriction again so the next record is searched in the whole text.
      m_ConfigText.region(0, initNamesCallMatcher.regionEnd());
    }

  }

}
