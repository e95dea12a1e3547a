/*
 * Builds tariff objects and is registered as the ITariffFactory service through the NetBeans
 * lookup: byIndex wraps a number in an IndexedTariff, and byName maps a name to a BasicNamedTariff
 * constant or to a new BasicNamedTariff.
 */
package de.telranix.pasw.value.impl.common.tag.factory;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.factory.ITariffFactory;
import de.telranix.pasw.value.impl.common.tags.BasicNamedTariff;
import de.telranix.pasw.value.impl.common.tags.IndexedTariff;

/**
 * Simple implementation for {@link ITariffFactory}
 */
@ServiceProvider(service = de.telranix.pasw.value.core.api.tag.factory.ITariffFactory.class)
public class TariffFactory implements ITariffFactory
{
    @Override
    public ITariff byIndex( int index )
    {
        return new IndexedTariff( index );
    }

    @Override
    public ITariff byName( String name )
    {
        final ITariff ret;
        // Matching ignores case, so "ht" and "Ht" both yield HT; a null name throws
        // NullPointerException here.
        switch( name.toUpperCase() )
        {
            case "HT":
                ret = BasicNamedTariff.HT;
                break;
            case "NT":
                ret = BasicNamedTariff.NT;
                break;
            case "TOTAL":
                ret = BasicNamedTariff.Total;
                break;

            default:
                // Unrecognised names keep their original spelling, because only the switch key is
                // upper-cased.
                ret = new BasicNamedTariff( name );
        }
        return ret;
    }
}
