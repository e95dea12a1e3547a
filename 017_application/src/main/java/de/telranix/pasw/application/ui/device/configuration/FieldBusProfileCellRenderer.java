/*
 * Draws each entry of a field bus profile list as a bordered panel. The left column holds caption
 * and value pairs for profile number, comment and scaling, and the center holds a wrapping
 * sub-list of value types. The constructor builds the components once and fills in localized
 * captions. getListCellRendererComponent then reuses this single panel for every row, overwriting
 * border, colors, texts and the sub-list model from the Element that wraps the profile.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.fieldbusprofileconfiguration.FBProfileValueTypeListModel;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

/**
 * Diese Klasse wird als CellRenderer für die FieldBus Profiles verwendet.
 * 
 */
public class FieldBusProfileCellRenderer extends JPanel implements ListCellRenderer {

	private JPanel jPanel1;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;
	private JLabel lbComment;
	private JLabel lbCommentLabel;
	private JLabel lbProfileNr;
	private JLabel lbProfileNrLabel;
	private JLabel lbScaling;
	private JLabel lbScalingLabel;
	private JList lstValueTypes;
	/**
	 * Row stripe colors: even indices use FIRST_COLOR, odd indices use SECOND_COLOR, unless the
	 * row is selected.
	 */
	private static final Color FIRST_COLOR = Color.WHITE;
	private static final Color SECOND_COLOR = new Color(225, 236, 247);

	/**
	 * Konstruktor
	 */
	public FieldBusProfileCellRenderer() {
		// updateLanguage must run after initComponents, because it writes into labels that are
		// created there.
		initComponents();
		updateLanguage();
	}

	/**
	 * Diese Methode erstellt die Elemente in diesem Panel.
	 */
	private void initComponents() {

		jPanel1 = new JPanel();
		lbProfileNr = new JLabel();
		lbProfileNrLabel = new JLabel();
		lbScaling = new JLabel();
		lbCommentLabel = new JLabel();
		lbComment = new JLabel();
		lbScalingLabel = new JLabel();
		jPanel2 = new JPanel();
		jScrollPane1 = new JScrollPane();
		lstValueTypes = new JList();

		setLayout(new BorderLayout());

		setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		setMinimumSize(new Dimension(0, 0));
		setPreferredSize(new Dimension(102, 102));

		// Placeholder texts; the value labels are overwritten on each render and the captions by
		// updateLanguage.
		lbProfileNr.setText("jLabel4");

		lbProfileNrLabel.setText("jLabel2");

		lbScaling.setText("jLabel2");

		lbCommentLabel.setText("jLabel1");

		lbComment.setText("jLabel3");

		lbScalingLabel.setText("jLabel1");

		// Two columns: the captions keep their natural width and the value labels stretch to fill
		// the rest.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lbScalingLabel)
								.addComponent(lbProfileNrLabel)
								.addComponent(lbCommentLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lbScaling, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(lbComment, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(lbProfileNr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		// Each caption sits on the same baseline as its value, and the flexible bottom gap takes
		// up any extra row height.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lbProfileNrLabel)
								.addComponent(lbProfileNr))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lbCommentLabel)
								.addComponent(lbComment))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lbScalingLabel)
								.addComponent(lbScaling))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		add(jPanel1, BorderLayout.WEST);

		jPanel2.setLayout(new BorderLayout());

		jScrollPane1.setBorder(null);
		jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// With both scroll bars off, value types that do not fit the cell are clipped, not
		// scrolled.
		jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

		lstValueTypes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// VERTICAL_WRAP with a visible row count of 0 lets the list fill as many rows as the cell
		// height allows and then wrap into further columns.
		lstValueTypes.setLayoutOrientation(JList.VERTICAL_WRAP);
		lstValueTypes.setVerifyInputWhenFocusTarget(false);
		lstValueTypes.setVisibleRowCount(0);
		jScrollPane1.setViewportView(lstValueTypes);

		jPanel2.add(jScrollPane1, BorderLayout.CENTER);

		add(jPanel2, BorderLayout.CENTER);
	}

	/**
	 * Diese Methode setzt das Werte in diesem Panel.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public Component getListCellRendererComponent(final JList list, final Object value, final int index,
			final boolean isSelected, final boolean cellHasFocus) {
		// value must be an Element wrapping an IFieldBusProfile; any other type fails this cast
		// with a ClassCastException.
		final Element<IFieldBusProfile> element = (Element<IFieldBusProfile>) value;
		final IFieldBusProfile profile = element.getValue();

		// Example: index 3 gives 3 % 2 = 1, so SECOND_COLOR; index 4 gives FIRST_COLOR.
		Color bgColor = index % 2 == 0 ? FIRST_COLOR : SECOND_COLOR;
		Color fgColor = Color.BLACK;
		Color bordercolor = Color.BLACK;

		// Selection colors from the list replace the stripe color for the whole row.
		if (isSelected) {
			bgColor = list.getSelectionBackground();
			fgColor = list.getSelectionForeground();
		}

		// A failure takes precedence over a change, so a row that is both gets a red border;
		// otherwise the border stays black.
		if (element.hasFailure()) {
			bordercolor = Color.RED;
		} else if (element.hasChanged()) {
			bordercolor = Color.BLUE;
		}

		setBorder(BorderFactory.createLineBorder(bordercolor));
		setBackground(bgColor);
		setForeground(fgColor);
		// The scaling labels get their color only inside the scaling branch below, because they
		// are hidden otherwise.
		lbProfileNr.setForeground(fgColor);
		lbProfileNrLabel.setForeground(fgColor);
		lbComment.setForeground(fgColor);
		lbCommentLabel.setForeground(fgColor);

		lstValueTypes.setBackground(bgColor);
		lstValueTypes.setForeground(fgColor);

		lbComment.setText(profile.getValueCountString());
		lbProfileNr.setText(profile.getIndex() + ""); // Wandle Integer mit "" in einen String um...

		// A new model is built on every render from the profile's current value types.
		lstValueTypes.setModel(new FBProfileValueTypeListModel<Integer>((Collection) profile.getValueTypes().getValue()));

		// Scaling is shown only when both the scaling object and its value are non-null.
		// Visibility is set in both branches because the same panel carries over the previous
		// row's state.
		if (profile.getScaling() != null && profile.getScaling().getValue() != null) {
			lbScaling.setText(profile.getScaling().getValue() + "");
			lbScaling.setForeground(fgColor);
			lbScalingLabel.setForeground(fgColor);
			lbScalingLabel.setVisible(true);
			lbScaling.setVisible(true);
		} else {
			lbScalingLabel.setVisible(false);
			lbScaling.setVisible(false);
		}

		// The same instance is returned for every row, so every property changed above must be
		// reset on each call.
		return this;
	}

	/**
	 * Diese Methode übersetzt die Texte der Elemente.
	 */
	private void updateLanguage() {
		// Caption texts come from resource keys, so they follow the loaded language.
		lbCommentLabel.setText(ResourceTool.getResource("FieldBusProfileConfig.Comment"));
		lbProfileNrLabel.setText(ResourceTool.getResource("FieldBusProfileConfig.ProfileNr"));
		lbScalingLabel.setText(ResourceTool.getResource("FieldBusProfileConfig.Scaling"));
	}

	/**
	 * Diese Methode setzt die Hintergrundfarbe des jPanel1.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void setBackground(Color color) {
		// The superclass may call this before initComponents has run, for example from its own
		// constructor, when jPanel1 is still null; the check skips the inner panel then.
		super.setBackground(color);
		if (jPanel1 != null) {
			jPanel1.setBackground(color);
		}
	}
}
