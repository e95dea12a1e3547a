package de.telranix.pasw.reporting.impl.common.tester;

import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.values.Harmonic;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.device.impl.base.values.HarmonicHelper;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.adder.HarmonicAdder;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.report.ValuesReportBean;
import de.telranix.pasw.graph.statistic.StatisticValueList;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tester.impl.DefaultTester;
import de.telranix.pasw.reporting.impl.common.tester.impl.RelativeConvertingTester;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * <code>HarmonicTest</code> ist eine Test der Harmonischen Überprüft.
 *
 */
public class HarmonicTest extends AbstractTest {
    /** Format für relativen Grenzwert */
    private static final String PERCENT_FORMAT = "%.2f%%";
    /** Format für absoluten Grenzwert {0} Grenzwert {1} Einheit */
    private static final String VALUE_FORMAT = "%.2f%s";
    /** DatenFormat für Absolute Werte {0} Absolut {1} Relativ */
    protected static final String ABS_REL_FORMAT = "%d (%.2f%%)";
    /** Grenzwert */
    private final SortedMap<Integer, Double> m_Limits = new TreeMap<Integer, Double>();
    /** Zu prüfender ValueType */
    private ValueType m_ValueType = null;
    /** IVal des ValueTypes */
    private IValue m_IValue = null;
    /** Prozentual von Limit */
    private double m_Percent = Double.NaN;
    /** Zu prüfender TimeBase */
    private int m_TimeBase = 0;
    /** Mapper um die Werte mit Namen zu versehen */
    private final ValueFormatHelper m_Formatter;
    /** Factory um DeviceTags zu erzeugen */
    private static final IDeviceTagFactory IDEVICE_TAG_FACTORY = Lookup.getDefault().lookup(IDeviceTagFactory.class);
    
    /**
     * Konstruktor mit der Eigenschaft
     *
     * @param formatter Mapper um IValues Namen zu geben
     */
    public HarmonicTest(ValueFormatHelper formatter) {
        // The formatter must not be null, because call() and setupGraph dereference it without a
        // check.
        m_Formatter = formatter;
    }

    /**
     * Setzt den Limit für eine Harmonische
     * Limit muss ungleich NaN sein
     *
     * @param harmonic Ordnungszahl der Harmonischen
     * @param limit maximale Grenzwert
     */
    public void setLimit(int harmonic, double limit) {
        // Keys are harmonic orders, kept sorted so setupGraph can use lastKey() as the highest
        // order. Setting the same order again replaces its limit. Only orders with a limit get a
        // report row, and call() needs at least one entry, since TreeMap.lastKey() throws on an
        // empty map.
        m_Limits.put(Integer.valueOf(harmonic), Double.valueOf(limit));
    }

    /**
     * Setzt den ValueType der Geprüft werden soll
     *
     * @param vType
     */
    @Deprecated
    public void setValueType(ValueType vType) {
        m_ValueType = vType;
    }

    /**
     * Setzt den ValueType der Geprüft werden soll
     *
     * @param iVal
     */
    public void setValueType(IValue iVal) {
        m_IValue = iVal;
        // Keeps the IValue and the legacy ValueType in step; call() reads the symbol from m_IValue
        // and the harmonic type from m_ValueType.
        m_ValueType = ValueConverter.toValueType(iVal);
    }

    /**
     * Setzt die Bedigung für höchste Wert
     *
     * @param percent Prozentual von Limit größen Wert zu den Gesamtwerte
     */
    public void setPercent(double percent) {
        // An order passes when its out-of-limit share is at most 100 - percent. For example,
        // percent 95 allows up to 5 % out. Left at NaN, the comparison is always false, so every
        // order with data fails.
        m_Percent = percent;
    }

    /**
     * Setzt Timebase des zu prüfenden Channel
     *
     * @param timebase
     */
    public void setTimebase(int timebase) {
        // Must equal the timebase of a stored value description, or no relative harmonics are
        // detected and values are fetched for a timebase that has none.
        m_TimeBase = timebase;
    }

    /**
     * Erzeugt die Passende HarmonicValue um basierend auf der vorhandenen ValueList neue Daten zu erzeugen
     *
     * @return HarmonicValue
     */
    private Harmonic createHarmonicValue() {
        ValueType realVT;
        // If no relative harmonic data exists in the range, the type is swapped for its
        // relative/absolute counterpart, and the values in that form are used instead.
        if (!checkAvailableHarmonic()) {
            // Konvertiere zwischen relativen und absoluten Werten
            Values value = HarmonicHelper.convertRelAbs(m_ValueType.getValue());
            // Erzeuge den passenden ValueType
            realVT = ValueType.valueOf(value, m_ValueType.getType());
        }
        else {
            // Benutze direkt die realen Werten die „vorhanden“ sind
            realVT = m_ValueType;
        }
        return new Harmonic(getDeviceInformation(), realVT, true);
    }

    /**
     * Prüft ob die relativen Harmonischen im Angegebenen Zeitbereich enthalten sind.
     * Es wird hierbei ohne Root gearbeitet und wird keine Absoluten Werte erkennen.
     *
     * @return true falls die Harmonischen vorhanden sind
     */
    private boolean checkAvailableHarmonic() {
        // Stays false when no description matches the timebase or storage fails, which makes
        // createHarmonicValue switch types.
        boolean result = false;
        IValueDescCache vCache = getDeviceInformation().getValueDescCache();
        try {
            TimeRange timeRange = new TimeRange(getStartTime(), getEndTime());
            // Erzeuge das ValueType dessen Harmonische Wir kontrollieren wollen
            Iterator<ValueType> iterator = HarmonicHelper.convertHarmonics(m_ValueType).iterator();
            // The first converted type is skipped as DC, so only the second entry decides
            // availability for all orders.
            iterator.next(); // den DC Part, der ist uns hier nicht wichtig
            // Dieses ValueType kontrollieren wir nun
            ValueType vType = iterator.next();
            // Wir müssen das ValueType erweitern, weil wir den korrekten TimeBase brauchen
            List<ValueDescription> valueDescriptions = vCache.getValueDescriptions(vType.getValue());
            ValueDescription desc = null;
            for (ValueDescription testDesc : valueDescriptions) {
                // The first description with a matching timebase wins; later duplicates are
                // ignored.
                if (testDesc.getTimeBase() == m_TimeBase) {
                    desc = testDesc;
                    break;
                }
            }
            if (desc != null) {
                // Finde den ValueTimeCache des ValueTypes
                ValueTimeCache valueTimeCache = vCache.getValueTimeCache(desc.getValueID());
                // Nun haben wir alle Indizies des Zeitbereichs und können ermitteln, ob wir relative Harmonische haben.
                result = valueTimeCache.hasTimeInTimeRange(timeRange);
            }
            return result;
        }
        catch (StorageException ex) {
            // A storage error is only logged and counts as "not available".
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    /**
     * Holt den Text für bestimmmte Ressource
     *
     * @param res
     * @return Ressourcename
     */
    private String getResource(String res) {
        //  Namen für die Reportelemnte
        return ResourceTool.getResource(res);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Object> call() throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        final IValueFetcher valueFetcher = getDeviceInformation().getValueFetcher();
        final Harmonic hValue = createHarmonicValue();
        final Set<Integer> keySet = m_Limits.keySet();
        final Collection<Map<String, ?>> resultList = new ArrayList<Map<String, ?>>(25);

        // Starts true and can only be cleared. One failing or empty order fails the whole test.
        boolean passed = true; // Prüft Gesamt-Status aller ITEMs der Report-Condition
        // Erzeuge den Graphen
        final Graph graph = new Graph(true);
        graph.setSize(GRAPH_WIDTH, GRAPH_HEIGHT);
        // The adder holds the same Harmonic instance that later receives value lists, so painting
        // waits for graph.update() after the loop.
        setupGraph(hValue, graph);
        IHarmonicTester tester;
        // Relative harmonics are checked as they are. Absolute ones go to the tester that gets the
        // fetcher and timebase to convert them.
        if (hValue.isRelative()) {
            tester = new DefaultTester(getStartTime(), getEndTime());
        }
        else {
            tester = new RelativeConvertingTester(getStartTime(), getEndTime(), hValue, valueFetcher, m_TimeBase);
        }
        final IDeviceTag idevTagFactory = IDEVICE_TAG_FACTORY.getInstance(getDeviceInformation().getDevice());
        double  maxMissingValues = 0.0;
        for (ValueType type : HarmonicHelper.convertHarmonics(hValue.getValueType())) {
            // The helper's index is zero-based, while limits use orders. Index 2 becomes order 3,
            // which matches setLimit(3, ...).
            int ordinalValue = HarmonicHelper.convertToIndex(hValue.getValueType().getValue(), type.getValue()) + 1;
            if (keySet.contains(Integer.valueOf(ordinalValue))) {
                final Map<String, Object> singleResult = new HashMap<String, Object>();
                // Erzeuge die ValueList für den Type
                IValueList values = valueFetcher.getValues(type, m_TimeBase, false, getStartTime(), getEndTime());
                // Nachfolgende Werte sind die Testergebnisse.
                tester.reset();
                tester.checkValues(values, m_Limits.get(Integer.valueOf(ordinalValue)));
                singleResult.put("LimitPercent", String.format(PERCENT_FORMAT, Double.valueOf(m_Percent)));
                singleResult.put("Limit", String.format(VALUE_FORMAT, m_Limits.get(Integer.valueOf(ordinalValue)), m_IValue.getSymbol().orElse("")));
                singleResult.put("TestNumberOfValues", String.valueOf(tester.getValues().size()));
                double missingValues = tester.getMissingValues();
                // The report-level missing share is the worst one over all checked orders, not an
                // average.
                maxMissingValues = Math.max(maxMissingValues, missingValues);
                singleResult.put("TestMissingValues", String.format(PERCENT_FORMAT, missingValues));
                if (!tester.getValues().isEmpty()) {
                    // out wird den Testergebnis basierten ermittelt
                    singleResult.put("TestOut", String.format(ABS_REL_FORMAT, Long.valueOf(tester.getNumberOfOut()), Double.valueOf(tester.getOutPercent())));
                    // Erzeuge die Stastic ValueList des Gefilterten Values um allgemeine Statistik zu haben
                    StatisticValueList svl = new StatisticValueList(tester.getValues());
                    // Erzeuge die Passenden HarmonicValues
                    hValue.addValueList(values);
                    String unit = ValueConverter.toIValue(svl.getValueType()).getSymbol().orElse("");
                    singleResult.put("TestMin", String.format(VALUE_FORMAT, svl.getMin(), unit));
                    singleResult.put("TestAvg", String.format(VALUE_FORMAT, svl.getAvg(), unit));
                    singleResult.put("TestMax", String.format(VALUE_FORMAT, svl.getMax(), unit));
                    // Example: m_Percent 95 and out percent 4.8 gives 5.0 >= 4.8, so the order
                    // passes.
                    boolean singlePassed = 100.0 - m_Percent >= tester.getOutPercent();
                    passed &= singlePassed;
                    if (singlePassed) {
                        singleResult.put("TestResultOK", ResourceTool.getResource("Test.Passed"));
                    }
                    else {
                        singleResult.put("TestResultFailed", ResourceTool.getResource("Test.Failed"));
                    }
                }
                else {
                    singleResult.put("TestMin", "--");
                    singleResult.put("TestAvg", "--");
                    singleResult.put("TestMax", "--");
                    singleResult.put("TestOut", "--");
                    // An order without values is reported as no data and fails the overall test.
                    singleResult.put("TestResultFailed", ResourceTool.getResource("Reports.NoDataFound"));
                    passed = false;
                }
                IValue iVal = ValueConverter.toIValue(type);
                // Adds the device tag only when absent, so the formatters can name the value for
                // this device.
                if (!iVal.lookup(IDeviceTag.class).isPresent()) {
                    iVal = ValueBuilder.of(iVal).tagged(idevTagFactory).build();
                }
                // Value name and type name go on two lines in one report cell.
                String mType = m_Formatter.getValueNameFormatter().format(iVal) + "\n    " + m_Formatter.getTypeNameFormatter().format(iVal);
                singleResult.put("TestValueType", mType);
                resultList.add(singleResult);
            }
        }
        result.put("TestDatasource", new JRMapCollectionDataSource(resultList));
        // Namen für die Reportelemnte (einmal global und immer gleich.)
        result.put("TestName", getName());
        result.put("ValueTypeText", getResource("Test.ValueType"));
        result.put("LimitText", getResource("Test.HigherLimit"));
        result.put("MaxText", getResource("Test.MaxValue"));
        result.put("AvgText", getResource("Test.AvgValue"));
        result.put("MinText", getResource("Test.MinValue"));
        result.put("NumberOfValuesText", getResource("Test.Total"));
        result.put("UnderText", getResource("Test.LowOut"));
        result.put("OverText", getResource("Test.HighOut"));
        result.put("OutTotText", getResource("Test.TotalOut"));
        result.put("MissingValuesText", getResource("Test.MissingValues"));
        result.put("TestResultText", getResource("Test.TestResults"));
        result.put("PassedText", getResource("Test.TestResult"));
        result.put("TestLimitsText", getResource("Test.TestLimits"));
        result.put("LimitPercentText", getResource("Test.TestLimitPercent"));
        // This shares the key name with the per-row value but holds the maximum over all rows.
        result.put("TestMissingValues", String.format(PERCENT_FORMAT, maxMissingValues));
        // Notfalls FAILED wenn keine Daten vorhanden sind.
        if (passed) {
            result.put("TestResultOK", ResourceTool.getResource("Test.Passed"));
        }
        else {
            result.put("TestResultFailed", ResourceTool.getResource("Test.Failed"));
        }
        // Zeichne den Graphen
        graph.getManager().getAxesManager().resetAxes(true);
        // Axes are reset after all value lists are added, so the scale covers every painted order.
        graph.update();
        result.put("TestGraph", graph.getImage());
        // Painter names and colors are read before clearGraph() below removes the painters.
        result.put("TestGraphValues", getValues(graph));

        graph.getManager().clearGraph();
        return result;
    }

    /**
     * In diesem Feld wird gespeichert, welche untereinander in der Grafik darstellung steht
     *
     * @param graph
     */
    private JRBeanArrayDataSource getValues(final Graph graph) {
        final List<IPainter> painters = graph.getManager().getPainter();
        // One legend bean per painter, in the manager's painter order.
        final ValuesReportBean[] values = new ValuesReportBean[painters.size()];
        int counter = 0;

        for (IPainter painter : painters) {
            values[counter] = new ValuesReportBean(painter.getDisplayName(), painter.getColor());
            counter++;
        }

        return new JRBeanArrayDataSource(values);
    }

    /**
     * Fügt den HarmonicAdder als Painter dem Graphen hinzu
     *
     * @param harmonic vorhandene Harmonische
     * @param graph zu bezeichnende Graph
     */
    private void setupGraph(final Harmonic harmonic, Graph graph) {
        // The adder paints orders 1 up to the highest order that has a limit, including orders
        // without a limit in between.
        if (harmonic != null) {
            final HarmonicAdder adder = new HarmonicAdder(harmonic);
            adder.setFirstValue(1);
            adder.setLastValue(m_Limits.lastKey());
            adder.setProjectLookup(m_Formatter.getLookup());
            graph.getManager().addPainter(adder);
        }
    }
}
