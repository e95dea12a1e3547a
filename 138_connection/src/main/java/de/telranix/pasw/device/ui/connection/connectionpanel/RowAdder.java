package de.telranix.pasw.device.ui.connection.connectionpanel;

import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A helper class, to encapsulate the creation of a editor row to a JComponent. Additionally it manages the head-
 * component.
 */
public class RowAdder {
   /**
    * Every child is added with GridBagConstraints, so this component is expected to use a
    * GridBagLayout.
    */
   private final JComponent m_TargetComponent;

   public RowAdder(JComponent targetComponent) {
      m_TargetComponent = targetComponent;
   }

   public void addComponents(
           HeaderControl headerControl,
           List<ComponentRow> components,
           int startPosY) {
      // Sorting a copy leaves the caller's list in its original order.
      List<ComponentRow> componentsForSettings = new ArrayList<>(components);
      // Sorts ascending by position. List.sort is stable, so rows with equal positions keep their
      // input order.
      componentsForSettings.sort((row1, row2) -> Integer.compare(row1.getPosition(), row2.getPosition()));
      // Without a header control, only the rows are added.
      if (headerControl != null) {
         headerControl.setVisibleState(componentsForSettings);
      }
      addRowComponents(componentsForSettings, startPosY);
   }

   /**
    * Columns are fixed: caption 0, hint 1, editor 2, unit 3. A whole-row component spans all of
    * them.
    */
   private void addRowComponents(
           List<ComponentRow> componentsForSettings,
           int startPosY) {
      int posY = startPosY;
      for (ComponentRow compRow : componentsForSettings) {
         // Effectively final copy of posY, because the lambdas below cannot capture the changing
         // loop variable.
         int row = posY;
         // A whole-row component replaces the row; its caption, hint, editor and unit are then
         // ignored.
         if (compRow.getWholeRowComponent() == null) {
            // Each part is optional; a null part leaves its cell empty.
            Optional.ofNullable(compRow.getCaptionLabel())
                    .ifPresent((label) -> addCaptionLabel(row, label));
            Optional.ofNullable(compRow.getDescriptionLabel())
                    .ifPresent((label) -> addHintLabel(row, label));
            Optional.ofNullable(compRow.getEditor())
                    .ifPresent((editor) -> addEditComponent(row, editor));
            Optional.ofNullable(compRow.getUnitLabel())
                    .ifPresent((label) -> addUnitLabel(row, label));
         } else {
            addWholeRowComponent(row, compRow.getWholeRowComponent());
         }
         // Every row uses one grid row, even if all its parts are null. For example, startPosY 2
         // with three rows fills rows 2, 3 and 4.
         posY += 1;
      }
   }

   /**
    * Adds the given component to the gridBagLayout of the target component and uses one row for it
    *
    * @param yPos Y-position to add the component
    * @param comp component to add one row to target
    */
   private void addWholeRowComponent(int yPos, JComponent comp) {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = yPos;
      // REMAINDER makes the component span through the last column.
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1;
      gridBagConstraints.insets = new Insets(4, 10, 4, 10);
      m_TargetComponent.add(comp, gridBagConstraints);
   }

   /**
    * Adds the caption label to the gridBagLayout of the target component and uses one row for it
    *
    * @param yPos  Y-position to add the label
    * @param label the label to add one row to target
    */
   private void addCaptionLabel(int yPos, JLabel label) {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = yPos;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(4, 10, 4, 20);
      m_TargetComponent.add(label, gridBagConstraints);
   }

   /**
    * Adds the hint label to the gridBagLayout of the target component and uses one row for it
    *
    * @param yPos  Y-position to add the hint label
    * @param label the label to add one row to target
    */
   private void addHintLabel(int yPos, JLabel label) {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = yPos;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(4, 10, 4, 5);
      m_TargetComponent.add(label, gridBagConstraints);
   }

   /**
    * Adds the editor component to the gridBagLayout of the target component and uses one row for it
    *
    * @param yPos   Y-position to add the editor component
    * @param editor the editor component to add one row to target
    */
   private void addEditComponent(int yPos, JComponent editor) {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = yPos;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(2, 10, 2, 5);
      // Only the editor has horizontal weight, so extra width goes to column 2 and the labels keep
      // their preferred width.
      gridBagConstraints.weightx = 1;
      m_TargetComponent.add(editor, gridBagConstraints);
   }

   /**
    * Adds the unit label to the gridBagLayout of the target component and uses one row for it
    *
    * @param yPos  Y-position to add the unit label
    * @param label a JLabel containing the unit label, e.g. MHz, kHz, Ω.
    */
   private void addUnitLabel(int yPos, JLabel label) {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = yPos;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(4, 5, 4, 10);
      m_TargetComponent.add(label, gridBagConstraints);
   }

}
