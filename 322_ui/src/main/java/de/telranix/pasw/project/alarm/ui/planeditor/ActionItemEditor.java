/*
 * Edits the actions and escalators of an alarm plan that apply to one change reason and, for
 * escalations, one escalation step. The constructor and the two setters store reason and step and
 * push a matching AlarmEventDescription filter into both filtered list models. setHolder points
 * those models at the plan editor model's action and escalator lists and puts list editors in
 * place of the designer's placeholder items. updateItems runs later on the EDT to show or hide the
 * escalator area, rename the panel and set the reason label. The add and paste buttons first check
 * the CREATE permission on the project, then create a new action through a wizard or move the
 * copied actions into the model.
 */
package de.telranix.pasw.project.alarm.ui.planeditor;

import de.telranix.pasw.alarm.api.AlarmEventDescription;
import de.telranix.pasw.alarm.api.EAlarmChangeReason;
import de.telranix.pasw.alarm.api.IActionInstanceManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmConfiguration;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

public class ActionItemEditor extends JPanel {

	/**
	 * Source of the lookup for the Project and the IActionInstanceManager; the no-argument
	 * constructor leaves it null until setHolder sets it.
	 */
	private IAlarmSystem m_AlarmSystem;

	/**
	 * Must be non-null once updateItems runs, since both the switch in getReasonDisplayText and
	 * name() fail on null.
	 */
	private EAlarmChangeReason m_ChangeReason;
	public static final String PROP_CHANGEREASON = "changeReason";

	/**
	 * Written as escalation level into every action this editor creates or pastes.
	 */
	private int m_EscalationStep = 0;
	public static final String PROP_STEP = "step";

	/**
	 * The filters are set by the constructor and setters; the sources are set only in setHolder,
	 * so the lists show nothing before it is called.
	 */
	private final FilteredListModel.FilteredActionListModel m_FilteredActionModel = new FilteredListModel.FilteredActionListModel();
	private final FilteredListModel.FilteredEscalatorListModel m_FilteredEscalatorModel = new FilteredListModel.FilteredEscalatorListModel();

	/**
	 * Kept in a field because WeakListeners holds the listener only weakly; without this reference
	 * it could be garbage collected and the paste button would stop updating.
	 */
	private PropertyChangeListenerCopiedActions m_PropertyChangeListenerCopiedActions;

	/**
	 * Set only by setHolder; pasting reads its copied actions, so setHolder must come first.
	 */
	private AlarmPlanEditorModel m_Model;

	public int getStep() {
		return m_EscalationStep;
	}

	/**
	 * The label and name depend on the step only for ESCALATE, so updateItems is queued only then;
	 * e.g. step 2 under ESCALATE yields the name actionItemEditorESCALATE2.
	 */
	public void setStep(int step) {
		int oldStep = m_EscalationStep;
		m_EscalationStep = step;
		firePropertyChange(PROP_STEP, oldStep, step);
		// Both filters are rebuilt here. They pair the new step with the current change
		// reason.
		AlarmEventDescription alarmEventDescription = new AlarmEventDescription(step, m_ChangeReason);
		m_FilteredActionModel.setFilter(alarmEventDescription);
		m_FilteredEscalatorModel.setFilter(alarmEventDescription);
		if (EAlarmChangeReason.ESCALATE.equals(m_ChangeReason)) {
			// Deferred with invokeLater because updateItems asserts that it runs on the EDT.
			SwingUtilities.invokeLater(() -> {
				updateItems();
			});
		}
	}

	public EAlarmChangeReason getChangeReason() {
		return m_ChangeReason;
	}

	/**
	 * Always queues updateItems, because the reason decides the escalator panels' visibility, the
	 * name and the label.
	 */
	public void setChangeReason(EAlarmChangeReason changeReason) {
		// Despite its name, this holds the previous change reason, passed as the old value of the
		// event.
		EAlarmChangeReason oldStep = m_ChangeReason;
		this.m_ChangeReason = changeReason;

		AlarmEventDescription alarmEventDescription = new AlarmEventDescription(m_EscalationStep, changeReason);

		m_FilteredActionModel.setFilter(alarmEventDescription);
		m_FilteredEscalatorModel.setFilter(alarmEventDescription);

		// Fired only after both filters already match the new reason.
		firePropertyChange(PROP_CHANGEREASON, oldStep, changeReason);

		SwingUtilities.invokeLater(() -> {
			updateItems();
		});
	}

	/**
	 * Escalator list and its remove button are visible only for ESCALATE. The name carries the
	 * step only for ESCALATE: CREATE gives actionItemEditorCREATE, while ESCALATE at step 1 gives
	 * actionItemEditorESCALATE1.
	 */
	private void updateItems() {
		assert SwingUtilities.isEventDispatchThread() : "EDT needed";

		boolean isEscalation = EAlarmChangeReason.ESCALATE.equals(m_ChangeReason);

		pnlEscalatorList.setVisible(isEscalation);
		pnlEscalatorAction.setVisible(isEscalation);

		String name = getReasonDisplayText();
		
		if (m_ChangeReason == EAlarmChangeReason.ESCALATE)
			setName(String.format("actionItemEditor%s%s", m_ChangeReason.name(), m_EscalationStep));
		else
			setName(String.format("actionItemEditor%s", m_ChangeReason.name()));
		lbReason.setText(name);
	}

	/**
	 * Leaves alarm system, change reason and filters unset and queues no updateItems;
	 * setChangeReason must be called before anything triggers updateItems.
	 */
	public ActionItemEditor() {
		initComponents();
	}

	/**
	 * Creates new form ActionItemEditor
	 */
	public ActionItemEditor(IAlarmSystem alarmSystem, EAlarmChangeReason changeReason, int step) {
		// Fields and filters are set before initComponents; updateItems is queued, not called, so
		// it runs on the EDT after the components exist.
		this.m_AlarmSystem = alarmSystem;
		this.m_ChangeReason = changeReason;
		this.m_EscalationStep = step;

		AlarmEventDescription alarmEventDescription = new AlarmEventDescription(step, changeReason);

		m_FilteredActionModel.setFilter(alarmEventDescription);
		m_FilteredEscalatorModel.setFilter(alarmEventDescription);

		initComponents();

		SwingUtilities.invokeLater(() -> {
			updateItems();
		});
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlWhen = new javax.swing.JPanel();
        pnlEscalators = new javax.swing.JPanel();
        pnlEscalatorList = new javax.swing.JPanel();
        // listItem1 to listItem3 are designer placeholders; setHolder removes them and adds real
        // list editors.
        listItem3 = new de.telranix.pasw.project.alarm.ui.planeditor.ListItem();
        jPanel4 = new javax.swing.JPanel();
        lbReason = new javax.swing.JLabel();
        pnlEscalatorAction = new javax.swing.JPanel();
        btnRemoveEscalator = new javax.swing.JButton();
        pnlActionsBlock = new javax.swing.JPanel();
        pnlActionsAction = new javax.swing.JPanel();
        btnAddNewAction = new javax.swing.JButton();
        btnAddNewPaste = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        pnlActions = new javax.swing.JPanel();
        listItem1 = new de.telranix.pasw.project.alarm.ui.planeditor.ListItem();
        listItem2 = new de.telranix.pasw.project.alarm.ui.planeditor.ListItem();

        setName("Form"); // NOI18N
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));

        pnlWhen.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ActionItemEditor.class, "ActionItemEditor.pnlWhen.border.title"))); // NOI18N
        pnlWhen.setName("pnlWhen"); // NOI18N
        pnlWhen.setLayout(new java.awt.BorderLayout());

        pnlEscalators.setName("pnlEscalators"); // NOI18N
        pnlEscalators.setLayout(new java.awt.BorderLayout());

        pnlEscalatorList.setName("pnlEscalatorList"); // NOI18N
        pnlEscalatorList.setLayout(new javax.swing.BoxLayout(pnlEscalatorList, javax.swing.BoxLayout.Y_AXIS));

        listItem3.setName("listItem3"); // NOI18N
        pnlEscalatorList.add(listItem3);

        pnlEscalators.add(pnlEscalatorList, java.awt.BorderLayout.CENTER);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        lbReason.setFont(new java.awt.Font("Ubuntu", 1, 15)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lbReason, org.openide.util.NbBundle.getMessage(ActionItemEditor.class, "ActionItemEditor.lbReason.text")); // NOI18N
        lbReason.setName("lbReason"); // NOI18N
        jPanel4.add(lbReason);

        pnlEscalators.add(jPanel4, java.awt.BorderLayout.NORTH);

        pnlWhen.add(pnlEscalators, java.awt.BorderLayout.CENTER);

        pnlEscalatorAction.setName("pnlEscalatorAction"); // NOI18N
        pnlEscalatorAction.setLayout(new javax.swing.BoxLayout(pnlEscalatorAction, javax.swing.BoxLayout.Y_AXIS));

        btnRemoveEscalator.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/telranix/pasw/project/alarm/ui/images/delete.png"))); // NOI18N
        btnRemoveEscalator.setName("btnRemoveEscalator"); // NOI18N
        btnRemoveEscalator.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoveEscalatorActionPerformed(evt);
            }
        });
        pnlEscalatorAction.add(btnRemoveEscalator);

        pnlWhen.add(pnlEscalatorAction, java.awt.BorderLayout.EAST);

        add(pnlWhen);

        pnlActionsBlock.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ActionItemEditor.class, "ActionItemEditor.pnlActionsBlock.border.title"))); // NOI18N
        pnlActionsBlock.setName("pnlActionsBlock"); // NOI18N
        pnlActionsBlock.setLayout(new java.awt.BorderLayout());

        pnlActionsAction.setName("pnlActionsAction"); // NOI18N
        pnlActionsAction.setLayout(new javax.swing.BoxLayout(pnlActionsAction, javax.swing.BoxLayout.Y_AXIS));

        btnAddNewAction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/telranix/pasw/project/alarm/ui/images/add.png"))); // NOI18N
        btnAddNewAction.setName("btnAddNewAction"); // NOI18N
        btnAddNewAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddNewActionActionPerformed(evt);
            }
        });
        pnlActionsAction.add(btnAddNewAction);

        btnAddNewPaste.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/telranix/pasw/project/alarm/ui/images/paste.png"))); // NOI18N
        // Starts disabled; the copied-actions listener enables it once that list is non-empty.
        btnAddNewPaste.setEnabled(false);
        btnAddNewPaste.setName("btnAddNewPaste"); // NOI18N
        btnAddNewPaste.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddNewPasteActionPerformed(evt);
            }
        });
        pnlActionsAction.add(btnAddNewPaste);

        pnlActionsBlock.add(pnlActionsAction, java.awt.BorderLayout.EAST);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());
        pnlActionsBlock.add(jPanel3, java.awt.BorderLayout.WEST);

        pnlActions.setName("pnlActions"); // NOI18N
        pnlActions.setLayout(new javax.swing.BoxLayout(pnlActions, javax.swing.BoxLayout.Y_AXIS));

        listItem1.setName("listItem1"); // NOI18N
        pnlActions.add(listItem1);

        listItem2.setName("listItem2"); // NOI18N
        pnlActions.add(listItem2);

        pnlActionsBlock.add(pnlActions, java.awt.BorderLayout.CENTER);

        add(pnlActionsBlock);
    }// </editor-fold>//GEN-END:initComponents

	private void btnAddNewActionActionPerformed(ActionEvent evt) {
		try {
			// The Project comes from the alarm system's lookup; a denied permission throws
			// AuthorizationException, which is only logged, so no action is created.
			ProjectSecurity securityManager = ProjectSecurity.of(m_AlarmSystem.getLookup().lookup(Project.class));
			securityManager.checkPermission(AlarmSystemPermission.CREATE);
			btnAddNewActionActionPerformedSecured();
		} catch (AuthorizationException ex) {
			SecurityUtils.getFailsafeLog().log(ex);
		}
	}

	private void btnAddNewActionActionPerformedSecured() {
		// The new instance gets the step at once, but the reason and configuration only in the
		// wizard's second callback; the first callback supplies the configuration the wizard
		// starts from.
		IActionInstanceManager actionManager = m_AlarmSystem.getLookup().lookup(IActionInstanceManager.class);
		IActionInstance actionInstance = actionManager.createNew();
		actionInstance.setEscalationLevel(m_EscalationStep);

		WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(
				() -> actionInstance.getConfiguration(m_AlarmSystem),
				config -> {
					actionInstance.setConfiguration((IAlarmConfiguration) config);
					// The reason is stored as the enum constant's name string.
					actionInstance.setAlarmChangeReason(m_ChangeReason.name());
					// Only here is the instance added, to the source list behind the filtered
					// model, which is the model's action list after setHolder.
					m_FilteredActionModel.getSource().add(actionInstance);
				});

		// The pattern {0} makes the dialog title show just the given title.
		wizardDesc.setTitleFormat(new MessageFormat("{0}"));
		wizardDesc.setTitle(Bundle.NewActionWizardTitle());
		Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
		dialog.setVisible(true);
		dialog.toFront();
	}

	public void onRemoveEscalator() {

	}

	public void onMoveUp() {

	}

	public void onMoveDown() {

	}

	private void btnRemoveEscalatorActionPerformed(ActionEvent evt) {
		onRemoveEscalator();
	}

	private void btnAddNewPasteActionPerformedSecured() {
		// Each copied action takes this editor's reason and step, so pasting into another editor
		// moves it to that reason and step.
		for (IActionInstance iActionInstance : m_Model.gegCopiedActions()) {
			iActionInstance.setAlarmChangeReason(m_ChangeReason.name());
			iActionInstance.setEscalationLevel(m_EscalationStep);
			m_Model.getActions().add(iActionInstance);
		}
		// Cleared after the loop rather than inside it, so the list is not changed while being
		// iterated.
		m_Model.gegCopiedActions().clear();
	}

	private void btnAddNewPasteActionPerformed(ActionEvent evt) {
		try {
			ProjectSecurity securityManager = ProjectSecurity.of(m_AlarmSystem.getLookup().lookup(Project.class));
			securityManager.checkPermission(AlarmSystemPermission.CREATE);
			btnAddNewPasteActionPerformedSecured();
		} catch (AuthorizationException ex) {
			SecurityUtils.getFailsafeLog().log(ex);
		}
	}

	/**
	 * Enables paste whenever the copied-actions list reports a change and is not empty, and
	 * disables it when empty.
	 */
	private class PropertyChangeListenerCopiedActions implements PropertyChangeListener {

		private final AlarmPlanEditorModel m_Model;

		public PropertyChangeListenerCopiedActions(AlarmPlanEditorModel model) {
			m_Model = model;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			btnAddNewPaste.setEnabled(!m_Model.gegCopiedActions().isEmpty());
		}
	}


	/**
	 * Must run on the EDT because it replaces child components; it also swaps the placeholders for
	 * a ListEditorAction over the filtered actions and a ListEditorEscalator over the filtered
	 * escalators.
	 */
	void setHolder(IAlarmSystem alarmSystem, AlarmPlanEditorModel model) {
		assert SwingUtilities.isEventDispatchThread() : "EDT needed";
		this.m_Model = model;
		this.m_AlarmSystem = alarmSystem;
		m_FilteredActionModel.setSource(m_Model.getActions());
		pnlActions.removeAll();
		pnlActions.add(new ListEditor.ListEditorAction(m_FilteredActionModel, m_Model.gegCopiedActions(), m_AlarmSystem));

		m_FilteredEscalatorModel.setSource(m_Model.getEscalators());

		pnlEscalatorList.removeAll();
		pnlEscalatorList.add(new ListEditor.ListEditorEscalator(m_FilteredEscalatorModel, m_AlarmSystem));

		// Replacing the field drops the strong reference to a listener from an earlier call,
		// letting its weak wrapper be collected.
		m_PropertyChangeListenerCopiedActions = new PropertyChangeListenerCopiedActions(m_Model);
		// The weak wrapper stops the copied-actions list from keeping this editor alive; it is
		// given the list as source so it can remove itself from it.
		m_Model.gegCopiedActions().addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerCopiedActions,
						m_Model.gegCopiedActions()));
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAddNewAction;
    private javax.swing.JButton btnAddNewPaste;
    private javax.swing.JButton btnRemoveEscalator;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JLabel lbReason;
    private de.telranix.pasw.project.alarm.ui.planeditor.ListItem listItem1;
    private de.telranix.pasw.project.alarm.ui.planeditor.ListItem listItem2;
    private de.telranix.pasw.project.alarm.ui.planeditor.ListItem listItem3;
    private javax.swing.JPanel pnlActions;
    private javax.swing.JPanel pnlActionsAction;
    private javax.swing.JPanel pnlActionsBlock;
    private javax.swing.JPanel pnlEscalatorAction;
    private javax.swing.JPanel pnlEscalatorList;
    private javax.swing.JPanel pnlEscalators;
    private javax.swing.JPanel pnlWhen;
    // End of variables declaration//GEN-END:variables

	/*
	 * Returns the display text of the current change reason
	 */
	public String getReasonDisplayText() {
		// Maps each reason to a localized bundle text; only ESCALATE passes a parameter, the step,
		// e.g. step 3 inserts 3 into that message. Constants not listed fall to the default text.
		String name;
		switch (m_ChangeReason) {
			case CREATE:
				name = Bundle.EAlarmChangeReasonEx_CREATE();
				break;
			case UPDATE_DETAILS:
				name = Bundle.EAlarmChangeReasonEx_UPDATE_DETAILS();
				break;
			case ESCALATE:
				int theEscalationStepThisEscalatorWillEndIn = m_EscalationStep;

				name = Bundle.EAlarmChangeReasonEx_ESCALATE(theEscalationStepThisEscalatorWillEndIn);
				break;
			case ACKNOWLEDGED:
				name = Bundle.EAlarmChangeReasonEx_ACKNOWLEDGED();
				break;
			case BACK_TO_NORMAL:
				name = Bundle.EAlarmChangeReasonEx_BACK_TO_NORMAL();
				break;
			default:
				name = "<<Unkown new change reason!>>";
		}

		return name;
	}

}
