/*
 * Shows one logic operation of a device configuration for editing, as four stacked sub-panels:
 * operand 1, operator, operand 2 and destination. setLogicOperationConfig takes the operation at a
 * given index and keeps its four original parts. It hands each sub-panel the object returned by
 * getCopy together with that object's Elements, so the sub-panels edit only those Elements. The OK
 * action checks both sources and the destination against the edited Elements and, if all pass,
 * writes every edited value back into the originals. Cancel writes nothing; on cancel and on a
 * successful OK the dialog is closed and the sub-panels are unbound.
 */
package de.telranix.pasw.application.ui.device.configuration.logicoperationconfig;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.ILogicDestination;
import de.telranix.pasw.device.configuration.ILogicOperation;
import de.telranix.pasw.device.configuration.ILogicOperationConfiguration;
import de.telranix.pasw.device.configuration.ILogicOperator;
import de.telranix.pasw.device.configuration.ILogicSource;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * JPanel zum Editieren einer logischen Verknüpfung an einem PASW-Gertät.
 *
 */
public class LogicOperationEditPanel extends JPanel implements ITelranixPanel
{
	/**
	 * Created as field initializers, so they already exist when the constructor's updateLanguage
	 * call sets their localized names.
	 */
	private final OKAction m_OKAction = new OKAction();
	private final CancelAction m_CancelAction = new CancelAction();

	/**
	 * Set by setLogicOperationConfig; OKAction reads all of these fields, so it must not run
	 * before that method has been called.
	 */
	private ILogicSource m_OrigLogicSource1 = null; //original Device configuration element
	private Element<ILogicSource.LogicSource> m_Source1TypeEle = null; //Copy f. editing
	private Element<Integer> m_Source1AddParamEle = null; //Copy f. editing

	private ILogicSource m_OrigLogicSource2 = null; //original Device configuration element
	private Element<ILogicSource.LogicSource> m_Source2TypeEle = null; //Copy f. editing
	private Element<Integer> m_Source2AddParamEle = null; //Copy f. editing

	private ILogicDestination m_OrigLogicDestination = null; //original Device configuration element
	private Element<ILogicDestination.LogicDestination> m_DestinationTypeEle = null; //Copy f. editing
	private Element<Integer> m_DestinationAddParamEle = null; //Copy f. editing

	private ILogicOperator m_OrigLogicOperator = null; //original Device configuration element
	private Element<ILogicOperator.OperationType> m_OperatorTypeEle = null; //Copy f. editing

	private LogicDestinationEditPanel pnlDestination;
	private LogicOperatorEditPanel pnlOperator;
	private LogicSourceEditPanel pnlSource1;
	private LogicSourceEditPanel pnlSource2;

	/**
	 * Konstruktor der Klasse
	 */
	public LogicOperationEditPanel()
	{
		// initComponents must come first, because updateLanguage sets borders on the sub-panels it
		// creates.
		initComponents();
		updateLanguage();
	}

	/**
	 * Initialisieren der Komponenten und des Layouts.
	 */
	private void initComponents()
	{
		pnlSource1 = new LogicSourceEditPanel();
		pnlSource2 = new LogicSourceEditPanel();
		pnlDestination = new LogicDestinationEditPanel();
		pnlOperator = new LogicOperatorEditPanel();
		// Placeholder borders; updateLanguage replaces each with a titled border carrying the
		// localized caption.
		pnlSource1.setBorder(BorderFactory.createTitledBorder(""));
		pnlSource2.setBorder(BorderFactory.createTitledBorder(""));
		pnlDestination.setBorder(BorderFactory.createTitledBorder(""));
		pnlOperator.setBorder(BorderFactory.createTitledBorder(""));
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// All four sub-panels share one column with container gaps on both sides; -1 is
		// GroupLayout.DEFAULT_SIZE, so each gets the default minimum, a preferred width of 441 and
		// may stretch up to 32767 (Short.MAX_VALUE).
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(pnlDestination, GroupLayout.Alignment.LEADING, -1, 441, 32767).addComponent(pnlSource1, GroupLayout.Alignment.LEADING, -1, 441, 32767).addComponent(pnlOperator, GroupLayout.Alignment.LEADING, -1, 441, 32767).addComponent(pnlSource2, GroupLayout.Alignment.LEADING, -1, 441, 32767)).addContainerGap()));
		// Top to bottom the order is operand 1, operator, operand 2, destination, each fixed at
		// its preferred height (-2 is GroupLayout.PREFERRED_SIZE) with related spacing; only the
		// bottom gap, preferred 29, absorbs extra height.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(pnlSource1, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlOperator, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlSource2, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlDestination, -2, -1, -2).addContainerGap(29, 32767)));
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.ui.ITelranixPanel#updateLanguage()
	 */
	@Override
	public void updateLanguage()
	{
		// A new titled border is built on each call; each sub-panel then localizes its own labels,
		// and the two actions their button names.
		String sourceBorder = ResourceTool.getResource("LogicOperationConfig.Operand1");
		pnlSource1.setBorder(BorderFactory.createTitledBorder(sourceBorder));
		pnlSource1.updateLanguage();
		sourceBorder = ResourceTool.getResource("LogicOperationConfig.Operand2");
		pnlSource2.setBorder(BorderFactory.createTitledBorder(sourceBorder));
		pnlSource2.updateLanguage();
		String destBorder = ResourceTool.getResource("LogicOperationConfig.Destination");
		pnlDestination.setBorder(BorderFactory.createTitledBorder(destBorder));
		pnlDestination.updateLanguage();
		String operatorBorder = ResourceTool.getResource("LogicOperationConfig.Operator");
		pnlOperator.setBorder(BorderFactory.createTitledBorder(operatorBorder));
		pnlOperator.updateLanguage();
		m_OKAction.updateLanguage();
		m_CancelAction.updateLanguage();
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.ui.ITelranixPanel#getTitle()
	 */
	@Override
	public String getTitle()
	{
		return ResourceTool.getResource("LogicOperationEditPanel.Title");  //$NON-NLS-1$
	}

	/**
	 * Anzeigen der Konfigurationsinformation einer logischen Verknüpfung
	 * im Dialog zum Editieren.
	 * @param logicConfig  Gesamte logische Konfiguration des PASW
	 * @param configNo  Index der Verknüfpung, die editiert werden soll
	 */
	public void setLogicOperationConfig(ILogicOperationConfiguration logicConfig, int configNo)
	{
		// configNo must be a valid index into logicConfig; each of the four parts is handled the
		// same way: keep the original, take getCopy, and pass the result plus its Elements to the
		// matching sub-panel.
		ILogicOperation logicOperation = logicConfig.getLogicOperation(configNo);

		// Create a copy of source 1 and display it
		m_OrigLogicSource1 = logicOperation.getLogicSource1();
		// The Elements fetched from this returned object, not from m_OrigLogicSource1, are what
		// pnlSource1 edits and what OKAction later writes back.
		ILogicSource logicSource1Copy = m_OrigLogicSource1.getCopy();
		m_Source1TypeEle = logicSource1Copy.getLogicSourceType();
		m_Source1AddParamEle = logicSource1Copy.getLogicSourceAddParam();
		// The panel also gets the object itself, which it queries for allowed types, parameter
		// captions, ranges and validity.
		pnlSource1.setSourceConfig(logicSource1Copy, m_Source1TypeEle, m_Source1AddParamEle);

		// Create a copy of source 2 and display it
		m_OrigLogicSource2 = logicOperation.getLogicSource2();
		ILogicSource logicSource2Copy = m_OrigLogicSource2.getCopy();
		m_Source2TypeEle = logicSource2Copy.getLogicSourceType();
		m_Source2AddParamEle = logicSource2Copy.getLogicSourceAddParam();
		pnlSource2.setSourceConfig(logicSource2Copy, m_Source2TypeEle, m_Source2AddParamEle);

		// Create a copy of destination and display it
		m_OrigLogicDestination = logicOperation.getDestination();
		ILogicDestination logicDestinationCopy = m_OrigLogicDestination.getCopy();
		m_DestinationTypeEle = logicDestinationCopy.getLogicDestinationType();
		m_DestinationAddParamEle = logicDestinationCopy.getLogicDestinationAddParam();
		pnlDestination.setDestinationConfig(logicDestinationCopy, m_DestinationTypeEle, m_DestinationAddParamEle);

		// Create a copy of operator and display it
		m_OrigLogicOperator = logicOperation.getLogicOperator();
		// The operator has only its operation type to edit, with no additional parameter.
		ILogicOperator logicOperatorCopy = m_OrigLogicOperator.getCopy();
		m_OperatorTypeEle = logicOperatorCopy.getOperationType();
		pnlOperator.setOperatorConfig(logicOperatorCopy, m_OperatorTypeEle);
	}

	/**
	 * Liefert die OK-Action dieses Panels.
	 * @return OK-Action
	 */
	@Override
	public DialogAction getOKAction()
	{
		return m_OKAction;
	}

	/**
	 * Liefert die Cancel-Action dieses Panels.
	 * @return zugehörige Cancel-Action
	 */
	public DialogAction getCancelAction()
	{
		return m_CancelAction;
	}

	/**
	 * No help topic is linked to this panel; callers receive null.
	 */
	@Override
	public String getHelpID()
	{
		return null;
	}

	/*
	 * ----------------------------------------------------- ACTION CLASSES -----------------------------------------------------
	 */

	private class CancelAction extends DialogAction
	{
		public CancelAction()
		{
		}

		@Override
		public void updateLanguage()
		{
			putValue(Action.NAME, ResourceTool.getResource("PASW.Cancel"));
		}

		@Override
		public void run()
		{
			// The originals were never written, so closing and unbinding is all cancel has to do.
			closeDialog(true);

			// Dispose the editors
			pnlSource1.setSourceConfig(null, null, null);
			pnlSource2.setSourceConfig(null, null, null);
			pnlDestination.setDestinationConfig(null, null, null);
			pnlOperator.setOperatorConfig(null, null);
		}
	}

	private class OKAction extends DialogAction
	{
		public OKAction()
		{
		}

		@Override
		public void updateLanguage()
		{
			putValue(Action.NAME, ResourceTool.getResource("PASW.OK"));
		}

		@Override
		public void run()
		{
			// The single & evaluates all three checks even after one of them fails; each check
			// runs on the original object but is given the edited Elements, so it tests the new
			// values.
			if (!(m_OrigLogicSource1.checkValidLogicSource(m_Source1TypeEle, m_Source1AddParamEle) & m_OrigLogicSource2.checkValidLogicSource(m_Source2TypeEle, m_Source2AddParamEle) & m_OrigLogicDestination.checkValidLogicDestination(m_DestinationTypeEle, m_DestinationAddParamEle)))
			{
				// On failure nothing is written back, closeDialog is called with false, and the
				// sub-panels stay bound to their copied Elements.
				String boxText = ResourceTool.getResource("OutputFunctionConfig.InvalidSettings");
				String boxTitle = ResourceTool.getResource("PASW.Error");
				JOptionPane.showMessageDialog(LogicOperationEditPanel.this, boxText, boxTitle, JOptionPane.ERROR_MESSAGE);
				closeDialog(false);
			}
			else
			{
				// Each edited value is copied into the matching Element of the original, first
				// both sources, then the destination, then the operator; this is the only place
				// the originals change.
				m_OrigLogicSource1.getLogicSourceType().setValue(m_Source1TypeEle.getValue());
				m_OrigLogicSource1.getLogicSourceAddParam().setValue(m_Source1AddParamEle.getValue());
				m_OrigLogicSource2.getLogicSourceType().setValue(m_Source2TypeEle.getValue());
				m_OrigLogicSource2.getLogicSourceAddParam().setValue(m_Source2AddParamEle.getValue());
				m_OrigLogicDestination.getLogicDestinationType().setValue(m_DestinationTypeEle.getValue());
				m_OrigLogicDestination.getLogicDestinationAddParam().setValue(m_DestinationAddParamEle.getValue());
				m_OrigLogicOperator.getOperationType().setValue(m_OperatorTypeEle.getValue());
				// The dialog is closed only after all seven values have been written.
				closeDialog(true);

				// Dispose the editors
				pnlSource1.setSourceConfig(null, null, null);
				pnlSource2.setSourceConfig(null, null, null);
				pnlDestination.setDestinationConfig(null, null, null);
				pnlOperator.setOperatorConfig(null, null);
			}
		}
	}
}
