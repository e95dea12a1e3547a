/*
 * Declares how the device list table's columns and a properties model are exchanged, plus a list
 * of column defaults.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.persistance;

import de.telranix.pasw.project.ui.device.ui.list.fx.TableColumnDefaults;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.IDeviceListPropertiesModel;

import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;

public interface IDeviceListPropertiesController {
    
    void save(final ObservableList<TableColumn<?, ?>> columns, final ObservableList<TableColumn<?, ?>> visibleColumns, IDeviceListPropertiesModel properties);
    /**
     * Unlike save, this also receives an enabled flag as a BooleanProperty.
     */
    void display(ObservableList<TableColumn<?, ?>> columns, final ObservableList<TableColumn<?, ?>> visibleColumns, BooleanProperty enabled, IDeviceListPropertiesModel properties);
    
    List<TableColumnDefaults> getColumnDefaults();
}
