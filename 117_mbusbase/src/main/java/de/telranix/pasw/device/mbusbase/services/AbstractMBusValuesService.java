/*
 * Serves an M-Bus meter's map from values to types, built by the subclass's fetchValueMap and held
 * only through a weak reference, so it is fetched again once the garbage collector drops it.
 * Callers get read-only views, or empty sets when no map is available.
 */
package de.telranix.pasw.device.mbusbase.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMBusValuesService
extends BaseService
implements IMBusValuesService
{

    // Zwischenspeicher der Werte-Map, wird bei Bedarf neu geholt.
    private WeakReference<Map<Values, Set<Types>>> m_ValueMap =
            new WeakReference<>( null );

    public AbstractMBusValuesService( final IDevice device )
    {
        super( device );
    }

    @Override
    public Set<Values> getValues()
    {
        Map<Values, Set<Types>> valuemap = getValueMap();
        // Returns a view backed by the cached map's key set, not a copy.
        return valuemap == null ? Collections.<Values> emptySet() : Collections
                .unmodifiableSet( valuemap.keySet() );
    }

    @Override
    public Set<Types> getTypes( final Values value )
    {
        Map<Values, Set<Types>> valuemap = getValueMap();
        Set<Types> myset = valuemap == null ? null : valuemap.get( value );
        return myset == null ? Collections.<Types> emptySet() : Collections
                .unmodifiableSet( myset );
    }

    private Map<Values, Set<Types>> getValueMap()
    {
        Map<Values, Set<Types>> tempMap;
        // Locking on this keeps concurrent callers from fetching twice; when the device may not be
        // connected the result is null and nothing is cached, so the next call tries again.
        synchronized (this) {
            tempMap = m_ValueMap.get();

            if ( tempMap == null
                    && DeviceConnectUtils.isConnectionAllowed( getDevice() ) ) {
                tempMap = fetchValueMap();
                m_ValueMap = new WeakReference<>( tempMap );
            }
        }

        return tempMap;
    }

    protected abstract Map<Values, Set<Types>> fetchValueMap();
}
