/*
 * Lets the user pick a recording time base, either from the preset values supplied by the
 * recording configuration or, when that set offers a user-defined entry, as a count plus a unit of
 * seconds, minutes or hours. The constructor builds the controls and label texts. setTimeBase must
 * then fill the combo boxes and spinner from a starting value. Every change in the preset box,
 * spinner or unit box runs checkTimeBaseValue, which recomputes m_TimeBase from the controls and
 * shows a red warning outside 1 to the maximum given to the constructor. OKAction closes the
 * dialog with the outcome of that same check.
 */
package de.telranix.pasw.application.ui.device.configuration.recording;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.configuration.IRecordingConfiguration3;
import de.telranix.pasw.device.configuration.TimeBaseValues;
import de.telranix.pasw.device.configuration.TimebaseInterval;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TimeBaseSelectPanel extends JPanel implements ITelranixPanel {

	/**
	 * Handed out by getOKAction; as an inner class it runs the check against this panel's
	 * controls.
	 */
	private final OKAction m_OKAction = new OKAction();

	private final String m_Title;
	/**
	 * Written by setTimeBase and by every checkTimeBaseValue call, so it always holds the latest
	 * value computed from the controls.
	 */
	private int m_TimeBase = 900;
	private final IRecordingConfiguration3 m_RecordConfig;
	private final int m_MaxTimeBase;
	/**
	 * Null until setTimeBase runs, and cbTimeBaseActionPerformed reads it, so setTimeBase has to
	 * be called before the preset box can fire an action.
	 */
	private Set<TimeBaseValues> m_TimeBaseValueSet;

	/**
	 * Erzeugt eine Instanz des Panels, welches zur Auswahl einer Zeitbasis benutzt werden kann.
	 * @param title - Der Text der dem Dialog als Überschrift dient
	 */
	public TimeBaseSelectPanel(String title, IRecordingConfiguration3 recordConfig, int maxTimeBase) {
		// The controls must exist before updateLanguage below sets their label texts.
		initComponents();
		m_Title = title;
		m_RecordConfig = recordConfig;
		m_MaxTimeBase = maxTimeBase;
		updateLanguage();
	}

	public void setTimeBase(int timeBase) {
		m_TimeBase = timeBase;
		final DefaultComboBoxModel cbModel = new DefaultComboBoxModel();
		// The preset box lists the configuration's values in the set's iteration order.
		m_TimeBaseValueSet = m_RecordConfig.getTimeBaseValues();
		Iterator<TimeBaseValues> iterator = m_TimeBaseValueSet.iterator();
		while (iterator.hasNext()) {
			cbModel.addElement(iterator.next());
		}
		cbTimeBase.setModel(cbModel);

		// Selecting the matching preset can fire the box's action event when it changes the
		// selection, which runs cbTimeBaseActionPerformed, so m_TimeBaseValueSet must already be
		// assigned above.
		TimeBaseValues selTBValue = TimeBaseValues.convertTimeBase2TimeBaseValue(m_TimeBase);
		cbTimeBase.getModel().setSelectedItem(selTBValue);
		// The user-defined row is enabled only while its entry is selected; without such an entry
		// in the set the row is also hidden, and later selection changes only toggle enabled
		// state, so it stays hidden.
		if (m_TimeBaseValueSet.contains(TimeBaseValues.TIMEBASE_USRDEFINED)) {
			if (TimeBaseValues.TIMEBASE_USRDEFINED.equals(selTBValue)) {
				lbUserdefTB.setEnabled(true);
				spUsrdefTB.setEnabled(true);
				cbUsrdefTBUnit.setEnabled(true);
			} else {
				lbUserdefTB.setEnabled(false);
				spUsrdefTB.setEnabled(false);
				cbUsrdefTBUnit.setEnabled(false);
			}
		} else {
			lbUserdefTB.setEnabled(false);
			lbUserdefTB.setVisible(false);
			spUsrdefTB.setEnabled(false);
			spUsrdefTB.setVisible(false);
			cbUsrdefTBUnit.setEnabled(false);
			cbUsrdefTBUnit.setVisible(false);
		}
		final DefaultComboBoxModel cbTBUnitModel = new DefaultComboBoxModel();
		// EnumSet iterates in declaration order, so the unit box lists the three units in the
		// order TimeBaseUnitEnum declares them.
		EnumSet<TimebaseInterval.TimeBaseUnitEnum> validTimeBaseUnits = EnumSet.of(TimebaseInterval.TimeBaseUnitEnum.TIMEBASEUNIT_SEC, 
				TimebaseInterval.TimeBaseUnitEnum.TIMEBASEUNIT_MIN, 
				TimebaseInterval.TimeBaseUnitEnum.TIMEBASEUNIT_HOUR);
		Iterator<TimebaseInterval.TimeBaseUnitEnum> unitIterator = validTimeBaseUnits.iterator();
		while (unitIterator.hasNext()) {
			cbTBUnitModel.addElement(unitIterator.next());
		}
		cbUsrdefTBUnit.setModel(cbTBUnitModel);

		TimebaseInterval usrdefTimeBase = null;
		// The spinner and unit box are preset from the starting value as split by TimebaseInterval
		// into a count and a unit, even when a preset entry is selected, so switching to
		// user-defined shows that value.
		usrdefTimeBase = new TimebaseInterval(timeBase);
		// The spinner allows 0, but checkTimeBaseValue rejects any scaled result below 1.
		SpinnerNumberModel sModel = new SpinnerNumberModel(usrdefTimeBase.getUnitsCount(), 0, Integer.MAX_VALUE, 1);
		cbUsrdefTBUnit.setSelectedItem(usrdefTimeBase.getTimeBaseUnitEnum());
		// A fresh model replaces the spinner's, so count changes reach the check through this
		// listener on the model.
		sModel.addChangeListener(new javax.swing.event.ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				spUsrdefTBStateChanged(e);
			}
		});
		spUsrdefTB.setModel(sModel);

		// Recomputes m_TimeBase from the finished controls, so afterwards it holds what the
		// controls show, such as the selected preset's own getTimeBase value, not necessarily the
		// argument.
		checkTimeBaseValue();
	}

	public int getTimeBase() {
		return m_TimeBase;
	}

	@Override
	public void updateLanguage() {
                
		String timeBase = ResourceTool.getResource("RecordConfiguration.TimeBase");
		lbTimeBase.setText(timeBase);
		String usrdefTimeBase = ResourceTool.getResource("RecordConfiguration.UsrdefTimeBase");
		lbUserdefTB.setText(usrdefTimeBase);

	}

	@Override
	public String getTitle() {
		return m_Title;
	}

	@Override
	public DialogAction getOKAction() {
		return m_OKAction;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return null;
	}

	private class OKAction extends DialogAction {

		public OKAction() {
			super();
		}

		/**
		 * Closes with false when the check fails and with true otherwise; the check also refreshes
		 * the warning label first.
		 */
		public void run() {
			if (!checkTimeBaseValue()) {
				closeDialog(false);
			} else {
				closeDialog(true);
			}
		}

		@Override
		public void updateLanguage() {
			putValue(Action.NAME, ResourceTool.getResource("PASW.OK"));
		}
	}

	/**
	 * Overwrites m_TimeBase even when the result is out of range, so getTimeBase can return a
	 * rejected value. Valid is 1 to m_MaxTimeBase inclusive: with a maximum of 3600, 3600 passes
	 * and 3601 shows the warning.
	 */
	private boolean checkTimeBaseValue() {
		boolean isCorrect = false;
		if (TimeBaseValues.TIMEBASE_USRDEFINED.equals(cbTimeBase.getSelectedItem())) {
			// The spinner count is converted by scaleTimeBase according to the selected unit; the
			// range test below applies to the scaled result, not to the raw count.
			m_TimeBase = ((Integer) spUsrdefTB.getValue()).intValue();
			m_TimeBase = TimebaseInterval.scaleTimeBase(m_TimeBase, cbUsrdefTBUnit.getSelectedItem());
		} else {
			// A preset entry carries its own time base value.
			m_TimeBase = ((TimeBaseValues) cbTimeBase.getSelectedItem()).getTimeBase();
		}
		if ((m_TimeBase >= 1) && (m_TimeBase <= m_MaxTimeBase)) {
			isCorrect = true;
			// Clearing the text removes a warning left by an earlier failed check.
			lbTimeBaseWarn.setText("");
		} else {
			// The resource pattern receives the bounds 1 and m_MaxTimeBase as its two format
			// arguments.
			String str = String.format(ResourceTool.getResource("RecordingConfig3Panel.InvalidTimeBase"), 1, m_MaxTimeBase);
			lbTimeBaseWarn.setText(str);
			lbTimeBaseWarn.setForeground(Color.red);
		}
		return isCorrect;
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	//<editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {//GEN-BEGIN:initComponents
		lbTimeBase = new JLabel();
		cbTimeBase = new JComboBox();
		lbUserdefTB = new JLabel();
		spUsrdefTB = new JSpinner();
		cbUsrdefTBUnit = new JComboBox();
		lbTimeBaseWarn = new JLabel();

		// Placeholder text; updateLanguage replaces it during construction.
		lbTimeBase.setText("jLabel1");

		// Placeholder items that setTimeBase replaces; the listener is added after this model is
		// set, so this assignment reaches no handler.
		cbTimeBase.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		cbTimeBase.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				cbTimeBaseActionPerformed(evt);
			}
		});

		lbUserdefTB.setText("jLabel2");

		spUsrdefTB.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent evt) {
				spUsrdefTBStateChanged(evt);
			}
		});

		cbUsrdefTBUnit.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		cbUsrdefTBUnit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				cbUsrdefTBUnitActionPerformed(evt);
			}
		});

		// Placeholder that stays until the first checkTimeBaseValue call sets or clears it.
		lbTimeBaseWarn.setText("jLabel1");

		// Labels share one leading column beside their controls, with the warning label on its own
		// row underneath.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(lbTimeBase)
												.addComponent(lbUserdefTB))
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(cbTimeBase, 0, 270, Short.MAX_VALUE)
														.addGroup(layout.createSequentialGroup()
																.addComponent(spUsrdefTB, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(cbUsrdefTBUnit, 0, 128, Short.MAX_VALUE))))
																.addComponent(lbTimeBaseWarn))
																.addContainerGap())
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lbTimeBase)
								.addComponent(cbTimeBase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lbUserdefTB)
										.addComponent(spUsrdefTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(cbUsrdefTBUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lbTimeBaseWarn)
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}//GEN-END:initComponents

	/**
	 * Runs on each preset change so the enabled state, m_TimeBase and the warning follow the new
	 * selection.
	 */
	private void cbTimeBaseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbTimeBaseActionPerformed
		if (m_TimeBaseValueSet.contains(TimeBaseValues.TIMEBASE_USRDEFINED)) {
			if (TimeBaseValues.TIMEBASE_USRDEFINED.equals(cbTimeBase.getSelectedItem())) {
				lbUserdefTB.setEnabled(true);
				spUsrdefTB.setEnabled(true);
				cbUsrdefTBUnit.setEnabled(true);
			} else {
				lbUserdefTB.setEnabled(false);
				spUsrdefTB.setEnabled(false);
				cbUsrdefTBUnit.setEnabled(false);
			}
		}
		checkTimeBaseValue();
	}//GEN-LAST:event_cbTimeBaseActionPerformed

	/**
	 * Count changes alter only the computed value, not which controls are enabled, so a recheck is
	 * enough.
	 */
	private void spUsrdefTBStateChanged(ChangeEvent evt) {//GEN-FIRST:event_spUsrdefTBStateChanged
		checkTimeBaseValue();
	}//GEN-LAST:event_spUsrdefTBStateChanged

	/**
	 * A unit change rescales the same spinner count, so only the recheck is needed.
	 */
	private void cbUsrdefTBUnitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbUsrdefTBUnitActionPerformed
		checkTimeBaseValue();
	}//GEN-LAST:event_cbUsrdefTBUnitActionPerformed


	// Nur durch Generierten Code verwenden
	//<editor-fold defaultstate="collapsed" desc=" Generierter Variablendeklarationen ">//GEN-BEGIN:variables
	private JComboBox cbTimeBase;
	private JComboBox cbUsrdefTBUnit;
	private JLabel lbTimeBase;
	private JLabel lbTimeBaseWarn;
	private JLabel lbUserdefTB;
	private JSpinner spUsrdefTB;
	// Ende der Variablendeklaration//GEN-END:variables
	//</editor-fold>
}
