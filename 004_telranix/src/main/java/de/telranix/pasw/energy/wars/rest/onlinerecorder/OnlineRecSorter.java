package de.telranix.pasw.energy.wars.rest.onlinerecorder;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Comparator;

import org.openide.util.Lookup;

/**
 * Builds the two sort levels of the table: buckets by device name, and value rows within each
 * bucket.
 */
public class OnlineRecSorter {

    /**
     * Both defaults stay in effect when the parameters are null or unrecognised.
     */
    private SortMode m_DevSortMode = SortMode.DEVICE_ASC; //Die erste Ebene, nach Namen der Geraete sortiert
    private SortMode m_SecSortMode = SortMode.MEAS_ASC; //Zweite Ebene oder ein "begleitender Wert"

    /**
     * Konstruktur, bekommt die Information ueber das Sortieren weiter
     *
     * @param devSortMode input fuers erste Level des Sorters
     * @param secSortStr Input fuers zweite Level des Sorters, Modus
     * @param secSortModeStr Input fuers zweite Level des Sorters, Sort Mode
     */
    public OnlineRecSorter(final String devSortMode, final String secSortStr, final String secSortModeStr) {

        // Anything except "desc" or "descending", in any case, keeps ascending order.
        if (devSortMode != null && equalsDesc(devSortMode)) {
            m_DevSortMode = SortMode.DEVICE_DESC;
        }
        // Both secondary parameters are required; if either is null, MEAS_ASC stays.
        if (secSortModeStr != null && secSortStr != null) {

            final Boolean secIsDesc = this.equalsDesc(secSortModeStr);

            // Unknown column names hit the default branch and keep MEAS_ASC whatever the
            // direction, for example "name" with "desc".
            final String str = secSortStr.toLowerCase();

            switch (str) {
                case ("mode"):
                    if (secIsDesc) {
                        m_SecSortMode = SortMode.MODE_DESC;
                    } else {
                        m_SecSortMode = SortMode.MODE_ASC;
                    }
                    break;

                case ("meas"):
                    if (secIsDesc) {
                        m_SecSortMode = SortMode.MEAS_DESC;
                    } else {
                        m_SecSortMode = SortMode.MEAS_ASC;
                    }
                    break;

                case ("timebase"):
                    if (secIsDesc) {
                        m_SecSortMode = SortMode.TIMEBASE_DESC;
                    } else {
                        m_SecSortMode = SortMode.TIMEBASE_ASC;
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Prueft des Input_String, ob es absteigend ist.
     *
     * @param s String indem steht, ob es absteigend sortiert wird
     * @return ob es absteigend ist
     */
    private Boolean equalsDesc(final String s) {
        // s must not be null; getDevModeFromParam passes it unchecked.
        final String low = s.toLowerCase();
        return ("desc".equals(low) || "descending".equals(low));
    }

    /**
     * Liest das Geraeterlevel String aus dem Input aus.
     *
     * @param s uebergebenes Attribut.
     * @return {@link SortMode}, die das Sortieren ausloesen.
     */
    public SortMode getDevModeFromParam(final String s) {
        // Only maps the string; this sorter's own device mode is not changed.
        SortMode sm = SortMode.DEVICE_ASC;
        if (equalsDesc(s)) {
            sm = SortMode.DEVICE_DESC;
        }
        return sm;
    }

    /**
     * Liefert einen default IValueComparator
     *
     * @return Comprator, der zwei IValuee vergleicht.
     */
    private Comparator<IValue> getIvalComp() {
        // Requires an IValueComparatorFactory registered in the default Lookup. It is looked up
        // again on every call.
        final Comparator<IValue> aDefault = Lookup.getDefault().lookup(IValueComparatorFactory.class).getDefault();

        return (o1, o2) -> {
            return aDefault.compare(o1, o2);
        };

    }

    /**
     * Weitere Vergleicher (IValue, dann TimeBase) werden hier an das Ende des uebergebenen Comparators angehangen,
     *
     * @param c Ein {@link Comparator}, dem weitere Comparatoren angehaengt werden
     * @return Comperator mit mehreren Funktionen.
     */
    private Comparator<ValueTableItem> wrapMeasurementComp(final Comparator<ValueTableItem> c) {
        final Comparator<Integer> naturalComp = Comparator.naturalOrder();
        // Tie-breaks: rows with equal primary keys are ordered by measured value, then by time
        // base, both ascending.
        return c.thenComparing(ValueTableItem::getIValue, getIvalComp()).thenComparing(ValueTableItem::getTimeBase, naturalComp);
    }

    /**
     * Sortiert aufsteigend, falls es notwendig ist
     *
     * @param comp {@link Comparator} dem ein sortieren angehangen wird.
     * @return ein {@link Comparator}, der wohl in den meisten Faellen sortiert ist.
     */
    public Comparator<ValueTableItem> checkAscending(final Comparator<ValueTableItem> comp) {
        Comparator<ValueTableItem> ret = comp;
        // Only the ascending modes are handled here; descending modes are left to checkDescending.
        switch (m_SecSortMode) {

            case MODE_ASC:
                ret = wrapMeasurementComp(Comparator.comparing(ValueTableItem::getMode));
                break;
            case TIMEBASE_ASC:
                ret = wrapMeasurementComp(Comparator.comparing(ValueTableItem::getTimeBase));
                break;
            case MEAS_ASC:
                ret = Comparator.comparing(ValueTableItem::getIValue, getIvalComp()).thenComparingInt(ValueTableItem::getTimeBase);
                break;
            default:
                //Keine Änderungen bei anderen Sortiermodi
        }
        return ret;
    }

    /**
     * Sortiert absteigend, falls es notwendig ist
     *
     * @param comp {@link Comparator} dem ein sortieren angehangen wird.
     * @return ein {@link Comparator}, der wohl in den meisten Faellen sortiert ist.
     */
    public Comparator<ValueTableItem> checkDescending(final Comparator<ValueTableItem> comp) {
        Comparator<ValueTableItem> ret = comp;
        switch (m_SecSortMode) {
            case MODE_DESC:
                // reversed() flips the whole chain, so the value and time base tie-breaks also run
                // descending.
                ret = wrapMeasurementComp(Comparator.comparing(ValueTableItem::getMode)).reversed();
                break;
            case TIMEBASE_DESC:
                ret = wrapMeasurementComp(Comparator.comparing(ValueTableItem::getTimeBase)).reversed();
                break;
            case MEAS_DESC:
                ret = Comparator.comparing(ValueTableItem::getIValue, getIvalComp()).thenComparingInt(ValueTableItem::getTimeBase).reversed();
                break;
            default:
                //Keine Änderungen bei anderen Sortiermodi
        }
        return ret;
    }

    /**
     *
     * @return Der zweite Level des Sorters
     */
    public Comparator<ValueTableItem> getSecondLevelComparator() {
        // The two checks are exclusive: the mode is either ascending or descending, so at most one
        // of them replaces comp.
        Comparator<ValueTableItem> comp = Comparator.comparing(ValueTableItem::getValueTypeName);
        comp = checkDescending(comp);
        comp = checkAscending(comp);
        return comp;
    }

    /**
     *
     * @return Der erste Sortier-Level, nach Name
     */
    public Comparator<TableBucket> getFirstLevelComparator() {
        final Comparator<TableBucket> c = Comparator.comparing(TableBucket::getTitle);
        // Buckets are ordered by the head item's display name, reversed only for DEVICE_DESC.
        return m_DevSortMode == SortMode.DEVICE_DESC ? c.reversed() : c;
    }

}
