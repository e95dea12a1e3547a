/*
 * Lets the user edit a string constant and its comment for a constant program part. A document
 * listener copies the value field's text into m_ConstValue on every edit. setPart shows the part's
 * comment and value, with a null value shown as an empty field. saveConfig writes the comment
 * straight from its field and the value from m_ConstValue into that part, so setPart must come
 * first.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.StringValueConstProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class StringValueConstConfigPanel extends ConfigPanel {

	/**
	 * Part being edited; it stays null until setPart, and saveConfig uses it without a check.
	 */
	private StringValueConstProgramPart m_ConstValuePart = null;

	/**
	 * Copy of the value field's text, kept current by the listener. Example: if the part holds
	 * null, setPart sets this to null but then replaces the placeholder with "", which fires the
	 * listener, so a save writes "" rather than null.
	 */
	private String m_ConstValue = null;

	private JLabel lbComment;
	private JLabel lbConstValue;
	private JTextField tfConstantComment;
	private JTextField tfEditValue;

	/**
	 * Creates new form StringValueConstConfigPanel
	 */
	public StringValueConstConfigPanel() {
		initComponents();

		updateLanguage();
		// Added after initComponents, so the placeholder text never reaches m_ConstValue.
		tfEditValue.getDocument().addDocumentListener(new tfEditValueChanchedListener());
	}

	private void updateLanguage() {
		String mText = ResourceTool.getResource("ConstantPart.StringConstant.EditStringContent");
		lbConstValue.setText(mText);

		mText = ResourceTool.getResource("ConstantPart.StringConstant.Comment");
		lbComment.setText(mText);
	}

	public void setPart(StringValueConstProgramPart i_Part) {
		m_ConstValuePart = i_Part;

		tfConstantComment.setText(m_ConstValuePart.getConstantComment());

		m_ConstValue = m_ConstValuePart.getConstValue();

		// A null value is shown as an empty field, because the text field cannot show null.
		String valuestring = "";
		if (m_ConstValue == null) {
			valuestring = "";
		} else {
			valuestring = m_ConstValue;
		}
		tfEditValue.setText(valuestring);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		lbConstValue = new JLabel();
		tfEditValue = new JTextField();
		lbComment = new JLabel();
		tfConstantComment = new JTextField();

		setName("Form"); // NOI18N

		lbConstValue.setText("jLabel1");
		lbConstValue.setName("lbConstValue"); // NOI18N

		tfEditValue.setText("jTextField1");
		tfEditValue.setName("tfEditValue"); // NOI18N

		lbComment.setText("jLabel1");
		lbComment.setName("lbComment"); // NOI18N

		tfConstantComment.setText("jTextField1");
		tfConstantComment.setName("tfConstantComment"); // NOI18N

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Labels share a column that does not grow past the wider label; both text fields start at
		// 185 pixels and stretch with the panel.
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(Alignment.LEADING, false)
										.addComponent(lbConstValue, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(lbComment, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								layout.createParallelGroup(Alignment.LEADING)
										.addComponent(tfEditValue, GroupLayout.DEFAULT_SIZE, 185,
												Short.MAX_VALUE)
										.addComponent(tfConstantComment,
												GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE)).addContainerGap()));
		// The comment row sits above the value row, both aligned on the text baseline; extra
		// height goes below them.
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(Alignment.BASELINE)
										.addComponent(lbComment)
										.addComponent(tfConstantComment,
												GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								layout.createParallelGroup(Alignment.BASELINE)
										.addComponent(lbConstValue)
										.addComponent(tfEditValue, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}// </editor-fold>

	@Override
	public boolean validateConfig() {
		// Accepts any text, including an empty string.
		return true;
	}

	@Override
	public boolean saveConfig() {
		// The comment is read from its field here, while the value comes from the listener's copy.
		m_ConstValuePart.setConstantComment(tfConstantComment.getText());
		m_ConstValuePart.setConstValue(m_ConstValue);
		return true;
	}

	/**
	 * Keeps the constant value in sync with the text field.
	 */
	private class tfEditValueChanchedListener implements DocumentListener {

		public tfEditValueChanchedListener() {
		}

		@Override
		public void insertUpdate(DocumentEvent event) {
			checkValue();
		}

		@Override
		public void removeUpdate(DocumentEvent event) {
			checkValue();
		}

		@Override
		public void changedUpdate(DocumentEvent event) {
			checkValue();
		}

		private void checkValue() {
			// Reads the full text on each insert, remove or attribute change, so no partial edits
			// are kept.
			m_ConstValue = tfEditValue.getText();
		}
	}

}
