/*
 * One panel is built once and reused to paint every row of a list of recordings.
 * getListCellRendererComponent casts each row value to an Element wrapping an IRecording and
 * recolours the panel for stripe, selection and failure or change state. It then clears and
 * refills the type, timebase and value-count labels and a nested list of value types, and returns
 * itself. The constructor builds the Swing layout, then updateLanguage loads the caption texts
 * from resources. getTimebaseString turns a second count into the largest whole unit, and the
 * overridden setBackground keeps the left label panel in step with the row colour.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.device.ui.values.ValueTypeListModel;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

public class RecordingCellRenderer extends JPanel implements ListCellRenderer<Object> {
  private static final Color FIRST_COLOR = Color.WHITE;
  /**
   * Used for odd row indices, giving alternating stripes with FIRST_COLOR.
   */
  private static final Color SECOND_COLOR = new Color(0xe1, 0xec, 0xf7);

  public RecordingCellRenderer() {
    // Must run before updateLanguage, which writes captions into labels that only exist once
    // initComponents has created them.
    initComponents();
    updateLanguage();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    jPanel1 = new javax.swing.JPanel();
    lbTypeLabel = new javax.swing.JLabel();
    lbType = new javax.swing.JLabel();
    lbTimebaseLabel = new javax.swing.JLabel();
    lbTimebase = new javax.swing.JLabel();
    lbValueCountLabel = new javax.swing.JLabel();
    lbValueCount = new javax.swing.JLabel();
    // jPanel2 and jScrollPane1 are locals, so after this method they are reachable only through
    // the component tree.
    JPanel jPanel2 = new javax.swing.JPanel();
    JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
    lstValueTypes = new javax.swing.JList();

    setName("Form"); // NOI18N
    setLayout(new java.awt.BorderLayout());

    jPanel1.setName("jPanel1"); // NOI18N

    lbTypeLabel.setText("jLabel1"); // NOI18N
    lbTypeLabel.setName("lbTypeLabel"); // NOI18N

    lbType.setText("jLabel4"); // NOI18N
    lbType.setName("lbType"); // NOI18N

    lbTimebaseLabel.setText("jLabel2"); // NOI18N
    lbTimebaseLabel.setName("lbTimebaseLabel"); // NOI18N

    lbTimebase.setText("jLabel5"); // NOI18N
    lbTimebase.setName("lbTimebase"); // NOI18N

    lbValueCountLabel.setText("jLabel1"); // NOI18N
    lbValueCountLabel.setName("lbValueCountLabel"); // NOI18N

    lbValueCount.setText("jLabel2"); // NOI18N
    lbValueCount.setName("lbValueCount"); // NOI18N

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                jPanel1Layout.createSequentialGroup().addContainerGap()
                    .addGroup(
                        jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbValueCountLabel).addComponent(lbTimebaseLabel)
                            .addComponent(lbTypeLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(
                        jPanel1Layout
                            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbType)
                            .addComponent(lbTimebase,
                                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                            .addComponent(
                                lbValueCount,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE))
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)));

    jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
        javax.swing.GroupLayout.Alignment.LEADING).addGroup(
        jPanel1Layout
            .createSequentialGroup()
            .addContainerGap()
            .addGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTypeLabel).addComponent(lbType))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTimebaseLabel).addComponent(lbTimebase))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbValueCountLabel).addComponent(lbValueCount))
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    add(jPanel1, java.awt.BorderLayout.WEST);

    jPanel2.setName("jPanel2"); // NOI18N
    jPanel2.setLayout(new java.awt.BorderLayout());

    // With no border and both scroll bars turned off, the value-type list is clipped to the cell's
    // size instead of scrolled; a painted renderer could not be scrolled anyway.
    jScrollPane1.setBorder(null);
    jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    jScrollPane1.setName("jScrollPane1"); // NOI18N
    jScrollPane1.setOpaque(false);

    lstValueTypes.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    lstValueTypes.setLayoutOrientation(javax.swing.JList.VERTICAL_WRAP);
    lstValueTypes.setName("lstValueTypes"); // NOI18N
    lstValueTypes.setVerifyInputWhenFocusTarget(false);
    // With VERTICAL_WRAP, a visible row count of zero or less lets the list's height decide how
    // many entries go in each column before it wraps.
    lstValueTypes.setVisibleRowCount(0);
    jScrollPane1.setViewportView(lstValueTypes);

    jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

    add(jPanel2, java.awt.BorderLayout.CENTER);
  }

  @Override
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
    // A row value that is not an Element fails here with ClassCastException, and a null value
    // fails on the next line when getValue is called.
    Element<IRecording> recElement = (Element<IRecording>) value;
    IRecording rec = recElement.getValue();
    // Index 0 gives white, index 1 light blue, index 2 white again, and so on.
    Color background = index % 2 == 0 ? FIRST_COLOR : SECOND_COLOR;
    Color foreground = Color.BLACK;
    Color border = Color.BLACK;
    // The list's selection colours replace the stripe colour for the selected row.
    if (isSelected) {
      background = list.getSelectionBackground();
      foreground = list.getSelectionForeground();
    }
    // The same panel paints every row, so the tooltip is reset on each call; otherwise a failure
    // message from an earlier row would stay attached to this one.
    this.setToolTipText(null);
    // A failure wins over a change: red border plus the failure tooltip; changed-only rows get a
    // blue border, and all others keep the black one.
    if (recElement.hasFailure()) {
      border = Color.RED;
      this.setToolTipText(recElement.getFailureMessage());
    } else if (recElement.hasChanged()) {
      border = Color.BLUE;
    }
    setBorder(BorderFactory.createLineBorder(border));
    setBackground(background);
    setForeground(foreground);
    // Each label gets the foreground individually so that every text on a selected row uses the
    // selection colour.
    this.lbTimebase.setForeground(foreground);
    this.lbTimebaseLabel.setForeground(foreground);
    this.lbType.setForeground(foreground);
    this.lbTypeLabel.setForeground(foreground);
    this.lbValueCount.setForeground(foreground);
    this.lbValueCountLabel.setForeground(foreground);
    // The nested list takes the row colours so it does not show as a separate block inside the
    // cell.
    this.lstValueTypes.setBackground(background);
    this.lstValueTypes.setForeground(foreground);

    // Cleared first for the same reason as the tooltip, so missing data does not show an earlier
    // row's values.
    lbType.setText("");
    lbTimebase.setText("");
    lbValueCount.setText("");
    // A fresh empty model stops a recording without value types from showing the previous row's
    // entries.
    lstValueTypes.setModel(new javax.swing.DefaultListModel());
    if (rec != null) {
      // The type text is set only when both the wrapping Element and its value are non-null.
      if ((rec.getType() != null) && (rec.getType().getValue() != null)) {
        lbType.setText(rec.getType().getValue().toString());
      }
      if (rec.getTimebase() != null) {
        // If the Element is present but its value is null, getTimebaseString shows "-".
        lbTimebase.setText(getTimebaseString((rec.getTimebase().getValue())));
      }

      Element<IUniqueOrderedCollection<ValueType>> valueTypes = rec.getValueTypes();
      if (valueTypes != null) {
        IUniqueOrderedCollection<ValueType> values = (valueTypes).getValue();
        if (values != null) {
          // The count and the nested list come from the same collection, so they always agree.
          lbValueCount.setText(Integer.toString(values.size()));
          lstValueTypes.setModel(new ValueTypeListModel(values));
        }
      }
    }

    // Every row gets this same instance; its contents stay valid only until the next call.
    return this;
  }

  /**
   * Picks the largest unit that divides the value exactly: 7200 gives 2 plus the hours suffix, 120
   * gives 2 plus the minutes suffix, and 90 gives 90 plus the seconds suffix because 90 % 60 is
   * 30. Zero and negative values fall through to seconds, and null gives "-".
   */
  private String getTimebaseString(final Integer timebasevalue) {
    String timebaseString;
    if (timebasevalue != null) {
      int timebase = timebasevalue;
      if ((timebase >= 3600) && ((timebase % 3600) == 0)) {
        timebaseString = String
            .format("%d%s", timebase / 3600, ResourceTool.getResource("PASW.hoursShort"));
      }
      else if ((timebase >= 60) && ((timebase % 60) == 0)) {
        timebaseString = String
            .format("%d%s", timebase / 60, ResourceTool.getResource("PASW.minutesShort"));
      }
      else {
        timebaseString = String.format("%d%s", timebase,
            ResourceTool.getResource("PASW.secondsShort"));
      }
    }
    else {
      timebaseString = "-";
    }
    return timebaseString;
  }

  private void updateLanguage() {
    // Called only from the constructor, so captions reflect the resources as they were when the
    // renderer was created.
    lbTypeLabel.setText(ResourceTool.getResource("Recording.Type"));
    lbTimebaseLabel.setText(ResourceTool.getResource("Recording.Timebase"));
    lbValueCountLabel.setText(ResourceTool.getResource("Recording.ValueCount"));
  }

  @Override
  public void setBackground(final Color backgrnd) {
    // Swing can call setBackground while the JPanel superclass constructor runs, before jPanel1 is
    // assigned, which is why the null check is needed.
    super.setBackground(backgrnd);

    if (jPanel1 != null) {
      jPanel1.setBackground(backgrnd);
    }
  }

  /**
   * All of these are assigned in initComponents; only jPanel1 is also used outside it, in
   * setBackground.
   */
  private javax.swing.JPanel jPanel1;
  private javax.swing.JLabel lbTimebase;
  private javax.swing.JLabel lbTimebaseLabel;
  private javax.swing.JLabel lbType;
  private javax.swing.JLabel lbTypeLabel;
  private javax.swing.JLabel lbValueCount;
  private javax.swing.JLabel lbValueCountLabel;
  private javax.swing.JList lstValueTypes;
}
