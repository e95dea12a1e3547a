/*
 * Acts as the row factory for the device TableView. Each new row binds its context menu to the
 * provider's shared menu, or to no menu while the row is empty. createMenuItems passes Swing
 * actions on to the provider for conversion.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.contextmenu;

import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListModel;

import java.util.List;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.util.Callback;

import org.openide.util.Lookup;

public class ContextMenuFxCallback implements Callback<TableView<DeviceListModel>, TableRow<DeviceListModel>>
{
    private final TableRowContextMenuProvider m_ContextMenuPro;


    public ContextMenuFxCallback(Lookup lkp) {
        m_ContextMenuPro = new TableRowContextMenuProvider(lkp);
    }

    
    public  List<MenuItem> createMenuItems(final List<javax.swing.Action> actions) {
        return (m_ContextMenuPro.createMenuItems(actions));
    }
    
    
    @Override
    public TableRow<DeviceListModel> call(TableView<DeviceListModel> param) {
        final TableRow<DeviceListModel> row = new TableRow<>();
        // The binding is made later on the FX thread, not before the row is returned. It runs
        // inside a loop over the shared menu's items, so if that menu has no items at this point
        // the row gets no binding.
        Platform.runLater(
            () -> 
        {
            m_ContextMenuPro.getContextMenu().getItems().stream().forEach(
                menuItem -> 
            {
                row.contextMenuProperty()
                    .bind(
                        Bindings.when(row.emptyProperty())
                            .then((ContextMenu)null)
                            .otherwise(m_ContextMenuPro.getContextMenu())
                );
            });
        });
        return(row);
    }
}
