/*
 * Legend table model with one row per painter of a Graph. Its five columns are color, display
 * name, current value, minimum and maximum. It keeps the list returned by getPainters and reads it
 * on every call. It listens on the graph's manager for two property names: a value change
 * refreshes all rows, and a count change reports rows as inserted or deleted.
 */
package de.telranix.pasw.application.ui.graph.legend;

import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.painter.IPainter;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class LegendTableModel extends AbstractTableModel implements PropertyChangeListener {

	private final List<IPainter> m_Painters;

	/**
	 * Konstruktor.
	 * 
	 * @param pGraph
	 */
	public LegendTableModel(Graph pGraph) {

		super();
		pGraph.getManager().addPropertyChangeListener("GRAPH_PAINTERCOUNT", this);
		pGraph.getManager().addPropertyChangeListener("GRAPH_PAINTERVALUE", this);
		// Row count and cell values are read from this list on each call, not from a snapshot.
		m_Painters = pGraph.getPainters();
	}

	@Override
	public int getRowCount() {
		return m_Painters.size();
	}

	@Override
	public int getColumnCount() {
		// The five columns match the cases in getColumnClass and getValueAt. Any other index
		// yields a null value.
		return 5;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		Class<?> lClazz;
		switch (column) {
			case 0:
				lClazz = Color.class;
				break;
			case 1:
				// Column 1 uses the AbstractTableModel default, Object.class, even though
				// getValueAt returns the display name there.
				lClazz = super.getColumnClass(column);
				break;
			case 2:
				lClazz = String.class;
				break;
			case 3:
				lClazz = String.class;
				break;
			case 4:
				lClazz = String.class;
				break;
			default:
				lClazz = super.getColumnClass(column);
		}
		return lClazz;
	}

	@Override
	public Object getValueAt(int row, int column) {
		Object lRet = null;
		IPainter lPainter = m_Painters.get(row);
		switch (column) {
			case 0:
				// A painter that is not painted yields null, which ColorCellRenderer shows as a
				// red cross instead of a color.
				lRet = lPainter.isPainted() ? lPainter.getColor() : null;
				break;
			case 1:
				lRet = lPainter.getDisplayName();
				break;
			case 2:
				lRet = lPainter.getValueString();
				break;
			case 3:
				lRet = lPainter.getMinValueString();
				break;
			case 4:
				lRet = lPainter.getMaxValueString();
				break;
			default:
				break;
		}
		return lRet;
	}

	@Override
	public void propertyChange(PropertyChangeEvent pEvent) {

		if ("GRAPH_PAINTERVALUE".equals(pEvent.getPropertyName())) {
			// This guard avoids firing an update for the row range 0 to -1 when there are no
			// painters.
			if (!m_Painters.isEmpty()) {
				fireTableRowsUpdated(0, getRowCount() - 1);
			}
		} else if ("GRAPH_PAINTERCOUNT".equals(pEvent.getPropertyName())) {
			// The old and new values must be non-null Numbers holding painter counts; otherwise
			// the cast or unboxing throws.
			int lOld = ((Number) pEvent.getOldValue()).intValue();
			int lNew = ((Number) pEvent.getNewValue()).intValue();
			// On a shrink, rows new..old-1 are reported deleted. On growth, rows old..new-1 are
			// reported inserted. Equal counts fire no row event.
			if (lOld > lNew) {
				// For example, a count change from 5 to 3 reports rows 3 to 4 as deleted.
				fireTableRowsDeleted(lNew, lOld - 1);
			} else if (lNew > lOld) {
				// For example, a count change from 2 to 4 reports rows 2 to 3 as inserted.
				fireTableRowsInserted(lOld, lNew - 1);
			}
		}
	}

}
