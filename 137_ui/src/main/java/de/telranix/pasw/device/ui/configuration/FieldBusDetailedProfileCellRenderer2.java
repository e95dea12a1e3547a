/*
 * Renders each detailed field bus profile of a JList as one panel: a settings column on the left
 * (profile number, limits text, byte order, scaling) and the profile's value types as a nested
 * list in the centre. The constructor builds the components once. getListCellRendererComponent
 * then refills those same components for every cell and returns this panel, so anything set for
 * one cell stays until a later call overwrites it. setBackground is overridden so the settings
 * column follows the cell background.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile2;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue2;
import de.telranix.pasw.device.ui.configuration.fieldbusprofileconfiguration.FBProfileValueTypeListModel;
import de.telranix.pasw.device.ui.configuration.fieldbusprofileconfiguration.ProfileValueListCellRenderer;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

import org.openide.util.NbBundle;

/**
 * Cell renderer for a list of detailed field bus profiles.
 * <p>
 * Shows the profile settings (number, comment, byte order, scaling) on the left
 * and the profile's value types on the right.
 */
public class FieldBusDetailedProfileCellRenderer2 extends JPanel implements ListCellRenderer<Object> {

    /**
     * Background for unselected rows with an even index; odd rows use SECOND_COLOR, giving striped
     * rows.
     */
    private static final Color FIRST_COLOR = Color.WHITE;
    private static final Color SECOND_COLOR = new Color(225, 236, 247);

    private JLabel lbByteOrder;
    private JLabel lbByteOrderLabel;
    private JLabel lbComment;
    private JLabel lbCommentLabel;
    private JLabel lbProfileNr;
    private JLabel lbProfileNrLabel;
    private JLabel lbScaling;
    private JLabel lbScalingLabel;
    /**
     * Nested list of the profile's values; it gets a new model and cell renderer on every render
     * call.
     */
    private JList<IFieldBusProfileDetailedValue2> lstValueTypes;
    /**
     * Kept as a field because setBackground must pass the colour on to it.
     */
    private JPanel pnlProfileSettings;

    /**
     * Creates new form FieldBusDetailedProfileCellRenderer2
     */
    public FieldBusDetailedProfileCellRenderer2() {
        // Must run before any render call, since getListCellRendererComponent uses the label and
        // list fields without null checks.
        initComponents();
    }

    private void initComponents() {

        JPanel pnlValueList = new JPanel();
        JScrollPane scrPaneValueList = new JScrollPane();
        lstValueTypes = new JList<>();
        pnlProfileSettings = new JPanel();
        lbProfileNr = new JLabel();
        lbProfileNrLabel = new JLabel();
        lbScaling = new JLabel();
        lbCommentLabel = new JLabel();
        lbComment = new JLabel();
        lbScalingLabel = new JLabel();
        lbByteOrderLabel = new JLabel();
        lbByteOrder = new JLabel();

        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        pnlValueList.setName("pnlValueList"); // NOI18N
        pnlValueList.setLayout(new java.awt.BorderLayout());

        // Both scroll bars are turned off and the border removed, so the value list shows only
        // what fits in the space the cell gives it.
        scrPaneValueList.setBorder(null);
        scrPaneValueList.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrPaneValueList.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scrPaneValueList.setName("scrPaneValueList"); // NOI18N

        lstValueTypes.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // VERTICAL_WRAP with a visible row count of 0 makes JList wrap by the available height:
        // items fill a column top to bottom and then continue in the next column.
        lstValueTypes.setLayoutOrientation(javax.swing.JList.VERTICAL_WRAP);
        lstValueTypes.setName("lstValueTypes"); // NOI18N
        lstValueTypes.setVerifyInputWhenFocusTarget(false);
        lstValueTypes.setVisibleRowCount(0);
        scrPaneValueList.setViewportView(lstValueTypes);

        pnlValueList.add(scrPaneValueList, java.awt.BorderLayout.CENTER);

        add(pnlValueList, java.awt.BorderLayout.CENTER);

        pnlProfileSettings.setName("pnlProfileSettings"); // NOI18N

        // The placeholder texts of the value labels are replaced on every render call.
        lbProfileNr.setText("jLabel4");
        lbProfileNr.setName("lbProfileNr"); // NOI18N

        // Captions come from the resource bundle and stay fixed; only the value labels beside them
        // change per cell.
        lbProfileNrLabel.setText(NbBundle.getMessage(FieldBusDetailedProfileCellRenderer2.class, "FieldBusProfileConfig.ProfileNr")); // NOI18N
        lbProfileNrLabel.setName("lbProfileNrLabel"); // NOI18N

        lbScaling.setText("jLabel2");
        lbScaling.setName("lbScaling"); // NOI18N

        lbCommentLabel.setText(NbBundle.getMessage(FieldBusDetailedProfileCellRenderer2.class, "FieldBusProfileConfig.Comment")); // NOI18N
        lbCommentLabel.setName("lbCommentLabel"); // NOI18N

        lbComment.setText("jLabel3");
        lbComment.setName("lbComment"); // NOI18N

        lbScalingLabel.setText(NbBundle.getMessage(FieldBusDetailedProfileCellRenderer2.class, "FieldBusProfileConfig.Scaling")); // NOI18N
        lbScalingLabel.setName("lbScalingLabel"); // NOI18N

        lbByteOrderLabel.setText(NbBundle.getMessage(FieldBusDetailedProfileCellRenderer2.class, "FieldBusProfileConfig.ByteOrder")); // NOI18N
        lbByteOrderLabel.setToolTipText(NbBundle.getMessage(FieldBusDetailedProfileCellRenderer2.class, "FieldBusProfileConfig.ByteOrder")); // NOI18N
        lbByteOrderLabel.setName("lbByteOrderLabel"); // NOI18N

        lbByteOrder.setText("jLabel2");
        lbByteOrder.setName("lbByteOrder"); // NOI18N

        // Lays out four caption/value pairs as two columns; the scaling pair has preferred widths
        // of 52 and 46.
        javax.swing.GroupLayout pnlProfileSettingsLayout = new javax.swing.GroupLayout(pnlProfileSettings);
        pnlProfileSettings.setLayout(pnlProfileSettingsLayout);
        pnlProfileSettingsLayout.setHorizontalGroup(
            pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlProfileSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlProfileSettingsLayout.createSequentialGroup()
                        .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbCommentLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lbProfileNrLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbComment, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lbProfileNr, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(pnlProfileSettingsLayout.createSequentialGroup()
                        .addComponent(lbByteOrderLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbByteOrder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(pnlProfileSettingsLayout.createSequentialGroup()
                        .addComponent(lbScalingLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbScaling, javax.swing.GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows are stacked in the order profile number, comment, byte order, scaling, each aligned
        // on the text baseline; the trailing gap may grow, so extra height collects below the
        // rows.
        pnlProfileSettingsLayout.setVerticalGroup(
            pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlProfileSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbProfileNrLabel)
                    .addComponent(lbProfileNr))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbCommentLabel)
                    .addComponent(lbComment))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbByteOrderLabel)
                    .addComponent(lbByteOrder))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlProfileSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbScalingLabel)
                    .addComponent(lbScaling))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // In WEST the settings column gets its preferred width, and the value list in CENTER takes
        // the remaining width.
        add(pnlProfileSettings, java.awt.BorderLayout.WEST);
    }

    /**
     * The raw JList parameter comes from the interface signature.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Each list element must be an IFieldBusDetailedProfile2; any other type throws
        // ClassCastException here, and null fails at hasFailure below.
        IFieldBusDetailedProfile2 profile = (IFieldBusDetailedProfile2) value;
        Color background, foreground;
        if (isSelected) {
            background = list.getSelectionBackground();
            foreground = list.getSelectionForeground();
        } else {
            // Example: unselected row 3 gives 3 % 2 = 1, so it gets SECOND_COLOR; row 4 gets
            // FIRST_COLOR.
            background = index % 2 == 0 ? FIRST_COLOR : SECOND_COLOR;
            foreground = Color.BLACK;
        }
        Color border;
        // Failure wins over change: a profile that both failed and changed gets a red border, a
        // changed one blue, all others black.
        if (profile.hasFailure()) {
            border = Color.RED;
        } else if (profile.hasChanged()) {
            border = Color.BLUE;
        } else {
            border = Color.BLACK;
        }
        setBorder(BorderFactory.createLineBorder(border));
        setBackground(background);
        setForeground(foreground);
        // Every label's colour is reset on every call because the panel is reused; otherwise a red
        // comment from an earlier cell would carry over.
        lbProfileNr.setForeground(foreground);
        lbProfileNrLabel.setForeground(foreground);
        lbComment.setForeground(foreground);
        lbCommentLabel.setForeground(foreground);
        lbByteOrder.setForeground(foreground);
        lbByteOrderLabel.setForeground(foreground);
        lstValueTypes.setBackground(background);
        lstValueTypes.setForeground(foreground);
        // The comment row shows the limits string; when the limit is exceeded it gets " !"
        // appended and red text, so "X" becomes "X !".
        if(profile.exceedsLimit()) {
            lbComment.setText(String.format("%s !", profile.getLimitsString()));
            lbComment.setForeground(Color.RED);
        } else {
            lbComment.setText(profile.getLimitsString());
        }
        lbProfileNr.setText(profile.getTitle());
        // The values element's list is wrapped in a new model on each call, so the nested list
        // always shows the current profile's values.
        final List<IFieldBusProfileDetailedValue2> profileValueList = profile.getValues().getValue();
        lstValueTypes.setModel(new FBProfileValueTypeListModel<>(profileValueList));
        lstValueTypes.setCellRenderer(new ProfileValueListCellRenderer());

        final Element<IFieldBusDetailedProfile2.ProfileByteOrder> byteOrderEle = profile.getByteOrder();
        // A profile with no byte order element hides both labels; GroupLayout by default leaves no
        // space for invisible components, so the row collapses.
        if (byteOrderEle == null) {
            lbByteOrderLabel.setVisible(false); // no byte order available: hide the byte order row
            lbByteOrder.setVisible(false);
        } else {
            // Visibility must be restored explicitly, because an earlier cell may have hidden the
            // row.
            lbByteOrderLabel.setVisible(true);
            lbByteOrder.setVisible(true);
            final IFieldBusDetailedProfile2.ProfileByteOrder byteOrderValue = byteOrderEle.getValue();
            // Calling equals on the constant keeps a null value safe; null or any other byte order
            // leaves the value label empty.
            if (IFieldBusDetailedProfile2.ProfileByteOrder.BYTEORDER_LITTLEENDIAN.equals(byteOrderValue)) {
                lbByteOrder.setText(ResourceTool.getResource("FieldBusProfileConfig.ByteOrderLittleEndian"));
            } else if (IFieldBusDetailedProfile2.ProfileByteOrder.BYTEORDER_BIGENDIAN.equals(byteOrderValue)) {
                lbByteOrder.setText(ResourceTool.getResource("FieldBusProfileConfig.ByteOrderBigEndian"));
            } else {
                lbByteOrder.setText("");
            }
        }
        // Scaling is null both when the element is missing and when its value is null; either case
        // hides the scaling row.
        final Double scaling = Optional.ofNullable(profile.getScaling())
                .map(Element::getValue)
                .orElse(null);
        if (scaling == null) {
            lbScalingLabel.setVisible(false);
            lbScaling.setVisible(false);
        } else {
            lbScalingLabel.setVisible(true);
            lbScaling.setVisible(true);
            // String concatenation uses Double's text form, so 0.5 shows as "0.5" and 100 as
            // "100.0".
            lbScaling.setText("" + scaling);
            // The scaling labels are not part of the colour reset above, so their colour is set
            // here whenever the row is shown.
            lbScaling.setForeground(foreground);
            lbScalingLabel.setForeground(foreground);
        }
        // The same panel instance is returned for every cell; the list only paints it, so the next
        // call may overwrite everything set here.
        return this;
    }

    @Override
    public void setBackground(Color backgrnd) {
        super.setBackground(backgrnd);
        // This can run before initComponents has assigned pnlProfileSettings (for example while
        // the JPanel superclass is being set up), so a null panel is skipped.
        Optional.ofNullable(pnlProfileSettings).ifPresent(p -> p.setBackground(backgrnd));
    }
}
