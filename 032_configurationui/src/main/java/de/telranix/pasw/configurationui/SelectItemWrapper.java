/*
 * Wraps an item so selection lists can show it as text. toString picks the text by the item's
 * type: a displayer's own string, a long-style type name from a formatter factory in the default
 * lookup, or plain toString. A null item gives "". NULL_WRAPPER stands for a "none" entry and
 * shows a localized text instead.
 */
package de.telranix.pasw.configurationui;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;

import org.openide.util.Lookup;

public class SelectItemWrapper<T>
{
    public static final SelectItemWrapper NULL_WRAPPER = new NullWrapper();

    private final T m_Item;

    public SelectItemWrapper(T item)
    {
        m_Item = item;
    }

    @Override
    public String toString()
    {
        String result;
        if (m_Item == null)
        {
            result = "";
        }
        else
        {
            // An item that is both a displayer and an IType uses its display string, because this
            // branch comes first.
            if (m_Item instanceof IElementContentDisplayer)
            {
                result = ((IElementContentDisplayer)m_Item).getDisplayString();
            }
            else if (m_Item instanceof IType)
            {
                // Assumes a formatter factory is registered in the default lookup.
                final IValueNameFormatterFactory typeNameFac = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
                result = typeNameFac.forType(Style.Long).format((IType) m_Item);
            }
            else
            {
                result = m_Item.toString();
            }
        }
        return result;
    }

    public T getItem()
    {
        return m_Item;
    }

    /**
     * getItem returns null, like any wrapper of null, but the text is a localized "none" label
     * instead of an empty string.
     */
    private static class NullWrapper extends SelectItemWrapper
    {
        public NullWrapper()
        {
            super(null);
        }

        @Override
        public String toString()
        {
            return Bundle.SelectItemWrapper_none();
        }
    }


}
