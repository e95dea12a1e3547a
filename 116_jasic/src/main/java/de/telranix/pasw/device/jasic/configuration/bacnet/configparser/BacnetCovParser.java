package de.telranix.pasw.device.jasic.configuration.bacnet.configparser;

import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configuration.bacnet.configitems.BacnetCovRecord;

import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * Reads the change-of-value settings of every COV record and applies them to the items built by
 * the device parser, addressed by list index.
 */
public class BacnetCovParser extends BacnetRecordParser {

  private final ConfigTextExtRecordParse m_ConfigText;

  private BacnetCovParser(ConfigTextExtRecordParse configText) {
    super(configText);
    m_ConfigText = configText;
  }

  public BacnetCovParser(IConfigurationTextInput configText) {
    this(new ConfigTextExtRecordParse(configText.toString()));

  }

  /**
   * Method parses the bacnet cov values from the config text
   *
   * @param bnItems BacnetItem List which is used to store the parsed values
   */
  public void parseCovValues(List<IBacnetItem> bnItems) {

    Set<String> recordNamesCOV = m_ConfigText.findRecordEntries(BacnetCovRecord.getFindCriteria());

    for (String covRecordName : recordNamesCOV) {

      // 2.) create one BacnetCovRecord for each found Record
      BacnetCovRecord covRecord = new BacnetCovRecord(covRecordName);

      // 3.) load record definition fields
      parseRecordFields(covRecord);

      // 4.) load parameters from all initCov calls
      int lastStart = 0;
      String initCovPattern = String.format("\\s%s\\s*%s\\s", BacnetCovRecord.getFindCriteria(), covRecordName);
      Matcher initCovCallMatcher = m_ConfigText.findPattern(initCovPattern);

      while (initCovCallMatcher.find()) {

        // Limits the field searches to the text after the previous call and up to just past the
        // start of this one, so each call sees only the assignments written before it.
        m_ConfigText.region(lastStart, initCovCallMatcher.start() + 1);

        // A field with no new assignment in this region keeps the value from the earlier call.
        loadConfigInteger(covRecordName, covRecord.getDeviceNumberField());
        loadConfigInteger(covRecordName, covRecord.getValueNumberField());
        loadConfigDouble(covRecordName, covRecord.getCovIncrementField());

        lastStart = initCovCallMatcher.end();

        Integer devNr = covRecord.getDeviceNumberField().getValue();
        Integer varNr = covRecord.getValueNumberField().getValue();
        Double covIncr = covRecord.getCovIncrementField().getValue();

        // Only device 0 entries change items. A null device number is skipped, but varNr must be a
        // valid index into bnItems.
        if(Integer.valueOf(0).equals(devNr)) {
          IBacnetItem bnItem = bnItems.get(varNr);
          bnItems.set(varNr, bnItem.cloneWithCovEnabled(true).cloneWithCovValue(covIncr.floatValue()));
        }
      }
      // Lifts the restriction again so the next record is searched in the whole text.
      m_ConfigText.region(0, initCovCallMatcher.regionEnd());
    }

  }
}
