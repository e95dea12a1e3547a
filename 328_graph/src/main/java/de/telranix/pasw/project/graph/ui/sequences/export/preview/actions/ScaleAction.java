/*
 * Supplies a scale selector for the preview toolbar. Each getToolbarPresenter call builds a new
 * ScaleComboBox, preset from the IScaleSupport in the context lookup. When the user picks an
 * entry, the shared listener finds IScaleSupport again and passes it the chosen ScaleMode.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.preview.actions;

import de.telranix.pasw.project.graph.ui.sequences.export.ScaleComboBox;
import de.telranix.pasw.project.graph.ui.sequences.export.ScaleMode;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.actions.Presenter;

public class ScaleAction extends AbstractAction implements Presenter.Toolbar {
	private final Lookup m_Context;
	/**
	 * One listener is shared by every combo box this action creates; the cast assumes only
	 * ScaleComboBox instances register it.
	 */
	private final ActionListener m_ActionListener = e -> updateScaleMode((ScaleComboBox) e.getSource());
	public ScaleAction() {
		// Defaults to the NetBeans global action context, which follows the activated window.
		this(Utilities.actionsGlobalContext());
	}
	public ScaleAction(Lookup lkp) {
		m_Context = lkp;
	}

	@Override
	public Component getToolbarPresenter() {
		IScaleSupport scaleSupport = m_Context.lookup(IScaleSupport.class);
		ScaleComboBox scale = new ScaleComboBox();
		scale.setSelectedItem(scaleSupport.getScaleMode());
		scale.addActionListener(m_ActionListener);
		return scale;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// selection changes are handled by the toolbar combo box listener
	}

	/**
	 * Re-queries the lookup on each selection, so the change goes to whichever IScaleSupport the
	 * context holds at that moment.
	 */
	private void updateScaleMode(ScaleComboBox source) {
		ScaleMode selectedItem = (ScaleMode) source.getSelectedItem();
		IScaleSupport scaleSupport = m_Context.lookup(IScaleSupport.class);
		scaleSupport.setScaleMode(selectedItem);
	}

	public interface IScaleSupport {
		ScaleMode getScaleMode();
		void setScaleMode(ScaleMode scaleMode);
	}
}
