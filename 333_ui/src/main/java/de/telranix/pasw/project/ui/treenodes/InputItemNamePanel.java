/*
 * Swing form for entering or renaming an item, which checks the text live as it is typed.
 * setInputName stores the starting name, the names in use and an optional INameValidator, fills
 * the field and attaches a listener so every edit runs checkName. checkName rejects blank input
 * and names already in use (except the starting name itself), then applies the validator, and
 * shows the last error in the red label. isInputValid reruns the check and getInputName returns
 * the trimmed text.
 */
package de.telranix.pasw.project.ui.treenodes;

import de.telranix.pasw.project.customtrees.cookies.INameValidator;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class InputItemNamePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Starting name. A used name equal to it is not counted as a duplicate, and checkName trims
	 * it, so it must not be null once edits are checked.
	 */
	private String m_OldName = null;
	/**
	 * Null until setInputName runs; checkName iterates it.
	 */
	private List<String> m_UsedNames = null;
	private INameValidator m_NameValidator = null;

	/**
	 * Creates new form InputItemNamePanel
	 */
	public InputItemNamePanel() {
		initComponents();
		updateLanguage();
		lbError.setVisible(false);
	}

	private void updateLanguage() {
		// Unlike the tree-name form, this form shows no description.
		lbDescription.setText("");
		lbCaption.setText(ResourceTool.getResource("InputItemName.InputDialog.Msg"));
		lbError.setText(ResourceTool.getResource("InputItemName.NameAlreadyExists"));
	}


	public void setInputName(String name, List<String> names,
								INameValidator nameValidator) {
		m_OldName = name;
		m_UsedNames = names;
		m_NameValidator = nameValidator;

		// Set before the listener is attached, so the initial text is not checked.
		tf1.setText(name);

		tf1.getDocument().addDocumentListener(new TextFieldChanchedListener());

	}

	public String getInputName() {
		return tf1.getText().trim();
	}

	/**
	 *
	 * Prueft den Elementnamen<p>
	 *
	 * @return true, wenn Name ok, false bei Fehler
	 */
	private boolean checkName() {
		boolean error = false;
		String errString = "";

		String newname = tf1.getText();

		// Later failures overwrite errString: the validator message wins over the duplicate
		// message, which wins over the empty-input message.
		if (newname.trim().isEmpty()) {
			error = true;
			errString = ResourceTool.getResource("InputItemName.EmptyInput");
		}

		for (String name : m_UsedNames) {
			// Example: starting name "Item", used names "Item" and "Other". Typing "item" matches
			// "Item" ignoring case, but that entry equals the starting name exactly after
			// trimming, so there is no error. Typing " other " is a duplicate.
			if (name.trim().compareToIgnoreCase(newname.trim()) == 0
					&& name.trim().equals(m_OldName.trim()) == false) {
				error = true;
				errString = ResourceTool.getResource("InputItemName.NameAlreadyExists");
				break;
			}
		}

		if (m_NameValidator != null) {
			List<String> errList = new ArrayList<String>();
			if (m_NameValidator.validateName(newname, errList) == false) {
				error = true;
				// The validator must add at least one message when it returns false, since the
				// first one is shown.
				errString = errList.get(0);
			}
		}

		lbError.setText(errString);
		lbError.setVisible(error);
		return !error;
	}

	/**
	 * Besides returning the result, this also updates the error label.
	 */
	public boolean isInputValid() {
		return checkName();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		lbDescription = new javax.swing.JLabel();
		lbCaption = new javax.swing.JLabel();
		tf1 = new javax.swing.JTextField();
		lbError = new javax.swing.JLabel();

		setName("Form"); // NOI18N

		lbDescription.setText("jLabel1");
		lbDescription.setName("lbDescription"); // NOI18N

		lbCaption.setText("jLabel1");
		lbCaption.setName("lbCaption"); // NOI18N

		tf1.setText("jTextField1");
		tf1.setName("tf1"); // NOI18N

		lbError.setText("jLabel1");
		lbError.setForeground(new java.awt.Color(255, 51, 51));
		lbError.setName("lbError"); // NOI18N

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(lbDescription, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(lbCaption)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(tf1, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE))
					.addComponent(lbError))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lbDescription)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbCaption)
					.addComponent(tf1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lbError)
				.addContainerGap(33, Short.MAX_VALUE))
		);
	}

	/**
	 * Listener für die Aenderungsaenderung der Textbox
	 */
	private class TextFieldChanchedListener
	implements DocumentListener {

		/**
		 * Inserts, removals and attribute changes all rerun the full check.
		 */
		@Override
		public void insertUpdate(DocumentEvent evt) {
			checkName();
		}

		@Override
		public void removeUpdate(DocumentEvent evt) {
			checkName();
		}

		@Override
		public void changedUpdate(DocumentEvent evt) {
			checkName();
		}
	}

	// Variables declaration
	private javax.swing.JLabel lbCaption;
	private javax.swing.JLabel lbDescription;
	private javax.swing.JLabel lbError;
	private javax.swing.JTextField tf1;

}
