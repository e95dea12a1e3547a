/*
 * Numeric value map that keeps the helper's Values-to-Types map, read once at construction, and
 * hands it out only as a read-only view.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues;

import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class BaseValueMapUMG96PA extends AbstractNumericValueMap<ValueParams>
{
    private final Map<Values, Set<Types>> m_ValueMapInternal;

    public BaseValueMapUMG96PA(ValueMapsHelperExt<ValueParams> maps)
    {
        super(maps);
        m_ValueMapInternal = maps.getValueMap();
    }

    public Map<Values, Set<Types>> getValueMap() {
        // Callers cannot modify the map through this view, but the view shows any later change to
        // the stored map.
        return Collections.unmodifiableMap(m_ValueMapInternal);
    }
}
