/*
 * Lets the user edit a program part's switch-on time, switch-off time (hour, minute, second each)
 * and a comment text, using six spinners and a text field. The constructor builds the form and
 * then puts localized text on the labels. setPart copies the part's values into the widgets,
 * showing an unset value of -1 as 0. saveConfig reads the widgets back and writes every value into
 * the same part, so setPart must run before saveConfig. The six int fields hold the times between
 * the part and the spinners and are overwritten on every save.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.SimpleSchaltuhrProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.ui.spinnermodels.WrapSpinnerNumberModel;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class SimpleSchaltuhrConfigPanel extends ConfigPanel {

	/**
	 * Part being edited; it stays null until setPart, and saveConfig writes into it without a null
	 * check.
	 */
	private SimpleSchaltuhrProgramPart m_Part = null;

	/**
	 * Start time as read from the part in setPart; it can still be -1 there, although the spinner
	 * shows 0, and saveConfig replaces it with the spinner value.
	 */
	private int m_OnHour = -1;
	private int m_OnMinute = -1;
	private int m_OnSecond = -1;

	/**
	 * Stop time, handled the same way as the start time fields above.
	 */
	private int m_OffHour = -1;
	private int m_OffMinute = -1;
	private int m_OffSecond = -1;

	/**
	 * All widgets are created in initComponents; updateLanguage later replaces the placeholder
	 * label texts.
	 */
	private JLabel lbComment;
	private JLabel lbStartHour;
	private JLabel lbStartMinute;
	private JLabel lbStartSecond;
	private JLabel lbStartTime;
	private JLabel lbStopHour;
	private JLabel lbStopMinute;
	private JLabel lbStopSecond;
	private JLabel lbStopTime;
	private JSpinner spStartHour;
	private JSpinner spStartMinute;
	private JSpinner spStartSecond;
	private JSpinner spStopHour;
	private JSpinner spStopMinute;
	private JSpinner spStopSecond;
	private JTextField tfConstantComment;

	/**
	 * Creates new form SimpleSchaltuhrConfigPanel
	 */
	public SimpleSchaltuhrConfigPanel() {
		// initComponents must run first, because updateLanguage sets text on labels that only
		// exist after it.
		initComponents();

		updateLanguage();
	}

	private void updateLanguage() {
		// Start and stop rows reuse the same hour, minute and seconds keys, so both rows show the
		// same unit captions.
		String mText = ResourceTool.getResource("SchaltuhrPart.ConfigStarttime");
		lbStartTime.setText(mText);

		mText = ResourceTool.getResource("SchaltuhrPart.ConfigHours");
		lbStartHour.setText(mText);

		mText = ResourceTool.getResource("SchaltuhrPart.ConfigMinutes");
		lbStartMinute.setText(mText);

		mText = ResourceTool.getResource("SchaltuhrPart.ConfigSeconds");
		lbStartSecond.setText(mText);

		mText = ResourceTool.getResource("SchaltuhrPart.ConfigEndtime");
		lbStopTime.setText(mText);

		mText = ResourceTool.getResource("SchaltuhrPart.ConfigHours");
		lbStopHour.setText(mText);

		mText = ResourceTool.getResource("SchaltuhrPart.ConfigMinutes");
		lbStopMinute.setText(mText);

		mText = ResourceTool.getResource("SchaltuhrPart.ConfigSeconds");
		lbStopSecond.setText(mText);

		mText = ResourceTool.getResource("SchaltUhrPart.Comment");
		lbComment.setText(mText);
	}

	/**
	 * Fills the form from the part and gives each spinner a new model, replacing the default one
	 * from initComponents. Example: if getOnHour returns -1, m_OnHour keeps -1 but the spinner
	 * starts at 0, so the next saveConfig stores 0 (midnight) instead of -1.
	 */
	public void setPart(SimpleSchaltuhrProgramPart i_Part) {
		m_Part = i_Part;

		tfConstantComment.setText(m_Part.getUhrComment());

		m_OnHour = m_Part.getOnHour();
		int value = m_OnHour == -1 ? 0 : m_OnHour;
		// Hours get the range 0 to 23; the minute and second spinners below use 0 to 59, all with
		// step 1.
		WrapSpinnerNumberModel spm = new WrapSpinnerNumberModel(value, 0, 23, 1);
		spStartHour.setModel(spm);

		m_OnMinute = m_Part.getOnMinute();
		value = m_OnMinute == -1 ? 0 : m_OnMinute;
		spm = new WrapSpinnerNumberModel(value, 0, 59, 1);
		spStartMinute.setModel(spm);

		m_OnSecond = m_Part.getOnSecond();
		value = m_OnSecond == -1 ? 0 : m_OnSecond;
		spm = new WrapSpinnerNumberModel(value, 0, 59, 1);
		spStartSecond.setModel(spm);

		m_OffHour = m_Part.getOffHour();
		value = m_OffHour == -1 ? 0 : m_OffHour;
		spm = new WrapSpinnerNumberModel(value, 0, 23, 1);
		spStopHour.setModel(spm);

		m_OffMinute = m_Part.getOffMinute();
		value = m_OffMinute == -1 ? 0 : m_OffMinute;
		spm = new WrapSpinnerNumberModel(value, 0, 59, 1);
		spStopMinute.setModel(spm);

		m_OffSecond = m_Part.getOffSecond();
		value = m_OffSecond == -1 ? 0 : m_OffSecond;
		spm = new WrapSpinnerNumberModel(value, 0, 59, 1);
		spStopSecond.setModel(spm);

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		// Only creates and names the widgets and lays them out; values and localized texts come
		// later from setPart and updateLanguage.
		spStartHour = new JSpinner();
		lbStartTime = new JLabel();
		lbStopTime = new JLabel();
		spStopHour = new JSpinner();
		lbStartHour = new JLabel();
		lbStopHour = new JLabel();
		lbStartMinute = new JLabel();
		lbStopMinute = new JLabel();
		spStartMinute = new JSpinner();
		spStopMinute = new JSpinner();
		lbStartSecond = new JLabel();
		lbStopSecond = new JLabel();
		spStartSecond = new JSpinner();
		spStopSecond = new JSpinner();
		lbComment = new JLabel();
		tfConstantComment = new JTextField();

		setName("Form"); // NOI18N

		spStartHour.setName("spStartHour"); // NOI18N

		// The placeholder texts are overwritten by updateLanguage in the constructor.
		lbStartTime.setText("jLabel1");
		lbStartTime.setName("lbStartTime"); // NOI18N

		lbStopTime.setText("jLabel2");
		lbStopTime.setName("lbStopTime"); // NOI18N

		spStopHour.setName("spStopHour"); // NOI18N

		lbStartHour.setText("jLabel3");
		lbStartHour.setName("lbStartHour"); // NOI18N

		lbStopHour.setText("jLabel4");
		lbStopHour.setName("lbStopHour"); // NOI18N

		lbStartMinute.setText("jLabel5");
		lbStartMinute.setName("lbStartMinute"); // NOI18N

		lbStopMinute.setText("jLabel6");
		lbStopMinute.setName("lbStopMinute"); // NOI18N

		spStartMinute.setName("spStartMinute"); // NOI18N

		spStopMinute.setName("spStopMinute"); // NOI18N

		lbStartSecond.setText("jLabel1");
		lbStartSecond.setName("lbStartSecond"); // NOI18N

		lbStopSecond.setText("jLabel2");
		lbStopSecond.setName("lbStopSecond"); // NOI18N

		spStartSecond.setName("spStartSecond"); // NOI18N

		spStopSecond.setName("spStopSecond"); // NOI18N

		lbComment.setText("jLabel1aaaaa");
		lbComment.setName("lbComment"); // NOI18N

		tfConstantComment.setText("jTextField1");
		tfConstantComment.setName("tfConstantComment"); // NOI18N

		// Three rows: comment, start time and stop time. Each time row reads caption, hour label
		// and spinner, minute label and spinner, seconds label and spinner.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The start and stop captions share a column that does not grow past its widest label. The
		// hour and minute spinners are fixed at 44 pixels. The two seconds spinners share a column
		// with preferred width 47, and a final gap of at least 10 takes up extra width. The
		// comment field starts at 306 and stretches with the panel.
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(Alignment.LEADING)
										.addGroup(
												layout.createSequentialGroup()
														.addGroup(
																layout.createParallelGroup(
																		Alignment.LEADING, false)
																		.addComponent(
																				lbStopTime,
																				Alignment.TRAILING,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				lbStartTime,
																				Alignment.TRAILING,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE))
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(
																layout.createParallelGroup(
																		Alignment.LEADING)
																		.addGroup(
																				layout.createSequentialGroup()
																						.addComponent(
																								lbStartHour)
																						.addPreferredGap(
																								LayoutStyle.ComponentPlacement.RELATED)
																						.addComponent(
																								spStartHour,
																								GroupLayout.PREFERRED_SIZE,
																								44,
																								GroupLayout.PREFERRED_SIZE)
																						.addPreferredGap(
																								LayoutStyle.ComponentPlacement.RELATED)
																						.addComponent(
																								lbStartMinute)
																						.addPreferredGap(
																								LayoutStyle.ComponentPlacement.RELATED)
																						.addComponent(
																								spStartMinute,
																								GroupLayout.PREFERRED_SIZE,
																								44,
																								GroupLayout.PREFERRED_SIZE))
																		.addGroup(
																				layout.createSequentialGroup()
																						.addComponent(
																								lbStopHour)
																						.addPreferredGap(
																								LayoutStyle.ComponentPlacement.RELATED)
																						.addComponent(
																								spStopHour,
																								GroupLayout.PREFERRED_SIZE,
																								44,
																								GroupLayout.PREFERRED_SIZE)
																						.addPreferredGap(
																								LayoutStyle.ComponentPlacement.RELATED)
																						.addComponent(
																								lbStopMinute)
																						.addPreferredGap(
																								LayoutStyle.ComponentPlacement.RELATED)
																						.addComponent(
																								spStopMinute,
																								GroupLayout.PREFERRED_SIZE,
																								44,
																								GroupLayout.PREFERRED_SIZE)))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(
																layout.createParallelGroup(Alignment.LEADING)
																		.addComponent(lbStartSecond).addComponent(lbStopSecond))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(
																layout.createParallelGroup(Alignment.LEADING, false)
																		.addComponent(spStopSecond)
																		.addComponent(spStartSecond, GroupLayout.DEFAULT_SIZE, 47,
																				Short.MAX_VALUE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
																10, Short.MAX_VALUE))
										.addGroup(
												layout.createSequentialGroup()
														.addComponent(lbComment)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(tfConstantComment,
																GroupLayout.DEFAULT_SIZE, 306,
																Short.MAX_VALUE)))
						.addContainerGap()));
		// Each row aligns its components on the text baseline; the start seconds spinner is fixed
		// at 18 pixels high, and the stop seconds pair sits in its own baseline group next to the
		// rest of the stop row.
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(Alignment.BASELINE).addComponent(lbComment)
										.addComponent(tfConstantComment, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								layout.createParallelGroup(Alignment.BASELINE)
										.addComponent(lbStartTime).addComponent(lbStartHour)
										.addComponent(spStartHour, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(lbStartMinute)
										.addComponent(spStartMinute, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(lbStartSecond)
										.addComponent(spStartSecond, GroupLayout.PREFERRED_SIZE,
												18, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								layout.createParallelGroup(Alignment.LEADING)
										.addGroup(
												layout.createParallelGroup(Alignment.BASELINE)
														.addComponent(lbStopTime)
														.addComponent(lbStopHour)
														.addComponent(spStopHour,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(lbStopMinute)
														.addComponent(spStopMinute,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGroup(
												layout.createParallelGroup(Alignment.BASELINE)
														.addComponent(lbStopSecond)
														.addComponent(spStopSecond,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));
	}// </editor-fold>

	/**
	 * Accepts every state, since the spinner models already bound the values that can be picked.
	 */
	@Override
	public boolean validateConfig() {
		return true;
	}

	/**
	 * Writes the comment first, then copies the six spinner values into the fields and from there
	 * into the part; it always reports success.
	 */
	@Override
	public boolean saveConfig() {
		m_Part.setUhrComment(tfConstantComment.getText());

		// The casts assume each spinner returns an Integer; any other value type would throw a
		// ClassCastException here.
		m_OnHour = (Integer) spStartHour.getValue();
		m_OnMinute = (Integer) spStartMinute.getValue();
		m_OnSecond = (Integer) spStartSecond.getValue();

		m_OffHour = (Integer) spStopHour.getValue();
		m_OffMinute = (Integer) spStopMinute.getValue();
		m_OffSecond = (Integer) spStopSecond.getValue();

		// The values come from the spinners, so a part that started at -1 now holds an in-range
		// time.
		m_Part.setOnHour(m_OnHour);
		m_Part.setOnMinute(m_OnMinute);
		m_Part.setOnSecond(m_OnSecond);

		m_Part.setOffHour(m_OffHour);
		m_Part.setOffMinute(m_OffMinute);
		m_Part.setOffSecond(m_OffSecond);

		return true;
	}

}
