/*
 * Swing panel that edits a logic destination: a set editor picks the destination type, and an
 * integer editor holds an optional additional parameter. setDestinationConfig binds two Element
 * objects to these editors and registers the panel as a listener on both. Change events from them
 * run setDestination, which shows or hides the parameter row (caption and min...max hint taken
 * from ILogicDestination), and then re-run checkValidLogicDestination. setDestinationConfig must
 * be called before any change event can arrive, because propertyChange and setDestination use the
 * fields it sets.
 */
package de.telranix.pasw.application.ui.device.configuration.logicoperationconfig;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.ILogicDestination;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Konfig.panel for LogicDestination
 */
public class LogicDestinationEditPanel extends JPanel implements PropertyChangeListener
{
	/**
	 * Supplies the destination types, the parameter captions and ranges, and the validation; stays
	 * null until setDestinationConfig is called.
	 */
	private ILogicDestination m_LogicDestination = null;
	/**
	 * Element that holds the selected destination type; the panel is registered as its listener
	 * for as long as it is bound.
	 */
	private Element<ILogicDestination.LogicDestination> m_DestinationTypeEle = null;
	/**
	 * Element that holds the additional integer parameter; propertyChange clears its value
	 * whenever the destination type changes.
	 */
	private Element<Integer> m_DestinationAddParamEle = null;

	/**
	 * Konstruktor
	 */
	public LogicDestinationEditPanel()
	{
		// The components must exist before updateLanguage writes their texts.
		initComponents();
		updateLanguage();
	}

	/**
	 * initialize components
	 */
	private void initComponents()
	{

		lbDestinationType = new JLabel();
		seeDestinationType = new SetElementEditor<>();
		lbDestinationAddParam = new JLabel();
		pnlDestinationAddParam = new JPanel();
		ieeDestinationAddParam = new IntegerElementEditor();
		lbDestinationAddParamHint = new JLabel();

		// Placeholder texts. The type label is replaced by updateLanguage; the parameter label and
		// the hint are replaced by setDestination only when the chosen type has a parameter.
		lbDestinationType.setText("jLabel2");

		lbDestinationAddParam.setText("jLabel2");

		lbDestinationAddParamHint.setText("jLabel2");

		// Puts the integer editor and its range hint in one row; only the hint stretches
		// (preferred width 176, unbounded maximum).
		GroupLayout pnlDestinationAddParamLayout = new GroupLayout(pnlDestinationAddParam);
		pnlDestinationAddParam.setLayout(pnlDestinationAddParamLayout);
		pnlDestinationAddParamLayout.setHorizontalGroup(pnlDestinationAddParamLayout.createParallelGroup(
		        GroupLayout.Alignment.LEADING).addGroup(
		        pnlDestinationAddParamLayout.createSequentialGroup().addComponent(ieeDestinationAddParam,
		                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lbDestinationAddParamHint,
		                        GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE).addContainerGap()));
		pnlDestinationAddParamLayout.setVerticalGroup(pnlDestinationAddParamLayout.createParallelGroup(
		        GroupLayout.Alignment.LEADING).addGroup(
		        pnlDestinationAddParamLayout.createSequentialGroup()
		                .addGroup(pnlDestinationAddParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
		                        .addComponent(ieeDestinationAddParam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
		                                GroupLayout.PREFERRED_SIZE).addComponent(lbDestinationAddParamHint))
		                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// Two columns, labels on the left and editors on the right; the parallel 0..348 and 0..58
		// gaps make the panel prefer at least 348 by 58 pixels.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
		        .createParallelGroup(GroupLayout.Alignment.LEADING)
		        .addGap(0, 348, Short.MAX_VALUE)
		        .addGap(0, 348, Short.MAX_VALUE)
		        .addGroup(
		                GroupLayout.Alignment.TRAILING,
		                layout.createSequentialGroup()
		                        .addContainerGap()
		                        .addGroup(
		                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbDestinationType).addComponent(lbDestinationAddParam))
		                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                        .addGroup(
		                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(seeDestinationType, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE).addComponent(pnlDestinationAddParam, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		        .addGap(0, 58, Short.MAX_VALUE)
		        .addGap(0, 58, Short.MAX_VALUE)
		        .addGroup(
		                layout.createSequentialGroup()
		                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbDestinationType).addComponent(seeDestinationType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                        .addGroup(
		                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbDestinationAddParam).addComponent(pnlDestinationAddParam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));
	}

	/**
	 * update the language
	 */
	public void updateLanguage()
	{
		String resource;

		// Only the type caption is localized here; the parameter caption comes from
		// ILogicDestination in setDestination.
		resource = ResourceTool.getResource("LogicDestinationEdit.DestinationType");

		lbDestinationType.setText(resource);
	}

	/**
	 * set destination logic value
	 * 
	 * @param LogicDestination
	 * @param DestinationTypeEle
	 * @param DestinationAddParamEle
	 */
	public void setDestinationConfig(ILogicDestination LogicDestination,
	        Element<ILogicDestination.LogicDestination> DestinationTypeEle, Element<Integer> DestinationAddParamEle)
	{
		// Detaching from the previously bound elements stops them from calling back into this
		// panel after a rebind.
		if (m_DestinationTypeEle != null)
		{
			m_DestinationTypeEle.removePropertyChangeListener(this);
			m_DestinationTypeEle = null;
		}
		if (m_DestinationAddParamEle != null)
		{
			m_DestinationAddParamEle.removePropertyChangeListener(this);
		}

		// Either element may be null, and a listener is added only to the non-null ones.
		m_LogicDestination = LogicDestination;
		m_DestinationTypeEle = DestinationTypeEle;
		if (m_DestinationTypeEle != null)
		{
			m_DestinationTypeEle.addPropertyChangeListener(this);
		}
		m_DestinationAddParamEle = DestinationAddParamEle;
		if (m_DestinationAddParamEle != null)
		{
			m_DestinationAddParamEle.addPropertyChangeListener(this);
		}

		// The editors are updated only when a type element is given; in that case
		// m_LogicDestination must be non-null, because its type list is read here.
		if (m_DestinationTypeEle != null)
		{
			seeDestinationType.setElement(m_DestinationTypeEle, m_LogicDestination.getLogicDestinationTypes());
			ieeDestinationAddParam.setElement(m_DestinationAddParamEle);

			// Brings the parameter row in line with the type that is already stored, before the
			// user changes anything.
			setDestination();
		}
	}

	/**
	 * set destination value
	 */
	private void setDestination()
	{
		// Requires both m_DestinationTypeEle and m_LogicDestination to be set; setDestination is
		// reached only after setDestinationConfig has bound a type element.
		ILogicDestination.LogicDestination logicDestination = m_DestinationTypeEle
		        .getValue();

		if (m_LogicDestination.logicDestinationHasAdditionalParam(logicDestination))
		{
			lbDestinationAddParam.setVisible(true);
			pnlDestinationAddParam.setVisible(true);

			String caption = m_LogicDestination.getLogicDestinationAddParamCaption(logicDestination);

			lbDestinationAddParam.setText(caption);

			// Range hint built from the minimum and maximum, e.g. a minimum of 1 and a maximum of
			// 32 gives "(1...32)".
			lbDestinationAddParamHint.setText(String.format("(%s...%s)", m_LogicDestination
			        .getLogicDestinationAddParamMinimum(logicDestination), m_LogicDestination
			        .getLogicDestinationAddParamMaximum(logicDestination)));
		}
		else
		{
			// GroupLayout leaves out invisible components by default, so hiding the label and the
			// inner panel collapses the parameter row.
			lbDestinationAddParam.setVisible(false);
			pnlDestinationAddParam.setVisible(false);
		}

		// Validation runs after every refresh, so a type that needs no parameter is checked as
		// well.
		m_LogicDestination.checkValidLogicDestination(m_DestinationTypeEle, m_DestinationAddParamEle);
	}

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Names ending in ":Failure" are handled in the else branch; other names count as value
		// changes and are matched to an element by prefix.
		if (!evt.getPropertyName().endsWith(":Failure"))
		{
			if (evt.getPropertyName().startsWith("LOGICCONFIG_DESTINATIONTYPE"))
			{
				// A parameter valid for the old type may fall outside the new type's range, so it
				// is cleared before the row is rebuilt for the new type.
				m_DestinationAddParamEle.setValue(null);
				setDestination();
				m_LogicDestination.checkValidLogicDestination(m_DestinationTypeEle, m_DestinationAddParamEle);
			}
			if (evt.getPropertyName().startsWith("LOGICCONFIG_DESTINATIONADDPARAM"))
			{
				m_LogicDestination.checkValidLogicDestination(m_DestinationTypeEle, m_DestinationAddParamEle);
			}
		}
		else
		{
			// For failure events, validation is repeated only when the event's new value is
			// Boolean.FALSE; a true or null new value is ignored.
			if (evt.getPropertyName().startsWith("LOGICCONFIG_DESTINATIONTYPE"))
			{
				if (Boolean.FALSE.equals(evt.getNewValue()))
				{
					m_LogicDestination.checkValidLogicDestination(m_DestinationTypeEle, m_DestinationAddParamEle);
				}
			}
			if (evt.getPropertyName().startsWith("LOGICCONFIG_DESTINATIONADDPARAM"))
			{
				if (Boolean.FALSE.equals(evt.getNewValue()))
				{
					m_LogicDestination.checkValidLogicDestination(m_DestinationTypeEle, m_DestinationAddParamEle);
				}
			}
		}
	}
	// Variablendeklaration - nicht modifizieren
	private IntegerElementEditor ieeDestinationAddParam;
	private JLabel lbDestinationAddParam;
	private JLabel lbDestinationAddParamHint;
	private JLabel lbDestinationType;
	/**
	 * The editor and its hint sit together in this panel, so setDestination can hide both with one
	 * call.
	 */
	private JPanel pnlDestinationAddParam;
	private SetElementEditor seeDestinationType;
	// Ende der Variablendeklaration
}
