/*
 * Shows a live bar graph for a BarGraphOnlineValueList, kept current by listening to the list's
 * online data service. The constructor fills the legend menu and registers the painter. Each valid
 * property change copies fresh readings into every bar and requests a repaint; an invalid one
 * re-registers, and close unregisters. For graph-wide export, fillExportHeader and fillExportList
 * each add three columns per painter, matching getAppendedCols.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.GraphAdder;
import de.telranix.pasw.application.ui.graph.exportgraph.GraphExportValueListNumericAxis;
import de.telranix.pasw.application.ui.graph.exportgraph.IPainterExportValueListNumericAxis;
import de.telranix.pasw.application.ui.graph.painter.action.ExportBarGraphValuesCSVAction;
import de.telranix.pasw.application.values.AbstractBarGraphValueList;
import de.telranix.pasw.application.values.BarGraphOnlineValueList;
import de.telranix.pasw.application.values.CSVExporter;
import de.telranix.pasw.application.values.OnlineBarGraphValue;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

public class OnlineBarGraphPainter extends AbstractBarGraphPainter implements PropertyChangeListener, IExportGraphValues, IPainterExportValueListNumericAxis {
    private final BarGraphOnlineValueList m_ValueList;
    private final ResetMinMaxValuesAction m_ResetMinMaxValuesAction;
    private final ExportBarGraphValuesCSVAction m_ExportBarGraphValuesCSVAction;

    public OnlineBarGraphPainter(final Project aProject, final BarGraphOnlineValueList aValueList) {
        super(aProject);
        m_ValueList = aValueList;
        m_ResetMinMaxValuesAction = new ResetMinMaxValuesAction();
        // Legend menu order is the reset item, a null entry, then the export item.
        getLegendMenuItems().add(new JMenuItem(m_ResetMinMaxValuesAction));
        getLegendMenuItems().add(null);
        m_ExportBarGraphValuesCSVAction = new ExportBarGraphValuesCSVAction(this);
        getLegendMenuItems().add(new JMenuItem(m_ExportBarGraphValuesCSVAction));
        // Registration comes last, after the actions and menu entries are built.
        m_ValueList.registerOnlineDataService(this);
    }

    @Override
    public void updateLanguage() {
        super.updateLanguage();
        m_ResetMinMaxValuesAction.updateLanguage();
        m_ExportBarGraphValuesCSVAction.updateLanguage();
    }

    @Override
    public String getDisplayName() {
        return String.format("%s [%s]", m_ValueList.getValueType().toString(), m_ValueList.getDeviceInformation().getDisplayName());
    }

    @Override
    public void propertyChange(final PropertyChangeEvent aEvent) {
        // The event source is cast to IOnlineDataService, so an event from any other source type
        // throws ClassCastException.
        if (((IOnlineDataService)aEvent.getSource()).isValid()) {
            for (OnlineBarGraphValue tValue : m_ValueList.getOnlineValueList()) {
                // Each bar takes the list's current online reading for its own value type.
                tValue.setValue(m_ValueList.getOnlineValue(tValue.getValueType()));
            }
            fireRepaint();
        } else {
            // register again
            m_ValueList.unregisterOnlineDataService(this);
            m_ValueList.registerOnlineDataService(this);
        }
    }

    @Override
    protected AbstractBarGraphValueList getValueList() {
        return m_ValueList;
    }

    @Override
    public void showTimeline(final Graph aGraph, final ValueType aValueType) {
        GraphAdder.addOnlineValues(getProject(), aGraph, m_ValueList.getDeviceInformation(), aValueType);
    }

    @Override
    public void close() {
        // Unregistering before super.close stops property changes from reaching a closed painter.
        m_ValueList.unregisterOnlineDataService(this);
        super.close();
    }

    @Override
    protected void setValueString(final float aValue, final String aUnit) {
        // Two decimals, then the unit and a trailing space.
        m_ValueString = String.format("value=%.2f %s ", aValue, aUnit);
    }

    @Override
    public void exportGraphValuesCSV(final File aFileName) throws IOException {
        // The export range is the horizontal pixels 0 to width+1 converted through the Y axis,
        // clipped to the first and last visible values.
        long tStart = Math.max(getAxisY().java2DToValue(0).longValue(), getFirstVisibleValue());
        long tEnd = Math.min(getAxisY().java2DToValue(getWidth() + 1).longValue(), getLastVisibleValue());
        CSVExporter.exportOnlineBarGraph(m_ValueList, tStart, tEnd, aFileName);
    }

    // reset action
    private final class ResetMinMaxValuesAction extends TelranixAction {
        public ResetMinMaxValuesAction() {
            final URL tURL = getClass().getResource("/de/telranix/pasw/application/images/values.png");
            putValue(MNEMONIC_KEY, KeyEvent.VK_X);
            updateLanguage();
            putValue(SMALL_ICON, new ImageIcon(tURL));
        }

        @Override
        public void updateLanguage() {
            putValue(NAME, ResourceTool.getResource("BarGraphPainter.ResetMinMaxValues"));
        }

        @Override
        public void run() {
            for (OnlineBarGraphValue tOnlineValue : m_ValueList.getOnlineValueList()) {
                tOnlineValue.resetMinMax();
            }
            // Repaints only when min and max values are shown, since otherwise nothing visible
            // changed.
            if (isShowingMinMaxValues()) {
                fireRepaint();
            }
        }
    }

    @Override
    public void fillExportList(final GraphExportValueListNumericAxis aValue) {
        for (OnlineBarGraphValue tValue : m_ValueList.getOnlineValueList()) {
            // Each bar yields value;min;max; with three decimals, and a NaN field is left empty.
            // Value 1.5, min NaN and max 2 give 1.500;;2.000; with the decimal separator set by
            // the default locale.
            String tString = "";
            if (!Float.isNaN(tValue.getValue())) {
                tString = String.format("%.3f;", tValue.getValue());
            } else {
                tString += ';';
            }
            if (!Float.isNaN(tValue.getMinimum().floatValue())) {
                tString = String.format("%s%.3f;", tString, tValue.getMinimum());
            } else {
                tString += ';';
            }
            if (!Float.isNaN(tValue.getMaximum().floatValue())) {
                tString = String.format("%s%.3f;", tString, tValue.getMaximum());
            } else {
                tString += ';';
            }
            // The row is keyed by the bar's Y position with 3 columns, matching getAppendedCols.
            aValue.add(tValue.getYPos(), tString, 3);
        }
    }

    @Override
    public void fillExportHeader(final List<String> aHeaderList, final StringBuilder aHeaderString) {
        // The column label is the localized value label plus this painter's 1-based position,
        // taken from the header list size before this painter is added.
        String tCurrent = String.format("%s %d", ResourceTool.getResource("ExportCSV.Value"), aHeaderList.size() + 1);
        aHeaderList.add(String.format("%s : %s", tCurrent, this.getDisplayName()));
        String tUnit = m_ValueList.getValueType().getUnit();
        // A null or blank unit becomes empty, so the header shows [] rather than [null].
        if (tUnit == null || tUnit.trim().isEmpty()) {
            tUnit = "";
        }
        aHeaderString.append(String.format("%s[%s];%s-min[%s];%s-max[%s];", tCurrent, tUnit, tCurrent, tUnit, tCurrent, tUnit));
    }

    @Override
    public int getAppendedCols() {
        return 3;
    }

}
