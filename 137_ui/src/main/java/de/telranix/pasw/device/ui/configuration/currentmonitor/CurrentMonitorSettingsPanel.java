/*
 * Shows and edits the current-monitor settings of one configuration for one device input in a
 * Swing panel. It has four level editors and eight checkboxes that tie digital-output actions to
 * each level's action set. It also has a hysteresis value, two delays and an alarm-persistence
 * flag. A caller first passes the configuration to setConfiguration, which unbinds every editor
 * and stores the new instance. The caller then calls setInput, which shows or hides editors by
 * what the configuration offers for that input and binds the elements that exist. Widget work goes
 * through runInEDT so it happens on the Swing event thread, and the stored configuration is the
 * state all these steps share; close unbinds everything and forgets it.
 */
package de.telranix.pasw.device.ui.configuration.currentmonitor;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetBooleanElementEditor;
import de.telranix.pasw.configurationui.SingleValueElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorValue;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor.EMonitorAction;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor.EMonitorValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * This panel displays the current monitor related {@link Element}s of a
 * corresponding {@link ICurrentMonitorConfig} if available.
 *
 */
public class CurrentMonitorSettingsPanel extends javax.swing.JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Assertion message shared by the three element visibility helpers; the action visibility
	 * helper uses its own literal text.
	 */
	private static final String MSG_EDT_NEEDED = "Must be in EDT";

	/**
	 * Table of eight checkbox bindings, one per pair of monitor value (over-current fault or
	 * warning, under-current warning or fault) and digital output 1 or 2. ActionParameter keeps
	 * Object's equals and hashCode, so all eight entries stay distinct and the iteration order is
	 * not fixed; each loop over the table acts only on the entry's own editor.
	 */
	private final Set<ActionParameter> m_ActionParameters;

	/**
	 * Configuration whose elements are shown. It is null until the runnable queued by
	 * setConfiguration has run, and again after close. showOrHideEditors and setElementsToGUI read
	 * it without a null check, so setInput needs a configuration to have been set first.
	 */
	private ICurrentMonitorConfig m_CurrentMonitor = null;


	/** Creates new form CurrentMonitorSettingsPanel */
	public CurrentMonitorSettingsPanel() {
		// The widgets must exist before the table below is built, because each entry captures the
		// editor reference held at that moment; building the table first would store null editors.
		initComponents();

		m_ActionParameters = new HashSet<>();
		// Two entries share each monitor value and differ only in the action, so both of that
		// value's checkboxes are later bound to the same action-set element.
		m_ActionParameters.add(new ActionParameter(EMonitorValue.OVER_CURRENT_FAULT,
				EMonitorAction.SET_DIGITAL_OUT_1, beeOverCurrDigOut1));
		m_ActionParameters.add(new ActionParameter(EMonitorValue.OVER_CURRENT_FAULT,
				EMonitorAction.SET_DIGITAL_OUT_2, beeOverCurrDigOut2));
		m_ActionParameters.add(new ActionParameter(EMonitorValue.OVER_CURRENT_WARNING,
				EMonitorAction.SET_DIGITAL_OUT_1, beeOverCurrWarnDigOut1));
		m_ActionParameters.add(new ActionParameter(EMonitorValue.OVER_CURRENT_WARNING,
				EMonitorAction.SET_DIGITAL_OUT_2, beeOverCurrWarnDigOut2));
		m_ActionParameters.add(new ActionParameter(EMonitorValue.UNDER_CURRENT_WARNING,
				EMonitorAction.SET_DIGITAL_OUT_1, beeUnderCurrWarnDigOut1));
		m_ActionParameters.add(new ActionParameter(EMonitorValue.UNDER_CURRENT_WARNING,
				EMonitorAction.SET_DIGITAL_OUT_2, beeUnderCurrWarnDigOut2));
		m_ActionParameters.add(new ActionParameter(EMonitorValue.UNDER_CURRENT_FAULT,
				EMonitorAction.SET_DIGITAL_OUT_1, beeUnderCurrDigOut1));
		m_ActionParameters.add(new ActionParameter(EMonitorValue.UNDER_CURRENT_FAULT,
				EMonitorAction.SET_DIGITAL_OUT_2, beeUnderCurrDigOut2));
	}

	/**
	 * This panel should be closed to remove all listeners form the configuration
	 * instance.
	 */
	public void close() {
		// Runs closeIntern directly on the calling thread, without going through runInEDT.
		closeIntern();
	}

	/**
	 * Sets all gui-elements to their default value.
	 *
	 */
	private void closeIntern() {
		// With the field cleared, setConfiguration treats any non-null configuration passed
		// afterwards as new.
		m_CurrentMonitor = null;
		// Passing null unbinds an editor. This is the only place bindings are cleared, because the
		// set*Element helpers skip null elements.
		sveLvlOverCurrFault.setElement(null);
		sveLvlOverCurrWarn.setElement(null);
		sveLvlUnderCurrWarn.setElement(null);
		sveLvlUnderCurrFault.setElement(null);
		sveHysteresis.setElement(null);
		ieeResponseDelay.setElement(null);
		ieeResetDelay.setElement(null);
		// Action editors take the action as a second argument, and both arguments are null here.
		m_ActionParameters.stream()
				.map(ActionParameter::getEditor)
				.forEach(editor -> editor.setElement(null, null));
		beePersistAlarms.setElement(null);
	}

	/**
	 * Runs the given code in the swing event dispatcher thread.
	 *
	 * @param guiRunner
	 *            Code that accesses one or more gui-elements.
	 */
	private void runInEDT(Runnable guiRunner) {
		// On the event thread the runnable finishes before runInEDT returns. Elsewhere invokeLater
		// queues it and returns at once, so the caller cannot rely on the effect having happened
		// yet. Runnables queued from one thread run in the order they were queued.
		if (SwingUtilities.isEventDispatchThread()) {
			guiRunner.run();
		} else {
			SwingUtilities.invokeLater(guiRunner);
		}
	}

	/**
	 * Sets the given configuration as the one to display the elements of. All
	 * gui-elements are set to default values if the new configuration differs from
	 * the previous one.
	 *
	 * @param currMonitorConfig
	 *            Current configuration.
	 */
	public void setConfiguration(ICurrentMonitorConfig currMonitorConfig) {
		// This is an identity comparison: passing the same instance again does nothing and keeps
		// the current bindings, while an equal but distinct instance still resets everything. The
		// field is read on the calling thread, before any queued reset has run.
		if (currMonitorConfig != m_CurrentMonitor) {
			// Unbinding comes before the assignment, so the editors never hold old elements while
			// the field already points to the new configuration. The editors are left unbound and
			// not refilled, so setInput must follow to show the new elements.
			Runnable guiRunner = () -> {
				closeIntern();
				m_CurrentMonitor = currMonitorConfig;
			};
			runInEDT(guiRunner);
		}
	}

	/**
	 * Sets the current device input the shown elements are related to.
	 *
	 * @param input
	 * 				An input of the device.
	 */
	public void setInput(Types input) {
		// Off the EDT both steps are queued together, after any pending configuration change.
		// On the EDT both run at once. In either case visibility is updated first.
		runInEDT(() -> {
			showOrHideEditors(input);
			// Only non-null elements are bound. An editor whose element is null keeps whatever it
			// held before, which after a configuration change is nothing.
			setElementsToGUI(input);
		});
	}

	/**
	 * Determines which components are visible. The updates will take place in the
	 * EDT.
	 *
	 * @param input
	 *            Device input currently shown.
	 */
	public void showOrHideEditors(Types input) {
		// Each checkbox is shown only when the configuration supports that action for its monitor
		// value on this input.
		m_ActionParameters.forEach(param -> setMonitorActionVisibility(input, param));
		// Hysteresis, both delays and the persistence flag are shown only when the configuration
		// returns a non-null element for this input. The four level editors and their labels are
		// not touched here.
		setDoubleElementVisibility(m_CurrentMonitor.getHysteresis(input), lbHysteresis, sveHysteresis);
		// The unit read from the configuration for this input is passed to the delay editor as its
		// label.
		setIntegerElementVisibility(m_CurrentMonitor.getResponseDelay(input), lbResponseDelay, ieeResponseDelay,
				m_CurrentMonitor.getResponseDelayUnit(input));
		setIntegerElementVisibility(m_CurrentMonitor.getResetDelay(input), lbResetDelay, ieeResetDelay,
				m_CurrentMonitor.getResetDelayUnit(input));
		// The caption comes from the Bundle and replaces the fixed text set in initComponents; the
		// element's hint is appended when it has one.
		setBooleanElementVisibility(m_CurrentMonitor.getAlarmPersistActive(input), beePersistAlarms,
				Bundle.CurrentMonitorSettingsPanel_PersistAlarms());
	}

	/**
	 * This method will be called when the elements should be loaded into the GUI.
	 *
	 * @param input
	 *            Device input currently shown.
	 */
	private void setElementsToGUI(Types input) {
		// Each level is looked up by monitor value for this input, and a null level element leaves
		// its editor as it was.
		setMonitorLevelElement(input, EMonitorValue.OVER_CURRENT_FAULT, sveLvlOverCurrFault);
		setMonitorLevelElement(input, EMonitorValue.OVER_CURRENT_WARNING, sveLvlOverCurrWarn);
		setMonitorLevelElement(input, EMonitorValue.UNDER_CURRENT_WARNING, sveLvlUnderCurrWarn);
		setMonitorLevelElement(input, EMonitorValue.UNDER_CURRENT_FAULT, sveLvlUnderCurrFault);

		// Runs for all eight entries. A checkbox is bound only when its monitor value has an
		// action-set element and the action passes the same support test that decided its
		// visibility.
		m_ActionParameters.forEach(param -> setMonitorActionElement(
				input,
				param.getMonitorValue(),
				param.getMonitorAction(),
				param.getEditor()));

		// These are the same getters showOrHideEditors called, called again here. An editor hidden
		// because its getter returned null is also skipped here, as long as the getter returns
		// null again.
		setDoubleElement(m_CurrentMonitor.getHysteresis(input), sveHysteresis);
		setIntegerElement(m_CurrentMonitor.getResponseDelay(input), ieeResponseDelay);
		setIntegerElement(m_CurrentMonitor.getResetDelay(input), ieeResetDelay);
		setBooleanElement(m_CurrentMonitor.getAlarmPersistActive(input), beePersistAlarms);
	}

	private void setMonitorActionVisibility(Types input, ActionParameter parameter) {
		// Asserts only fire when assertions are enabled with -ea; without that, a call off the
		// event thread goes ahead.
		assert SwingUtilities.isEventDispatchThread() : "Only in EDT";

		parameter.getEditor().setVisible(
				m_CurrentMonitor.supportsAction(input, parameter.getMonitorValue(), parameter.getMonitorAction()));
	}

	private void setMonitorActionElement(
			Types input,
			IMonitorValue monitorValue,
			IMonitorAction action,
			SetBooleanElementEditor<IMonitorAction> editor) {
		// One Set element per monitor value holds every action chosen for it, and both
		// digital-output checkboxes of that value receive this same element.
		Element<Set<IMonitorAction>> monitorActionsEle = m_CurrentMonitor.getMonitorActions(input, monitorValue);
		// Both conditions must hold, otherwise the checkbox stays unbound. Example: over-current
		// warning has a set element but only output 1 is supported, so beeOverCurrWarnDigOut1 is
		// bound and beeOverCurrWarnDigOut2 stays as it was, hidden by showOrHideEditors.
		if (null != monitorActionsEle && m_CurrentMonitor.supportsAction(input, monitorValue, action)) {
			editor.setElement(monitorActionsEle, action);
		}
	}

	private void setMonitorLevelElement(Types input, EMonitorValue monitorValue, SingleValueElementEditor levelEdit) {
		// Levels are single-value elements, so they reuse the same binder as the hysteresis.
		setDoubleElement(m_CurrentMonitor.getMonitorLevel(input, monitorValue), levelEdit);
	}

	private void setDoubleElementVisibility(Element<ISingleValue> singleValueEle, JLabel label,
			SingleValueElementEditor edit) {
		assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

		// A null element means the configuration offers no such setting for this input. The label
		// and editor are hidden together so that no caption remains without its field.
		final boolean isEleAvail = null != singleValueEle;

		label.setVisible(isEleAvail);
		edit.setVisible(isEleAvail);
	}

	private void setDoubleElement(Element<ISingleValue> singleValueEle, SingleValueElementEditor edit) {
		// Null is skipped rather than passed on, so a missing element never unbinds the editor;
		// only closeIntern does that.
		if (null != singleValueEle) {
			edit.setElement(singleValueEle);
		}
	}

	private void setIntegerElementVisibility(Element<Integer> intEle, JLabel label, IntegerElementEditor edit,
			String unit) {
		assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

		final boolean isEleAvail = null != intEle;

		label.setVisible(isEleAvail);
		edit.setVisible(isEleAvail);

		// The unit is applied only to a visible editor, and a hidden one keeps its previous label.
		// A null unit is passed on as null.
		if (isEleAvail) {
			edit.setLabel(Optional.ofNullable(unit).orElse(null));
		}
	}

	private void setIntegerElement(Element<Integer> intEle, IntegerElementEditor edit) {
		if (null != intEle) {
			edit.setElement(intEle);
		}
	}

	private void setBooleanElementVisibility(Element<Boolean> boolEle, BooleanElementEditor edit, String caption) {
		assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

		// This editor has no separate JLabel because its caption is on the editor itself, so only
		// the editor is toggled.
		final boolean isEleAvail = null != boolEle;

		edit.setVisible(isEleAvail);
		if (isEleAvail) {
			// Optional.map turns a null hint into an empty Optional, so the caption stands alone.
			// Otherwise the hint is added in parentheses: caption "Hold alarms" with hint "device
			// default" gives "Hold alarms (device default)".
			edit.setLabel(
					Optional.ofNullable(boolEle)
					.map(Element::getHintText)
					.map(addHint -> String.format("%s (%s)", caption, addHint))
					.orElse(caption));
		}
	}

	private void setBooleanElement(Element<Boolean> boolEle, BooleanElementEditor edit) {
		// As with the other binders, a null element leaves the current binding in place.
		if (null != boolEle) {
			edit.setElement(boolEle);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created here before any label or layout call refers to it. The
        // constructor's action table also reads these fields right after this method returns.
        lbLvlOverCurrFault = new javax.swing.JLabel();
        sveLvlOverCurrFault = new de.telranix.pasw.configurationui.SingleValueElementEditor();
        lbLvlOverCurrWarn = new javax.swing.JLabel();
        sveLvlOverCurrWarn = new de.telranix.pasw.configurationui.SingleValueElementEditor();
        lbLvlUnderCurrWarn = new javax.swing.JLabel();
        sveLvlUnderCurrWarn = new de.telranix.pasw.configurationui.SingleValueElementEditor();
        lbLvlUnderCurrFault = new javax.swing.JLabel();
        sveLvlUnderCurrFault = new de.telranix.pasw.configurationui.SingleValueElementEditor();
        lbHysteresis = new javax.swing.JLabel();
        sveHysteresis = new de.telranix.pasw.configurationui.SingleValueElementEditor();
        lbResponseDelay = new javax.swing.JLabel();
        ieeResponseDelay = new de.telranix.pasw.configurationui.IntegerElementEditor();
        beeOverCurrDigOut1 = new de.telranix.pasw.configurationui.SetBooleanElementEditor<>();
        beeOverCurrDigOut2 = new de.telranix.pasw.configurationui.SetBooleanElementEditor<>();
        beeOverCurrWarnDigOut1 = new de.telranix.pasw.configurationui.SetBooleanElementEditor<>();
        beeOverCurrWarnDigOut2 = new de.telranix.pasw.configurationui.SetBooleanElementEditor<>();
        beeUnderCurrWarnDigOut1 = new de.telranix.pasw.configurationui.SetBooleanElementEditor<>();
        beeUnderCurrWarnDigOut2 = new de.telranix.pasw.configurationui.SetBooleanElementEditor<>();
        beeUnderCurrDigOut1 = new de.telranix.pasw.configurationui.SetBooleanElementEditor<>();
        beeUnderCurrDigOut2 = new de.telranix.pasw.configurationui.SetBooleanElementEditor<>();
        lbResetDelay = new javax.swing.JLabel();
        ieeResetDelay = new de.telranix.pasw.configurationui.IntegerElementEditor();
        beePersistAlarms = new de.telranix.pasw.configurationui.BooleanElementEditor();

        // Mnemonics.setLocalizedText sets the label text from the bundle key and, where that text
        // marks one, a mnemonic character.
        org.openide.awt.Mnemonics.setLocalizedText(lbLvlOverCurrFault, org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.lbLvlOverCurrFault")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbLvlOverCurrWarn, org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.lbLvlOverCurrWarn")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbLvlUnderCurrWarn, org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.lbLvlUnderCurrWarn")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbLvlUnderCurrFault, org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.lbLvlUnderCurrFault")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbHysteresis, org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.lbHysteresis")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbResponseDelay, org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.lbResponseDelay")); // NOI18N

        // Checkbox captions are set once from the bundle, and no later code in the panel changes
        // them.
        beeOverCurrDigOut1.setLabel(org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.OverCurrDigOut1")); // NOI18N

        beeOverCurrDigOut2.setLabel(org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.OverCurrDigOut2")); // NOI18N

        beeOverCurrWarnDigOut1.setLabel(org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.OverCurrWarnDigOut1")); // NOI18N

        beeOverCurrWarnDigOut2.setLabel(org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.OverCurrWarnDigOut2")); // NOI18N

        beeUnderCurrWarnDigOut1.setLabel(org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.UnderCurrWarnDigOut1")); // NOI18N

        beeUnderCurrWarnDigOut2.setLabel(org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.UnderCurrWarnDigOut2")); // NOI18N

        beeUnderCurrDigOut1.setLabel(org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.UnderCurrDigOut1")); // NOI18N

        beeUnderCurrDigOut2.setLabel(org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.UnderCurrDigOut2")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbResetDelay, org.openide.util.NbBundle.getMessage(CurrentMonitorSettingsPanel.class, "CurrentMonitorSettingsPanel.lbResetDelay")); // NOI18N

        // This is fixed text. setBooleanElementVisibility overwrites it with the Bundle caption
        // whenever the persistence element is available.
        beePersistAlarms.setLabel("Hold triggered state of faults and warnings"); // NOI18N

        // GroupLayout needs every component in both the horizontal and the vertical group, and a
        // component left out of one axis fails at layout time.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the eight checkboxes form one column indented by 10 pixels. The labels
        // form a second column with the editors stretching beside them, and the persistence
        // checkbox sits on its own row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(beeUnderCurrDigOut2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(beeUnderCurrDigOut1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(beeUnderCurrWarnDigOut2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(beeUnderCurrWarnDigOut1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(beeOverCurrDigOut2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(beeOverCurrDigOut1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(beeOverCurrWarnDigOut1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(beeOverCurrWarnDigOut2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbLvlOverCurrFault)
                            .addComponent(lbLvlOverCurrWarn)
                            .addComponent(lbLvlUnderCurrWarn)
                            .addComponent(lbLvlUnderCurrFault)
                            .addComponent(lbHysteresis)
                            .addComponent(lbResponseDelay)
                            .addComponent(lbResetDelay))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(sveLvlOverCurrWarn, javax.swing.GroupLayout.DEFAULT_SIZE, 443, Short.MAX_VALUE)
                            .addComponent(sveLvlOverCurrFault, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(sveLvlUnderCurrFault, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(sveLvlUnderCurrWarn, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(ieeResponseDelay, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(sveHysteresis, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(ieeResetDelay, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(beePersistAlarms, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, each level row is followed by its two digital-output checkboxes, and these
        // groups are 18 pixels apart. Hysteresis, the two delays and the persistence checkbox come
        // after them. By default GroupLayout leaves out invisible components when it places the
        // others.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbLvlOverCurrFault)
                    .addComponent(sveLvlOverCurrFault, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeOverCurrDigOut1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeOverCurrDigOut2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbLvlOverCurrWarn)
                    .addComponent(sveLvlOverCurrWarn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeOverCurrWarnDigOut1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeOverCurrWarnDigOut2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbLvlUnderCurrWarn)
                    .addComponent(sveLvlUnderCurrWarn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeUnderCurrWarnDigOut1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeUnderCurrWarnDigOut2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lbLvlUnderCurrFault)
                    .addComponent(sveLvlUnderCurrFault, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeUnderCurrDigOut1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeUnderCurrDigOut2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbHysteresis)
                    .addComponent(sveHysteresis, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbResponseDelay)
                    .addComponent(ieeResponseDelay, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbResetDelay)
                    .addComponent(ieeResetDelay, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beePersistAlarms, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private de.telranix.pasw.configurationui.SetBooleanElementEditor<IMonitorAction> beeOverCurrDigOut1;
	private de.telranix.pasw.configurationui.SetBooleanElementEditor<IMonitorAction> beeOverCurrDigOut2;
	private de.telranix.pasw.configurationui.SetBooleanElementEditor<IMonitorAction> beeOverCurrWarnDigOut1;
	private de.telranix.pasw.configurationui.SetBooleanElementEditor<IMonitorAction> beeOverCurrWarnDigOut2;
	/**
	 * Unlike the other checkboxes, this one gets its caption replaced at runtime by
	 * setBooleanElementVisibility.
	 */
	private de.telranix.pasw.configurationui.BooleanElementEditor beePersistAlarms;
	private de.telranix.pasw.configurationui.SetBooleanElementEditor<IMonitorAction> beeUnderCurrDigOut1;
	private de.telranix.pasw.configurationui.SetBooleanElementEditor<IMonitorAction> beeUnderCurrDigOut2;
	private de.telranix.pasw.configurationui.SetBooleanElementEditor<IMonitorAction> beeUnderCurrWarnDigOut1;
	private de.telranix.pasw.configurationui.SetBooleanElementEditor<IMonitorAction> beeUnderCurrWarnDigOut2;
	private de.telranix.pasw.configurationui.IntegerElementEditor ieeResetDelay;
	private de.telranix.pasw.configurationui.IntegerElementEditor ieeResponseDelay;
	private javax.swing.JLabel lbHysteresis;
	private javax.swing.JLabel lbLvlOverCurrFault;
	private javax.swing.JLabel lbLvlOverCurrWarn;
	private javax.swing.JLabel lbLvlUnderCurrFault;
	private javax.swing.JLabel lbLvlUnderCurrWarn;
	private javax.swing.JLabel lbResetDelay;
	private javax.swing.JLabel lbResponseDelay;
	private de.telranix.pasw.configurationui.SingleValueElementEditor sveHysteresis;
	private de.telranix.pasw.configurationui.SingleValueElementEditor sveLvlOverCurrFault;
	private de.telranix.pasw.configurationui.SingleValueElementEditor sveLvlOverCurrWarn;
	private de.telranix.pasw.configurationui.SingleValueElementEditor sveLvlUnderCurrFault;
	private de.telranix.pasw.configurationui.SingleValueElementEditor sveLvlUnderCurrWarn;
	// End of variables declaration//GEN-END:variables
	private static class ActionParameter {
		/**
		 * Monitor value whose action-set element this entry's editor is bound to.
		 */
		private final IMonitorValue m_MonitorValue;

		/**
		 * Action passed along with the set element when the editor is bound, and the action whose
		 * support decides the editor's visibility.
		 */
		private final IMonitorAction m_MonitorAction;

		/**
		 * Editor taken from the panel's generated fields; it is non-null only because the table is
		 * built after initComponents.
		 */
		private final SetBooleanElementEditor<IMonitorAction> m_Editor;

		/**
		 * Private, so only the enclosing panel creates entries, and it creates all of them in its
		 * constructor.
		 */
		private ActionParameter(
				IMonitorValue monitorValue,
				IMonitorAction monitorAction,
				SetBooleanElementEditor<IMonitorAction> editor) {
			m_MonitorValue = monitorValue;
			m_MonitorAction = monitorAction;
			m_Editor = editor;
		}

		private IMonitorValue getMonitorValue() {
			return m_MonitorValue;
		}

		private IMonitorAction getMonitorAction() {
			return m_MonitorAction;
		}

		/**
		 * Returns the panel's own widget, so closeIntern, the visibility loop and the binding loop
		 * all act on the component that is on screen.
		 */
		private SetBooleanElementEditor<IMonitorAction> getEditor() {
			return m_Editor;
		}
	}
}
