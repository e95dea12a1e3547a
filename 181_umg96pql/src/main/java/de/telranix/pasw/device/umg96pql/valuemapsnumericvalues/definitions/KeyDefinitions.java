package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

/**
 * Keys under which the value lists of the UMG96PQL family are cached.
 */
public final class KeyDefinitions
{
    /**
     * Firmware 3.40, the first release with class S support.
     */
    private static final IBaseKeyForValueList BASE_KEY_FW_3_40 = new BaseKey(3.40f);

    /**
     * Valid for every firmware release: the list is filled for the highest release.
     */
    private static final IBaseKeyForValueList BASE_KEY_FW_ALL = new BaseKey(Float.MAX_VALUE);

    public static final IKeyForValueList KEY_VALUES_FW_ALL = buildKey(BASE_KEY_FW_ALL, false);

    public static final IKeyForValueList KEY_VALUES_FW_3_40 = buildKey(BASE_KEY_FW_3_40, false);

    public static final IKeyForValueList KEY_VALUES_FW_3_40_AND_CLASS_S = buildKey(BASE_KEY_FW_3_40, true);

    private KeyDefinitions()
    {
    }

    /**
     * Base key for a firmware release, as given by the firmware key (see
     * {@link de.telranix.pasw.device.umg96pql.valuemaps.FirmwareKeyUtils}) divided by 100.
     *
     * @param fwRelease firmware release
     * @return base key filling the list for <code>fwRelease</code>
     */
    public static IBaseKeyForValueList calcBaseKeyValueForFirmwareRelease(final float fwRelease)
    {
        return new BaseKey(fwRelease);
    }

    /**
     * Key without value suppliers.
     */
    public static IKeyForValueList buildKey(final IBaseKeyForValueList baseKey, final boolean classS)
    {
        return buildKey(baseKey, classS, Collections.emptySet());
    }

    /**
     * Key of <code>baseKey</code> with the class S setting and the value suppliers.
     */
    public static IKeyForValueList buildKey(final IBaseKeyForValueList baseKey, final boolean classS,
        final Set<IAdditionalValuesSupplier> valuesSuppliers)
    {
        return new Key(baseKey.fwMaxRelease(), classS, valuesSuppliers);
    }

    /**
     * Key with release and class S setting of <code>key</code> and the given value suppliers.
     */
    public static IKeyForValueList buildKey(final IKeyForValueList key,
        final Set<IAdditionalValuesSupplier> valuesSuppliers)
    {
        return buildKey(key, key.classS(), valuesSuppliers);
    }

    private static class BaseKey implements IBaseKeyForValueList
    {
        private final float m_FwMaxRelease;

        BaseKey(final float fwMaxRelease)
        {
            m_FwMaxRelease = fwMaxRelease;
        }

        @Override
        public float fwMaxRelease()
        {
            return m_FwMaxRelease;
        }

        @Override
        public boolean equals(final Object obj)
        {
            return obj instanceof BaseKey && ((BaseKey) obj).m_FwMaxRelease == m_FwMaxRelease;
        }

        @Override
        public int hashCode()
        {
            return Float.hashCode(m_FwMaxRelease);
        }
    }

    private static final class Key implements IKeyForValueList
    {
        private final float m_FwMaxRelease;
        private final boolean m_ClassS;
        private final Set<IAdditionalValuesSupplier> m_ValuesSuppliers;

        Key(final float fwMaxRelease, final boolean classS, final Set<IAdditionalValuesSupplier> valuesSuppliers)
        {
            m_FwMaxRelease = fwMaxRelease;
            m_ClassS = classS;
            m_ValuesSuppliers = valuesSuppliers;
        }

        @Override
        public float fwMaxRelease()
        {
            return m_FwMaxRelease;
        }

        @Override
        public boolean classS()
        {
            return m_ClassS;
        }

        @Override
        public Set<IAdditionalValuesSupplier> valuesSuppliers()
        {
            return m_ValuesSuppliers;
        }

        @Override
        public boolean equals(final Object obj)
        {
            if (!(obj instanceof Key))
            {
                return false;
            }
            final Key other = (Key) obj;
            return other.m_FwMaxRelease == m_FwMaxRelease && other.m_ClassS == m_ClassS
                && other.m_ValuesSuppliers.equals(m_ValuesSuppliers);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(m_FwMaxRelease, m_ClassS, m_ValuesSuppliers);
        }
    }
}
