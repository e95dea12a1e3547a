package de.telranix.pasw.time.ui.desktop.common.models;

import de.telranix.pasw.time.core.api.Period;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PeriodEditor extends JLabel implements ChangeListener {

	/**
	 * Creates a new period editor
	 *
	 * @param spinner the spinner the event is called for
	 * @param period the period
	 */
	public PeriodEditor(JSpinner spinner, Period period) {
		// Set before updateText, which reads m_period for the unit text.
		m_period = period;

		updateText(spinner);
		spinner.addChangeListener(this);
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		JSpinner spinner = (JSpinner) e.getSource();

		updateText(spinner);
	}

	/**
	 * Update the text of this label
	 * 
	 * @param spinner
	 */
	private void updateText(JSpinner spinner) {
		// The spinner must use a SpinnerNumberModel; any other model throws ClassCastException
		// here, on creation and on every change.
		SpinnerNumberModel myModel = (SpinnerNumberModel) spinner.getModel();

		setText(Bundle.PeriodEditor_RangeInPastDisplayName(String.valueOf(myModel.getValue()), m_period.getTranslationTimeUnitPlural()));
	}

	/**
	 * The period
	 */
	private final Period m_period;
}
