/*
 * Edits four settings of an AbstractTwoThreshCompProgramPart: an upper and a lower hysteresis
 * value as doubles, plus Vorlauf and Nachlauf times as integers. The constructor builds labels and
 * editors, then sets translated label texts. setPart loads each editor from the part's getter.
 * saveConfig asks every editor whether its input is acceptable and writes all four values back
 * only if each one is. validateConfig accepts unconditionally, so the real input check happens
 * during saveConfig.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.AbstractTwoThreshCompProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class TwoHystConfigPanel extends ConfigPanel
{
	/**
	 * Part being edited; null until setPart. saveConfig uses it whenever every editor reports a
	 * valid value.
	 */
	private AbstractTwoThreshCompProgramPart m_TwoHystCompPart = null;

	/** Konstruktor, initialisiert die Oberfläche und übersetzt alles. */
	public TwoHystConfigPanel()
	{
		initComponents();
		// Runs after initComponents because it overwrites the placeholder texts on the labels
		// created there.
		updateLanguage();
	}

	/**
	 * übersetzt die Labels
	 */
	private void updateLanguage()
	{
		String mText = ResourceTool.getResource("ComparatorPart.WidthUpperHysteresis");
		lbEditUpperHyst.setText(mText);
		mText = ResourceTool.getResource("ComparatorPart.WidthLowerHysteresis");
		lbEditLowerHyst.setText(mText);
		mText = ResourceTool.getResource("ComparatorPart.Vorlaufzeit");
		lbEditVorlauftime.setText(mText);
		mText = ResourceTool.getResource("ComparatorPart.Nachlaufzeit");
		lbEditNachlauftime.setText(mText);
	}

	/**
	 * Übergibt den Part mit dem man diesen ConfigPanel Konfigurieren will.
	 * Vorbelegung der Values passiert hier.
	 * @param part Part-Objekt das konfiguriert werden muss.
	 */
	public void setPart(AbstractTwoThreshCompProgramPart part)
	{
		m_TwoHystCompPart = part;

		// initialisiere Hystereseeditoren
		editUpperHyst.setValue(m_TwoHystCompPart.getUpperHystValue());
		editLowerHyst.setValue(m_TwoHystCompPart.getLowerHystValue());
		editVorlaufTime.setValue(m_TwoHystCompPart.getVorlaufTime());
		editNachlaufTime.setValue(m_TwoHystCompPart.getNachlaufTime());
	}

	/** Initialisierung der Oberfläche. */
	private void initComponents()
	{
		lbEditUpperHyst = new JLabel();
		lbEditLowerHyst = new JLabel();
		lbEditVorlauftime = new JLabel();
		lbEditNachlauftime = new JLabel();
		// Hysteresis values use double editors and the two times use integer editors. The setters
		// in saveConfig take these editors' values.
		editUpperHyst = new DoubleValueEditor();
		editLowerHyst = new DoubleValueEditor();
		editVorlaufTime = new IntegerValueEditor();
		editNachlaufTime = new IntegerValueEditor();

		//======== this ========
		setName("Form");

		//---- lbEditUpperHyst ----
		lbEditUpperHyst.setText("jLabel1");
		lbEditUpperHyst.setName("lbEditUpperHyst");

		//---- lbEditLowerHyst ----
		lbEditLowerHyst.setText("jLabel2");
		lbEditLowerHyst.setName("lbEditLowerHyst");

		//---- lbEditVorlauftime ----
		lbEditVorlauftime.setText("jLabel1");
		lbEditVorlauftime.setName("lbEditVorlauftime");

		//---- lbEditNachlauftime ----
		lbEditNachlauftime.setText("jLabel2");
		lbEditNachlauftime.setName("lbEditNachlauftime");

		//---- editUpperHyst ----
		editUpperHyst.setName("editUpperHyst");

		//---- editLowerHyst ----
		editLowerHyst.setName("editLowerHyst");

		//---- editVorlaufTime ----
		editVorlaufTime.setName("editVorlaufTime");

		//---- editNachlaufTime ----
		editNachlaufTime.setName("editNachlaufTime");

		// Two columns: the labels on the left and the editors on the right. The editors prefer 102
		// pixels of width and stretch with the panel.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(lbEditUpperHyst)
						.addComponent(lbEditLowerHyst)
						.addComponent(lbEditVorlauftime)
						.addComponent(lbEditNachlauftime))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(editUpperHyst, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
						.addComponent(editLowerHyst, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
						.addComponent(editVorlaufTime, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
						.addComponent(editNachlaufTime, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE))
					.addContainerGap())
		);
		// Each label shares a baseline row with its editor. Editors are held at their preferred
		// height, and any spare height goes to the bottom gap.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(lbEditUpperHyst)
						.addComponent(editUpperHyst, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(lbEditLowerHyst)
						.addComponent(editLowerHyst, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(lbEditVorlauftime)
						.addComponent(editVorlaufTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(lbEditNachlauftime)
						.addComponent(editNachlaufTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}

	/** Validiert die Eingaben. */
	@Override
	public boolean validateConfig()
	{
		// Always true; real input checking is done in saveConfig.
		return true;
	}

	/** Speichert die Änderungen der gewählten Werte. */
	@Override
	public boolean saveConfig()
	{
		// Starts true and is ANDed with each editor's check. The non-short-circuit &= calls
		// isValueOK on every editor even after one has failed. Example: a bad upper value makes
		// result false, but the other three are still checked.
		boolean result = true;
		// Ueberpruefe alle Werteeingaben auf Korrektheit

		result &= editUpperHyst.isValueOK();
		result &= editLowerHyst.isValueOK();
		result &= editVorlaufTime.isValueOK();
		result &= editNachlaufTime.isValueOK();

		// All or nothing: if any editor fails, none of the four values is written to the part.
		if(result)
		{
			m_TwoHystCompPart.setUpperHystValue(editUpperHyst.getValue());
			m_TwoHystCompPart.setLowerHystValue(editLowerHyst.getValue());
			m_TwoHystCompPart.setVorlaufTime(editVorlaufTime.getValue());
			m_TwoHystCompPart.setNachlaufTime(editNachlaufTime.getValue());
		}

		// False tells the caller that nothing was stored because at least one input was not
		// accepted.
		return result;
	}

	// Variablendeklaration - nicht modifizieren
	private de.telranix.pasw.programmingbase.panel.DoubleValueEditor editLowerHyst;
	private de.telranix.pasw.programmingbase.panel.IntegerValueEditor editNachlaufTime;
	private de.telranix.pasw.programmingbase.panel.DoubleValueEditor editUpperHyst;
	private de.telranix.pasw.programmingbase.panel.IntegerValueEditor editVorlaufTime;
	private javax.swing.JLabel lbEditLowerHyst;
	private javax.swing.JLabel lbEditNachlauftime;
	private javax.swing.JLabel lbEditUpperHyst;
	private javax.swing.JLabel lbEditVorlauftime;
	// Ende der Variablendeklaration
}
