package de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist;

import de.telranix.pasw.database.ValueDescription;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Legt fest, in welchem Modus die Werte verwendet werden. Jeder Modus ist
 * entweder ein Online-Modus oder ein nicht-Online-Modus.
 *
 * @see IConfigSubItemValueList
 */
public enum EValuesMode {

    /**
     * Only ONLINE and HIST_ONLINE carry the online flag. The other three modes select non-online
     * descriptions.
     */
    HIST(false),
    HIST_ENERGY(false),
    HIST_ALL_HARMONICS(false),
    ONLINE(true),
    HIST_ONLINE(true);

    private final boolean m_IsOnline;

    private EValuesMode(final boolean online) {
        m_IsOnline = online;
    }

    /**
     * Filtert die ValueDescriptions danach, ob sie online sind oder nicht.
     *
     * @param allVDescs alle ValueDescriptions
     * @param online ob online oder nicht
     * @return die gefilterte Menge der ValueDescriptions.
     */
    @SuppressWarnings("PublicInnerClass")
    public static Set<ValueDescription> getRelevantValueDescriptions(final Collection<ValueDescription> allVDescs, final boolean online) {
        // Returns a new set, so descriptions that are equal collapse into one. An empty input
        // gives an empty set.
        return allVDescs.stream().filter(vd -> vd.isOnline() == online).collect(Collectors.toSet());
    }

    /**
     * Filtert die ValueDescriptions nach dem Online-Kennzeichen dieses Modus.
     *
     * @param allVDescs alle ValueDescriptions
     * @return die gefilterte Menge der ValueDescriptions.
     * @deprecated stattdessen
     * {@link #getRelevantValueDescriptions(Collection, boolean)} verwenden.
     */
    @Deprecated
    public Set<ValueDescription> getRelevantValueDescriptions(final Collection<de.telranix.pasw.database.ValueDescription> allVDescs) {
        // Same filter as the static method, using this mode's own flag instead of an argument.
        return allVDescs.stream().filter(vd -> vd.isOnline() == m_IsOnline).collect(Collectors.toSet());
    }
}
