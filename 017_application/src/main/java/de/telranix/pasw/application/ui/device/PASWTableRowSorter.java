package de.telranix.pasw.application.ui.device;

import java.util.ArrayList;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Simple extension of the Swing TableRowSorter to change the sorting cycle to: UNSORTED->ASCENDING->DESCENDING->UNSORTED->...
 *
 * @param <M> the type of the table model
 */
public class PASWTableRowSorter<M extends TableModel> extends TableRowSorter<M> {
	
	public PASWTableRowSorter(M tableModel) {
		super(tableModel);
	}
	
	@Override
	public void toggleSortOrder(int column) {
		// Throws IndexOutOfBoundsException for a column outside the model.
		checkColumn(column);
		if (isSortable(column)) {
			List<SortKey> keys = new ArrayList<>(getSortKeys());
			
			// Find the SortKey for the given column.
			int index;
			for (index = keys.size() - 1; index >= 0; index--) {
				if (keys.get(index).getColumn() == column) {
					break;
				}
			}
			// A column without a key becomes the primary key, ascending.
			if (index == -1) {
				// No SortKey for the column, add a new SortKey
				keys.add(0, new SortKey(column, SortOrder.ASCENDING));
			} else if (index == 0) {
				// It's the primary SortKey, toggle it
				keys.set(0, toggle(keys.get(0)));
			} else {
				// It's not the first, but we want it to be the first, therefore remove it and add it at the first position with default order
				keys.remove(index);
				// A secondary key is promoted to primary and restarts at ascending instead of
				// keeping its old order.
				keys.add(0, new SortKey(column, SortOrder.ASCENDING));
			}
			// Drops the least significant keys beyond getMaxSortKeys().
			if (keys.size() > getMaxSortKeys()) {
				keys = keys.subList(0, getMaxSortKeys());
			}
			setSortKeys(keys);
		}
	}
	
	/**
	 * Cycle: ASCENDING -> DESCENDING -> UNSORTED -> ASCENDING.
	 */
	private SortKey toggle(SortKey key) {
		SortKey newKey = null;
		switch (key.getSortOrder()) {
		case ASCENDING:
			newKey = new SortKey(key.getColumn(), SortOrder.DESCENDING);
			break;
		case DESCENDING:
			newKey = new SortKey(key.getColumn(), SortOrder.UNSORTED);
			break;
		default:
			newKey = new SortKey(key.getColumn(), SortOrder.ASCENDING);
			break;
		}
		return newKey;
	}
	
	private void checkColumn(int column) {
		if (column < 0 || column >= getModelWrapper().getColumnCount()) {
			throw new IndexOutOfBoundsException("column beyond range of TableModel");
		}
	}
	
}
