package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.PredicateElementValueChange;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.NoneConnectionMapBuilder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Basis Implementierung für Keine Verbindung.
 */
public class AbstractBaseConnTypeNone implements IConnectionTypeNone
{
	/**
	 * Base for connection types. It keeps named config elements, commits and copies them, and
	 * turns their value changes into one "ConnectionParameter" event.
	 */
	private static final PredicateElementValueChange PREDICATE_ELEMENT_VALUE_CHANGE = new PredicateElementValueChange();

	/**
	 * Verbindungstyp: Keine Verbindung.
	 */
	private static final ConnectionTypes CONNTYPE_NONE = ConnectionTypes.None;

	/**
	 * Konfigurationsliste zur Anzeige der Konfiguration.
	 */
	private static final ConnPropDisplayNameMap<IConnectionTypeNone> CONFIG_STRING_MAP = NoneConnectionMapBuilder
			.build();

	/**
	 * Supplier: Anzeigename für den Verbindungstyp.
	 */
	private static final Supplier<String> SUPPLIER_CONNTYPE_STRING = Bundle::Device_ConnectionNotConfigured;

	private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * The listener is bound to this instance. Subclass constructors call registerElement() after
	 * super(), so these fields are initialized by then.
	 */
	private final PropertyChangeListener m_SettingsLstnr = createSettingsListener(this::onSettingsChange);

	private final Map<String, Element> m_ElementsMap = new HashMap<>();

	protected void registerElement(final Element ele)
	{
		// Keyed by name, so a second element with the same name replaces the first in the map.
		// Both keep the listener.
		m_ElementsMap.put(ele.getName(), ele);

		registerElementChangeListener(ele);
	}

	protected Element getElement(final String name)
	{
		return m_ElementsMap.get(name);
	}

	public void commit()
	{
		m_ElementsMap.values().stream().forEach(Element::commit);
	}

	public void assign(final IConnectionType other)
	{
		if (other instanceof AbstractBaseConnTypeNone)
		{
			final AbstractBaseConnTypeNone aItem = (AbstractBaseConnTypeNone)other;

			// Copies only by name. Every name registered here must also be registered in other, or
			// getElement() returns null there.
			m_ElementsMap.keySet().stream()
					.forEach(eleName -> getElement(eleName).setValue(aItem.getElement(eleName).getValue()));
		}
	}

	private void registerElementChangeListener(final Element configEle)
	{
		configEle.addPropertyChangeListener(m_SettingsLstnr);
	}

	private void onSettingsChange(final PropertyChangeEvent evt)
	{
		// The result and the errors are discarded. Validation runs only for whatever effects an
		// override has.
		validateSettings(new ArrayList<>());

		fireSettingsChange(evt.getOldValue(), evt.getNewValue());
	}

	protected PropertyChangeSupport getPropertyChangeSupport()
	{
		return m_PropertyChangeSupport;
	}

	protected <T> void fireSettingsChange(T oldValue, T newValue)
	{
		// Every element change is reported under the single name "ConnectionParameter", carrying
		// the element's old and new value.
		getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldValue, newValue);
	}

	@Override
	public boolean validateSettings(final List<String> errList)
	{
		return true;
	}

	@Override
	public IConnectionTypeDescr getConnectionType()
	{
		return CONNTYPE_NONE;
	}

	@Override
	public boolean isConnectable()
	{
		// A "none" connection is never connectable, whatever its settings.
		return false;
	}

	@Override
	public ConnectionState getConnectionState()
	{
		return ConnectionState.NotConnectable;
	}

	@Override
	public void addPropertyChangeListener(final PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	@Override
	public void removePropertyChangeListener(final PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * Liefert nur einen leeren String.
	 * 
	 * @return leerer String
	 */
	@Override
	public String getConnectionString()
	{
		return "";
	}

	/**
	 * Setzt nichts.
	 * 
	 * @param connString ConnectionString
	 */
	@Override
	public void setConnectionString(final String connString)
	{
		// nichts zu setzen -> Keine Verbindung
	}

	@Override
	public String getDisplayConnectionString()
	{
		return String.format("<html><b>%s</b>", SUPPLIER_CONNTYPE_STRING.get());
	}

	/**
	 * Liefert eine Liste mit den Items für diese Verbindung.
	 * 
	 * @return Liste mit den Items für diese Verbindung.
	 */
	@Override
	public List<IConnectionConfigItem> getConfigItems()
	{
		return CONFIG_STRING_MAP.getConfigItems();
	}

	/**
	 * Liefert einen String für das angegebene Verbindungs Item.
	 * 
	 * @param configItem Verbindungs Item für welches der String zurückgegeben werden soll.
	 * @return String für das angegebene Verbindungs Item, oder ein leerer String, falls keiner zugeordnet ist.
	 */
	@Override
	public String getConfigItem(final IConnectionConfigItem configItem)
	{
		return CONFIG_STRING_MAP.getMappedValue(configItem, this).orElse("");
	}

	@Override
	public void close()
	{
		// nichts zu schließen
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt)
	{
		// The event is re-fired with this object as its source, so listeners see the connection
		// type and not the original sender.
		final PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(),
				evt.getNewValue());

		m_PropertyChangeSupport.firePropertyChange(evt2);
	}

	/**
	 * Get a sort key for the requested cell (for example "name" or "connection") in this object. As this type has no
	 * sort keys it always returns the empty string.
	 * 
	 * @param index index to value requested. This has no impact in this implementation.
	 * 
	 * @return The value for the requested cell in the current object. In this implementation always an empty String.
	 */
	@Override
	public String getSortKey(final int index)
	{
		return "";
	}

	protected static final PropertyChangeListener createSettingsListener(final Consumer<PropertyChangeEvent> action)
	{
		return evt ->
		{
			// Only events accepted as value changes reach the action. Other element events are
			// dropped.
			if (PREDICATE_ELEMENT_VALUE_CHANGE.test(evt))
			{
				action.accept(evt);
			}
		};
	}
}
