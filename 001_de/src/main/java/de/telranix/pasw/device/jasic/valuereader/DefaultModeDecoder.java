/*
 * Turns a mode word into the value types to read by picking entries from the VALUE_TYPES_UI table.
 */
package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.ValueType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DefaultModeDecoder implements IModeDecoder
{
    @Override
    public Collection<ValueType> decodeMode(final int userFormula, final int mode, final int phase, final int measurmentType)
    {
        final List<ValueType> valueTypes = new ArrayList<>(8);
        final int phaseCount = (mode & 1) == 1 ? 1 : 4;
        final int limit = phaseCount * ((mode & 2) == 2 ? 2 : 1);
        int offset = 0;
        if ((mode & 1) == 1)
        {
            offset = userFormula * 2;
        }
        for (int i = 0; i < limit; i++)
        {
            // Bit 0 means one phase at offset userFormula*2, else four; bit 1 doubles the count
            // with consecutive indices, else every second one: mode 0 gives 0,2,4,6, mode 3 with
            // userFormula 1 gives 2,3.
            final int index = offset + ((mode & 2) == 2 ? i : i * 2);
            valueTypes.add(VALUE_TYPES_UI[index]);
        }
        return valueTypes;
    }
}
