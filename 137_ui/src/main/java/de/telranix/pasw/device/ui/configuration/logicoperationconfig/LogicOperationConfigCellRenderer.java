/*
 * Draws one entry of the list of logic operations as a panel of six caption and value label pairs.
 * The constructor builds the labels and fills the captions once from the resource tool. For each
 * cell, getListCellRendererComponent picks the stripe or selection colors and a border color,
 * applies the foreground to all twelve labels, and fills the six value labels from the
 * ILogicOperation. The same panel is returned for every cell, so each property set for one cell
 * must be set again for the next, or it carries over.
 */
package de.telranix.pasw.device.ui.configuration.logicoperationconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.ILogicOperation;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;

/**
 * Stellt die Übersicht einer einzelnen Operation, für die Liste, aller in der Konfiguration vorhandenen Logik-Operationen, dar.
 */
public class LogicOperationConfigCellRenderer extends JPanel implements ListCellRenderer<Object> {

    
    /**
     * Rows alternate between these two backgrounds by index parity.
     */
    private static final Color FIRST_COLOR = Color.WHITE;
    private static final Color SECOND_COLOR = new Color(225, 236, 247);
    
	/** Creates new form LogicOperationConfigCellRenderer */
    public LogicOperationConfigCellRenderer() {
        // initComponents must come first, because updateLanguage writes into the caption labels it
        // creates.
        initComponents();

        updateLanguage();
    }


    /**
     * value is cast to ILogicOperation without a check, so the list model must hold only such
     * objects. The list is read only for its selection colors.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        ILogicOperation ilogicoperation = (ILogicOperation)value;

        // Index 0 gives white, index 1 the light blue (225, 236, 247), index 2 white again, and so
        // on.
        Color background = (index % 2 == 0)?(FIRST_COLOR):(SECOND_COLOR);
        Color foreground = Color.BLACK;
        Color border = Color.BLACK;

        // A selected row replaces both the stripe background and the black text with the list's
        // selection colors.
        if (isSelected) {
            background = list.getSelectionBackground();
            foreground = list.getSelectionForeground();
        }

        // The border color does not depend on selection. A changed operation is outlined in blue,
        // any other in black.
        if (ilogicoperation.hasChanged()) {
            border = Color.BLUE;
        }

        // The border is recreated on every call, so a row that is no longer changed goes back to
        // black.
        setBorder(BorderFactory.createLineBorder(border));
        setBackground(background);
        setForeground(foreground);

        // Every label is recolored on each call because the panel is shared. A label skipped here
        // would keep the color from the previously drawn cell.
        lbRecordNrCaption.setForeground(foreground);
        lbRecordNr.setForeground(foreground);
        
        lbOperand1Caption.setForeground(foreground);
        lbOperand1.setForeground(foreground);
        
        lbOperand2Caption.setForeground(foreground);
        lbOperand2.setForeground(foreground);
        
        lbOperatorCaption.setForeground(foreground);
        lbOperator.setForeground(foreground);
        
        lbDestinationCaption.setForeground(foreground);
        lbDestination.setForeground(foreground);

        lbDescriptionCaption.setForeground(foreground);
        lbDescription.setForeground(foreground);

        
        
        // Anzeige der Werte
        lbRecordNr.setText(String.format("%d/%d", index + 1, ilogicoperation.getSubItemCount()));
        
        // The record label just set shows the 1-based list position over getSubItemCount. Index 2
        // with a count of 5 reads "3/5". The operand labels below show each logic source's display
        // string.
        lbOperand1.setText(ilogicoperation.getLogicSource1().getLogicSourceString());
        
        lbOperand2.setText(ilogicoperation.getLogicSource2().getLogicSourceString());
        
        // The operator label shows the string form of the current operation type value.
        lbOperator.setText(ilogicoperation.getLogicOperator().getOperationType().getValue().toString());
        
        lbDestination.setText(ilogicoperation.getDestination().getLogicDestinationString());
        
        // The description is the hint text for that same operation type value, read through
        // getLogicOperator twice.
        lbDescription.setText(ilogicoperation.getLogicOperator().getOperationTypeHint(ilogicoperation.getLogicOperator().getOperationType().getValue()));
        
        // The shared panel is returned, so the list paints this configuration before the next cell
        // overwrites it.
        return this;
    }


    /*
     * Aktualisiert die Sprache der Oberfläche 
     */
    private void updateLanguage() {
        
        // Runs only from the constructor, so the captions keep the texts looked up when the
        // renderer was created.
        String mtext = ResourceTool.getResource("LogicOperationConfig.OperationRecordNr");
        lbRecordNrCaption.setText(mtext);

        mtext = ResourceTool.getResource("LogicOperationConfig.Operand1");
        lbOperand1Caption.setText(mtext);

        mtext = ResourceTool.getResource("LogicOperationConfig.Operand2");
        lbOperand2Caption.setText(mtext);

        mtext = ResourceTool.getResource("LogicOperationConfig.Operator");
        lbOperatorCaption.setText(mtext);

        mtext = ResourceTool.getResource("LogicOperationConfig.Destination");
        lbDestinationCaption.setText(mtext);

        mtext = ResourceTool.getResource("LogicOperationConfig.Description");
        lbDescriptionCaption.setText(mtext);
    }

    
    
    
    
    /**
     * Creates the twelve labels. Their initial texts are all overwritten: captions by
     * updateLanguage, values on each render call.
     */
    private void initComponents() {
        lbRecordNrCaption = new JLabel();
        lbRecordNr = new JLabel();
        lbOperand1Caption = new JLabel();
        lbOperand1 = new JLabel();
        lbOperand2Caption = new JLabel();
        lbOperand2 = new JLabel();
        lbOperatorCaption = new JLabel();
        lbOperator = new JLabel();
        lbDestinationCaption = new JLabel();
        lbDestination = new JLabel();
        lbDescriptionCaption = new JLabel();
        lbDescription = new JLabel();

        setName("Form");

        lbRecordNrCaption.setText("jLabel1");
        lbRecordNrCaption.setName("lbRecordNrCaption");

        lbRecordNr.setText("jLabel1");
        lbRecordNr.setName("lbRecordNr");

        lbOperand1Caption.setText("jLabel1");
        lbOperand1Caption.setName("lbOperand1Caption");

        lbOperand1.setText("jLabel1");
        lbOperand1.setName("lbOperand1");

        lbOperand2Caption.setText("jLabel1");
        lbOperand2Caption.setName("lbOperand2Caption");

        lbOperand2.setText("jLabel1");
        lbOperand2.setName("lbOperand2");

        lbOperatorCaption.setText("jLabel1");
        lbOperatorCaption.setName("lbOperatorCaption");

        lbOperator.setText("jLabel1");
        lbOperator.setName("lbOperator");

        lbDestinationCaption.setText("jLabel1");
        lbDestinationCaption.setName("lbDestinationCaption");

        lbDestination.setText("jLabel2");
        lbDestination.setName("lbDestination");

        lbDescriptionCaption.setText("jLabel1");
        lbDescriptionCaption.setName("lbDescriptionCaption");

        lbDescription.setText("jLabel2");
        lbDescription.setName("lbDescription");

        // Only the labels are laid out, with no gaps beyond the standard ones, so the panel's
        // height follows the six text rows.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // All captions share the left column and all values the right column. The trailing
        // container gap can grow, so extra width collects on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbOperand2Caption)
                    .addComponent(lbDestinationCaption)
                    .addComponent(lbRecordNrCaption)
                    .addComponent(lbOperand1Caption)
                    .addComponent(lbOperatorCaption)
                    .addComponent(lbDescriptionCaption))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbRecordNr)
                    .addComponent(lbOperand1)
                    .addComponent(lbOperator)
                    .addComponent(lbDescription)
                    .addComponent(lbOperand2)
                    .addComponent(lbDestination))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The vertical order of the rows is record number, operand 1, operator, description,
        // operand 2, destination. Each row aligns its caption and value on a common baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbRecordNrCaption)
                    .addComponent(lbRecordNr))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbOperand1Caption)
                    .addComponent(lbOperand1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbOperatorCaption)
                    .addComponent(lbOperator))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDescriptionCaption)
                    .addComponent(lbDescription))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbOperand2Caption)
                    .addComponent(lbOperand2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDestinationCaption)
                    .addComponent(lbDestination)))
        );
    }

    // Variablendeklaration - nicht modifizieren
    private JLabel lbDescription;
    /**
     * Each caption label pairs with the value label of the same name, without the Caption suffix.
     */
    private JLabel lbDescriptionCaption;
    private JLabel lbDestination;
    private JLabel lbDestinationCaption;
    private JLabel lbOperand1;
    private JLabel lbOperand1Caption;
    private JLabel lbOperand2;
    private JLabel lbOperand2Caption;
    private JLabel lbOperator;
    private JLabel lbOperatorCaption;
    private JLabel lbRecordNr;
    private JLabel lbRecordNrCaption;
    // Ende der Variablendeklaration
}
