/*
 * Swing action that asks the wrapped IPrintable to print the preview's content when fired; all
 * printing logic lives in the printable itself.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.preview.actions;

import de.telranix.pasw.project.graph.ui.sequences.export.IPrintable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

public class PrintFromPreviewAction extends AbstractAction implements ActionListener {
	private final IPrintable m_Printer;
	public PrintFromPreviewAction(IPrintable printable) {
		m_Printer = printable;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// No null check, so the printable given to the constructor must be non-null.
		m_Printer.printFromPreview();
	}
}
