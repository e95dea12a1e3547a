/*
 * ListCellRenderer that shows each ILogicOperation in a JList as a block of caption/value label
 * pairs: record number, operand 1, operator, description, operand 2 and destination. A single
 * panel instance serves every cell. getListCellRendererComponent overwrites the colors, the border
 * and every value text on each call and returns the panel itself. The captions are set once, in
 * the constructor, from ResourceTool. Unselected rows alternate between white and light blue,
 * selected rows take the list's selection colors, and operations reporting a change get a blue
 * border.
 */
package de.telranix.pasw.application.ui.device.configuration.logicoperationconfig;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.configuration.ILogicOperation;
import de.telranix.pasw.device.configuration.ILogicOperator;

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
 * renderer for display config in a list.
 */
public class LogicOperationConfigCellRenderer extends JPanel implements ListCellRenderer
{
	// alternating row background colors
	private static final Color FIRST_COLOR;
	/**
	 * Light blue background used for odd row indices; FIRST_COLOR (white) is used for even ones.
	 */
	private static final Color SECOND_COLOR;
	static
	{
		FIRST_COLOR = Color.WHITE;
		SECOND_COLOR = new Color(225, 236, 247);
	}

	/**
	 * Konstruktor
	 */
	public LogicOperationConfigCellRenderer()
	{
		// updateLanguage is private and called only here, so the captions stay in the language
		// that was active when the renderer was built.
		initComponents();
		updateLanguage();
	}

	/**
	 * initialize visual components
	 */
	private void initComponents()
	{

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

		// Placeholders: updateLanguage replaces the captions, and each render call replaces the
		// value labels.
		lbRecordNrCaption.setText("jLabel1");

		lbRecordNr.setText("jLabel1");

		lbOperand1Caption.setText("jLabel1");

		lbOperand1.setText("jLabel1");

		lbOperand2Caption.setText("jLabel1");

		lbOperand2.setText("jLabel1");

		lbOperatorCaption.setText("jLabel1");

		lbOperator.setText("jLabel1");

		lbDestinationCaption.setText("jLabel1");

		lbDestination.setText("jLabel2");

		lbDescriptionCaption.setText("jLabel1");

		lbDescription.setText("jLabel2");

		// Captions form the left column and values the right; the vertical group alone sets the
		// row order: record number, operand 1, operator, description, operand 2, destination.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);

		layout.setHorizontalGroup(layout
		        .createParallelGroup(GroupLayout.Alignment.LEADING)
		        .addGroup(
		                layout.createSequentialGroup()
		                        .addContainerGap()
		                        .addGroup(
		                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbOperand2Caption).addComponent(lbDestinationCaption).addComponent(lbRecordNrCaption).addComponent(lbOperand1Caption).addComponent(lbOperatorCaption).addComponent(lbDescriptionCaption))
		                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                        .addGroup(
		                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbRecordNr).addComponent(lbOperand1).addComponent(lbOperator).addComponent(lbDescription).addComponent(lbOperand2).addComponent(lbDestination)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout
		        .createParallelGroup(GroupLayout.Alignment.LEADING)
		        .addGroup(
		                layout.createSequentialGroup()
		                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbRecordNrCaption).addComponent(lbRecordNr))
		                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                        .addGroup(
		                                layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbOperand1Caption).addComponent(lbOperand1))
		                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                                .addGroup(
		                                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbOperatorCaption).addComponent(lbOperator))
		                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                                        .addGroup(
		                                                layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbDescriptionCaption).addComponent(lbDescription))
		                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                                                .addGroup(
		                                                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbOperand2Caption).addComponent(lbOperand2))
		                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbDestinationCaption).addComponent(lbDestination))));
	}

	/**
	 * get the component to display
	 * 
	 * @param list 
	 * @param value 
	 * @param index 
	 * @param isSelected 
	 * @param cellHasFocus 
	 * @return component to display
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
	        boolean cellHasFocus)
	{
		// The list must contain ILogicOperation items; any other type throws ClassCastException
		// here, and a null value fails at hasChanged.
		ILogicOperation logicDisplay = (ILogicOperation) value;

		// Alternating rows by index parity, e.g. index 3 gives 3 % 2 = 1, so SECOND_COLOR; index 4
		// gives 0, so FIRST_COLOR.
		Color backColor = ((0 == (index % 2)) ? FIRST_COLOR : SECOND_COLOR);
		Color foreColor = Color.BLACK;
		Color borderColor = Color.BLACK;

		// Selection overrides the alternating background and the black text, but not the border
		// color.
		if (isSelected)
		{
			backColor = list.getSelectionBackground();
			foreColor = list.getSelectionForeground();
		}

		// Changed operations are marked by a blue line border; a new border is created on every
		// call, so a cell that is no longer changed goes back to black.
		if (logicDisplay.hasChanged())
		{
			borderColor = Color.BLUE;
		}

		setBorder(BorderFactory.createLineBorder(borderColor));
		setBackground(backColor);
		setForeground(foreColor);

		// The panel is reused, so every label's foreground is set on each call; otherwise a later
		// cell could keep the selection foreground of an earlier one.
		lbRecordNrCaption.setForeground(foreColor);
		lbRecordNr.setForeground(foreColor);
		lbOperand1Caption.setForeground(foreColor);
		lbOperand1.setForeground(foreColor);
		lbOperand2Caption.setForeground(foreColor);
		lbOperand2.setForeground(foreColor);
		lbOperatorCaption.setForeground(foreColor);
		lbOperator.setForeground(foreColor);
		lbDestinationCaption.setForeground(foreColor);
		lbDestination.setForeground(foreColor);
		lbDescriptionCaption.setForeground(foreColor);
		lbDescription.setForeground(foreColor);

		// Shows the one-based list position followed by the operation's sub-item count, e.g. index
		// 2 with a count of 5 gives "3/5".
		lbRecordNr.setText(String.format("%d/%d", index + 1, logicDisplay.getSubItemCount()));
		lbOperand1.setText(logicDisplay.getLogicSource1().getLogicSourceString());
		lbOperand2.setText(logicDisplay.getLogicSource2().getLogicSourceString());
		// The operator text is the toString of the current operation type value.
		lbOperator
		        .setText(logicDisplay.getLogicOperator().getOperationType().getValue().toString());
		lbDestination.setText(logicDisplay.getDestination().getLogicDestinationString());
		// The description is the operator's hint text for its own current operation type.
		lbDescription.setText(logicDisplay.getLogicOperator().getOperationTypeHint(
		        logicDisplay.getLogicOperator().getOperationType().getValue()));

		// The same instance is returned for every cell; the list paints it right away, so the next
		// call can overwrite its state.
		return this;
	}

	/**
	 * update language dependent items
	 */
	private void updateLanguage()
	{
		String resource;

		// Each caption is looked up by its own resource key under the "LogicOperationConfig."
		// prefix.
		resource = ResourceTool.getResource("LogicOperationConfig.OperationRecordNr");

		lbRecordNrCaption.setText(resource);

		resource = ResourceTool.getResource("LogicOperationConfig.Operand1");

		lbOperand1Caption.setText(resource);

		resource = ResourceTool.getResource("LogicOperationConfig.Operand2");

		lbOperand2Caption.setText(resource);

		resource = ResourceTool.getResource("LogicOperationConfig.Operator");

		lbOperatorCaption.setText(resource);

		resource = ResourceTool.getResource("LogicOperationConfig.Destination");

		lbDestinationCaption.setText(resource);

		resource = ResourceTool.getResource("LogicOperationConfig.Description");

		lbDescriptionCaption.setText(resource);
	}
	// Variablendeklaration - nicht modifizieren
	private JLabel lbDescription;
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
