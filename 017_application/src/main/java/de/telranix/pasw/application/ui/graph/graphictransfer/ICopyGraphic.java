/*
 * Supplies an Image on demand; GraphTransferHandler wraps one for copying.
 */
package de.telranix.pasw.application.ui.graph.graphictransfer;

import java.awt.Image;

public interface ICopyGraphic {
	Image createCopyGraphic();
}
