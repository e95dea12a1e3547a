package de.telranix.pasw.application.ui.graph.graphictransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Transfers the graphic of an {@link ICopyGraphic} as an image. The image is created when the
 * data is asked for.
 */
public class ImageTransferable implements Transferable {

	private final ICopyGraphic m_CopyGraphic;

	public ImageTransferable(ICopyGraphic copyGraphic) {
		m_CopyGraphic = copyGraphic;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[]{DataFlavor.imageFlavor};
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.imageFlavor.equals(flavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return m_CopyGraphic.createCopyGraphic();
	}
}
