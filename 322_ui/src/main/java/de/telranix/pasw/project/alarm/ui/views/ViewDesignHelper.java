package de.telranix.pasw.project.alarm.ui.views;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import org.netbeans.swing.etable.ETableColumn;
import org.netbeans.swing.etable.ETableColumnModel;
import org.openide.explorer.view.OutlineView;

/**
 * Common layout steps of the alarm outline views.
 */
final class ViewDesignHelper {

    private ViewDesignHelper() {
    }

    /**
     * Hides the root node of the outline view and gives the node column (column 0) the given title.
     *
     * @param ov the outline view
     * @param firstColumnTitle title of the node column
     */
    static void getRidOfRootNodeAndRenameFirstColumn(OutlineView ov, String firstColumnTitle) {
        ov.getOutline().setRootVisible(false);
        ov.getOutline().getColumnModel().getColumn(0).setHeaderValue(firstColumnTitle);
    }

    /**
     * Sorts the outline view by the column whose header is the given text; no column matches an
     * empty text, which leaves the view unsorted.
     *
     * @param ov the outline view
     * @param field header text of the sort column
     * @param ascending sort order
     */
    static void sortBy(OutlineView ov, String field, boolean ascending) {
        ETableColumnModel columnModel = (ETableColumnModel) ov.getOutline().getColumnModel();
        columnModel.clearSortedColumns();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            ETableColumn column = (ETableColumn) columnModel.getColumn(i);
            if (column.getHeaderValue().equals(field)) {
                columnModel.setColumnSorted(column, ascending, 1);
            }
        }
        TableModel model = ov.getOutline().getModel();
        ov.getOutline().tableChanged(new TableModelEvent(model, 0, model.getRowCount()));
    }
}
