/*
 * Draws one field bus profile as a list cell. The left side holds caption/value labels for the
 * profile number, limits comment, byte order and scaling, and a wrapped list of the profile's
 * value types fills the rest. Each list value is an Element whose value is the profile. The cell
 * background alternates by row or follows the list's selection colors, and the border marks
 * failure (red), change (blue) or neither (black). One panel instance is returned for every cell,
 * so getListCellRendererComponent resets each varying color, text and visibility on every call.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.fieldbusprofileconfiguration.FBProfileValueTypeListModel;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusDetailedProfile;

import java.awt.Color;
import java.awt.Component;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;

/**
 * Cell renderer for a list of field bus profiles
 *
 */
public class FieldBusDetailedProfileCellRenderer extends javax.swing.JPanel implements
      ListCellRenderer
{
   /**
    * Hintergrundfarbe 1.
    */
   private final static Color FIRST_COLOR = Color.WHITE;
   /**
    * Hintergrundfarbe 2.
    */
   private final static Color SECOND_COLOR = new Color(225, 236, 247);
   /**
    * Creates new form FieldBusDetailedProfileCellRenderer
    */
   public FieldBusDetailedProfileCellRenderer()
   {
      // Element color: White / Blue
      // Text color: Black
      // Grid color: Red:  Faulty Elements

      initComponents();
      // Replaces the placeholder captions; the value labels keep their placeholders until the
      // first render call.
      updateLanguage();
   }

   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">
   private void initComponents()
   {
      // jPanel2 and the scroll pane are locals, because after being added they are never touched
      // again, unlike the labels that each render call updates.
      javax.swing.JPanel jPanel2 = new javax.swing.JPanel();
      javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
      this.lstValueTypes = new javax.swing.JList();
      this.jPanel1 = new javax.swing.JPanel();
      this.lbProfileNr = new javax.swing.JLabel();
      this.lbProfileNrLabel = new javax.swing.JLabel();
      this.lbScaling = new javax.swing.JLabel();
      this.lbCommentLabel = new javax.swing.JLabel();
      this.lbComment = new javax.swing.JLabel();
      this.lbScalingLabel = new javax.swing.JLabel();
      this.lbByteOrderLabel = new javax.swing.JLabel();
      this.lbByteOrder = new javax.swing.JLabel();

      setLayout(new java.awt.BorderLayout());

      jPanel2.setLayout(new java.awt.BorderLayout());

      jScrollPane1.setBorder(null);
      // With both scroll bars switched off, the scroll pane only clips the list to the space the
      // cell gives it.
      jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

      this.lstValueTypes.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
      // VERTICAL_WRAP with a visible row count of 0 fills the list column by column and wraps
      // according to the list's available height, so the value types form several columns instead
      // of one tall column.
      this.lstValueTypes.setLayoutOrientation(javax.swing.JList.VERTICAL_WRAP);
      this.lstValueTypes.setVerifyInputWhenFocusTarget(false);
      this.lstValueTypes.setVisibleRowCount(0);
      jScrollPane1.setViewportView(this.lstValueTypes);

      jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

      add(jPanel2, java.awt.BorderLayout.CENTER);

      // Placeholder texts: the value labels are overwritten for each cell and the caption labels
      // by updateLanguage.
      this.lbProfileNr.setText("jLabel4"); // NOI18N

      this.lbProfileNrLabel.setText("jLabel2"); // NOI18N

      this.lbScaling.setText("jLabel2"); // NOI18N

      this.lbCommentLabel.setText("jLabel1"); // NOI18N

      this.lbComment.setText("jLabel3"); // NOI18N

      this.lbScalingLabel.setText("jLabel1"); // NOI18N

      this.lbByteOrderLabel.setText("jLabel1"); // NOI18N

      this.lbByteOrder.setText("jLabel2"); // NOI18N

      GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
      this.jPanel1.setLayout(jPanel1Layout);
      // Captions share one left column and values a second one. lbScaling prefers 34 pixels, and
      // every label may stretch up to Short.MAX_VALUE.
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(this.lbByteOrderLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(this.lbCommentLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(this.lbProfileNrLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(this.lbScalingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(this.lbScaling, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
               .addComponent(this.lbByteOrder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(this.lbComment, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(this.lbProfileNr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
      );
      // The gap after the comment row may stretch, so extra height pushes the byte order and
      // scaling rows to the bottom of the panel.
      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(this.lbProfileNrLabel)
               .addComponent(this.lbProfileNr))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(this.lbCommentLabel)
               .addComponent(this.lbComment))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(this.lbByteOrderLabel)
               .addComponent(this.lbByteOrder))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(this.lbScalingLabel)
               .addComponent(this.lbScaling))
            .addContainerGap())
      );

      // The label panel sits in WEST at its preferred width, and the value-type list takes the
      // CENTER.
      add(this.jPanel1, java.awt.BorderLayout.WEST);
   }// </editor-fold>

   /**
    * set some caption .
    */
   private void updateLanguage()
   {
      lbCommentLabel.setText(ResourceTool.getResource("FieldBusProfileConfig.Comment"));
      lbProfileNrLabel.setText(ResourceTool.getResource("FieldBusProfileConfig.ProfileNr"));
      lbScalingLabel.setText(ResourceTool.getResource("FieldBusProfileConfig.Scaling"));
      lbByteOrderLabel.setText(ResourceTool
            .getResource("FieldBusProfileConfig.ByteOrder"));
   }

   /**
    * {@inheritDoc }
    */
   @Override
   public Component getListCellRendererComponent(JList list, Object value,
         int key, boolean isSelected, boolean cellHasFocus)
   {
      // Fetch all information about the object
      Element element = (Element)value;
      // The list value must be an Element wrapping an IFieldBusDetailedProfile; any other value
      // fails in one of these two casts.
      @SuppressWarnings("unchecked")
      IFieldBusDetailedProfile config = (IFieldBusDetailedProfile)element.getValue();

      // Decide the colors
      Color bc = key % 2 == 0 ? FIRST_COLOR : SECOND_COLOR;
      // Rows alternate by index: key 0 is white, 1 is the light blue (225, 236, 247), and 2 is
      // white again. A selected row uses the list's selection background and foreground instead.
      Color textColor = Color.BLACK;
      Color gridColor = Color.BLACK;
      if (isSelected)
      {
         bc = list.getSelectionBackground();
         textColor = list.getSelectionForeground();
      }
      // Failure takes precedence over change, so a failed element gets a red border even if it has
      // also changed. An element that has neither failed nor changed keeps the black border.
      if (element.hasFailure())
      {
         gridColor = Color.RED;
      }
      else if (element.hasChanged())
      {
         if (element.hasChanged()) gridColor = Color.BLUE;
      }

      // A new line border is created on every call because its color depends on the current
      // element's state.
      setBorder(BorderFactory.createLineBorder(gridColor));
      // Goes through the overridden setBackground, so jPanel1 gets the same background as the
      // cell.
      setBackground(bc);
      setForeground(textColor);
      lbProfileNr.setForeground(textColor);
      lbProfileNrLabel.setForeground(textColor);
      // Reset to the normal text color first, because the reused label may still be red from an
      // earlier cell that exceeded its limit.
      lbComment.setForeground(textColor);
      lbCommentLabel.setForeground(textColor);
      lbByteOrder.setForeground(textColor);
      lbByteOrderLabel.setForeground(textColor);
      lstValueTypes.setBackground(bc);
      lstValueTypes.setForeground(textColor);

      // A profile beyond its limits gets " !" appended to its limits text, and the comment is
      // shown in red.
      if (config.exceedsLimit())
      {
         lbComment.setText(config.getLimitsString() + " !");
         lbComment.setForeground(Color.RED);
      }
      else
      {
         lbComment.setText(config.getLimitsString());
      }
      // Shows the numeric index of the profile; for example, index 3 appears as "3".
      lbProfileNr.setText(Integer.toString(config.getIndex()));
      // A fresh list model is built from the profile's value collection for each cell; the raw
      // Collection cast bypasses the generic type check.
      lstValueTypes.setModel(new FBProfileValueTypeListModel<>(
            (Collection)config.getValues().getValue()));

      // Set the byte order (1 = little endian)
      if (config.getByteOrder().getValue().intValue() == 1)
         lbByteOrder.setText(ResourceTool
               .getResource("FieldBusProfileConfig.ByteOrderLittleEndian"));
      else
         lbByteOrder.setText(ResourceTool
               .getResource("FieldBusProfileConfig.ByteOrderBigEndian"));

      // Set the scaling, if existing
      if (config.getScaling() != null && config.getScaling().getValue() != null)
      {
         // Concatenating with "" turns any scaling value into its string form. The label colors
         // are set only in this branch, because hidden labels need no color.
         lbScaling.setText(config.getScaling().getValue() + "");
         lbScaling.setForeground(textColor);         
         lbScalingLabel.setForeground(textColor);
         lbScalingLabel.setVisible(true);
         lbScaling.setVisible(true);
      }
      else
      {
         // Hiding both labels removes the scaling row for profiles without scaling. Both branches
         // set the visibility explicitly because the panel is reused for every cell.
         lbScalingLabel.setVisible(false);
         lbScaling.setVisible(false);
      }

      // Done, return
      return this;
   }

   /**
    * The null check is needed because the superclass constructor can call setBackground while
    * installing look-and-feel colors, before initComponents has created jPanel1.
    */
   @Override
   public void setBackground(Color bg)
   {
      super.setBackground(bg);
      if (jPanel1 != null) jPanel1.setBackground(bg);
   }

   /**
    * The comment (limits) of a field bus profile
    */
   private javax.swing.JLabel lbComment;
   /**
    * The comment label
    */
   private javax.swing.JLabel lbCommentLabel;
   /**
    * Profile number
    */
   private javax.swing.JLabel lbProfileNr;
   /**
    * Profile number label
    */
   private javax.swing.JLabel lbProfileNrLabel;
   /**
    * The scaling
    */
   private javax.swing.JLabel lbScaling;
   /**
    * The scaling label
    */
   private javax.swing.JLabel lbScalingLabel;
   /**
    * The byte order
    */
   private javax.swing.JLabel lbByteOrder;
   /**
    * The byte order label
    */
   private javax.swing.JLabel lbByteOrderLabel;
   /**
    * The list with the value types
    */
   private javax.swing.JList lstValueTypes;
   /**
    * Inner panel holding the caption and value labels; through setBackground it always follows the
    * cell background.
    */
   private javax.swing.JPanel jPanel1;
}
