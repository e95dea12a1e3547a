/*
 * Manages a fixed set of 16 Profibus field bus profiles, numbered 0 to 15, as one configuration
 * item. Lifecycle calls such as commit, reset, defaults, validation, failure and change queries,
 * assignment, and reader/writer load and save are forwarded to each profile, either over the list
 * directly or by type and number through getProfile. Device text load and save go through separate
 * loader and saver objects that receive this item, and saving also commits the change state. A
 * static helper resets the initial values of the profiles held by a configuration, so that newly
 * set values are taken over directly.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.configuration.fieldbus.configsaver.FieldBusSettingsLoader;
import de.telranix.pasw.device.jasic.configuration.fieldbus.configsaver.FieldBusSettingsSaver;
import de.telranix.pasw.device.jasic.fieldbusdetailedprofile.FieldBusDetailedProfile;
import de.telranix.pasw.device.jasic.fieldbusdetailedprofile.FieldBusValuesChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Gesamtkonfiguration aller Profile
 */
public class FieldBusDetailedProfileConfiguration
	extends AbstractConfigurationItem
	implements IFieldBusDetailedProfileConfiguration, IConfigDeviceFile
{
	/**
	 * The only type offered; getAvailableProfileCount and getProfile return 0 and null for any
	 * other type.
	 */
	private static final Set<FieldBusProfileType> PROFILETYPES = Collections.unmodifiableSet( EnumSet.of( FieldBusProfileType.ProfibusProfiles ) );

	private final static int FIELDBUSPROFILE_COUNT = 16;

	/**
	 * Filled in the constructor with one profile per index 0 to 15; getProfile relies on these
	 * indices being unique.
	 */
	private final List<IFieldBusDetailedProfile> m_Profiles = new ArrayList<IFieldBusDetailedProfile>(FIELDBUSPROFILE_COUNT);


	public FieldBusDetailedProfileConfiguration()
	{
		for( int i = 0; i < FIELDBUSPROFILE_COUNT; i++ )
		{
			m_Profiles.add( new FieldBusDetailedProfile(i) );
		}
	}


	/** Name des Einstellbereichs für GUI-Verwendung */
	public String getDisplayName()
	{
		return Bundle.Device_FieldbusProfile();
	}

	/**
	 * Änderungsstatus zurücksetzen
	 */
	public void commit()
	{
		// Forwards to every profile in the list, whatever its type; the next three methods work
		// the same way.
		for( IFieldBusDetailedProfile iprofile : m_Profiles )
		{
			iprofile.commit();
		}
	}

	/**
	 * für alle Profile separat ausführen
	 */
	public void resetToDefaults()
	{
		for( IFieldBusDetailedProfile iprofile : m_Profiles )
		{
			iprofile.resetToDefaults();
		}
	}

	/**
	 * Änderungsstatus für alle Profile zurücksetzen
	 */
	public void reset()
	{
		for( IFieldBusDetailedProfile iprofile : m_Profiles )
		{
			iprofile.reset();
		}
	}

	/**
	 * für alle Profile separat ausführen
	 */
	@Override
	public void initWithDefaults()
	{
		for( IFieldBusDetailedProfile iprofile : m_Profiles )
		{
			iprofile.initWithDefaults();
		}
	}

	public boolean validate()
	{
		// The non-short-circuit &= below calls validate() on every profile even after one fails.
		boolean result = true;

		for( FieldBusProfileType type : getProfileTypes() )
		{
			for( int i = 0; i < getAvailableProfileCount( type ); i++ )
			{
				IFieldBusDetailedProfile profile = getProfile( type, i );
				result &= profile.validate();
			}
		}
		return result;
	}


	/**
	 * @return true, wenn irgendein Element einen Fehler hält
	 */
	@Override
	public boolean hasFailure()
	{
		// The non-short-circuit |= queries every profile and combines the result with the item's
		// own state from the superclass.
		boolean result = super.hasFailure();
		for( IFieldBusDetailedProfile iprofile : m_Profiles )
		{
			result |= iprofile.hasFailure();
		}
		return result;
	}
	
	
	/**
	 * @return true, wenn mindestens ein Element geändert wurde
	 */
	@Override
	public boolean hasChanged()
	{
		// As in hasFailure, every profile is queried, together with the superclass state.
		boolean result = super.hasChanged();
		for( IFieldBusDetailedProfile iprofile : m_Profiles )
		{
			result |= iprofile.hasChanged();
		}
		return result;
	}
	
	/**
	 * Zuweisung der Inhalte von item an diese Klasse
	 * @param item - Zuweisungsquelle
	 */
	@Override
	public void assign( IConfigurationItem item )
	{
		// A source of any other class is ignored, with no change and no error.
		if( item instanceof FieldBusDetailedProfileConfiguration )
		{
			FieldBusDetailedProfileConfiguration otherItem = (FieldBusDetailedProfileConfiguration) item;
						
			for( FieldBusProfileType proftype : getProfileTypes() )
			{				
				for( int i = 0; i < getAvailableProfileCount( proftype ) ; i++ )
				{				
					// Profiles are paired by type and number, so profile i of the source is
					// assigned to profile i here.
					IFieldBusDetailedProfile profileSrc = otherItem.getProfile( proftype, i );
					IFieldBusDetailedProfile profileDest = getProfile( proftype, i );

					// die gewünschten Settings zuweisen
					profileDest.assign( profileSrc );
				}
			}
		}
	}


	public Set<FieldBusProfileType> getProfileTypes()
	{
		return PROFILETYPES;
	}


	@Override
	public int getAvailableProfileCount( FieldBusProfileType profiletype )
	{
		int result = 0;
		// Only Profibus has profiles: 16 for Profibus and 0 for any other type, null included.
		if( profiletype == FieldBusProfileType.ProfibusProfiles )
		{
			result = FIELDBUSPROFILE_COUNT;
		}
		else
		{
			result = 0;
		}
		return result;
	}


	/**
	 * @return Bereichskonfiguration des passenden FieldBusProfilesbereichs
	 */
	@Override
	public IFieldBusDetailedProfile getProfile( FieldBusProfileType profiletype, int profileNr )
	{
		IFieldBusDetailedProfile result = null;
		if( profiletype == FieldBusProfileType.ProfibusProfiles )
		{
			// Searches by each profile's stored index rather than by list position; a number
			// outside 0 to 15 yields null.
			Iterator<IFieldBusDetailedProfile> iter = m_Profiles.iterator();
			while( iter.hasNext() )
			{
				IFieldBusDetailedProfile iprofile = iter.next();
				if( iprofile.getIndex() == profileNr )
				{
					result = iprofile;
				}
			}
		}
		return result;
	}


	@Override
	public void loadDeviceConfig( IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages )
	{
		FieldBusSettingsLoader loader = new FieldBusSettingsLoader();
		// The loader reads into this item and adds any problems it finds to errMessages.
		loader.loadDeviceConfig( this, configText, resolver, errMessages );
	}

	/**
	 * Speichert die Profileinstellungen des Geräts
	 */
	@Override
	public void saveDeviceConfig( IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver )
	{
		FieldBusSettingsSaver saver = new FieldBusSettingsSaver();
		saver.saveDeviceConfig( this, configText, resolver );
		// Commit runs after the saver, so the profiles count as unchanged once they have been
		// written to the device text.
		commit();
	}



	/** 
	 * Leert die Konfigurationen, damit IFieldBusDetailedProfiles die anliegenden Daten nicht nochmals verarbeiten, 
	 * sondern neu gesetzte Werte direkt übernehmen
	 * @param config
	 */
	public static void initProfilesConfiguration( IConfiguration config )
	{
		// Does nothing if the configuration holds no such item.
		if( config.hasConfigurationItem( IFieldBusDetailedProfileConfiguration.class ) )
		{
			IFieldBusDetailedProfileConfiguration profileConfig =  config.getConfigurationItem( IFieldBusDetailedProfileConfiguration.class );

			FieldBusProfileType profiletype = FieldBusProfileType.ProfibusProfiles;
			for( int i=0; i<profileConfig.getAvailableProfileCount(profiletype); i++ )
			{
				// For each Profibus profile, the values get an empty list as initial value and the
				// byte order is marked uninitialized.
				IFieldBusDetailedProfile profile = profileConfig.getProfile( profiletype, i );

				/** sicherstellen, dass Initialisierung nicht wahlweise mit ins Gerät geladenen oder benutzerdefinierten Werten stattfinden soll */
				profile.getValues().setInitialValue( new ArrayList<>() );
				profile.setByteOrderInitialized( false );
			}
		}
	}



	/**
	 * Reads each profile from the reader, collecting errors into errList, and then fires a single
	 * "FIELDBUSPROFILECONFIG" change from 0 to 1, so that listeners refresh only after all
	 * profiles are loaded.
	 */
	public void loadConfig( IConfigReader reader, List<Message> errList )
	{
		// Lesen
		for( FieldBusProfileType profiletype : getProfileTypes() )
		{	
			for( int i = 0; i < getAvailableProfileCount( profiletype ) ; i++ )
			{				
				IFieldBusDetailedProfile profile = getProfile( profiletype, i );
				profile.loadConfig( reader,errList );
			}
		}
		// und Neuanzeige feuern
		getPropertyChangeSupport().firePropertyChange( "FIELDBUSPROFILECONFIG", 0, 1 );
	}
	
	/**
	 * Writes the profiles in the same type and number order in which loadConfig reads them.
	 */
	public void saveConfig( IConfigWriter writer )
	{
		for( FieldBusProfileType profiletype : getProfileTypes() )
		{	
			for( int i = 0; i < getAvailableProfileCount( profiletype ) ; i++ )
			{				
				IFieldBusDetailedProfile profile = getProfile( profiletype, i );
				profile.saveConfig( writer );
			}
		}
	}
	
		
	/**
	 * @return IChecker passend zum Helper
	 */
	public IProhibitedValuesChecker getValueChecker()
	{
		// A new checker is created on each call.
		return new FieldBusValuesChecker();
	}
}
