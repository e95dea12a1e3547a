/*
 * Edits one operand of a logic operation: its source type in a set editor and, only for types that
 * take one, an integer additional parameter with its caption and allowed range. setSourceConfig
 * binds the source object and its two Elements, listens on both and loads the editors. setSource
 * then shows or hides the parameter row based on the current type and runs the source's validity
 * check. Later type changes clear the parameter and rerun setSource, while parameter changes, and
 * failure events whose new value is false, rerun the check.
 */
package de.telranix.pasw.application.ui.device.configuration.logicoperationconfig;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.ILogicSource;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * JPanel zum Editieren einer logischen Quelle einer Verknüpfung zur logische Quelle an einem PASW-Gertät.
 *
 */
public class LogicSourceEditPanel extends JPanel implements PropertyChangeListener
{
	/**
	 * Set together in setSourceConfig; the object supplies the allowed types, captions, ranges and
	 * the validity check for the two Elements.
	 */
	private ILogicSource m_LogicSource = null;
	private Element<ILogicSource.LogicSource> m_SourceTypeEle = null; //Copy f. editing
	private Element<Integer> m_SourceAddParamEle = null; //Copy f. editing

	/**
	 * Konstruktor der Klasse
	 */
	public LogicSourceEditPanel()
	{
		initComponents();
		updateLanguage();
	}

	/**
	 * Initialisieren der Komponenten und des Layouts.
	 */
	private void initComponents()
	{
		lbSourceType = new JLabel();
		seeSourceType = new SetElementEditor<>();
		lbSourceAddParam = new JLabel();
		pnlSourceAddParam = new JPanel();
		ieeSourceAddParam = new IntegerElementEditor();
		lbSourceAddParamHint = new JLabel();
		// Placeholders: updateLanguage sets the type label, while the parameter caption and range
		// hint are set by setSource, and only for types that have a parameter.
		lbSourceType.setText("jLabel2");
		lbSourceAddParam.setText("jLabel2");
		lbSourceAddParamHint.setText("jLabel2");
		// The integer editor and its range hint share this inner panel, so hiding the panel in
		// setSource hides both at once.
		GroupLayout pnlSourceAddParamLayout = new GroupLayout(pnlSourceAddParam);
		pnlSourceAddParam.setLayout(pnlSourceAddParamLayout);
		pnlSourceAddParamLayout.setHorizontalGroup(pnlSourceAddParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlSourceAddParamLayout.createSequentialGroup().addComponent(ieeSourceAddParam, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lbSourceAddParamHint, -1, 209, 32767).addContainerGap()));
		pnlSourceAddParamLayout.setVerticalGroup(pnlSourceAddParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlSourceAddParamLayout.createSequentialGroup().addGroup(pnlSourceAddParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ieeSourceAddParam, -2, -1, -2).addComponent(lbSourceAddParamHint)).addContainerGap(-1, 32767)));
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Two columns: labels on the left, editors on the right; the type editor prefers a width
		// of 323, and both editors may stretch to Short.MAX_VALUE.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbSourceType).addComponent(lbSourceAddParam)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(seeSourceType, -1, 323, 32767).addComponent(pnlSourceAddParam, -1, -1, 32767)).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbSourceType).addComponent(seeSourceType, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbSourceAddParam).addComponent(pnlSourceAddParam, -2, -1, -2))));
	}

	/**
	 * Only the type label comes from resources; the parameter caption comes from the source object
	 * and is refreshed in setSource.
	 */
	public void updateLanguage()
	{
		String typeLabel = ResourceTool.getResource("LogicSourceEdit.SourceType");
		lbSourceType.setText(typeLabel);
	}

	/**
	 * Anzeigen der Konfigurationsinformation einer logischen Quelle
	 * im Dialog zum Editieren.
	 * @param logicSource  Logische Quelle.
	 * @param sourceTypeEle  Art der Quelle
	 * @param sourceAddParamEle  Zusatzparamter der logischen Quelle
	 */
	public void setSourceConfig(ILogicSource logicSource, Element<ILogicSource.LogicSource> sourceTypeEle, Element<Integer> sourceAddParamEle)
	{
		// Listeners on the previously bound Elements are removed first, so their events no longer
		// reach this panel.
		if (m_SourceTypeEle != null)
		{
			m_SourceTypeEle.removePropertyChangeListener(this);
			m_SourceTypeEle = null;
		}
		// This field need not be set to null, since it is overwritten just below.
		if (m_SourceAddParamEle != null)
		{
			m_SourceAddParamEle.removePropertyChangeListener(this);
		}
		m_LogicSource = logicSource;
		m_SourceTypeEle = sourceTypeEle;
		if (m_SourceTypeEle != null)
		{
			m_SourceTypeEle.addPropertyChangeListener(this);
		}
		m_SourceAddParamEle = sourceAddParamEle;
		if (m_SourceAddParamEle != null)
		{
			m_SourceAddParamEle.addPropertyChangeListener(this);
		}
		// The editors are loaded only when a type Element is given, and logicSource must then be
		// non-null; with null arguments the editors keep their old Elements.
		if (m_SourceTypeEle != null)
		{
			seeSourceType.setElement(m_SourceTypeEle, m_LogicSource.getLogicSourceTypes());
			// The parameter editor is bound even when the type has no parameter; setSource only
			// hides it.
			ieeSourceAddParam.setElement(m_SourceAddParamEle);
			setSource();
		}
	}

	private void setSource()
	{
		// The parameter row depends on the type currently held in the edited Element.
		ILogicSource.LogicSource source = m_SourceTypeEle.getValue();
		if (m_LogicSource.logicSourceHasAdditionalParam(source))
		{
			lbSourceAddParam.setVisible(true);
			pnlSourceAddParam.setVisible(true);
			lbSourceAddParam.setText(m_LogicSource.getLogicSourceAddParamCaption(source));
			// For example, a minimum of 1 and a maximum of 8 yield the hint "(1...8)".
			lbSourceAddParamHint.setText(String.format("(%s...%s)", m_LogicSource.getLogicSourceAddParamMinimum(source), m_LogicSource.getLogicSourceAddParamMaximum(source)));  //$NON-NLS-1$
		}
		else
		{
			lbSourceAddParam.setVisible(false);
			pnlSourceAddParam.setVisible(false);
		}
		// The boolean result of the check is not used here.
		m_LogicSource.checkValidLogicSource(m_SourceTypeEle, m_SourceAddParamEle);
	}

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		if (!event.getPropertyName().endsWith(":Failure"))
		{
			if (event.getPropertyName().startsWith("LOGICCONFIG_SOURCETYPE"))
			{
				// Clearing the parameter first keeps a value chosen for the old type from carrying
				// over into the new type's range; setSource then rebuilds the row.
				m_SourceAddParamEle.setValue(null);
				setSource();
				m_LogicSource.checkValidLogicSource(m_SourceTypeEle, m_SourceAddParamEle);
			}
			if (event.getPropertyName().startsWith("LOGICCONFIG_SOURCEADDPARAM"))
			{
				m_LogicSource.checkValidLogicSource(m_SourceTypeEle, m_SourceAddParamEle);
			}
		}
		else
		{
			if (event.getPropertyName().startsWith("LOGICCONFIG_SOURCETYPE"))
			{
				// Failure events trigger a recheck only when their new value is Boolean.FALSE;
				// true, null and other values are ignored.
				if (Boolean.FALSE.equals(event.getNewValue()))
				{
					m_LogicSource.checkValidLogicSource(m_SourceTypeEle, m_SourceAddParamEle);
				}
			}
			if (event.getPropertyName().startsWith("LOGICCONFIG_SOURCEADDPARAM"))
			{
				if (Boolean.FALSE.equals(event.getNewValue()))
				{
					m_LogicSource.checkValidLogicSource(m_SourceTypeEle, m_SourceAddParamEle);
				}
			}
		}
	}

	/**
	 * Created in initComponents, which the constructor runs before any other method can use them.
	 */
	private IntegerElementEditor ieeSourceAddParam;
	private JLabel lbSourceAddParam;
	private JLabel lbSourceAddParamHint;
	private JLabel lbSourceType;
	private JPanel pnlSourceAddParam;
	private SetElementEditor seeSourceType;
}
