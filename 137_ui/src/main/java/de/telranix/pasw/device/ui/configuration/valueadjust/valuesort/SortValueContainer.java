/*
 * Pairs a Values entry for one input type with its IValue form, obtained through a bridge service
 * from the default Lookup, and fixes a sort key at construction. The key comes from a static table
 * of SortCriteria: a criterion whose energy is similar supplies a base position, an unmatched
 * value gets 200000 and a logged warning, and the tariff index times 100 is added.
 * ValueSortComparator orders containers by this key.
 */
package de.telranix.pasw.device.ui.configuration.valueadjust.valuesort;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.common.values.BinIO;
import de.telranix.pasw.value.core.common.values.Energy;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class SortValueContainer {

    private static final Set<SortCriteria> SORT_ORDINAL;
    private static final IBridgeValueTypeToIValue BRIDGE;

    static {
        // Bases are 10000 apart so tariff offsets fit between them: index 99 adds 9900, while
        // index 100 would reach the next base. Counter and S0Energy sit only 1 apart.
        Set<SortCriteria> sortOrdinal = new HashSet<>();
        sortOrdinal.add(new SortCriteria(ValueBuilder.of(Energy.ActiveEnergy).build(), 10_000));
        sortOrdinal.add(new SortCriteria(ValueBuilder.of(Energy.ActiveEnergyConsumed).build(), 20_000));
        sortOrdinal.add(new SortCriteria(ValueBuilder.of(Energy.ActiveEnergySupplied).build(), 30_000));
        sortOrdinal.add(new SortCriteria(ValueBuilder.of(Energy.ReactiveEnergy).build(), 40_000));
        sortOrdinal.add(new SortCriteria(ValueBuilder.of(Energy.ReactiveEnergyInd).build(), 50_000));
        sortOrdinal.add(new SortCriteria(ValueBuilder.of(Energy.ReactiveEnergyCap).build(), 60_000));
        sortOrdinal.add(new SortCriteria(ValueBuilder.of(Energy.ApparentEnergy).build(), 70_000));
        sortOrdinal.add(new SortCriteria(ValueBuilder.of(Energy.ReactiveEnergyIndConsumed).build(), 80_000));
        sortOrdinal.add(new SortCriteria(ValueBuilder.of(Energy.ReactiveEnergyCapConsumed).build(), 90_000));
        sortOrdinal.add(new SortCriteria(ValueBuilder.of(Energy.ReactiveEnergyIndSupplied).build(), 100_000));
        sortOrdinal.add(new SortCriteria(ValueBuilder.of(Energy.ReactiveEnergyCapSupplied).build(), 110_000));
        sortOrdinal.add(new SortCriteria(ValueBuilder.of(BinIO.Counter).build(), 120_000));
        sortOrdinal.add(new SortCriteria(ValueBuilder.of(BinIO.S0Energy).build(), 120_001));
        SORT_ORDINAL = sortOrdinal;
        // Looked up once at class load and used by every constructor call; an implementation must
        // be registered.
        BRIDGE = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
    }

    private final Values m_Value;
    private final IValue m_IValue;
    private final int m_SortPosition;

    public SortValueContainer(Values value, Types input) {
        m_Value = value;
        m_IValue = BRIDGE.importByValueType(ValueType.valueOf(value, input));
        m_SortPosition = calcSortPosition(m_IValue);
    }

    public Values getValue() {
        return m_Value;
    }

    public IValue getIValue() {
        return m_IValue;
    }

    public int getSortPosition() {
        return m_SortPosition;
    }

    private static int calcSortPosition(IValue iVal) {
        // Matches by similarity rather than equality; findAny takes one matching criterion, and
        // the set has no defined order.
        Optional<SortCriteria> sortCrit = SORT_ORDINAL.stream()
                .filter(crit -> crit.isSameEnergy(iVal))
                .findAny();
        if (!sortCrit.isPresent()) {
            Logger.getLogger(ValueSortComparator.class.getName()).log(Level.WARNING,
                    "no sort position found for energy/counter type {0}", iVal);
        }
        // No tariff, or a tariff without an index, counts as index 0.
        int tariffNr = iVal.lookup(ITariff.class)
                .flatMap(tar -> tar.lookup(IIndex.class))
                .map(IIndex::getIndex)
                .orElse(0);
        // Example: ActiveEnergyConsumed with tariff index 2 gives 20000 + 200 = 20200; an
        // unmatched value without tariff gives 200000.
        return sortCrit.map(SortCriteria::getPosition).orElse(200_000) + (tariffNr * 100);
    }

}
