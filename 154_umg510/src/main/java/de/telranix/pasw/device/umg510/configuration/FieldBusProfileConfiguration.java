/*
 * Holds sixteen fieldbus profiles of the single Modbus/Profibus type, each wrapped in an Element
 * registered with the base item. The instance lifecycle methods pass the operation to every
 * profile, and most of them then fire one "FIELDBUSPROFILECONFIG" change event.
 * loadProfilesConfiguration clears all profiles, parses the "gfbs all" reply and installs a new
 * profile per returned index. For each line it resolves the source name against the device groups,
 * or through the name resolver when no group matches. saveProfilesConfiguration writes each
 * changed, non-empty profile by rebuilding a group named "fbus<index>" and sending "sfbs", then
 * commits the whole item.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IFieldBusProfileConfiguration;
import de.telranix.pasw.device.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfile;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.Group;
import de.telranix.pasw.device.umg510.ICommandExecutor;
import de.telranix.pasw.device.umg510.fieldbusprofile.FieldBusProfile;
import de.telranix.pasw.device.umg510.services.GroupService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * This class represents the Fieldbus profiles of the UMG.
 * 
 */
public class FieldBusProfileConfiguration extends AbstractConfigurationItem implements IFieldBusProfileConfiguration
{
	private static final Set<FieldBusProfileType> PROFILETYPES = Collections
			.unmodifiableSet(EnumSet.of(FieldBusProfileType.ModbusProfibusProfiles));
	private static final int FIELDBUSPROFILE_COUNT = 16;

	/**
	 * Filled in index order by the constructor, and each element is also registered through
	 * putElement.
	 */
	private final List<Element<IFieldBusProfile>> m_Profiles;

	/**
	 * Creates a new instance of this class.
	 */
	public FieldBusProfileConfiguration()
	{
		m_Profiles = new ArrayList<Element<IFieldBusProfile>>(FIELDBUSPROFILE_COUNT);

		String className = FieldBusProfileType.ModbusProfibusProfiles.name();
		for (int i = 0; i < FIELDBUSPROFILE_COUNT; i++)
		{
			String key = "FIELDBUSPROFILE" + className + i;
			Element<IFieldBusProfile> element = new Element<IFieldBusProfile>(key, getPropertyChangeSupport());
			m_Profiles.add(element);
			// The default and initial values are separate FieldBusProfile instances. Only the
			// initial one is run through initWithDefaults.
			element.setDefaultValue(new FieldBusProfile(i));
			IFieldBusProfile profile = new FieldBusProfile(i);
			profile.initWithDefaults();
			element.setInitialValue(profile);
			putElement(element);
		}
	}

	@Override
	public String getDisplayName()
	{
		return ResourceTool.getResource("Device.FieldbusProfile");
	}

	@Override
	public boolean validate(IConfigurationItem configItem)
	{
		return true;
	}

	@Override
	public void assign(IConfigurationItem value)
	{
		if (value instanceof FieldBusProfileConfiguration)
		{
			FieldBusProfileConfiguration config = (FieldBusProfileConfiguration) value;
			for (FieldBusProfileType type : getProfileTypes())
			{
				for (int i = 0; i < getAvailableProfileCount(type); i++)
				{
					IFieldBusProfile profile = config.getProfile(type, i).getValue();
					// Copies into the existing profile objects instead of replacing the elements,
					// so listeners on the elements stay attached.
					getProfile(type, i).getValue().assign(profile);
				}
			}
		}
		// The old and new values 0 and 1 differ, so PropertyChangeSupport always delivers the
		// event. It fires even when the argument is not a FieldBusProfileConfiguration and nothing
		// was copied.
		getPropertyChangeSupport().firePropertyChange("FIELDBUSPROFILECONFIG", 0, 1);
	}

	@Override
	public void commit()
	{
		for (int i = 0; i < m_Profiles.size(); i++)
		{
			m_Profiles.get(i).getValue().commit();
		}
		getPropertyChangeSupport().firePropertyChange("FIELDBUSPROFILECONFIG", 0, 1);
	}

	@Override
	public void initWithDefaults()
	{
		for (int i = 0; i < m_Profiles.size(); i++)
		{
			m_Profiles.get(i).getValue().initWithDefaults();
		}
		getPropertyChangeSupport().firePropertyChange("FIELDBUSPROFILECONFIG", 0, 1);
	}

	@Override
	public void reset()
	{
		for (int i = 0; i < m_Profiles.size(); i++)
		{
			m_Profiles.get(i).getValue().reset();
		}
		getPropertyChangeSupport().firePropertyChange("FIELDBUSPROFILECONFIG", 0, 1);
	}

	@Override
	public void resetToDefaults()
	{
		for (int i = 0; i < m_Profiles.size(); i++)
		{
			m_Profiles.get(i).getValue().resetToDefaults();
		}
		getPropertyChangeSupport().firePropertyChange("FIELDBUSPROFILECONFIG", 0, 1);
	}

	@Override
	public Set<FieldBusProfileType> getProfileTypes()
	{
		return PROFILETYPES;
	}

	@Override
	public int getAvailableProfileCount(FieldBusProfileType type)
	{
		int count = 0;
		// Any other profile type reports zero profiles.
		if (type == FieldBusProfileType.ModbusProfibusProfiles)
		{
			count = FIELDBUSPROFILE_COUNT;
		}
		return count;
	}

	@Override
	public Element<IFieldBusProfile> getProfile(FieldBusProfileType type, int index)
	{
		Element<IFieldBusProfile> el = null;
		if (type == FieldBusProfileType.ModbusProfibusProfiles)
		{
			// Matches on the index stored in the profile, not on the list position. There is no
			// break, so the last match wins, and the method returns null when nothing matches or
			// the type differs.
			for (Element<IFieldBusProfile> element : m_Profiles)
			{
				if (element.getValue().getIndex() == index)
				{
					el = element;
				}
			}
		}
		return el;
	}

	/**
	 * Gets the values from the device and fills the elements inside the
	 * configuration.
	 * 
	 */
	public static void loadProfilesConfiguration(IConfiguration configuration, ICommandExecutor cmdExecutor, GroupService service, IValueNameResolverService resolverService) throws IOException
	{
		if (configuration.hasConfigurationItem(IFieldBusProfileConfiguration.class))
		{
			IFieldBusProfileConfiguration profileConfig = configuration
					.getConfigurationItem(IFieldBusProfileConfiguration.class);

			FieldBusProfileType type = FieldBusProfileType.ModbusProfibusProfiles;
			// Every profile is cleared first, so an index missing from the device reply is left
			// cleared rather than holding stale data.
			for (int i = 0; i < profileConfig.getAvailableProfileCount(type); i++)
			{
				IFieldBusProfile profile = profileConfig.getProfile(type, i).getValue();
				profile.clear();
			}

			List<Group> allGroups = service.getGroups();

			String[] resultStrings = cmdExecutor.execStrings("gfbs all", FIELDBUSPROFILE_COUNT);
			for (int i = 0; i < resultStrings.length; i++)
			{
				// Each line is split on single spaces into index, source name and scaling, so
				// extra spaces would shift the fields. An index outside 0 to 15 makes getProfile
				// return null, and the setInitialValue call further down then throws
				// NullPointerException.
				String[] resultParts = resultStrings[i].split(" ");
				resultParts[0] = resultParts[0].trim();
				int profileIndex = Integer.parseInt(resultParts[0]);
				IFieldBusProfile profile = new FieldBusProfile(profileIndex);
				List<ValueType> valueTypes = null;
				double scaling = Double.parseDouble(resultParts[2]);
				resultParts[1] = resultParts[1].trim();
				// "off" gives an empty value list. Otherwise a group with exactly this name
				// supplies its value types, copied into a new list, and only when no group matches
				// does the resolver parse the name.
				if (!resultParts[1].equals("off"))
				{
					for (Group group : allGroups)
					{
						if (group.getName().equals(resultParts[1]))
						{
							Set<ValueType> valueTypesFromGroup = group.getValueTypes();
							valueTypes = new ArrayList<ValueType>(valueTypesFromGroup.size());
							valueTypes.addAll(group.getValueTypes());
							break;
						}
					}
					if (valueTypes == null)
					{
						valueTypes = new ArrayList<ValueType>(0);
						valueTypes.addAll(resolverService.parseValues(resultParts[1]));
					}
				}
				else
				{
					valueTypes = new ArrayList<ValueType>(0);
				}
				profile.getValueTypes().setInitialValue(valueTypes);
				profile.getScaling().setInitialValue(scaling);
				profileConfig.getProfile(FieldBusProfileType.ModbusProfibusProfiles, profileIndex).setInitialValue(profile);
			}
		}
	}

	/**
	 * Save a profile configuration to the device when the profile element has
	 * changed.
	 * 
	 */
	public static void saveProfilesConfiguration(IConfiguration configuration, ICommandExecutor cmdExecutor, GroupService groupService) throws IOException, CommandException
	{
		if (configuration.hasConfigurationItem(IFieldBusProfileConfiguration.class))
		{
			IFieldBusProfileConfiguration profileConfig = configuration
					.getConfigurationItem(IFieldBusProfileConfiguration.class);

			FieldBusProfileType type = FieldBusProfileType.ModbusProfibusProfiles;
			for (int i = 0; i < profileConfig.getAvailableProfileCount(type); i++)
			{
				Element<IFieldBusProfile> profileElement = profileConfig.getProfile(type, i);
				// A profile is written only if its element changed, its value list is non-empty,
				// and either the list or the scaling changed. A profile cleared to an empty list
				// is therefore never sent.
				if (profileElement.hasChanged())
				{
					Element<List<ValueType>> valueTypesElement = profileElement.getValue().getValueTypes();
					List<ValueType> valueTypesList = valueTypesElement.getValue();
					if (valueTypesList != null && !valueTypesList.isEmpty())
					{
						if (valueTypesElement.hasChanged() || profileElement.getValue().getScaling().hasChanged())
						{
							// The group is updated on the device before "sfbs" references it. For
							// index 3 with scaling 1.0 the command is "sfbs 3 fbus3 1.0".
							Group newgroup = groupService.createGroup("fbus" + profileElement.getValue().getIndex());
							for (ValueType valueType : valueTypesList)
							{
								newgroup.addValueType(valueType);
							}
							newgroup.updateGroupOnDevice();
							StringBuffer buffer = new StringBuffer(20);
							buffer.append("sfbs ");
							buffer.append(profileElement.getValue().getIndex());
							buffer.append(' ');
							buffer.append("fbus" + profileElement.getValue().getIndex());
							buffer.append(' ');
							buffer.append(profileElement.getValue().getScaling().getValue());
							cmdExecutor.exec(buffer.toString());
						}
					}
				}
			}
			// Commits all profiles, including those that were not sent. This is reached only if no
			// command threw.
			profileConfig.commit();
		}
	}

	/**
	 * Unlike the lifecycle methods above, clearing fires no change event.
	 */
	@Override
	public void clear()
	{
		for (int i = 0; i < m_Profiles.size(); i++)
		{
			IFieldBusProfile profile = m_Profiles.get(i).getValue();
			profile.clear();
		}
	}

	/**
	 * Defaults here mean cleared profiles, the same as clear.
	 */
	public void setDefaults()
	{
		for (int i = 0; i < m_Profiles.size(); i++)
		{
			IFieldBusProfile profile = m_Profiles.get(i).getValue();
			profile.clear();
		}
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> messages)
	{
		for (int i = 0; i < m_Profiles.size(); i++)
		{
			IFieldBusProfile profile = m_Profiles.get(i).getValue();
			profile.loadConfig(reader, messages);
		}
		// Loading from a file fires the change event, while saveConfig below does not.
		getPropertyChangeSupport().firePropertyChange("FIELDBUSPROFILECONFIG", 0, 1);
	}

	@Override
	public void saveConfig(IConfigWriter writer)
	{
		for (int i = 0; i < m_Profiles.size(); i++)
		{
			IFieldBusProfile profile = m_Profiles.get(i).getValue();
			profile.saveConfig(writer);
		}
	}
}
