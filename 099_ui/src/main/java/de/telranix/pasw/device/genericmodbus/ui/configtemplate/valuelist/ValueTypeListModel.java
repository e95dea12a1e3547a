package de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist;

import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;

import java.util.List;

import javax.swing.AbstractListModel;

/**
 * This model returns for the defined values the string representation.
 * At the constructor a reference to the available values is handed over.
 */
public class ValueTypeListModel extends AbstractListModel
{

    /**
     * Held by reference; changes to the list appear on the next read, but no list event is fired.
     */
    private final List<RegisterValue> m_ValueList;


    public ValueTypeListModel(List<RegisterValue> valueTypes)
    {
        m_ValueList = valueTypes;
    }

    @Override
    public int getSize()
    {
        return m_ValueList.size();
    }

    @Override
    public Object getElementAt(int index)
    {
        // Five trailing spaces are appended to each entry's display text.
        return m_ValueList.get(index).toString() + "     ";
    }

}
