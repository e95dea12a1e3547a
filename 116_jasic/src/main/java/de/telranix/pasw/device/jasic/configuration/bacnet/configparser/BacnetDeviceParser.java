package de.telranix.pasw.device.jasic.configuration.bacnet.configparser;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.itemfactory.BacnetItemFactory;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configuration.bacnet.configitems.BacnetDeviceRecord;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BacnetDeviceParser extends BacnetRecordParser {

  private final ConfigTextExtRecordParse m_ConfigText;

  private BacnetDeviceParser(ConfigTextExtRecordParse configText) {
    super(configText);
    m_ConfigText = configText;
  }

  public BacnetDeviceParser(IConfigurationTextInput configText) {
    this(new ConfigTextExtRecordParse(configText.toString()));

  }

  /**
   * Method parses the bacnet values from the config text
   *
   * @param bnItems BacnetItem List which is used to store the parsed values
   * @param resolver ValueNameResolverService used for resolving the ValueTypes
   * @param bnConfig BacnetConfiguration used for getting the settings for the Bacnet server
   */
  public void parseValueSettings(List<IBacnetItem> bnItems, IValueNameResolverService resolver, IBacnetExtConfig bnConfig) {

    // The returned set is a HashSet, so when several device records exist, which one counts as
    // first does not follow text order.
    Set<String> recordNamesDev = m_ConfigText.findRecordEntries(BacnetDeviceRecord.getFindCriteria());

    // no device record found, initialize the settings with their defaults
    if (recordNamesDev == null || recordNamesDev.isEmpty()) {
      // Only this branch resets the value list setting; when a device record is found,
      // getBacnetValues is left untouched.
      bnConfig.getBacnetName().initWithDefault();
      bnConfig.getBacnetDescr().initWithDefault();
      bnConfig.getBacnetLocation().initWithDefault();
      bnConfig.getBacnetInstance().initWithDefault();
      bnConfig.getBacnetValues().initWithDefault();
    } else {
      String devRecordName = recordNamesDev.iterator().next();

      // 2.) create a BacnetDeviceRecord for the first found Record
      BacnetDeviceRecord devRecord = new BacnetDeviceRecord(devRecordName);

      // 3.) load record definition fields
      parseRecordFields(devRecord);

      // 4.) load parameters from all initDevice calls
      parseInstanceSettings(devRecord, bnConfig);

      // 5.) get list of parametername details e.g. [1..10]
      List<String> vTypeStrings = devRecord.getValueTypeStrings();

      // 5.1) expand all list items to unique list of all names
      List<String> vTypeNames = new ArrayList<>();
      for (String valueName : vTypeStrings) {
        // Expanded names are appended in record order and duplicates are kept, so each name
        // becomes a separate item whose position is the index used by the COV and names parsers.
        vTypeNames.addAll(expandValueName(valueName));
      }

      // 6.) get all value types
      for (String valueName : vTypeNames) {
        // Upper-casing with a fixed locale keeps the lookup independent of the default locale. The
        // item itself keeps the name as written.
        ValueType vType = resolver.findValueType(valueName.toUpperCase(Locale.ENGLISH));
        IBacnetItem bnItem = BacnetItemFactory.createBacnetItem(vType);
        // 7.) create bacnet items
        bnItems.add(bnItem.cloneWithName(valueName));
      }
    }
  }

  /**
   * Parses the config and set values for initDevice()
   */
  private void parseInstanceSettings(BacnetDeviceRecord devRecord, IBacnetExtConfig bnConfig) {
    int lastStart = 0;
    String initDevPattern = String.format("\\s%s\\s*%s\\s", BacnetDeviceRecord.getFindCriteria(), devRecord.getRecordName());
    Matcher initDevCallMatcher = m_ConfigText.findPattern(initDevPattern);

    String bacnetName = null;
    String bacnetDescr = null;
    String bacnetLocation = null;
    Integer bacnetInstance = null;

    while (initDevCallMatcher.find()) {

      // Each call reads only the assignments between the previous call and just past the start of
      // this one. Fields not reassigned keep their earlier values.
      m_ConfigText.region(lastStart, initDevCallMatcher.start() + 1);

      loadConfigString(devRecord.getRecordName(), devRecord.getBacnetNameField());
      loadConfigString(devRecord.getRecordName(), devRecord.getBacnetDescriptionField());
      loadConfigString(devRecord.getRecordName(), devRecord.getBacnetLocationField());
      loadConfigInteger(devRecord.getRecordName(), devRecord.getBacnetInstanceField());
      loadConfigInteger(devRecord.getRecordName(), devRecord.getBacnetMacField());

      lastStart = initDevCallMatcher.end();

      // only set values from initDevice(0,...)
      if(Integer.valueOf(0).equals(devRecord.getBacnetMacField().getValue())) {
        bacnetName = devRecord.getBacnetNameField().getValue();
        bacnetDescr = devRecord.getBacnetDescriptionField().getValue();
        bacnetLocation = devRecord.getBacnetLocationField().getValue();
        bacnetInstance = devRecord.getBacnetInstanceField().getValue();
      }
    }

    // Without any initDevice(0,...) call these stay null and are still passed on as initial
    // values.
    bnConfig.getBacnetName().setInitialValue(bacnetName);
    bnConfig.getBacnetDescr().setInitialValue(bacnetDescr);
    bnConfig.getBacnetLocation().setInitialValue(bacnetLocation);
    bnConfig.getBacnetInstance().setInitialValue(bacnetInstance);

  }

  /**
   * Expands Array names e.g. temp[1..5] into temp[1], temp[2], temp[3],..
   *
   * @param valueName Array name as String
   * @return List with expanded array values
   */
  public List<String> expandValueName(String valueName) {
    // For example, "temp[2..4]" gives temp[2], temp[3], temp[4]. If the start is larger than the
    // end, the list is empty.
    List<String> result = new ArrayList<>();

    // name with array index
    if (valueName.endsWith("]")) {
      // name with array index range
      final String pattern = "(.*)\\[(\\d*)\\.\\.(\\d*)\\]";
      Pattern pat = Pattern.compile(pattern, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
      Matcher matcher = pat.matcher(valueName);

      if (matcher.find()) {
        // The digit groups may be empty, as in "temp[..5]", and then parsing throws
        // NumberFormatException.
        int start = Integer.parseInt(matcher.group(2));
        int end = Integer.parseInt(matcher.group(3));

        for (int i = start; i <= end; i++) {
          result.add(String.format("%s[%d]", matcher.group(1), i));
        }
      } else {
        // no index range, keep name as it is
        result.add(valueName);
      }
    } else {
      // name without array index
      result.add(valueName);
    }

    return result;
  }

}
