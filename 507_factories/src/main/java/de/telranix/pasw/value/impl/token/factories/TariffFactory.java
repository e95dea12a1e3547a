/*
 * Turns a tariff token id into an ITariff obtained from the ITariffFactory registered in the
 * NetBeans default Lookup. Numbered ids and "Total" become an index passed to byIndex, while "HT"
 * and "NT" are fetched by name instead.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.lightweight.factory.ITagTokenFactory;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.factory.ITariffFactory;

import org.openide.util.Lookup;

/**
 * token factory
 */
@SuppressWarnings("MagicNumber")
public class TariffFactory implements ITagTokenFactory<ITariff> {

    @Override
    public ITariff getById(final String id) {
        // The lookup runs on every call, before the id is examined; it returns null when no
        // ITariffFactory is registered, and the calls below dereference it.
        final ITariffFactory tariffFac = Lookup.getDefault().lookup(ITariffFactory.class);
        int idx;
        switch (id) {
            // "Tariff_01" through "Tariff_16" map to indexes 1 to 16, e.g. "Tariff_07" gives
            // byIndex(7).
            case "Tariff_01":
                idx = 1;
                break;
            case "Tariff_02":
                idx = 2;
                break;
            case "Tariff_03":
                idx = 3;
                break;
            case "Tariff_04":
                idx = 4;
                break;
            case "Tariff_05":
                idx = 5;
                break;
            case "Tariff_06":
                idx = 6;
                break;
            case "Tariff_07":
                idx = 7;
                break;
            case "Tariff_08":
                idx = 8;
                break;
            case "Tariff_09":
                idx = 9;
                break;
            case "Tariff_10":
                idx = 10;
                break;
            case "Tariff_11":
                idx = 11;
                break;
            case "Tariff_12":
                idx = 12;
                break;
            case "Tariff_13":
                idx = 13;
                break;
            case "Tariff_14":
                idx = 14;
                break;
            case "Tariff_15":
                idx = 15;
                break;
            case "Tariff_16":
                idx = 16;
                break;
            case "HT":
                return tariffFac.byName("HT");
            case "NT":
                return tariffFac.byName("NT");
            // "Total" uses index 0, below the numbered tariffs.
            case "Total":
                idx = 0;
                break;
            default:
                // Any other id, including "Tariff_17", gets -1 and is still passed to byIndex; a
                // null id throws NullPointerException at the switch.
                idx = -1;

        }
        return tariffFac.byIndex(idx);
    }
}
