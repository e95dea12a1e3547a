/*
 * Read-only node property named starttime; subclasses supply the Long value, and this class
 * answers the htmlDisplayValue attribute with that value formatted through DateScaleEnum.Milli.
 */
package de.telranix.pasw.project.graph.ui.browser;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.nodes.PropertySupport;

public abstract class AbstractStarttimeProperty extends PropertySupport.ReadOnly<Long>
{
	
	public AbstractStarttimeProperty()
	{
		// The display name comes from the generated Bundle and the short description is empty.
		super("starttime", Long.class, Bundle.Starttime(), ""); //$NON-NLS-1
		
		// Property sheet hints: show the value on one line and offer no custom editor.
		setValue("oneline", Boolean.TRUE);
		setValue("suppressCustomEditor", Boolean.TRUE);
	}

	@Override
	public abstract Long getValue() throws IllegalAccessException, InvocationTargetException;
	
	
	@Override
	public Object getValue(String attributeName)
	{
		// The explorer view asks for this attribute to get HTML display text; every other
		// attribute goes to the stored values.
		if ("htmlDisplayValue".equals(attributeName))
			return getHTMLName();
		else
			return super.getValue(attributeName);
	}
	
	
	public String getHTMLName()
	{
		// "--" is returned both for a null value and when reading the value fails.
		String result = "--";
		try
		{
			Long value = getValue();
			if (value != null)
			{
				// The value is treated as milliseconds and turned into text by
				// DateScaleEnum.Milli.
				result = DateScaleEnum.Milli.formatRemainigValue((long)value);
			}
		}
		catch (IllegalAccessException | InvocationTargetException ex)
		{
			Logger.getLogger(AbstractStarttimeProperty.class.getName()).log(Level.WARNING, "compute DisplayName failed", ex);
			result = "--";
		}
		
		return result;
	}
	
}
