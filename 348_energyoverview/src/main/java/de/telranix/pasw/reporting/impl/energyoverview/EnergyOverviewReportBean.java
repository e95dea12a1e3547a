/*
 * Report bean that feeds one device's overview to a JasperReports template. The inherited
 * ReportBean part carries the energy graph, a second ReportBean carries the power graph, and the
 * table parts are read from TableTools. Header, body and footer are each turned into TableRow
 * beans of exactly five text columns. The body holds every table row but the last, and the footer
 * holds the last one, which is the summary row.
 */
package de.telranix.pasw.reporting.impl.energyoverview;

import de.telranix.pasw.graph.report.ReportBean;
import de.telranix.pasw.reporting.impl.energyoverview.displayobjects.TableRow;
import de.telranix.pasw.reporting.impl.energyoverview.structures.DeviceValueDataWrapper;
import de.telranix.pasw.reporting.impl.energyoverview.structures.ValueMode;
import de.telranix.pasw.value.core.api.IValue;

import java.awt.Image;
import java.util.List;

import net.sf.jasperreports.engine.JRRenderable;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;

public class EnergyOverviewReportBean extends ReportBean {

    @org.netbeans.api.annotations.common.SuppressWarnings("UWF_UNWRITTEN_FIELD")
    private final TableTools m_TableToolz;
    private final ReportBean m_ReportBeanForGraph2;
    private final String m_DeviceName;

    /**
     * Either graph is null when TableTools has no wrapper for that mode.
     */
    public EnergyOverviewReportBean(String deviceDisplayName, TableTools tToolz) {
        super(tToolz.getVtGraphWrapperEnergy() == null
                ? null : tToolz.getVtGraphWrapperEnergy().getGraph());
        m_DeviceName = deviceDisplayName;
        m_ReportBeanForGraph2
                = new ReportBean(tToolz.getVtGraphWrapperPower() == null
                ? null : tToolz.getVtGraphWrapperPower().getGraph());
        m_TableToolz = tToolz;
    }

    public String getDeviceName() {
        return m_DeviceName;
    }

    /**
     * get Image from Graph for value type 2
     *
     * @return
     */
    public JRRenderable getImage2() {
        return m_ReportBeanForGraph2.getImage();
    }

    public String getUnitText1() {
        return getUnitText(m_TableToolz.getVtGraphWrapperEnergy(), ValueMode.Energy);
    }

    /**
     * Returns null when the mode has no wrapper or no IValue; otherwise it joins the mode's unit
     * label and the unit that TableTools formats for a value of 1, separated by a space.
     */
    private String getUnitText(DeviceValueDataWrapper.IValueGraphWrapper value, ValueMode vMode) {
        String res = null;
        if (value != null && value.getIValue() != null) {
            String formattedUnit = m_TableToolz.getFormattedUnit(value.getIValue(), 1F);
            res = String.format("%s %s", vMode.getUnitRes(), formattedUnit);
        }
        return res;
    }

    public String getUnitText2() {
        return getUnitText(m_TableToolz.getVtGraphWrapperPower(), ValueMode.Power);
    }

    /**
     * get values for graph for value type 2
     *
     * @return
     */
    public JRBeanArrayDataSource getValues2() {
        return m_ReportBeanForGraph2.getValues();
    }

    /**
     * get data for table header
     *
     * @return
     */
    public JRBeanArrayDataSource getTableHeader() {
        int columnCount = m_TableToolz.getColumnCount();
        List<String> colNames = m_TableToolz.getColumnNames();

        // Columns past columnCount stay null, so with three columns the header reads name0, name1,
        // name2, null, null; any columns beyond five are dropped.
        String[] hArr = new String[5];
        for (int i, j = 0; j < hArr.length; j++) {
            hArr[i = j] = j < columnCount ? colNames.get(i) : null;
        }
        TableRow tableRow = new TableRow(hArr[0], hArr[1], hArr[2], hArr[3], hArr[4]);
        TableRow[] tableHeader = {tableRow};
        return new JRBeanArrayDataSource(tableHeader);
    }

    /**
     * get data for table footer
     *
     * @return
     */
    public JRBeanArrayDataSource getTableFooter() {
        int columnCount = m_TableToolz.getColumnCount();
        // The last table row is the summary row, so the footer formats the row at index row count
        // minus one; with 25 rows (24 hours plus summary) it formats row 24.
        int rowCount = m_TableToolz.getRowCount() - 1;

        String[] fArr = new String[5];
        for (int i, j = 0; j < fArr.length; j++) {
            fArr[i = j] = j < columnCount ? converter(rowCount, i) : null;
        }
        TableRow tableRow = new TableRow(fArr[0], fArr[1], fArr[2], fArr[3], fArr[4]);
        TableRow[] tableFooter = {tableRow};
        return new JRBeanArrayDataSource(tableFooter);
    }

    public JRBeanArrayDataSource getTableValues() {
        // Body rows stop before the summary row, so 25 table rows give 24 beans.
        int rowCount = m_TableToolz.getRowCount() - 1;
        Object[] tableValues = new Object[rowCount];

        int columnCount = m_TableToolz.getColumnCount();
        String[] rArr = new String[5];
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < rArr.length; j++) {
                rArr[j] = j < columnCount ? converter(i, j) : null;
            }

            tableValues[i] = new TableRow(rArr[0], rArr[1], rArr[2], rArr[3], rArr[4]);
        }

        return new JRBeanArrayDataSource(tableValues);
    }

    /**
     * Column 0 holds the caption and is always printed with String.valueOf, so a null prints as
     * "null". In other columns, Float and Double values are formatted together with the unit of
     * that column's value type, and anything else, including null, is also printed with
     * String.valueOf.
     */
    private String converter(int row, int column) {
        Object value = m_TableToolz.getValueAt(row, column);
        IValue iVal = m_TableToolz.getValueTypeForColumn(column);

        String s;
        float f;
        if (column != 0 && value instanceof Float) {
            f = Float.parseFloat(value.toString());
            s = m_TableToolz.getFormattedValueAndUnit(iVal, f);
        } else if (column != 0 && value instanceof Double) {
            double f2 = Double.parseDouble(value.toString());
            s = m_TableToolz.getFormattedValueAndUnit(iVal, f2);
        } else {
            s = String.valueOf(value);
        }

        return s;
    }

}
