/*
 * Form for the save dialog, with a file name field and a combo box offering every reload type. The
 * combo box holds wrappers, so each entry shows its type's display string. Because wrappers
 * compare equal by the wrapped type, a freshly built wrapper can select the matching entry. The
 * string model set up in initComponents is replaced in the constructor by one built from
 * GraphSetReloadType.values().
 */
package de.telranix.pasw.project.graph.graphsets.actions;

import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.project.graph.tools.ResourceTool;

import java.util.Arrays;
import java.util.Objects;

import javax.swing.DefaultComboBoxModel;

public class SaveGraphSetActionPanel extends javax.swing.JPanel
{
	public SaveGraphSetActionPanel()
	{
		initComponents();
		// Entries follow declaration order, so ReloadNone comes first and is selected by default.
		ReloadTypeWrapper[] types = Arrays.stream(GraphSetReloadType.values()).map(item -> new ReloadTypeWrapper(item)).toArray(ReloadTypeWrapper[]::new);
		cobReload.setModel(new DefaultComboBoxModel<>(types));
	}

	public void setFilename(String text)
	{
		tfFilename.setText(text);
	}

	public GraphSetReloadType getReloadTypes()
	{
		// The cast relies on the constructor having replaced the initial string model with
		// wrappers.
		ReloadTypeWrapper selectedItem = (ReloadTypeWrapper)cobReload.getSelectedItem();
		return selectedItem.getReloadType();
	}

	public String getFilename()
	{
			return tfFilename.getText();
	}

	public void setReloadTypes(GraphSetReloadType gsrt)
	{
		// JComboBox searches its model for an equal item, so this new wrapper selects the list's
		// own wrapper for the same type.
		cobReload.setSelectedItem(new ReloadTypeWrapper(gsrt));
	}

	@SuppressWarnings(
		{
			"unchecked", "Java2dAPI"
		})
	private void initComponents()
	{

	lbFilename = new javax.swing.JLabel();
	tfFilename = new javax.swing.JTextField();
	cobReload = new javax.swing.JComboBox<>();

	setName("Form"); // NOI18N

	lbFilename.setText(ResourceTool.getResource("SaveGraphSetActionPanel.lbFilename.text")); // NOI18N
	lbFilename.setName("lbFilename"); // NOI18N

	tfFilename.setName("tfFilename"); // NOI18N

	// This string model is replaced as soon as initComponents returns to the constructor.
	cobReload.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
				{
					"Item 1", "Item 2", "Item 3", "Item 4"
				}));
	cobReload.setName("cobReload"); // NOI18N

	// The label and the text field share a baseline row, with the combo box below them. Both input
	// widgets prefer a width of 429 and grow with the panel.
	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
							.addContainerGap()
							.addComponent(lbFilename)
							.addGap(18, 18, 18)
							.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(cobReload, javax.swing.GroupLayout.Alignment.TRAILING, 0, 429, Short.MAX_VALUE)
										.addComponent(tfFilename, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE))
							.addContainerGap())
	);
	layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
							.addContainerGap()
							.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(lbFilename)
										.addComponent(tfFilename, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(cobReload, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	);
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JComboBox cobReload;
	private javax.swing.JLabel lbFilename;
	private javax.swing.JTextField tfFilename;
	// End of variables declaration//GEN-END:variables

	private static class ReloadTypeWrapper
	{
		private final GraphSetReloadType m_ReloadType;

		private ReloadTypeWrapper(GraphSetReloadType reloadType)
		{
			m_ReloadType = reloadType;
		}

		private GraphSetReloadType getReloadType()
		{
			return m_ReloadType;
		}

		@Override
		public String toString()
		{
			// The combo box uses this as the entry label, so users see the localized interval text
			// rather than the enum's toString.
			return m_ReloadType.getDisplayString();
		}

		@Override
		public int hashCode()
		{
			// The hash depends only on the wrapped type, matching equals; a null type gives 41 * 5
			// + 0 = 205.
			int hash = 5;
			hash = 41 * hash + Objects.hashCode(this.m_ReloadType);
			return hash;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (obj == this)
			{
				return true;
			}
			if (obj == null)
			{
				return false;
			}
			// Exact class comparison. Combined with the type comparison below, two wrappers
			// holding ReloadToday are equal.
			if (getClass() != obj.getClass())
			{
				return false;
			}

			final ReloadTypeWrapper other = (ReloadTypeWrapper)obj;
			return Objects.equals(this.getReloadType(), other.getReloadType());
		}
	}
}
