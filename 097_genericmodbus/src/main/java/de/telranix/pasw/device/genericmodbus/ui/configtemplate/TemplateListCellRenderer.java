/*
 * List cell renderer that shows a template as a bordered row with a localized caption label and
 * the template's name. One panel instance is reused for every entry. Each call recolours it with
 * the alternating stripe or the list's selection colours and puts that entry's name into the name
 * label. The caption is set once, at construction, from the resource text followed by " : ".
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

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
 * displays the {@link Xmlmodbustemplate} name
 */
public class TemplateListCellRenderer extends JPanel implements ListCellRenderer {
  private final static Color FIRST_COLOR = Color.WHITE;
  private final static Color SECOND_COLOR = new Color(225, 236, 247);

  /**
   * Creates new form TemplateListCellRenderer
   */
  public TemplateListCellRenderer() {
    initComponents();
    updateLanguage();
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // Every list element must be an Xmlmodbustemplate: any other type fails the cast, and a null
    // value fails at getName below.
    Xmlmodbustemplate template = (Xmlmodbustemplate)value;
    // Example: index 0 is white, index 1 light blue, index 2 white again; selection replaces both
    // colours with the list's own.
    Color backgroundColor = index % 2 == 0 ? FIRST_COLOR : SECOND_COLOR;
    Color fontColor = Color.BLACK;
    Color borderColor = Color.BLACK;

    if (isSelected) {
      backgroundColor = list.getSelectionBackground();
      fontColor = list.getSelectionForeground();
    }

    // The border is black for every entry, selected or not.
    setBorder(BorderFactory.createLineBorder(borderColor));
    setBackground(backgroundColor);
    setForeground(fontColor);
    lbTemplateNameCaption.setForeground(fontColor);
    lbTemplateName.setForeground(fontColor);
    lbTemplateName.setText(template.getName());
    return this;
  }

  private void updateLanguage() {
    String nameCaption = ResourceTool.getResource("TemplateListCellRenderer.TemplateName");
    nameCaption += " : ";
    lbTemplateNameCaption.setText(nameCaption);
  }

  /** This method is called from within the constructor to initialize the form. */
  private void initComponents() {

    lbTemplateNameCaption = new JLabel();
    lbTemplateName = new JLabel();

    // Placeholder texts: updateLanguage replaces the caption and every render call replaces the
    // name.
    lbTemplateNameCaption.setText("jLabel1");

    lbTemplateName.setText("jLabel1");

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // The trailing gap prefers 316 pixels but can grow without limit, which keeps both labels
    // packed at the left edge.
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            layout.createSequentialGroup().addContainerGap().addComponent(lbTemplateNameCaption).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lbTemplateName)
                    .addContainerGap(316, Short.MAX_VALUE)));
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            layout.createSequentialGroup().addContainerGap().addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbTemplateNameCaption).addComponent(lbTemplateName)).addContainerGap(GroupLayout.DEFAULT_SIZE,
                    Short.MAX_VALUE)));
  }

  private JLabel lbTemplateName;
  private JLabel lbTemplateNameCaption;
}
