/*
 * Turns a list of energy value holders into a bar chart on the given graph. display builds two
 * value lists from the holders (the main values and the comparison values, chosen by the
 * energy/power mode), placing each bar on a synthetic time scale with 100 units per entry. It also
 * derives one caption per bar from the analysis mode. generateGraph then clears the graph, sets up
 * a left-oriented value axis and a bottom caption axis, and adds a red bar painter plus a pink one
 * when comparison is selected. It ends with an axis reset and a redraw.
 */
package de.telranix.pasw.reporting.impl.energyoverview.displayobjects;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.ValueDouble;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.graph.values.average.AveragingValueList;
import de.telranix.pasw.device.impl.base.times.TimeTools;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.IAxesManager;
import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.axis.AxisOrientation;
import de.telranix.pasw.graph.axis.DoubleAxis;
import de.telranix.pasw.graph.axis.EnergyValuesAxis;
import de.telranix.pasw.graph.painter.ValueListPainter;
import de.telranix.pasw.graph.painter.subpainter.BargraphPainter;
import de.telranix.pasw.graph.valueformatcontext.ValueFormatContext;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.reporting.impl.energyoverview.EnergyOverview;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyOverviewModeEnum;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyValueHolder;
import de.telranix.pasw.reporting.impl.energyoverview.structures.IValuesDisplayer;
import de.telranix.pasw.reporting.impl.energyoverview.structures.ValueMode;
import de.telranix.pasw.value.core.api.IValue;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * Eine Grafik zum Darstellen der Daten des Energieberichts.
 *
 *
 */
public class GraphDisplayer implements IValuesDisplayer
{

    /**
     * Die Darstellungsgroesse der Grafik
     */
    public static final Dimension GRAPH_DISPLAY_SIZE = new Dimension(535, 160);
    /**
     * Das Geraet
     */
    private final DeviceInformation m_DevInfo;
    /**
     * Der Messwert
     */
    private final IValue m_IValue;
    /**
     * Der Datenmodus Leistung/Energie
     */
    private final ValueMode m_ValueMode;
    /**
     * Die Darstellungsgrafik
     */
    private final Graph m_Graph;
    /**
     * Existiert ein Objekt mit Vergleichswerten
     */
    private final boolean m_IsCompareSelected;
    /**
     * Der Darstellungsmodus
     */
    private final EnergyOverviewModeEnum m_Mode;
    /**
     * Formatierer
     */
    private final ValueFormatHelper m_Formatter;

    /**
     * Konstruktor
     *
     * @param devInfo
     * @param iVal
     * @param vMode
     * @param graph
     * @param cmp
     * @param mode
     * @param formatter
     */
    public GraphDisplayer(DeviceInformation devInfo, IValue iVal, ValueMode vMode, Graph graph, boolean cmp, EnergyOverviewModeEnum mode,
            ValueFormatHelper formatter)
    {
        m_DevInfo = devInfo;
        m_IValue = iVal;
        m_ValueMode = vMode;
        m_Graph = graph;
        m_Mode = mode;
        m_IsCompareSelected = cmp;
        m_Formatter = formatter;
    }

    /**
     * Gibt den Wert zurueck, je nach ob ein Vergleichswert oder nicht.
     *
     * @param ev
     * @param isCmp
     * @return der Energie- oder Leistungswert
     */
    private double getValue(EnergyValueHolder ev, boolean isCmp)
    {
        double value;
        switch (m_ValueMode) {
            case Energy:
                value = isCmp ? ev.getEnergyValueCmp() : ev.getEnergyValue();
                break;
            case Power:
                value = isCmp ? ev.getPowerValueCmp() : ev.getPowerValue();
                break;
            default:
                // Only Energy and Power are mapped; any other ValueMode ends here with a localized
                // IllegalStateException, which aborts the whole display call.
                throw new IllegalStateException(NbBundle.getMessage(EnergyOverview.class, "EnergyOverview.InvalidValueType"));
        }
        return value;
    }

    /**
     * Zeigt die Daten an. Es werden zwei Wertelisten benoetigt, eine fuer die
     * Analysezeit und eine fuer die Vergleichszeit.
     *
     * @param evhList
     */
    @Override
    public void display(List<EnergyValueHolder> evhList)
    {
        // Erzeuge zwei Wertelisten, da beides dargestellt werden soll.
        IValueFetcher vFetcher = m_DevInfo.getValueFetcher();
        // Both lists share the device, fetcher and value type derived from the same measured
        // value, so main and comparison bars are measured on the same scale.
        ValueList list = new ValueList(m_DevInfo, vFetcher, ValueConverter.toValueType(m_IValue), 0, false);
        ValueList list1 = new ValueList(m_DevInfo, vFetcher, ValueConverter.toValueType(m_IValue), 0, false);
        // The loop and the caption array both stop one short of the list size, so the last holder
        // is never drawn; an empty list gives a size of -1 here and the array creation throws.
        String[] captions = new String[evhList.size() - 1];
        // Das sind die Balken
        for (int i = 0; i < evhList.size() - 1; i++) {
            EnergyValueHolder evh = evhList.get(i);
            ValueDouble val = new ValueDouble();
            // Bars sit on positions rather than real times: entry i starts at i*100. With
            // comparison the slot is split, e.g. i=2 gives a main bar from 200 to 250 and a
            // comparison bar from 250 to 300; without it the main bar fills 200 to 300.
            val.setStartDate(i * 100);
            if (m_IsCompareSelected) {
                val.setEndDate(i * 100 + 50);
            }
            else {
                val.setEndDate(i * 100 + 100);
            }
            double value = getValue(evh, false);
            val.setAverage(value);
            // Minimum and maximum are set to NaN so each entry carries only its average value.
            val.setMinimum(Double.NaN);
            val.setMaximum(Double.NaN);
            list.add(val);
            ValueDouble valCmp = new ValueDouble();
            if (m_IsCompareSelected) {
                valCmp.setStartDate(i * 100 + 50);
            }
            else {
                // Without comparison the second list starts at the holder's comparison start date,
                // but that list is only painted when comparison is selected.
                valCmp.setStartDate(evh.getStartDateCmp());
            }
            valCmp.setEndDate(i * 100 + 100);
            double valueCmp = getValue(evh, true);
            valCmp.setAverage(valueCmp);
            valCmp.setMinimum(Double.NaN);
            valCmp.setMaximum(Double.NaN);
            list1.add(valCmp);
            if (i < captions.length) {
                switch (m_Mode) {
                    case Year:
                        // In Year mode the bar is labelled with the short month name of the
                        // holder's start, and in Week mode with the short weekday name, both in
                        // the default locale; other modes use the holder's own caption.
                        Calendar cal = TimeTools.nsToCalendar(evh.getStartDate());
                        captions[i] = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()); // SYSTEMABH!!!!!
                        break;
                    case Week:
                        Calendar cal2 = TimeTools.nsToCalendar(evh.getStartDate());
                        captions[i] = cal2.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                        break;
                    default:
                        captions[i] = evh.getCaption();
                        break;
                }
            }
        }
        generateGraph(captions, (IValueList) list, (IValueList) list1);
    }

    /**
     * Erzeuge die Darstellung der Balken.
     *
     * @param captions Die Beschriftungen der Balken
     * @param vList Die Balken
     * @param vListCmp Die Vergleichsbalken
     */
    private void generateGraph(String[] captions, IValueList vList, IValueList vListCmp)
    {
        try {
            IGraphManager gManager = m_Graph.getManager();
            IAxesManager aManager = gManager.getAxesManager();
            // Clearing first makes each call start from an empty graph instead of adding to the
            // axes and painters of an earlier call.
            gManager.clearGraph();
            // X-Achse
            ValueFormatContext context = new ValueFormatContext(m_Formatter.getFormatContext(m_IValue).get(), m_IValue);
            DoubleAxis xAxis = new DoubleAxis();
            // A measured value without a symbol gets an empty unit string.
            xAxis.setUnit(m_IValue.getSymbol().orElse(""));
            xAxis.setValueFormatter(Optional.of(context));
            // The axis stored as xAxis is the value axis and is placed on the left; the caption
            // axis below is placed at the bottom.
            xAxis.setOrientation(AxisOrientation.Left);
            aManager.addXAxis(xAxis);
            // Y-Achse
            EnergyValuesAxis yAxis = new EnergyValuesAxis();
            yAxis.setOrientation(AxisOrientation.Bottom);
            // One tick per caption, with the step taken from the overview mode, so the labels line
            // up with the 100-unit bar slots.
            yAxis.setTicks(captions.length);
            yAxis.setStep(m_Mode.getStep());
            yAxis.setCaptions(captions);
            aManager.setYAxis(yAxis);
            // Zeichner
            ValueListPainter valueListPainter = new ValueListPainter(m_Formatter.getLookup());
            valueListPainter.setAxisX(xAxis);
            valueListPainter.setAxisY(yAxis);
            valueListPainter.setSubPainter(new BargraphPainter());
            // Both painters share the same two axes, so main and comparison bars are drawn against
            // one scale.
            valueListPainter.setValueList(new AveragingValueList(vList));
            valueListPainter.setColor(Color.RED);
            gManager.addPainter(valueListPainter);
            // Vergleichsdaten
            if (m_IsCompareSelected) {
                ValueListPainter valueListPainterCmp = new ValueListPainter(m_Formatter.getLookup());
                valueListPainterCmp.setAxisX(xAxis);
                valueListPainterCmp.setAxisY(yAxis);
                valueListPainterCmp.setSubPainter(new BargraphPainter());
                valueListPainterCmp.setValueList(new AveragingValueList(vListCmp));
                valueListPainterCmp.setColor(Color.PINK);
                gManager.addPainter(valueListPainterCmp);
            }
            // Update
            m_Graph.getManager().getAxesManager().resetAxes(true);
            m_Graph.update();
        }
        catch (Exception ex) {
            // Any failure while building the chart is only printed; the method returns normally
            // and leaves whatever part of the graph was already built.
            Exceptions.printStackTrace(ex);
        }
    }
}
