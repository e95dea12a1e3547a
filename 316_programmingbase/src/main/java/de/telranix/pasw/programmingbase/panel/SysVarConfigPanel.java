/*
 * Shows which value type a SysVarProgramPart refers to and lets the user pick a different one.
 * setPart copies the part's value type into a field and shows its display name. The button asks
 * the part's resolver for a new type and refreshes the label in the same way. The chosen type
 * reaches the part only in saveConfig. setPart must therefore run before the button is pressed or
 * the config is saved, because both dereference m_SysVarPart.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.SysVarProgramPart;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class SysVarConfigPanel extends ConfigPanel
{	
	/**
	 * Part being edited; stays null until setPart is called.
	 */
	private SysVarProgramPart m_SysVarPart = null;
	/**
	 * Pending selection. Only saveConfig copies it into the part, so the part is untouched until
	 * then.
	 */
	private ValueType m_ValueType = null;

	/** Konstruktor, initialisiert die Oberfläche. */
	public SysVarConfigPanel()
	{
		initComponents();
		// Replaces the placeholder text that initComponents sets, so it has to come after that
		// call.
		btnSelectValue.setText(ResourceTool.getResource("SysVarPart.SelectValue"));
	}

	/**
	 * Übergibt den Part mit dem man diesen ConfigPanel Konfigurieren will.
	 * @param part Part-Objekt das konfiguriert werden muss.
	 */
	public void setPart(SysVarProgramPart part)
	{
		m_SysVarPart = part;

		// initialize the value type
		m_ValueType = part.getValueType();
		// The part turns the locally held type into the text the label shows.
		String value = part.getSysVarDisplayName(m_ValueType);
		// A null or empty name is replaced by the translated placeholder, so the label never shows
		// blank text.
		if((value == null) || value.isEmpty())
		{
			value = GlobalTranslationProvider.getTranslationForEmpty();
		}
		lbValue.setText(value);
	}

	/** Initialisierung der Oberfläche. */
	private void initComponents()
	{
		lbValue = new JLabel();
		btnSelectValue = new JButton();

		//======== this ========
		setName("Form");

		//---- lbValue ----
		lbValue.setText("jLabel1");
		lbValue.setName("lbValue");

		//---- btnSelectValue ----
		btnSelectValue.setText("Wert w\u00e4hlen");
		btnSelectValue.setName("btnSelectValue");
		btnSelectValue.addActionListener((ActionEvent e) -> {
			btnSelectValueActionPerformed(e);
		});

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lbValue, GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(btnSelectValue)
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(btnSelectValue)
						.addComponent(lbValue))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}

	/** Resolver öffnen und nach ValueType fragen. */
	private void btnSelectValueActionPerformed(ActionEvent evt)
	{

		// The resolver's answer replaces the pending type without any check. The part keeps its
		// old type until saveConfig runs.
		ValueType vType = m_SysVarPart.getResolver().requestValueType();
		m_ValueType = vType;
		
		String value = m_SysVarPart.getSysVarDisplayName(m_ValueType);
		if((value == null) || value.isEmpty())
		{
			value = GlobalTranslationProvider.getTranslationForEmpty();
		}
		lbValue.setText(value);
	}

	/** validiert die Eingaben */
	@Override
	public boolean validateConfig()
	{
		// No checks are made, so whatever type was chosen is accepted.
		return true;
	}

	/** Speichert die gewählten Änderungen. */
	@Override
	public boolean saveConfig()
	{
		// Writes the pending type to the part. If setPart was never called, this throws a
		// NullPointerException.
		m_SysVarPart.setValueType(m_ValueType);

		return true;
	}

	// Variablendeklaration - nicht modifizieren
	private javax.swing.JButton btnSelectValue;
	private javax.swing.JLabel lbValue;
	// Ende der Variablendeklaration
}
