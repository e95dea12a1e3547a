/*
 * Holds a device's event-recording settings: for each recording item a pre and a post value, an
 * optional on/off switch, and an optional event mode, with validation, defaults and load/save to
 * the device configuration text. The items, their ranges, defaults and save keys all come from one
 * helper that the factory picks from the device information. Property-change listeners tie the
 * elements together: a value change re-runs validate(), and flipping an item's switch also enables
 * or disables its pre and post inputs. Loading derives the switch from the loaded values, and
 * saving writes 0 for switched-off items, so the switch survives a save and reload.
 */
package de.telranix.pasw.device.jasic.configuration;

import com.google.common.base.Optional;
import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventRecordingConfiguration;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseEventRecording;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.configuration.eventrecording.EventRecordHelperFactory;
import de.telranix.pasw.device.jasic.configuration.eventrecording.IEventRecordHelper;
import de.telranix.pasw.device.jasic.configuration.tools.ConfigLoaderTools;
import de.telranix.pasw.device.jasic.configuration.tools.Enum2IntConverter;
import de.telranix.pasw.device.jasic.configuration.tools.Integer2EnumConverter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventRecordingConfiguration
	extends BaseEventRecording
	implements IConfigItemJasicDevice, IConfigDeviceFile
{

	private static final String SAVEKEY_SAVEMODE	= "_evt_mode";

	/**
	 * Fallback mode handed to both the load and the save converter; setDefaults uses JustPhase
	 * instead.
	 */
	private static final EventRecordingTypes DEFAULT_RECTYPE = EventRecordingTypes.JustValue;
	/**
	 * Two-way mapping between modes and their stored integers: saving uses it forward and loading
	 * uses its inverse, so each integer must belong to one mode only, and the BiMap rejects a
	 * second mode with an integer already in use.
	 */
	private static final BiMap<EventRecordingTypes, Integer> RECTYPESMAP;

	static
	{
		BiMap<EventRecordingTypes, Integer> map = EnumHashBiMap.create( EventRecordingTypes.class );
		map.put( EventRecordingTypes.All			, 0x80 );
		map.put( EventRecordingTypes.AllInValue	, 0x40 );
		map.put( EventRecordingTypes.JustPhase	, 0x20 );
		map.put( EventRecordingTypes.JustValue	, 0x10 );
		RECTYPESMAP = map;
	}

	/**
	 * Null when the helper reports no event mode; the null checks in this class treat a missing
	 * element as valid and skip it.
	 */
	private final Element<EventRecordingTypes> m_EventMode;
	private final IEventRecordHelper m_EvtRecordHelper;
	/**
	 * Only items whose recording the helper allows to be switched off get an entry; for the others
	 * getRecordEnable returns null, which isRecordEnabled reads as enabled.
	 */
	private final Map<IEventRecordingItem, Element<Boolean>> m_RecordEnable;

	public EventRecordingConfiguration( IJasicDeviceInformation devInfo )
	{
		// The helper is built once here and passed on, so the superclass and m_EvtRecordHelper
		// share the same instance; a local variable could not be created before the super call.
		this( devInfo, EventRecordHelperFactory.createEvtRecordHelper(devInfo) );
	}

	private EventRecordingConfiguration( IJasicDeviceInformation devInfo, IEventRecordHelper evtRecHelper )
	{
		super( evtRecHelper.getRecordingItems() );

		// der Helper wird für die weitere Arbeit gebraucht, deshalb zwischenspeichern
		m_EvtRecordHelper = evtRecHelper;
		m_RecordEnable = new HashMap<IEventRecordingItem, Element<Boolean>>();
		if( evtRecHelper.hasEventMode() )
		{
			m_EventMode = new Element<EventRecordingTypes>("EVENT_REC_MODE");
			putElement( m_EventMode );
		}
		else
		{
			m_EventMode = null;
		}

		// One listener instance is shared by all value elements, and a change to any of them
		// re-validates the whole configuration.
		ValidationListener lstnr = new ValidationListener();

		// Events für die erkannten Item-Typen hinzufügen
		for( IEventRecordingItem recItem : evtRecHelper.getRecordingItems() )
		{
			// Ein-/Ausschalter anlegen, falls Ein-/Ausschalten möglich ist
			if( evtRecHelper.canDisableRecording(recItem) )
			{
				// The name joins the prefix and the item's ID name, e.g. ID name A gives
				// "REC_ENABLED_A".
				Element<Boolean> enableStateEle = new Element<Boolean>( String.format("%s_%s", "REC_ENABLED", recItem.getIDName()) );
				m_RecordEnable.put( recItem, enableStateEle );
				putElement( enableStateEle );
				addValidationListener( enableStateEle, lstnr );

				// The switch gets a second listener so that toggling it also switches the item's
				// pre and post inputs on or off.
				EnableListener enblLstnr = new EnableListener( this, recItem );
				enableStateEle.addPropertyChangeListener( enblLstnr );
			}
			addValidationListener( getEventPre( recItem ), lstnr );
			addValidationListener( getEventPost( recItem ), lstnr );
		}
		// m_EventMode may be null here; addValidationListener skips null elements.
		addValidationListener( m_EventMode, lstnr );
	}

	private <T> void addValidationListener( Element<T> valueEle, ValidationListener lstnr )
	{
		if( valueEle != null )
		{
			valueEle.addPropertyChangeListener( lstnr );
		}
	}

	@Override
	public Set<IEventRecordingItem> getRecordingItems()
	{
		return m_EvtRecordHelper.getRecordingItems();
	}

	@Override
	public Element<Boolean> getRecordEnable( IEventRecordingItem recItem )
	{
		return m_RecordEnable.get( recItem );
	}

	public boolean validate()
	{
		return validateSettings( this );
	}

	private boolean validateSettings( IEventRecordingConfiguration evtRecCfg )
	{
		// The non-short-circuit &= below runs every item check even after one fails, so each
		// element gets its failure mark set or cleared in a single pass.
		boolean result = checkSelectionMode( evtRecCfg );
		for( IEventRecordingItem recItem : evtRecCfg.getRecordingItems() )
		{
			result &= checkRecordItemSettings( evtRecCfg, recItem );
		}
		return result;
	}

	private boolean checkSelectionMode( IEventRecordingConfiguration evtRecCfg )
	{
		Element<EventRecordingTypes> selModeEle = evtRecCfg.getEventMode();
		// A missing element passes; an element without a value fails with the no-value text.
		EventRecordingTypes selMode = (selModeEle == null) ? null : selModeEle.getValue();
		boolean result;
		if( selModeEle == null )
		{
			result = true;
		}
		else if( selMode == null )
		{
			result = false;
			String errtext = Bundle.Configuration_NoValueSpecified();
			selModeEle.setFailure( true, errtext );
		}
		else
		{
			selModeEle.resetFailure();
			result = true;
		}
		return result;
	}

	private boolean checkRecordItemSettings( IEventRecordingConfiguration evtRecCfg, IEventRecordingItem recItem )
	{
		boolean result;
		// For a switched-off item the bounds are null, so only the presence of a value is checked
		// and earlier range failures are cleared.
		if( isRecordEnabled( evtRecCfg, recItem ) )
		{
			result =  checkConfigValue( evtRecCfg.getEventPre(recItem), getEventPreMin( recItem ), getEventPreMax( recItem ) );
			result &= checkConfigValue( evtRecCfg.getEventPost(recItem), getEventPostMin( recItem ), getEventPostMax( recItem ) );
		}
		else
		{
			result =  checkConfigValue( evtRecCfg.getEventPre(recItem), null, null );
			result &= checkConfigValue( evtRecCfg.getEventPost(recItem), null, null );
		}
		return result;
	}

	/**
	 * @param recItem
	 * @return true, falls Aufzeichnung erlaubt (= kein Einschalter vorhanden oder dieser aktiv)
	 */
	private boolean isRecordEnabled( IEventRecordingConfiguration evtRecCfg, IEventRecordingItem recItem )
	{
		Element<Boolean> enableStateEle = evtRecCfg.getRecordEnable( recItem );
		// Only an explicit FALSE disables; a null switch value counts as enabled, as does an item
		// without a switch.
		return (enableStateEle == null) || !Boolean.FALSE.equals( enableStateEle.getValue() );
	}

	public Integer getEventPreMin( IEventRecordingItem recItem )
	{
		return m_EvtRecordHelper.getMinValuePre( recItem );
	}

	public Integer getEventPreMax( IEventRecordingItem recItem )
	{
		return m_EvtRecordHelper.getMaxValuePre( recItem );
	}

	public Integer getEventPostMin( IEventRecordingItem recItem )
	{
		return m_EvtRecordHelper.getMinValuePost( recItem );
	}

	public Integer getEventPostMax( IEventRecordingItem recItem )
	{
		return m_EvtRecordHelper.getMaxValuePost( recItem );
	}

	/**
	 * A missing element passes, a null value fails with the no-value text, and an out-of-range
	 * value fails with the range appended, e.g. min 0, max 100 and value 150 give the out-of-range
	 * text followed by "(0...100)"; otherwise the failure is cleared.
	 */
	private boolean checkConfigValue( Element<Integer> valueEle, Integer minValue, Integer maxValue )
	{
		boolean result;
		if( valueEle == null )
		{
			result = true;
		}
		else if( valueEle.getValue() == null )
		{
			result = false;
			String errtext = Bundle.Configuration_NoValueSpecified();
			valueEle.setFailure( true, errtext );
		}
		else if( !checkValueRange( valueEle.getValue(), minValue, maxValue ) )
		{
			String errRes = Bundle.Configuration_ValueOutOfRange();
			String errtext = String.format( "%s (%d...%d)", errRes, minValue, maxValue );
			result = false;
			valueEle.setFailure( true, errtext );
		}
		else
		{
			result = true;
			valueEle.resetFailure();
		}
		return result;
	}

	private boolean checkValueRange( int value, Integer minValue, Integer maxValue )
	{
		// A null bound becomes the extreme int and so never rejects: with min null and max 10, -5
		// passes and 11 fails.
		boolean isInRange = value >= Optional.fromNullable(minValue).or(Integer.MIN_VALUE);
		isInRange &= value <= Optional.fromNullable(maxValue).or(Integer.MAX_VALUE);
		return isInRange;
	}

	@Override
	public Element<EventRecordingTypes> getEventMode()
	{
		return m_EventMode;
	}

	public Set<EventRecordingTypes> getEventModes()
	{
		// Read-only view of the four modes keyed in RECTYPESMAP.
		return Collections.unmodifiableSet( RECTYPESMAP.keySet() );
	}

	@Override
	public void setDefaults()
	{
		for( IEventRecordingItem recItem : m_EvtRecordHelper.getRecordingItems() )
		{
			setElementDefault( getEventPre( recItem ), m_EvtRecordHelper.getDefaultValuePre( recItem ) );
			setElementDefault( getEventPost( recItem ), m_EvtRecordHelper.getDefaultValuePost( recItem ) );
			// getRecordEnable is null for items without a switch, and setElementDefault skips null
			// elements.
			setElementDefault( getRecordEnable( recItem ), true );
		}
		setElementDefault( getEventMode(), EventRecordingTypes.JustPhase );
	}

	private <T> void setElementDefault( Element<T> valueEle, T defaultValue )
	{
		if( valueEle != null )
		{
			valueEle.setDefaultValue( defaultValue );
		}
	}

	@Override
	public void loadDeviceConfig( IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages )
	{
		for( IEventRecordingItem recItem : getRecordingItems() )
		{
			loadIntegerEle( configText, getEventPre( recItem ), m_EvtRecordHelper.getSaveKeyPre( recItem ) );
			loadIntegerEle( configText, getEventPost( recItem ), m_EvtRecordHelper.getSaveKeyPost( recItem ) );
			// Must follow the two loads above, since it derives the switch from the values they
			// just set.
			loadEnableState( recItem );
		}
		// Turns stored integers back into modes through the inverse map, with DEFAULT_RECTYPE as
		// fallback.
		Integer2EnumConverter<EventRecordingTypes> integer2EnumConverter = new Integer2EnumConverter<EventRecordingTypes>( RECTYPESMAP.inverse(), DEFAULT_RECTYPE, 0xf0 );
		ConfigLoaderTools.loadEnumElement( configText, getEventMode(), integer2EnumConverter, SAVEKEY_SAVEMODE );
	}

	private void loadIntegerEle( IConfigurationTextInput configText, Element<Integer> ele, String saveKey )
	{
		int valueTemp = ConfigLoaderTools.loadIntegerValue( configText, saveKey );
		// A loaded Integer.MIN_VALUE is taken as no value and stored as null, which
		// checkConfigValue then flags as missing.
		Integer initValue = (valueTemp == Integer.MIN_VALUE) ? null : valueTemp;
		ele.setInitialValue( initValue );
	}

	private void loadEnableState( IEventRecordingItem recItem )
	{
		Integer preValue = getEventPre( recItem ).getValue();
		Integer postValue = getEventPost( recItem ).getValue();
		Element<Boolean> enableEle = getRecordEnable( recItem );
		if( enableEle != null )
		{
			// The switch starts on unless both values are 0: pre 0 and post 0 give off, pre 0 and
			// post 5 give on, and a null value counts as nonzero.
			boolean hasPreEventValues = !Integer.valueOf(0).equals( preValue );
			boolean hasPostEventValues = !Integer.valueOf(0).equals( postValue );
			enableEle.setInitialValue( hasPreEventValues || hasPostEventValues );
		}
	}

	@Override
	public void saveDeviceConfig( IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver )
	{
		for( IEventRecordingItem recItem : getRecordingItems() )
		{
			saveDetachableIntegerElement(configText, getRecordEnable(recItem), getEventPre(recItem), m_EvtRecordHelper.getSaveKeyPre(recItem));
			saveDetachableIntegerElement(configText, getRecordEnable(recItem), getEventPost(recItem), m_EvtRecordHelper.getSaveKeyPost(recItem));
		}
		// Save side of the same mapping; the integer of DEFAULT_RECTYPE (0x10) is passed as the
		// default.
		Enum2IntConverter<EventRecordingTypes> enum2IntConverter = new Enum2IntConverter<EventRecordingTypes>( RECTYPESMAP, RECTYPESMAP.get(DEFAULT_RECTYPE) );
		ConfigLoaderTools.saveEnumElement( configText, getEventMode(), enum2IntConverter, SAVEKEY_SAVEMODE );
	}

	private void saveDetachableIntegerElement( IConfigurationTextOutput configText, Element<Boolean> enableStateEle, Element<Integer> saveEle, String saveKey )
	{
		// A switched-off item is written as 0 for both pre and post, which loadEnableState reads
		// back as switched off; otherwise the current value is written unchanged.
		boolean recordDisabled = (enableStateEle != null) && Boolean.FALSE.equals( enableStateEle.getValue() );
		Integer saveValue = recordDisabled ? Integer.valueOf(0) : saveEle.getValue();
		ConfigLoaderTools.saveInteger( configText, saveValue, saveKey );
	}

	/**
	 * lässt die Eingabemöglichkeiten für den Recorder gleich beim Ändern des Aufzeichnungsschalters berücksichtigen
	 */
	private void setRecordEnableState( IEventRecordingItem recItem )
	{
		// The item is re-checked after the setEnabled calls, so a switched-off item loses its
		// range failures right away and a switched-on one gets them back.
		boolean recordEnabled = isRecordEnabled( this, recItem );
		getEventPre(recItem).setEnabled( recordEnabled );
		getEventPost(recItem).setEnabled( recordEnabled );
		checkRecordItemSettings( this, recItem );
	}

	/**
	 * Handler zum Ändern der GUI-Settings beim Umschalten der Enable-Buttons für die Event-Aufzeichnung
	 */
	private static class EnableListener
		implements PropertyChangeListener
	{

		private final EventRecordingConfiguration m_EventRecConfig;
		private final IEventRecordingItem m_RecItem;

		private EnableListener( EventRecordingConfiguration eventRecConfig, IEventRecordingItem recItem )
		{
			m_EventRecConfig = eventRecConfig;
			m_RecItem = recItem;
		}

		@Override
		public void propertyChange( PropertyChangeEvent evt )
		{
			// The refresh itself calls setEnabled and setFailure on elements, and events whose
			// property name ends in ":Failure" or ":Enabled" do not start another refresh.
			if( !evt.getPropertyName().endsWith(":Failure") && !evt.getPropertyName().endsWith(":Enabled") )
			{
				m_EventRecConfig.setRecordEnableState( m_RecItem );
			}
		}
	}

	/**
	 * Non-static so it can call validate() of the enclosing configuration.
	 */
	private class ValidationListener
		implements PropertyChangeListener
	{

		@Override
		public void propertyChange( PropertyChangeEvent evt )
		{
			if( !evt.getPropertyName().endsWith(":Failure") && !evt.getPropertyName().endsWith(":Enabled") )
			{
				// Validates all items, not only the one whose element changed.
				validate();
			}
		}
	}
}
