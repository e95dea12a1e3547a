/*
 * A load worker that writes the loaded string into a configuration Element, unless a preset value
 * was given.
 */
package de.telranix.pasw.device.ui.connection.presettings;

import de.telranix.pasw.configuration.Element;

public class PrefLoadTextFieldWorker extends PrefLoadWorker
{
    private final Element<String> m_Element;
    private final String m_PresetValue;


    public PrefLoadTextFieldWorker(ILoadStore provider, Element<String> ele)
    {
        this(provider, ele, null);
    }

    public PrefLoadTextFieldWorker(ILoadStore provider, Element<String>  ele, String value)
    {
        super(provider, ele);
        m_Element = ele;
        m_PresetValue = value;
    }

    @Override
    final void todo(String value)
    {
        // A non-null preset always replaces the loaded value; the two-argument constructor passes
        // null, so the loaded value is used.
        m_Element.setValue(m_PresetValue == null ? value : m_PresetValue);
    }
}
