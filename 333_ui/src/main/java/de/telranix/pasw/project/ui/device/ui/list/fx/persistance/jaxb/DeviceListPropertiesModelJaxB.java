/*
 * Holds the device list table settings that the persistence service marshals to and from XML:
 * column order, widths, visibilities, row sort entries, and the last export path and file action
 * for XLS and PDF. Each list sits in a wrapper such as IntegerList so it maps to a nested element.
 * XmlAccessType.NONE means only the annotated fields are bound.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb;

import com.google.common.base.Strings;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DeviceListTableProperties")
@XmlAccessorType(XmlAccessType.NONE)
public class DeviceListPropertiesModelJaxB implements IDeviceListPropertiesModel {
    /**
     * The four wrapper fields are null until a setter or the unmarshaller fills them; the three
     * list getters dereference them without a check, so they throw NullPointerException before
     * that.
     */
    @XmlElement(name = "tableColumnIndices")
    private IntegerList m_TableColumnOrder = null;
    
    @XmlElement(name = "tableColumnWidths")
    private DoubleList m_TableColumnWidths = null;
    
    @XmlElement(name = "tableColumnVisibilities")
    private BooleanList m_TableColumnVisibilities = null;
    
    @XmlElement(name = "tableRowSorting")
    private SortEntryList m_ColumnsForSort = null;
    
    /**
     * String settings start empty, and their getters turn a null from a setter or from the XML
     * back into an empty string.
     */
    @XmlElement(name = "tableXlsExportPath")
    private String m_XlsExportPath = "";
    
    @XmlElement(name = "tableXlsFileAction")
    private String m_XlsExportFileAction = "";
    
    @XmlElement(name = "tablePdfExportPath")
    private String m_PdfExportPath = "";
    
    @XmlElement(name = "tablePdfFileAction")
    private String m_PdfExportFileAction = "";

    public DeviceListPropertiesModelJaxB() {
    }
    
    @Override
    public String getLastXlsExportPath() {
        return Strings.nullToEmpty(m_XlsExportPath);
    }
    
    @Override
    public String getLastXlsFileAction() {
        return Strings.nullToEmpty(m_XlsExportFileAction);
    }
    
    @Override
    public String getLastPdfExportPath() {
        return Strings.nullToEmpty(m_PdfExportPath);
    }
    
    @Override
    public String getLastPdfFileAction() {
        return Strings.nullToEmpty(m_PdfExportFileAction);
    }
    
    @Override
    public void setLastXlsExportPath(final String path) {
        m_XlsExportPath = path;
    }
    
    @Override
    public void setLastXlsFileAction(final String mode) {
        m_XlsExportFileAction = mode;
    }
    
    @Override
    public void setLastPdfExportPath(final String path) {
        m_PdfExportPath = path;
    }
    
    @Override
    public void setLastPdfFileAction(final String mode) {
        m_PdfExportFileAction = mode;
    }
    
    /**
     * Wraps the list without copying it, so the model shares it with the caller.
     */
    @Override
    public void setTableColumnOrder(final List<Integer> colIdx) {
        m_TableColumnOrder = new IntegerList(colIdx);
    }
    
    @Override
    public List<Integer> getTableColumnOrder() {
        // Adds a second unmodifiable wrapper over the view that getEntries already returns.
        return Collections.unmodifiableList(m_TableColumnOrder.getEntries());
    }
    
    @Override
    public void setTableColumnWidths(final List<Double> widths) {
        m_TableColumnWidths = new DoubleList(widths);
    }
    
    @Override
    public List<Double> getTableColumnWidths() {
        return Collections.unmodifiableList(m_TableColumnWidths.getEntries());
    }
    
    @Override
    public void setTableColumnsVisibilities(final List<Boolean> colVisibilityStateList) {
        m_TableColumnVisibilities = new BooleanList(colVisibilityStateList);
    }

    @Override
    public List<Boolean> getTableColumnsVisibilities() {
        return Collections.unmodifiableList(m_TableColumnVisibilities.getEntries());
    }
    
    /**
     * True only when order, widths and visibilities are all present; row sort and the export
     * strings are not checked. When true, the three list getters can be called without a
     * NullPointerException.
     */
    @Override
    public boolean isSet() {
        return m_TableColumnOrder != null && m_TableColumnWidths != null && m_TableColumnVisibilities != null;
    }
    
    /**
     * Calls the list getters, so it throws while isSet() is false.
     */
    @Override
    public String toString() {
        return String.format("Column Order: %s - Column Widths: %s - Column Visibilities: %s", getTableColumnOrder(), getTableColumnWidths(), getTableColumnsVisibilities());
    }
    
    @Override
    public void setTableRowSort(SortEntryList sortEntris) {
        m_ColumnsForSort = sortEntris;
    }
    
    /**
     * May return null when no sort list was set or read from the file.
     */
    @Override
    public SortEntryList getTableRowSort(){
        return m_ColumnsForSort;
    }
}
