/*
 * Base for configuration items that keep named Elements in a map and apply each lifecycle step
 * (change check, failure check, reset, commit, defaults, assign) to every registered element.
 * Subclasses must register elements with putElement before these steps can see them. The shared
 * PropertyChangeSupport holds listeners and is handed to subclasses for firing events.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigurationItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class AbstractConfigurationItem implements IConfigurationItem
{

	private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
	/**
	 * Keys are held weakly, so an entry can disappear once nothing else references its name
	 * string. Iteration order is unspecified.
	 */
	private final Map<String, Element> m_ElementsMap = new WeakHashMap<>();

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	@Override
	public boolean hasChanged()
	{
		boolean result = false;
		for (Element ele : m_ElementsMap.values())
		{
			// Uses |= rather than a short-circuit operator, so hasChanged is called on every
			// element even after one reports a change.
			result |= ele.hasChanged();
		}
		return result;
	}

	@Override
	public boolean hasFailure()
	{
		boolean result = false;
		for (Element ele : m_ElementsMap.values())
		{
			result |= ele.hasFailure();
		}
		return result;
	}

	@Override
	public void reset()
	{
		for (Element ele : m_ElementsMap.values())
		{
			ele.reset();
		}
	}

	@Override
	public void commit()
	{
		for (Element ele : m_ElementsMap.values())
		{
			ele.commit();
		}
	}

	@Override
	public void resetToDefaults()
	{
		for (Element ele : m_ElementsMap.values())
		{
			ele.setToDefault();
		}
	}

	@Override
	public void initWithDefaults()
	{
		for (Element ele : m_ElementsMap.values())
		{
			ele.initWithDefault();
		}
	}

	@Override
	public void assign(IConfigurationItem item)
	{
		// An item of any other type is ignored silently.
		if (item instanceof AbstractConfigurationItem)
		{
			AbstractConfigurationItem aItem = (AbstractConfigurationItem) item;
			for (String eleName : m_ElementsMap.keySet())
			{
				// Values are copied by name. If item has no element under a name, its getElement
				// returns null and this line throws NullPointerException.
				getElement(eleName).setValue(aItem.getElement(eleName).getValue());
			}
		}
	}

	protected void putElement(String name, Element ele)
	{
		// Registering a second element under an existing name replaces the first.
		m_ElementsMap.put(name, ele);
	}

	protected void putElement(Element ele)
	{
		m_ElementsMap.put(ele.getName(), ele);
	}

	protected Element getElement(String name)
	{
		return m_ElementsMap.get(name);
	}


	protected PropertyChangeSupport getPropertyChangeSupport()
	{
		return m_PropertyChangeSupport;
	}

}
