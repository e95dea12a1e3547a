/*
 * Declares the device list table settings as paired getters and setters: column order, widths and
 * visibilities as lists, row sorting as a SortEntryList, and the last XLS and PDF export paths and
 * file actions as strings. DeviceListPropertiesModelJaxB implements it.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb;

import java.util.List;

public interface IDeviceListPropertiesModel {

    public void setTableColumnOrder(final List<Integer> colIdx);
    public List<Integer> getTableColumnOrder();
    
    public void setTableColumnWidths(final List<Double> widths);
    public List<Double> getTableColumnWidths();
    
    public void setTableColumnsVisibilities(final List<Boolean> colVisibilityStateList);
    public List<Boolean> getTableColumnsVisibilities();
    
    public void setTableRowSort(final SortEntryList sortEntris);
    public SortEntryList getTableRowSort();
    
    public String getLastXlsExportPath();
    public void setLastXlsExportPath(final String path);
    
    public String getLastXlsFileAction();
    public void setLastXlsFileAction(final String mode);
    
    public String getLastPdfExportPath();
    public void setLastPdfExportPath(final String path);
    
    public String getLastPdfFileAction();
    public void setLastPdfFileAction(final String mode);
    
    /**
     * Reports whether the column lists have been filled.
     */
    public boolean isSet();
}
