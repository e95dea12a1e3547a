package de.telranix.pasw.project.ui.device.ui.list.fx;

import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListModel.PropertyNameMapper;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javafx.scene.control.TableColumn;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

/**
 * Maps table columns to PropertyNameMapper constants and back through the property name of a
 * PropertyValueFactory. Columns with any other kind of cell value factory never match.
 */
public class TableColumnResolver {

    /**
     * Returns the enum constant of {@link DeviceListModel.PropertyNameMapper},
     * whose
     * {@link PropertyNameMapper#getPropertyName() property name} is equal to
     * {@link javafx.scene.control.cell.PropertyValueFactory}
     * {@link javafx.scene.control.cell.PropertyValueFactory#getProperty()
     * property name}.
     *
     * <p>
     * (Notice: if people use the following snippet
     * <blockquote>
     * <pre>
     *  {@code
     *  TableColumn<DeviceListModel, Float> col = new TableColumn<>("someName");
     *  col.setCellValueFactory(new PropertyValueFactory<>("helloWorld"));
     * }
     * </pre>
     * </blockquote> We do not support it, because there is no chance to know
     * where to take data from.)
     *
     * @param col
     * @return an Optional of
     * {@link DeviceListModel.PropertyNameMapper#PropertyNameMapper}
     */
    public static Optional<PropertyNameMapper> getPropertyNameByTableColumn(TableColumn<DeviceListModel, ?> col) {
        Optional<PropertyNameMapper> propMapper = Optional.empty();
        // This is a raw type because the column's value type is a wildcard.
        Callback cellValueFactory = col.getCellValueFactory();
        // A lambda, any other factory type, or a null factory gives an empty result.
        if (cellValueFactory instanceof PropertyValueFactory) {
            var pf = (PropertyValueFactory) cellValueFactory;
            String property = pf.getProperty();
            // If several constants share the property name, the first in declaration order wins.
            propMapper = EnumSet.allOf(PropertyNameMapper.class).stream()
                    .filter((pnm) -> Objects.equals(pnm.getPropertyName(), property))
                    .findFirst();
        }
        return propMapper;
    }

    /**
     * Find the column with name given of type {@link PropertyNameMapper}
     * within first parameter of columns.
     *
     * @param columns
     * @param prop notice: if you cannot produce a proper/valid value, use any
     * value from {@link PropertyNameMapper}
     * @return an optional of {@link TableColumn}
     */
    public static Optional<TableColumn<DeviceListModel, ?>> getTableColumnByPropertyName(
            List<TableColumn<DeviceListModel, ?>> columns, PropertyNameMapper prop) {
        // prop must not be null, because its name is read before any column is inspected.
        String propName = prop.getPropertyName();
        // The first matching column in list order is returned. An empty list gives an empty
        // Optional.
        final var optionalColumn = columns.stream()
                .filter((col) -> {
                    boolean found;
                    Callback cellValueFactory = col.getCellValueFactory();
                    if (cellValueFactory instanceof PropertyValueFactory) {
                        var pf = (PropertyValueFactory) cellValueFactory;
                        found = Objects.equals(pf.getProperty(), propName);
                    } else {
                        found = false;
                    }
                    return found;
                })
                .findFirst();
        return optionalColumn;
    }
}
