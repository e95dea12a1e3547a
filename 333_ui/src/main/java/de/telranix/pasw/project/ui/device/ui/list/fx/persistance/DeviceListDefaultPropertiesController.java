/*
 * Writes a fixed default layout into the model and ignores the live table's columns and sorting.
 * Order and visibility come from the column defaults. For indices below 10, widths are a
 * percentage of a window width that must be set beforehand with setWindowWidth. Higher indices
 * keep the column's own preferred width.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.persistance;

import de.telranix.pasw.project.ui.device.ui.list.fx.TableColumnDefaults;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.IDeviceListPropertiesModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;

public class DeviceListDefaultPropertiesController extends AbstractDeviceListPropertiesController {

    /**
     * Indexed by each column's default index, not its position. The values add up to 98, so 2% of
     * the window width is left unassigned.
     */
    private static final List<Integer> VISIBLE_COLUMN_PERCENT = new ArrayList<>(Arrays.asList(
            3,
            4,
            24,
            24,
            8,
            8,
            10,
            3,
            9,
            5
    )); // sum: 98%
    /**
     * Stays 0 until setWindowWidth is called, which would save a width of 0 for indices 0 through
     * 9.
     */
    private double m_Width;

    static {
        // This check only runs when the class is loaded with assertions enabled.
        assert (VISIBLE_COLUMN_PERCENT.stream().mapToInt(Integer::intValue).sum() == 98) : "Please check the percents for column width initialization ...";
    }

    public DeviceListDefaultPropertiesController(List<TableColumnDefaults> columnDefaults) {
        super(columnDefaults);
    }

    public void setWindowWidth(double width) {
        this.m_Width = width;
    }

    private void saveStandardColumnsProperties(IDeviceListPropertiesModel model) {
        final List<Integer> currentColumnOrder = new ArrayList<>();
        final List<Double> columnWidths = new ArrayList<>();
        final List<Boolean> columnVisibilities = new ArrayList<>();

        //Standard column order taken from the column defaults
        getColumnDefaults().stream().forEach((initState) -> {
            final int index = initState.getIndex();
            currentColumnOrder.add(index);
            columnVisibilities.add(initState.isVisible());
            if (index < VISIBLE_COLUMN_PERCENT.size()) {
                // With a window width of 1000, index 2 gives 1000 * 24 / 100 = 240.
                final Double stdColWidth = m_Width * VISIBLE_COLUMN_PERCENT.get(index) / 100d;
                columnWidths.add(stdColWidth);
            } else {
                columnWidths.add(initState.getColumn().getPrefWidth());
            }
        });

        model.setTableColumnOrder(currentColumnOrder);
        model.setTableColumnWidths(columnWidths);
        model.setTableColumnsVisibilities(columnVisibilities);
    }

    /**
     * Both column lists are ignored, and no sort entry is written, so whatever sort the model
     * already holds stays as it is.
     */
    @Override
    public void save(ObservableList<TableColumn<?, ?>> columns, ObservableList<TableColumn<?, ?>> sortOrder, IDeviceListPropertiesModel model) {
        //Save defaults in any case

        saveStandardColumnsProperties(model);
    }
}
