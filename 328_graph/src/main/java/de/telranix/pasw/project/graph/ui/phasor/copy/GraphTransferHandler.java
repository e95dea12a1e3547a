/*
 * Makes a component a copy-only source for drag and clipboard transfers. Each export wraps the
 * supplied ICopyGraphic in an ImageTransferable. Both the import check and the import attempt
 * answer false, so nothing can be pasted in.
 */
package de.telranix.pasw.project.graph.ui.phasor.copy;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class GraphTransferHandler extends TransferHandler {

  private final ICopyGraphic m_CopyGraphic;

  public GraphTransferHandler(ICopyGraphic copyGraphic) {
    m_CopyGraphic = copyGraphic;
  }

  @Override
  public boolean importData(JComponent comp, Transferable t) {
    return false;
  }

  @Override
  protected Transferable createTransferable(JComponent c) {
    return new ImageTransferable(m_CopyGraphic);
  }

  @Override
  public int getSourceActions(JComponent c) {
    // Only COPY is offered, so a drag can never move the source or remove it.
    return TransferHandler.COPY;
  }

  @Override
  public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
    return false; // to deactivate the paste feature
  }

}
