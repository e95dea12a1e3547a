/*
 * Lets the user pick the operation type of a logic operator in a set editor and shows a hint text
 * for the chosen type beneath it. setOperatorConfig binds the operator and its type Element, fills
 * the editor with the operator's allowed types and registers the panel as listener. Type-change
 * events then refresh the hint through getOperationTypeHint. Rebinding first detaches from the
 * previous Element, and passing null only detaches.
 */
package de.telranix.pasw.application.ui.device.configuration.logicoperationconfig;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.ILogicOperator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * JPanel zum Editieren des logischen Operators an einem PASW-Gertät.
 *
 */
public class LogicOperatorEditPanel extends JPanel implements PropertyChangeListener
{
	/**
	 * Bound together by setOperatorConfig; whenever the Element is non-null the operator must be
	 * non-null too, because every hint update calls a method on it.
	 */
	private ILogicOperator m_LogicOperator = null;
	private Element<ILogicOperator.OperationType> m_OperatorTypeEle = null; //Copy f. editing

	/**
	 * Konstruktor der Klasse
	 */
	public LogicOperatorEditPanel()
	{
		initComponents();
		updateLanguage();
	}

	/**
	 * Initialisieren der Komponenten und des Layouts.
	 */
	private void initComponents()
	{
		lbOperatorType = new JLabel();
		seeOperatorType = new SetElementEditor<>();
		lbOperatorHint = new JLabel();
		// Placeholder texts: updateLanguage replaces the type label, but the hint label keeps its
		// placeholder until an operator is bound.
		lbOperatorType.setText("jLabel1");
		lbOperatorHint.setText("jLabel1");
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The gap of 0 to 286 gives the panel a preferred width of at least 286; the type editor
		// sits to the right of its label with a preferred width of 228 and stretches, and the hint
		// goes below.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 286, 32767).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(lbOperatorType).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(seeOperatorType, -1, 228, 32767)).addComponent(lbOperatorHint)).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 53, 32767).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbOperatorType).addComponent(seeOperatorType, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lbOperatorHint).addContainerGap(-1, 32767)));
	}

	public void updateLanguage()
	{
		String typeLabel = ResourceTool.getResource("LogicOperationConfig.OperatorType");
		lbOperatorType.setText(typeLabel);
		// Without a bound operator there is no type to describe, so only the static label is
		// updated.
		if (m_LogicOperator != null)
		{
			lbOperatorHint.setText(m_LogicOperator.getOperationTypeHint(m_OperatorTypeEle.getValue()));
		}
	}

	/**
	 * Anzeigen der Konfigurationsinformation einer logischen Verknüpfung
	 * im Dialog zum Editieren.
	 * @param logicOperator  Verknüpfungsoperator
	 * @param operatorTypeEle  Art des Operators
	 */
	public void setOperatorConfig(ILogicOperator logicOperator, Element<ILogicOperator.OperationType> operatorTypeEle)
	{
		// Detaching first stops a previously bound Element from still updating this panel's hint.
		if (m_OperatorTypeEle != null)
		{
			m_OperatorTypeEle.removePropertyChangeListener(this);
			m_OperatorTypeEle = null;
		}
		m_LogicOperator = logicOperator;
		m_OperatorTypeEle = operatorTypeEle;
		// With a null Element the editor keeps whatever it showed before; only the listener is
		// gone.
		if (m_OperatorTypeEle != null)
		{
			m_OperatorTypeEle.addPropertyChangeListener(this);
			seeOperatorType.setElement(m_OperatorTypeEle, m_LogicOperator.getOperationTypes());
			lbOperatorHint.setText(m_LogicOperator.getOperationTypeHint(m_OperatorTypeEle.getValue()));
		}
	}

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		// Only names starting with the operator-type prefix matter; both normal and ":Failure"
		// events with that prefix recompute the hint from the Element's current value, and all
		// other events are ignored.
		if (!event.getPropertyName().endsWith(":Failure"))
		{
			if (event.getPropertyName().startsWith("LOGICOPERATION_OPERATORTYPE"))
			{
				lbOperatorHint.setText(m_LogicOperator.getOperationTypeHint(m_OperatorTypeEle.getValue()));
			}
		}
		else
		{
			if (event.getPropertyName().startsWith("LOGICOPERATION_OPERATORTYPE"))
			{
				lbOperatorHint.setText(m_LogicOperator.getOperationTypeHint(m_OperatorTypeEle.getValue()));
			}
		}
	}

	private JLabel lbOperatorHint;
	private JLabel lbOperatorType;
	private SetElementEditor seeOperatorType;
}
