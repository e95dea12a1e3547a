/*
 * Table cell renderer that shows a Color cell value as the panel background inside a lowered bevel
 * border. When the value is null, it draws a red cross over the cell instead. One panel instance
 * is returned for every cell, so m_Color holds the value of the cell being rendered at that
 * moment.
 */
package de.telranix.pasw.application.ui.graph.legend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ColorCellRenderer extends JPanel implements TableCellRenderer {

	private Color m_Color = null;

	/**
	 * Konstruktor.
	 * 
	 */
	public ColorCellRenderer() {
		super();
		setBorder(BorderFactory.createLoweredBevelBorder());
	}

	@Override
	public Component
		getTableCellRendererComponent(JTable pTable, Object pValue, boolean pIsSelected, boolean pHasFocus, int pRow, int pColumn) {

		// Null is accepted and selects the crossed-out look. Any other non-Color value makes this
		// cast throw ClassCastException.
		m_Color = (Color) pValue;
		setBackground(m_Color);
		return this;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (m_Color == null) {
			Graphics2D lGraph = (Graphics2D) g;
			lGraph.setColor(Color.RED);
			lGraph.setStroke(new BasicStroke(2));
			Dimension lDim = getSize();
			// Two 2-pixel red diagonals form the cross. Their lower ends are pulled up by one and
			// two pixels.
			lGraph.drawLine(0, 0, (int) lDim.getWidth(), (int) lDim.getHeight() - 1);
			lGraph.drawLine(0, (int) lDim.getHeight() - 2, (int) lDim.getWidth(), 0);
		}

	}

}
