/*
 * Swing transfer handler that only exports, and only as a copy. Each export wraps the ICopyGraphic
 * given at construction in a new ImageTransferable, and every import is refused.
 */
package de.telranix.pasw.application.ui.graph.graphictransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Transferhandler des Graphen. <br>
 * Die aktuelle Grafik wird als Bild kopiert.
 */
public class GraphTransferHandler extends TransferHandler {
	private final ICopyGraphic m_CopyGraphic;

	/**
	 * Konstruktor.
	 *
	 */
	public GraphTransferHandler(ICopyGraphic copyGraphic) {
		m_CopyGraphic = copyGraphic;
	}

	@Override
	public int getSourceActions(JComponent comp) {
		// Only COPY is offered, so a drag or clipboard export never removes anything from the
		// component.
		return COPY;
	}

	@Override
	protected Transferable createTransferable(JComponent pComponent) {
		// A fresh transferable is built for each export, and the component argument is not used.
		return new ImageTransferable(m_CopyGraphic);
	}

	@Override
	public boolean canImport(JComponent pComponent, DataFlavor[] pFlavors) {
		// Returning false here and in importData keeps the handler export-only.
		return false;
	}

	@Override
	public boolean importData(JComponent pComponent, Transferable pTransferable) {

		return false;
	}
}
