/*
 * Switches the online-value properties of device list rows on or off by matching table columns to
 * those properties by name. Each public operation does nothing for an empty record list; otherwise
 * it passes a set of columns and the records to resolveToOnlineValueProperties and sets the
 * enabled flag on every property that comes back. Starting uses only the currently visible
 * columns, stopping uses all managed columns, and toggling uses just the one given column.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import de.telranix.pasw.project.devices.propdetails.fx.OnlineValuePropertyFX;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.scene.control.TableColumn;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

/**
 * A class that manages and allows to alter online value columns.
 */
public class OnlineValuesManager implements IOnlineValuesManager {

    /**
     * Stored as passed to the constructor, without a copy, so later changes the caller makes to
     * this set are seen by every operation here.
     */
    private final Set<TableColumn> m_OnlineValueColumns;

    public OnlineValuesManager(Set<TableColumn> onlineColumns) {
        m_OnlineValueColumns = onlineColumns;
    }

    @Override
    public void startServiceFor(List<? extends DeviceListModel> add) {
        if (!add.isEmpty()) {
            // Hidden columns are skipped so only displayed values start; stopping below uses all
            // columns, so hidden ones are switched off too.
            Set<TableColumn> visibleColumns = getOnlineValueColumns()
                    .stream()
                    .filter(col -> col.isVisible())
                    .collect(Collectors.toSet());
            Set<OnlineValuePropertyFX> onlineProps = resolveToOnlineValueProperties(visibleColumns, add);
            onlineProps
                    .stream()
                    .forEach(prop -> prop.setEnabled(true));
        }
    }

    @Override
    public void stopServiceFor(List<? extends DeviceListModel> remove) {
        if (!remove.isEmpty()) {
            Set<OnlineValuePropertyFX> onlineProps = resolveToOnlineValueProperties(getOnlineValueColumns(), remove);
            onlineProps
                    .stream()
                    .forEach(prop -> prop.setEnabled(false));
        }
    }

    @Override
    public void toggleServiceFor(
            List<? extends DeviceListModel> toggleData,
            TableColumn column,
            boolean newState) {
        if (!toggleData.isEmpty()) {
            // The single column is wrapped in a set so the shared resolver can be reused.
            Set<TableColumn> col = new HashSet<>(Arrays.asList(column));
            Set<OnlineValuePropertyFX> onlineProps = resolveToOnlineValueProperties(col, toggleData);
            onlineProps
                    .stream()
                    .forEach(prop -> prop.setEnabled(newState));
        }

    }

    /**
     * Resolves the online properties from the columns.
     *
     * @param columnsToResolve The columns.
     * @param displayedData The data that is shown.
     * @return The resolved online properties.
     */
    public static Set<OnlineValuePropertyFX> resolveToOnlineValueProperties(
            Set<TableColumn> columnsToResolve,
            List<? extends DeviceListModel> displayedData) {
        // A HashSet drops a property matched more than once, so each one is enabled or disabled a
        // single time.
        Set<OnlineValuePropertyFX> props = new HashSet<OnlineValuePropertyFX>(0);
        columnsToResolve
                .stream()
                .forEach(col -> {
                    Callback cellValueFactory = col.getCellValueFactory();
                    // Columns with any other kind of cell value factory add nothing. For example,
                    // a factory for property "temp" matches each record's online property named
                    // "temp".
                    if (cellValueFactory instanceof PropertyValueFactory) {
                        PropertyValueFactory pf = (PropertyValueFactory) cellValueFactory;
                        props.addAll(
                                displayedData
                                        .stream()
                                        .flatMap((data) -> data.getOnlineProps().stream())
                                        .filter(op -> Objects.equals(pf.getProperty(), op.getName()))
                                        .collect(Collectors.toList()));
                    }
                });
        return props;
    }

    @Override
    public Set<TableColumn> getOnlineValueColumns() {
        // Callers get a read-only view of the managed set, not a copy.
        return Collections.unmodifiableSet(m_OnlineValueColumns);
    }

}
