/*
 * Paints one AveragingValueList as a series on the graph and hands the drawing of each Value to an
 * exchangeable IValueSubPainter. The constructor builds the legend context menu (drawing style,
 * CSV export, averaging mode) and scans the list to see which of avg, min and max occur. Those
 * flags decide the offered actions, the legend suffix and whether min/max are drawn. getAxisY maps
 * horizontal pixels to times and getAxisX handles values; paint, calcMinMax and setMousePosition
 * walk the list with times shifted by m_StartTimeDelta. Changing style or averaging mode raises a
 * one-shot axis-reset flag that resetAxesOnRepaint consumes.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.actions.UpdateValueListAction;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.exportgraph.GraphExportValueListDateAxis;
import de.telranix.pasw.application.ui.graph.exportgraph.IPainterExportValueListDateAxis;
import de.telranix.pasw.application.ui.graph.painter.action.AddMinMaxValuesAction;
import de.telranix.pasw.application.ui.graph.painter.action.ChangeAverageModeAction;
import de.telranix.pasw.application.ui.graph.painter.action.ExportGraphValuesCSVAction;
import de.telranix.pasw.application.ui.graph.painter.action.SubPainterAction;
import de.telranix.pasw.application.ui.graph.painter.averaging.AverageMode;
import de.telranix.pasw.application.ui.graph.painter.averaging.AveragingValueList;
import de.telranix.pasw.application.values.CSVExporter;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/***
 * ValueListPainter is used to show various Values. It uses a SubPainter to do this on the Graph
 */
public class ValueListPainter extends AbstractPainter implements IStartTimeAdjustable, IExportGraphValues, IPainterExportValueListDateAxis {
    private static final Log LOG = LogFactory.getLog(ValueListPainter.class);
    /**
     * The first placeholder takes the localized task title and the second the value type with the
     * averaging mode.
     */
    private static final String TASK_TITLE = "%s (%s)";
    /**
     * Iterated in stored order; paint's early break and getMinValueY/getMaxValueY (first start,
     * last end) rely on the values being sorted by time.
     */
    private final AveragingValueList m_ValueList;
    /**
     * Holds only the Update and ShowHideMinMax actions, so getAction returns null for any other
     * PainterAction.
     */
    private final Map<PainterAction, TelranixAction> m_ActionMap = new HashMap<>(2);

    /**
     * The null entries sit between the groups and are skipped by updateLanguage.
     */
    private final List<JMenuItem> m_LegendMenu = new ArrayList<>(1);
    private final AddMinMaxValuesAction m_AddMinMaxValuesAction;
    /**
     * Controls whether min and max are drawn and widen the value range. It is forced to true when
     * the list has min or max but no avg.
     */
    private boolean m_ShowMinMaxValues = false;
    /**
     * Plot width in pixels; paint and CSV export map pixels 0 and m_Width + 1 to the visible time
     * window.
     */
    private int m_Width = 0;
    /**
     * Replaced by setSubPainter; paint and calcMinMax use it without a null check.
     */
    private IValueSubPainter m_SubPainter = null;
    private boolean m_AvgPresent = false;
    private boolean m_MaxPresent = false;
    private boolean m_MinPresent = false;
    /**
     * Added to every value time when painting, and subtracted when a mouse position is mapped back
     * to a list time.
     */
    private long m_StartTimeDelta = 0;
    private Set<PainterAction> m_Actions = null;
    /**
     * The hover texts built by setMousePosition; they are empty when the pointer is outside the
     * plot or over no value.
     */
    private String m_ValueString = "";
    private String m_MinValueString = "";
    private String m_MaxValueString = "";
    /**
     * Caches the legend name weakly, so getDisplayName rebuilds it after collection or after
     * updateLanguage or setAverageMode clear it.
     */
    private WeakReference<String> m_LegendString = new WeakReference<>(null);
    /**
     * A one-shot flag: set on a style or mode change, then returned and cleared by
     * resetAxesOnRepaint.
     */
    private boolean m_ResetAxesOnRepaint = false;
    private final JMenu m_SubpainterMenu;
    private final JMenu m_AvgValueMenu;
    /**
     * Start at the opposite infinities so the first value replaces both. If no value contributes,
     * they stay infinite.
     */
    private float m_MinX = Float.POSITIVE_INFINITY;
    private float m_MaxX = Float.NEGATIVE_INFINITY;

    public ValueListPainter(final Project project, final AveragingValueList valuelist) {
        super(project);
        m_ValueList = valuelist;
        m_ActionMap.put(PainterAction.Update, new UpdateValueListAction(project, this));
        m_AddMinMaxValuesAction = new AddMinMaxValuesAction(this);
        m_ActionMap.put(PainterAction.ShowHideMinMax, m_AddMinMaxValuesAction);

        // Must exist before createSubPainters, which adds its items to this menu.
        m_SubpainterMenu = new JMenu(ResourceTool.getResource("ValueListPainter.SubPainter"));
        m_LegendMenu.add(m_SubpainterMenu);

        createSubPainters();

        m_LegendMenu.add(null);

        m_LegendMenu.add(new JMenuItem(new ExportGraphValuesCSVAction(this)));
        m_LegendMenu.add(null);
        m_AvgValueMenu = new JMenu(ResourceTool.getResource("ValueListPainter.ChangeAveragingMode"));
        m_LegendMenu.add(m_AvgValueMenu);
        ButtonGroup gp = new ButtonGroup();
        // Adds one radio item per AverageMode to a ButtonGroup, so only one is selected. The
        // list's current mode is marked through the action's SELECTED_KEY.
        for (AverageMode m : AverageMode.values()) {
            JRadioButtonMenuItem m2 = new JRadioButtonMenuItem(new ChangeAverageModeAction(this, m));
            if (m.equals(m_ValueList.getAveragingMode())) {
                m2.getAction().putValue(Action.SELECTED_KEY, true);
            }
            m_AvgValueMenu.add(m2);
            gp.add(m2);
        }

        // m_AddMinMaxValuesAction is already built here, which matters because findAvailValues
        // enables or disables it.
        findAvailValues();

        // This replaces the enabled state findAvailValues just set: here avg plus either min or
        // max is enough, so a list with avg and max only enables the action.
        if (m_AvgPresent && (m_MinPresent || m_MaxPresent)) {
            m_AddMinMaxValuesAction.setEnabled(true);
        } else {
            m_AddMinMaxValuesAction.setEnabled(false);
        }
        // if avg is not present, show always min/max
        if (!m_AvgPresent && (m_MinPresent || m_MaxPresent)) {
            m_ShowMinMaxValues = true;
        }
    }

    /***
     * create all subpainters and insert it to the context menu
     */
    private void createSubPainters() {
        // Each action pairs a resource key and icon with a SubPaintersTypes value; the Difference
        // item reuses the step icon.
        SubPainterAction spaStep = new SubPainterAction("ValueListPainter.SubPainterStep", "/de/telranix/pasw/application/images/values_step.png", SubPaintersTypes.Step, this);
        SubPainterAction spaLine = new SubPainterAction("ValueListPainter.SubPainterLine", "/de/telranix/pasw/application/images/values_line.png", SubPaintersTypes.Line, this);
        SubPainterAction spaCubic = new SubPainterAction("ValueListPainter.SubPainterCubic", "/de/telranix/pasw/application/images/values_cubic.png", SubPaintersTypes.Cubic, this);
        SubPainterAction spadiff = new SubPainterAction("ValueListPainter.DiffPainter", "/de/telranix/pasw/application/images/values_step.png", SubPaintersTypes.Difference, this);
        SubPainterAction spaBargraph = new SubPainterAction("ValueListPainter.SubPainterBargraph", "/de/telranix/pasw/application/images/values_bargraph.png", SubPaintersTypes.Bargraph, this);

        // select subpainter based on interval property of list
        if (m_ValueList.isIntervalValue()) {
            spaBargraph.run();
        } else {
            spaStep.run();
        }

        JRadioButtonMenuItem mi_step = new JRadioButtonMenuItem(spaStep);
        JRadioButtonMenuItem mi_line = new JRadioButtonMenuItem(spaLine);
        JRadioButtonMenuItem mi_cubic = new JRadioButtonMenuItem(spaCubic);
        JRadioButtonMenuItem mi_diff = new JRadioButtonMenuItem(spadiff);
        JRadioButtonMenuItem mi_Bargraph = new JRadioButtonMenuItem(spaBargraph);

        m_SubpainterMenu.add(mi_step);
        m_SubpainterMenu.add(mi_line);
        m_SubpainterMenu.add(mi_cubic);
        m_SubpainterMenu.add(mi_diff);
        m_SubpainterMenu.add(mi_Bargraph);
        // Grouping makes the five style items mutually exclusive.
        ButtonGroup bg = new ButtonGroup();
        bg.add(mi_step);
        bg.add(mi_line);
        bg.add(mi_cubic);
        bg.add(mi_diff);
        bg.add(mi_Bargraph);

    }

    public AveragingValueList getValueList() {
        return m_ValueList;
    }

    /***
     * set the subpainter from the enum. It also repaint the Graph to show the new SubPainter immediately.
     *
     * @param spt enum how to paint the list
     */
    public void setSubPainter(SubPaintersTypes spt) {
        // Builds a fresh instance reflectively, which needs an accessible no-argument constructor.
        // On any exception the previous sub-painter stays and nothing is repainted.
        try {
            m_SubPainter = (IValueSubPainter) spt.getPainterClass().newInstance();
            // The new style may use a different value range, so the axes are rescaled on the next
            // repaint.
            m_ResetAxesOnRepaint = true;
            fireRepaint();
        } catch (Exception e) {
        }
    }

    @Override
    public void updateLanguage() {
        super.updateLanguage();
        for (TelranixAction a : m_ActionMap.values()) {
            a.updateLanguage();
        }

        // For every non-null item, refreshes its action, and for a submenu also the actions of its
        // direct children.
        for (JMenuItem mi : m_LegendMenu) {
            if (mi != null) {
                if (mi.getAction() instanceof TelranixAction) {
                    ((TelranixAction) mi.getAction()).updateLanguage();
                }

                if (mi instanceof JMenu) {
                    updateMenuItem(mi);
                }
            }
        }

        // The two submenus carry no action, so their texts are read again directly.
        m_SubpainterMenu.setText(ResourceTool.getResource("ValueListPainter.SubPainter"));

        m_AvgValueMenu.setText(ResourceTool.getResource("ValueListPainter.ChangeAveragingMode"));

        // Repaints only when the list reports that its language-dependent data changed.
        if (m_ValueList.updateLanguage()) {
            fireRepaint();
        }
        // Clears the cached legend name so the next getDisplayName builds it in the new language.
        m_LegendString = new WeakReference<>(null);
    }

    /***
     * recalculate the values
     */
    public void setAverageMode(final AverageMode avgmode) {
        // The recalculation runs on the project's UI executor, so this method returns before the
        // new mode takes effect.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Task backgroundtask = null;
                try {

                    String titleRawValues = ResourceTool.getResource("ValueListPainter.CalculateValues");
                    String title = String.format("%s [%s]", m_ValueList.getValueType().toString(), avgmode);
                    backgroundtask = new Task(String.format(TASK_TITLE, titleRawValues, title), null);

                    // A workload of -1 is submitted with 0 done. The finally block sets done to
                    // the workload, ending the task even when recalculation throws.
                    backgroundtask.setWorkload(-1);
                    backgroundtask.setWorkDone(0);
                    getProject().submitTask(backgroundtask);

                    // Failures are only logged, so the painter keeps whatever state the list was
                    // left in.
                    try {
                        m_ValueList.setAveragingMode(avgmode);
                        // Mode changes alter the name and the range, so the cached legend is
                        // dropped and the axes reset. The presence flags are not rescanned.
                        m_LegendString = new WeakReference<>(null);
                        m_ResetAxesOnRepaint = true;
                        fireRepaint();
                    } catch (Exception e) {
                        LOG.error("", e);
                    }
                } finally {
                    if (backgroundtask != null) {
                        backgroundtask.setWorkDone(backgroundtask.getWorkload());
                    }
                }
            }
        };

        getProject().getExecutorServiceUI().submit(run);
    }

    /***
     * searches if avg, max and min values are present in value list
     */
    public void findAvailValues() {
        // Starts from false, so an empty list ends with all three flags false. The scan stops once
        // all three are found.
        m_AvgPresent = false;
        m_MaxPresent = false;
        m_MinPresent = false;
        for (Value val : m_ValueList) {
            if (!Float.isNaN(val.getAvg())) {
                m_AvgPresent = true;
            }
            if (!Float.isNaN(val.getMax())) {
                m_MaxPresent = true;
            }
            if (!Float.isNaN(val.getMin())) {
                m_MinPresent = true;
            }
            if (m_MinPresent && m_MaxPresent && m_AvgPresent) {
                break;
            }
        }
        updateAvailableActions();
    }

    /***
     * updates the actions if min/max add are available.
     */
    private void updateAvailableActions() {
        // ShowHideMinMax is offered only when avg exists together with min or max; Update and
        // AdjustTime are always offered.
        if (m_AvgPresent && (m_MaxPresent || m_MinPresent)) {
            m_Actions = EnumSet.of(PainterAction.ShowHideMinMax, PainterAction.Update, PainterAction.AdjustTime);
        } else {
            m_Actions = EnumSet.of(PainterAction.Update, PainterAction.AdjustTime);
        }
        // Enabling needs all three kinds present.
        m_AddMinMaxValuesAction.setEnabled(m_AvgPresent && m_MinPresent && m_MaxPresent);
        // This only ever turns showing on; it never switches it back off.
        if (!m_AvgPresent && (m_MinPresent || m_MaxPresent)) {
            m_ShowMinMaxValues = true;
        }
    }

    @Override
    public void paint(final Graphics2D d) {
        // Color and composite are saved so the sub-painter's drawing leaves the Graphics2D as it
        // was found.
        Color col = d.getColor();
        d.setColor(getColor());
        Composite comp = d.getComposite();
        final long startTimeEpoch = getAxisY().java2DToValue(0).longValue();      // in seconds or millisecond, dependent on timescale
        final long endTimeEpoch = getAxisY().java2DToValue(m_Width + 1).longValue(); // in seconds or millisecond, dependent on timescale
        IValueSubPainter sp = m_SubPainter;
        sp.setAxisX(getAxisX());
        sp.setAxisY(getAxisY());
        sp.startPainting(d, m_StartTimeDelta, m_ShowMinMaxValues);
        // Example with delta 0, window 100..200 and values [0-50], [50-120], [210-260]. [0-50]
        // ends before 100 and is held. [50-120] is visible, so [0-50] is painted first, then
        // [50-120]. [210-260] starts after 200; it is painted and the loop stops. The edge values
        // let lines reach both borders.
        Value lastValue = null;
        for (Value val : m_ValueList) {
            if (m_StartTimeDelta + val.getEndDate() < startTimeEpoch) {
                lastValue = val;
                continue;
            }
            if (m_StartTimeDelta + val.getStartDate() > endTimeEpoch) {
                sp.paintValue(val);
                break;
            }
            if (lastValue != null) {
                sp.paintValue(lastValue);
                // Restores the entry composite after each value, so any change one paint makes
                // does not carry to the next.
                d.setComposite(comp);
                lastValue = null;
            }
            sp.paintValue(val);
            d.setComposite(comp);
        }
        sp.endPainting();
        d.setColor(col);
    }

    @Override
    public void setWidth(final int width) {
        m_Width = width;

    }

    @Override
    public void calcMinMax() {
        m_MaxX = Float.NEGATIVE_INFINITY;
        m_MinX = Float.POSITIVE_INFINITY;
        // A sub-painter that changes the range computes it over all values itself; otherwise the
        // painter's own per-value rule below applies.
        if (m_SubPainter.isChangingMinMax()) {
            m_SubPainter.initMinMax();
            for (Value val : m_ValueList) {
                m_SubPainter.calcMinMax(val);
            }
            // Index 0 holds the minimum and index 1 the maximum.
            final float[] minmax = m_SubPainter.getMinMax();
            m_MinX = minmax[0];
            m_MaxX = minmax[1];
        } else {
            for (Value val : m_ValueList) {
                calcMinMax(val);
            }
        }

    }

    /**
     * NaN parts are skipped. Example: avg 5, min 2, max 9 gives range 5..5 with min/max hidden and
     * 2..9 with them shown.
     */
    private void calcMinMax(final Value val) {
        float f = val.getAvg();
        if (!Float.isNaN(f)) {
            m_MaxX = Math.max(m_MaxX, f);
            m_MinX = Math.min(m_MinX, f);
        }
        if (m_ShowMinMaxValues) {
            f = val.getMax();
            float f2 = val.getMin();
            if (!Float.isNaN(f)) {
                m_MaxX = Math.max(m_MaxX, f);
                m_MinX = Math.min(m_MinX, f);
            }
            if (!Float.isNaN(f2)) {
                m_MaxX = Math.max(m_MaxX, f2);
                m_MinX = Math.min(m_MinX, f2);
            }
        }
    }

    @Override
    public Number getMaxValueX() {
        return m_MaxX;
    }

    @Override
    public Number getMinValueX() {
        return m_MinX;
    }

    /**
     * Reports true at most once per style or mode change, because reading clears the flag.
     */
    @Override
    public boolean resetAxesOnRepaint() {
        boolean b = m_ResetAxesOnRepaint;
        m_ResetAxesOnRepaint = false;
        return b;
    }

    /**
     * Time lies on axis Y, so the maximum is the last value's end date, or 0 for an empty list.
     */
    @Override
    public Number getMaxValueY() {
        long value = 0;
        if (!m_ValueList.isEmpty()) {
            value = m_ValueList.get(m_ValueList.size() - 1).getEndDate();
        }
        return value;
    }

    /**
     * The first value's start date, or 0 for an empty list.
     */
    @Override
    public Number getMinValueY() {
        long value = 0;
        if (!m_ValueList.isEmpty()) {
            value = m_ValueList.get(0).getStartDate();
        }
        return value;
    }

    /**
     * Only the base name is cached; the suffix is added on every call.
     */
    @Override
    public String getDisplayName() {
        String name = m_LegendString.get();
        if (name == null) {
            String devInforamtion = m_ValueList.getDeviceInformation().getDisplayName();
            name = String.format("%s (%s) [%s]", m_ValueList.getValueType().toString(), m_ValueList.getTimeBaseName(), devInforamtion);
            m_LegendString = new WeakReference<>(name);
        }
        // Without avg, the name states what is shown instead. For example, min and max give "
        // (min/max)", and max alone gives " (max)".
        if (!m_AvgPresent) {
            if (m_MaxPresent && m_MinPresent) {
                name = String.format("%s (%s)", name, "min/max");
            }
            if (m_MaxPresent && !m_MinPresent) {
                name = String.format("%s (%s)", name, "max");
            }
            if (!m_MaxPresent && m_MinPresent) {
                name = String.format("%s (%s)", name, "min");
            }
        }
        return name;
    }

    /**
     * This painter has no time markers, so hit tests fail and their menu is the shared empty list.
     */
    @Override
    public boolean isTimeMarker() {
        return false;
    }

    @Override
    public boolean isTimeMarkerHit(final int x, final int y) {
        return false;
    }

    @Override
    public List<JMenuItem> getTimeMarkerMenuItem(final int x, final int y) {
        return EMPTY_MENU_LIST;
    }

    /**
     * Returns the painter's own list, not a copy.
     */
    @Override
    public List<JMenuItem> getLegendMenuItems() {
        return m_LegendMenu;
    }

    @Override
    public Set<PainterAction> getAvailableActions() {
        return m_Actions;
    }

    @Override
    public TelranixAction getAction(final PainterAction action) {
        return m_ActionMap.get(action);
    }

    @Override
    public void setMousePosition(final int x, final int y) {
        // The x coordinate is checked against the time axis length and y against the value axis
        // length. Outside either range, all three texts are cleared.
        if ((x < 0) || (x >= getAxisY().getLength()) || (y < 0) || (y >= getAxisX().getLength())) {
            m_ValueString = "";
            m_MinValueString = "";
            m_MaxValueString = "";
            return;
        }
        // Converts the pixel to a time and removes the display shift, giving a time on the list's
        // own scale.
        final long timestamp = getAxisY().java2DToValue(x).longValue() - m_StartTimeDelta;
        m_ValueString = "";
        m_MinValueString = "";
        m_MaxValueString = "";
        IAxis axis = getAxisX();
        // The first value whose interval contains the time wins. Bounds are inclusive, so a shared
        // boundary picks the earlier value.
        for (Value val : m_ValueList) {
            if (val.getStartDate() <= timestamp && val.getEndDate() >= timestamp) {
                m_ValueString = String.format("avg=%s", axis.formatValue(val.getAvg()));
                m_MinValueString = String.format("min=%s", axis.formatValue(val.getMin()));
                m_MaxValueString = String.format("max=%s", axis.formatValue(val.getMax()));
                return;
            }
        }
    }

    @Override
    public String getValueString() {
        return m_ValueString;
    }

    @Override
    public String getMinValueString() {
        return m_MinValueString;
    }

    @Override
    public String getMaxValueString() {
        return m_MaxValueString;
    }

    /**
     * Only stored; it takes effect on the next paint or mouse move.
     */
    @Override
    public void setStartTimeDelta(final long delta) {
        m_StartTimeDelta = delta;
    }

    public boolean showMinMaxValues() {
        return m_ShowMinMaxValues;
    }

    /**
     * Does not recompute the range, so calcMinMax must run again before min and max affect the
     * axes.
     */
    public void showMinMaxValues(final boolean doShow) {
        m_ShowMinMaxValues = doShow;
    }

    @Override
    public void exportGraphValuesCSV(final File dstFile) throws IOException {
        // Computes the same pixel-to-time window as paint and hands it, with the whole list, to
        // CSVExporter.
        final long startTimeEpoch = getAxisY().java2DToValue(0).longValue();      // in seconds or millisecond, dependent on timescale
        final long endTimeEpoch = getAxisY().java2DToValue(m_Width + 1).longValue(); // in seconds or millisecond, dependent on timescale
        CSVExporter.exportValueList(m_ValueList, startTimeEpoch, endTimeEpoch, dstFile);
    }

    /***
     * implementation for IPainterExportValueListDateAxis
     */
    @Override
    public void fillExportList(GraphExportValueListDateAxis items) {
        // Chooses the date scale from the time base. A base below 1 gives milliseconds, below
        // 86400 gives seconds, and anything larger gives days; for example, 60 gives seconds.
        DateScaleEnum dse = null;
        if (m_ValueList.getTimebase() < 1) {
            dse = DateScaleEnum.Milli;
        } else if (m_ValueList.getTimebase() < 86400) {
            dse = DateScaleEnum.Second;
        } else {
            dse = DateScaleEnum.Day;
        }
        items.setDateScaleEnum(dse);
        // Each row has three fields, avg;min;max, keyed by end date, with an empty field for NaN.
        // For example, avg 1.5, min NaN and max 2 give "1.500;;2.000;" (decimal mark per default
        // locale).
        for (Value val : m_ValueList) {
            String datastr = "";
            if (!Float.isNaN(val.getAvg())) {
                datastr = String.format("%s%.3f;", datastr, val.getAvg());
            } else {
                datastr += ";";
            }
            if (!Float.isNaN(val.getMin())) {
                datastr = String.format("%s%.3f;", datastr, val.getMin());
            } else {
                datastr += ";";
            }
            if (!Float.isNaN(val.getMax())) {
                datastr = String.format("%s%.3f;", datastr, val.getMax());
            } else {
                datastr += ";";
            }
            items.add(val.getEndDate(), datastr, 3);
        }
    }

    /**
     * Must match the three fields per row in fillExportList and the three header columns in
     * fillExportHeader.
     */
    @Override
    public int getAppendedCols() {
        return 3;
    }

    @Override
    public void fillExportHeader(List<String> headers, StringBuilder topHeader) {
        String value = ResourceTool.getResource("ExportCSV.Value");
        // The column number is one more than the count of headers already present, so a third
        // painter gets number 3.
        String finalHeader = String.format("%s %d", value, headers.size() + 1);
        headers.add(String.format("%s : %s", finalHeader, getDisplayName()));
        String unit = m_ValueList.getValueType().getUnit();
        // Adds the avg, min and max columns, each labelled with the same number and the value
        // type's unit.
        topHeader.append(String.format("%s-avg[%s];%s-min[%s];%s-max[%s];", finalHeader, unit, finalHeader, unit, finalHeader, unit));
    }

    /**
     * The caller checks that the item is a JMenu before the cast; only direct children are
     * refreshed.
     */
    private void updateMenuItem(JMenuItem mi) {
        JMenu submenu = (JMenu) mi;
        for (int ii = 0; ii < submenu.getItemCount(); ii++) {
            if (submenu.getItem(ii).getAction() instanceof TelranixAction) {
                ((TelranixAction) submenu.getItem(ii).getAction()).updateLanguage();
            }
        }
    }
}
