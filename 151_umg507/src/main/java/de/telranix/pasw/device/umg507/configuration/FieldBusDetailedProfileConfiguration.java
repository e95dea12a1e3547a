/*
 * Holds the Profibus field bus profiles: four fixed profiles built from static templates and
 * twenty user-defined profiles that start empty. Each profile's values element is registered with
 * the base configuration item. A flat profile number maps 0 to 3 onto the fixed profiles and 4 to
 * 23 onto the user profiles. commit, reset, resetToDefaults, initWithDefaults, assign, loadConfig
 * and saveConfig act only on the user profiles, so the fixed ones keep their constructor state.
 * The static helpers transfer the user profiles over Modbus, one block of 128 bytes (64 registers)
 * per profile, starting at register 15000.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IFieldBusDetailedProfileConfiguration2;
import de.telranix.pasw.device.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusDetailedProfile2;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue2;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg507.configuration.fieldbusprofile.AbstractFieldBusProfileFixed;
import de.telranix.pasw.device.umg507.configuration.fieldbusprofile.FieldBusProfile;
import de.telranix.pasw.device.umg507.configuration.fieldbusprofile.FieldBusProfile.FieldBusProfileKind;
import de.telranix.pasw.device.umg507.configuration.fieldbusprofile.FieldBusProfileFixed1;
import de.telranix.pasw.device.umg507.configuration.fieldbusprofile.FieldBusProfileFixed2;
import de.telranix.pasw.device.umg507.configuration.fieldbusprofile.FieldBusProfileFixed3;
import de.telranix.pasw.device.umg507.configuration.fieldbusprofile.FieldBusProfileFixed4;
import de.telranix.pasw.device.umg507.configuration.fieldbusprofile.FieldBusProfileVariableValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class FieldBusDetailedProfileConfiguration extends AbstractConfigurationItem implements IFieldBusDetailedProfileConfiguration2
{
  /**
   * Profibus is the only profile type this item reports. The set cannot be modified, so it can be
   * returned directly to callers.
   */
  private static final Set<FieldBusProfileType> PROFILETYPES = Collections.unmodifiableSet(
          EnumSet.of(FieldBusProfileType.ProfibusProfiles)
  );

  /**
   * The fixed and user counts add up to the 24 profiles seen through the flat numbering of
   * getProfile.
   */
  private static final int DEFAULTPROFILE_COUNT = 4;
  private static final int USERPROFILE_COUNT = 20;

  /**
   * The templates are shared by all instances. A template's position in the list is the number of
   * the fixed profile that is built from it.
   */
  private static final List<AbstractFieldBusProfileFixed> PROFILETEMPLATES;

  static
  {
    List<AbstractFieldBusProfileFixed> mylist = new ArrayList<AbstractFieldBusProfileFixed>(DEFAULTPROFILE_COUNT);
    // The explicit positions keep the list index equal to the fixed profile number used in the
    // constructor loop.
    mylist.add(0, new FieldBusProfileFixed1());
    mylist.add(1, new FieldBusProfileFixed2());
    mylist.add(2, new FieldBusProfileFixed3());
    mylist.add(3, new FieldBusProfileFixed4());
    PROFILETEMPLATES = Collections.unmodifiableList(mylist);
  }

  private final List<IFieldBusDetailedProfile2> m_DefaultProfiles;
  private final List<IFieldBusDetailedProfile2> m_UserProfiles;

  public FieldBusDetailedProfileConfiguration()
  {
    m_DefaultProfiles = new ArrayList<IFieldBusDetailedProfile2>(DEFAULTPROFILE_COUNT);
    m_UserProfiles = new ArrayList<IFieldBusDetailedProfile2>(USERPROFILE_COUNT);

    /**
     * create default profiles
     */
    for (int i = 0; i < PROFILETEMPLATES.size(); i++)
    {
      AbstractFieldBusProfileFixed templatelist = PROFILETEMPLATES.get(i);
      // The fixed profile number is the template index, 0 to 3.
      FieldBusProfile profile = new FieldBusProfile(FieldBusProfile.FieldBusProfileKind.FIXED, i);
      m_DefaultProfiles.add(profile);

      // The template's values are appended to the list returned as the element's default value,
      // and that same list later becomes the initial value.
      List<IFieldBusProfileDetailedValue2> valuelist = (List<IFieldBusProfileDetailedValue2>)profile.getValues().getDefaultValue();
      for (ValueType valuetype : templatelist.getValueList())
      {
        FieldBusProfileVariableValue value = new FieldBusProfileVariableValue(valuetype);
        // Each fixed value gets MEASVALUE as its default, initial and current sub-type. The format
        // only gets a default and an initial value, taken from the per-type default for the
        // ValueType.
        value.getValueSubType().setDefaultValue(ValueSubType.MEASVALUE);
        value.getValueSubType().setInitialValue(ValueSubType.MEASVALUE);
        value.getValueSubType().setValue(ValueSubType.MEASVALUE);
        IFieldBusProfileDetailedValue2.FieldBusValueFormat defformat = FieldBusProfileVariableValue.getDefaultValueFormat(valuetype);
        value.getValueFormat().setDefaultValue(defformat);
        value.getValueFormat().setInitialValue(defformat);
        valuelist.add(value);
      }

      // Runs once the list holds all the template values, so the byte positions are worked out
      // over the whole profile.
      profile.checkBytePositions(valuelist);

      // The filled list becomes the initial value, and the values element is then registered with
      // this configuration item.
      profile.getValues().setInitialValue(valuelist);
      putElement(profile.getValues());
    }

    /**
     * create profiles for user definition
     */
    for (int i = 0; i < USERPROFILE_COUNT; i++)
    {
      FieldBusProfile profile = new FieldBusProfile(FieldBusProfileKind.USERDEFINED, i);
      m_UserProfiles.add(profile);

      List<IFieldBusProfileDetailedValue2> valuelist = profile.getValues().getDefaultValue();
      // The byte positions are checked on the default list. The empty list created next then
      // replaces it as the initial value, so every user profile starts with no entries.
      profile.checkBytePositions(valuelist);

      // clear values for creation of custom profiles
      valuelist = profile.createEmptyProfileList();
      profile.getValues().setInitialValue(valuelist);
      putElement(profile.getValues());
    }
  }

  @Override
  public String getDisplayName()
  {
    return Bundle.Device_FieldbusProfile();
  }

  @Override
  public void commit()
  {
    // Only the user profiles are committed, because the fixed profiles are not meant to change.
    for (IFieldBusDetailedProfile2 iprofile : m_UserProfiles)
    {
      iprofile.commit();
    }
  }

  @Override
  public void resetToDefaults()
  {
    for (IFieldBusDetailedProfile2 iprofile : m_UserProfiles)
    {
      iprofile.resetToDefaults();
    }
  }

  @Override
  public void reset()
  {
    for (IFieldBusDetailedProfile2 iprofile : m_UserProfiles)
    {
      iprofile.reset();
    }
  }

  @Override
  public boolean validate(IConfigurationItem confItem)
  {
    // An item of the wrong type causes an exception here instead of returning false.
    if (!(confItem instanceof IFieldBusDetailedProfileConfiguration2))
    {
      throw new IllegalArgumentException(String.format("Must be of Type '%s'", IFieldBusDetailedProfileConfiguration2.class.getName()));
    }
    IFieldBusDetailedProfileConfiguration2 config = (IFieldBusDetailedProfileConfiguration2)confItem;
    boolean result = true;
    // The loop goes through the other item's types and counts. For this class that is 24 Profibus
    // profiles, reached through the flat numbering of getProfile. Each profile that exceeds its
    // limit is marked as failed and makes the result false, and the others have their failure
    // cleared. The loop does not stop at the first failure, so every profile that exceeds its
    // limit is marked.
    for (FieldBusProfileType type : config.getProfileTypes())
    {
      for (int i = 0; i < config.getAvailableProfileCount(type); i++)
      {
        IFieldBusDetailedProfile2 profile = config.getProfile(type, i);
        if (profile.exceedsLimit())
        {
          profile.getValues().setFailure(true, Bundle.FieldBusProfileConfig_TooMuchEntries());
          // invalid
          result = false;
        }
        else
        {
          profile.getValues().resetFailure();
        }
      }
    }
    return result;
  }

  @Override
  public void initWithDefaults()
  {
    for (IFieldBusDetailedProfile2 iprofile : m_UserProfiles)
    {
      iprofile.initWithDefaults();
    }
  }

  @Override
  public boolean hasChanged()
  {
    // The base state is checked first, and then the user profiles. Checking stops at the first
    // user profile that has changed.
    boolean result = super.hasChanged();
    for (IFieldBusDetailedProfile2 iprofile : m_UserProfiles)
    {
      if (iprofile.hasChanged())
      {
        result = true;
        break;
      }
    }
    return result;
  }

  @Override
  public void assign(IConfigurationItem item)
  {
    // The base assignment always runs. The user profiles are copied pairwise by index only when
    // the source has this exact class, because its user profiles are reached through the same
    // three-argument getProfile.
    super.assign(item);
    if (item instanceof FieldBusDetailedProfileConfiguration)
    {
      // init with background data
      FieldBusDetailedProfileConfiguration otherItem = (FieldBusDetailedProfileConfiguration)item;
      int profcount = getAvailableProfileCount(FieldBusProfileType.ProfibusProfiles, FieldBusProfileKind.USERDEFINED);
      for (int i = 0; i < profcount; i++)
      {
        IFieldBusDetailedProfile2 profile1 = getProfile(FieldBusProfileType.ProfibusProfiles, FieldBusProfileKind.USERDEFINED, i);
        IFieldBusDetailedProfile2 profile2 = otherItem.getProfile(FieldBusProfileType.ProfibusProfiles, FieldBusProfileKind.USERDEFINED, i);
        profile1.assign(profile2);
      }
    }
  }

  @Override
  public Set<FieldBusProfileType> getProfileTypes()
  {
    return PROFILETYPES;
  }

  /**
   * For Profibus this gives 4 + 20 = 24. For any other type both counts are 0.
   */
  @Override
  public int getAvailableProfileCount(FieldBusProfileType profiletype)
  {
    /**
     * available Profile count is limited to 24. 4 default profiles are
     * predefined by the device, 20 user profiles are changeable via configurator.
     * Only Profibus profiles are counted.
     */
    int result = getAvailableProfileCount(profiletype, FieldBusProfileKind.FIXED);
    result += getAvailableProfileCount(profiletype, FieldBusProfileKind.USERDEFINED);
    return result;
  }

  /**
   * The count is 0 for any type other than Profibus and for a null or unknown kind.
   */
  public int getAvailableProfileCount(FieldBusProfileType profiletype, FieldBusProfileKind profilekind)
  {
    int result = 0;
    if (profiletype == FieldBusProfileType.ProfibusProfiles)
    {
      if (FieldBusProfileKind.FIXED.equals(profilekind))
      {
        result = DEFAULTPROFILE_COUNT;
      }
      if (FieldBusProfileKind.USERDEFINED.equals(profilekind))
      {
        result = USERPROFILE_COUNT;
      }
    }
    return result;
  }

  /**
   * The profile type is ignored. Numbers below 4 select a fixed profile, and higher numbers select
   * user profile profileNr - 4, so 6 gives user profile 2. A negative number, or one above 23,
   * makes the list lookup throw IndexOutOfBoundsException.
   */
  @Override
  public IFieldBusDetailedProfile2 getProfile(FieldBusProfileType profiletype, int profileNr)
  {
    IFieldBusDetailedProfile2 profile;
    if (profileNr < DEFAULTPROFILE_COUNT)
    {
      profile = m_DefaultProfiles.get(profileNr);
    }
    else
    {
      profile = m_UserProfiles.get(profileNr - DEFAULTPROFILE_COUNT);
    }
    return profile;
  }

  /**
   * Here profileNr counts within the chosen kind. The result is null for a type other than
   * Profibus or for a kind that matches neither branch.
   */
  public IFieldBusDetailedProfile2 getProfile(FieldBusProfileType profiletype, FieldBusProfileKind profilekind, int profileNr)
  {
    IFieldBusDetailedProfile2 result = null;
    if (profiletype == FieldBusProfileType.ProfibusProfiles)
    {
      if (FieldBusProfileKind.FIXED.equals(profilekind))
      {
        result = m_DefaultProfiles.get(profileNr);
      }
      if (FieldBusProfileKind.USERDEFINED.equals(profilekind))
      {
        result = m_UserProfiles.get(profileNr);
      }
    }
    return result;
  }

  /**
   * Loads all user defined Profiles from Modbus
   *
   * @param config
   * @param modbusService
   * @param inbuffer
   * @throws java.io.IOException
   */
  public static void loadProfileConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException
  {
    // Nothing is read unless the configuration holds an item of this concrete class. Only that
    // class exposes the user profile list read below.
    if (config.hasConfigurationItem(IFieldBusDetailedProfileConfiguration2.class))
    {
      IFieldBusDetailedProfileConfiguration2 ifieldbusconfig = config.getConfigurationItem(IFieldBusDetailedProfileConfiguration2.class);
      if (ifieldbusconfig instanceof FieldBusDetailedProfileConfiguration)
      {
        FieldBusDetailedProfileConfiguration fieldbusconfig = (FieldBusDetailedProfileConfiguration)ifieldbusconfig;
        for (int profilereaded = 0; profilereaded < USERPROFILE_COUNT; profilereaded++)
        {
          // each profile is 128 bytes (64 registers) starting at address 15000
          inbuffer.clear();
          // Clearing resets the position, and the limit then restricts the read to one profile of
          // 128 bytes (64 registers).
          inbuffer.limit(128);
          // The start register is 15000 + n × 64, e.g. 15128 for profile 2. The last profile
          // starts at 16216, which still fits in a short.
          modbusService.readData((short)(15000 + profilereaded * 64), inbuffer, 0); // CHECKSTYLE IGNORE MagicNumber: fixed value is ok
          IFieldBusDetailedProfile2 iprofile = fieldbusconfig.m_UserProfiles.get(profilereaded);
          // The bytes just read are parsed into the user profile with the same index.
          FieldBusProfile.createValuelistFromBuffer(iprofile, inbuffer);
        }
      }
    }
  }

  /**
   * Initialize the configuration with default values
   *
   * @param config
   */
  public static void initConfiguration(IConfiguration config)
  {
    // Only user profiles are reset to their defaults. The fixed profiles remain as the constructor
    // built them.
    if (config.hasConfigurationItem(IFieldBusDetailedProfileConfiguration2.class))
    {
      IFieldBusDetailedProfileConfiguration2 iprofileConfig = config.getConfigurationItem(IFieldBusDetailedProfileConfiguration2.class);
      if (iprofileConfig instanceof FieldBusDetailedProfileConfiguration)
      {
        FieldBusDetailedProfileConfiguration profileconfig = (FieldBusDetailedProfileConfiguration)iprofileConfig;

        // init empty profiles
        int profilecount = profileconfig.getAvailableProfileCount(FieldBusProfileType.ProfibusProfiles, FieldBusProfileKind.USERDEFINED);
        for (int i = 0; i < profilecount; i++)
        {
          IFieldBusDetailedProfile2 iprofile = profileconfig.getProfile(FieldBusProfileType.ProfibusProfiles, FieldBusProfileKind.USERDEFINED, i);
          // clear values for creation of custom profiles
          iprofile.resetToDefaults();
        }
      }
    }
  }

  /**
   * Saves all user defined Profiles to Modbus
   *
   * @param config
   * @param modbusService
   * @param outbuffer
   * @throws java.io.IOException
   */
  public static void saveProfileConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException
  {
    if (config.hasConfigurationItem(IFieldBusDetailedProfileConfiguration2.class))
    {
      IFieldBusDetailedProfileConfiguration2 ifieldbusconfig = config.getConfigurationItem(IFieldBusDetailedProfileConfiguration2.class);
      if (ifieldbusconfig instanceof FieldBusDetailedProfileConfiguration)
      {
        FieldBusDetailedProfileConfiguration fieldbusconfig = (FieldBusDetailedProfileConfiguration)ifieldbusconfig;
        for (int profilesended = 0; profilesended < USERPROFILE_COUNT; profilesended++)
        {
          // Each profile is written into a buffer that has been reset and limited to 128 bytes.
          // This happens before sendData, which uses the same register layout as
          // loadProfileConfiguration.
          outbuffer.clear();
          outbuffer.limit(128);
          IFieldBusDetailedProfile2 iprofile = fieldbusconfig.m_UserProfiles.get(profilesended);
          FieldBusProfile.saveValuelistToBuffer(iprofile, outbuffer);
          // each profile is 128 bytes (64 registers) starting at address 15000
          modbusService.sendData((short)(15000 + profilesended * 64), outbuffer, Integer.valueOf(0));
        }
      }
    }
  }

  @Override
  public void loadConfig(IConfigReader reader, List<Message> errList)
  {
    // User profiles are read in index order 0 to 19, so the reader must supply them in the order
    // saveConfig writes them. Fixed profiles are not persisted.
    for (int profnr = 0; profnr < USERPROFILE_COUNT; profnr++)
    {
      IFieldBusDetailedProfile2 iprofile = m_UserProfiles.get(profnr);
      iprofile.loadConfig(reader, errList);
    }
  }

  @Override
  public void saveConfig(IConfigWriter writer)
  {
    for (int profnr = 0; profnr < USERPROFILE_COUNT; profnr++)
    {
      IFieldBusDetailedProfile2 iprofile = m_UserProfiles.get(profnr);
      iprofile.saveConfig(writer);
    }
  }

    /**
     * Returns null, so callers get no prohibited-values checker from this item.
     */
    @Override
    public IProhibitedValuesChecker getValueChecker() {
        return null;
    }
}
