package de.telranix.pasw.application.ui.graph.graphictransfer;

import de.telranix.pasw.application.ui.valuetree.ValueTransferHandler;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;

/**
 * Transferhandler für Werte. <br>
 * Liefert die Oberklasse nichts, wird die aktuelle Grafik als Bild kopiert.
 */
public class ValueTransferHandlerExt extends ValueTransferHandler {
	private final ICopyGraphic m_CopyGraphic;

	/**
	 * @param copyGraphic
	 */
	public ValueTransferHandlerExt(ICopyGraphic copyGraphic) {
		m_CopyGraphic = copyGraphic;
	}

	/**
	 * Values come first. The graph is copied as an image only when the superclass returns nothing
	 * for this component.
	 */
	@Override
	protected Transferable createTransferable(JComponent pComponent) {
		Transferable retval = null;

		retval = super.createTransferable(pComponent);
		if (retval == null) {
			retval = new ImageTransferable(m_CopyGraphic);
		}

		return retval;
	}

}
