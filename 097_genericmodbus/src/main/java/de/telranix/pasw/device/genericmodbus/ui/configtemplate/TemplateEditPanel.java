/*
 * Panel for creating a new modbus template or editing an existing one in a dialog, working on a
 * private working template. The constructor creates an empty working template and hands it to the
 * packet list panel. loadTemplate(pos) fills that template with the stored template's name and
 * copies of its value packets, and remembers pos. The OK action checks that the name is non-empty
 * and unique among the other templates and that at least one packet exists. It then either appends
 * a new template (pos still -1) or overwrites the stored one at pos with fresh copies of the
 * working template's packets.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * panel to add or edit a modbustemplate
 */
public class TemplateEditPanel extends JPanel implements ITelranixPanel {

  /**
   * Shared configuration that the save action writes into.
   */
  private final ModbusTemplateConfig m_TemplateConfig;
  /**
   * Working template, created once and never replaced, so the list panel keeps a single reference
   * while loadTemplate and the save action read and fill it.
   */
  private final Xmlmodbustemplate m_XMLTemplate;
  /**
   * -1 marks a new template; any other value is the index into getModbusTemplates() set by
   * loadTemplate.
   */
  private int m_TemplatePos = -1;
  private final SaveAction m_SaveAction;

  public TemplateEditPanel(ModbusTemplateConfig modbusTemplateConfig) {
    m_TemplateConfig = modbusTemplateConfig;
    initComponents();
    m_XMLTemplate = Xmlmodbustemplate.Factory.newInstance();
    // Must follow initComponents, which creates the list panel.
    pnlModbusPacketListl.setTemplate(m_XMLTemplate);
    m_SaveAction = new SaveAction(m_TemplateConfig);
    updateLanguage();
  }

  public void updateLanguage() {
    String nameCaption = ResourceTool.getResource("TemplateEditPanel.TemplateName");
    lbName.setText(nameCaption);
    pnlModbusPacketListl.updateLanguage();
    m_SaveAction.updateLanguage();
  }

  /**
   * pos must be a valid index into getModbusTemplates(); any other value throws
   * ArrayIndexOutOfBoundsException.
   */
  public void loadTemplate(int pos) {
    m_TemplatePos = pos;
    Xmlmodbustemplate modbusTemplate = m_TemplateConfig.getModbusTemplates()[pos];
    m_XMLTemplate.setName(modbusTemplate.getName());
    m_XMLTemplate.setVersion(0);

    Xmlmodbusvaluepacket[] valuePackets = modbusTemplate.getModbusvaluepacketsArray();
    Xmlmodbusvaluepacket[] valuePackets2 = new Xmlmodbusvaluepacket[valuePackets.length];
    // Each stored packet is copied into a freshly created empty packet, so the working template
    // holds its own packet instances rather than the stored ones.
    for (int i = 0; i < valuePackets.length; i++) {
      Xmlmodbusvaluepacket valuePacket = ModbusTemplateConfig.createEmptyValuePacket();
      ModbusTemplateConfig.copyValuePacket(valuePackets[i], valuePacket);
      valuePackets2[i] = valuePacket;
    }

    m_XMLTemplate.setModbusvaluepacketsArray(valuePackets2);
    tfName.setText(m_XMLTemplate.getName());
    // Handed to the list panel again so it shows the newly filled packet array.
    pnlModbusPacketListl.setTemplate(m_XMLTemplate);
  }

  /** This method is called from within the constructor to initialize the form. */
  private void initComponents() {

    lbName = new JLabel();
    tfName = new JTextField();
    pnlModbusPacketListl = new TemplateContentListPanel();

    lbName.setText("Name");

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(
            layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(pnlModbusPacketListl, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE).addGroup(
                    layout.createSequentialGroup().addComponent(lbName).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tfName,
                            GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE))).addContainerGap()));
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            layout.createSequentialGroup().addContainerGap().addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbName).addComponent(tfName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(pnlModbusPacketListl, GroupLayout.DEFAULT_SIZE, 256,
                    Short.MAX_VALUE).addContainerGap()));
  }

  public String getTitle() {
    return ResourceTool.getResource("TemplateEditPanel.Title");
  }

  public DialogAction getOKAction() {
    return m_SaveAction;
  }

  public DialogAction getCancelAction() {
    return null;
  }

  public String getHelpID() {
    return null;
  }

  private JLabel lbName;
  private TemplateContentListPanel pnlModbusPacketListl;
  private JTextField tfName;

  private class SaveAction extends DialogAction {
    private final ModbusTemplateConfig m_TemplateConfig;

    public SaveAction(ModbusTemplateConfig templateConfig) {
      m_TemplateConfig = templateConfig;
    }

    /**
     * Validation runs first. Only when it passes is a target chosen (a newly appended template, or
     * the stored one at m_TemplatePos), filled by writeConfig, and the dialog closed with true. A
     * failed check closes it with false after the error message has been shown.
     */
    public void run() {
      boolean abort = checkerror();
      if (!abort) {
        Xmlmodbustemplate template;
        if (m_TemplatePos == -1) {
          template = m_TemplateConfig.addModbusTemplate();
        } else {
          template = m_TemplateConfig.getModbusTemplates()[m_TemplatePos];
        }

        writeConfig(template);
        closeDialog(true);
      } else {
        closeDialog(false);
      }

    }

    /**
     * Collects every error message, shows them together in one error dialog, and returns true when
     * there was at least one.
     */
    private boolean checkerror() {
      String templateName = tfName.getText();
      StringBuilder errorMessage = new StringBuilder();

      // check template name
      if ((templateName == null) || templateName.isEmpty()) {
        errorMessage.append(ResourceTool.getResource("TemplateEditPanel.NoName"));
        errorMessage.append('\n');
        errorMessage.append(ResourceTool.getResource("TemplateEditPanel.NameMustbeUnique"));
      } else {
        // check if this name is already used
        boolean nameAlreadyUsed = false;

        // a new template is not yet in the list, so no entry is skipped
        int index = m_TemplatePos;

        Xmlmodbustemplate[] templates = m_TemplateConfig.getModbusTemplates();
        for (int i = 0; i < templates.length; i++) {
          // Skipping the edited template's own slot lets it be saved under its unchanged name. The
          // comparison is exact and case-sensitive, so "Pump" and "pump" count as different names.
          if (i != index) {
            if (templates[i].getName().equals(templateName)) {
              nameAlreadyUsed = true;
              break;
            }
          }
        }

        if (nameAlreadyUsed) {
          errorMessage.append(String.format(ResourceTool.getResource("TemplateEditPanel.NameAlreadyUsed"), templateName));
          errorMessage.append('\n');
          errorMessage.append(ResourceTool.getResource("TemplateEditPanel.NameMustbeUnique"));
        }
      }

      Xmlmodbusvaluepacket[] valuePackets = m_XMLTemplate.getModbusvaluepacketsArray();
      // Example: an empty name and no packets produce the no-name message, the uniqueness hint and
      // the no-packets message, each on its own line.
      if (valuePackets.length == 0) {
        if (errorMessage.length() > 0) {
          errorMessage.append('\n');
        }

        errorMessage.append(ResourceTool.getResource("TemplateEditPanel.NoModbusPackets"));
      }

      boolean hasError = false;
      if (errorMessage.length() > 0) {
        hasError = true;
        String title = ResourceTool.getResource("PASW.Error");
        JOptionPane.showMessageDialog(TemplateEditPanel.this, errorMessage.toString(), title, JOptionPane.ERROR_MESSAGE);
      }

      return hasError;
    }

    public void updateLanguage() {
    }

    /**
     * Writes name, version 0 and newly copied packets into the target, so the stored template and
     * the working template never share packet instances.
     */
    private void writeConfig(Xmlmodbustemplate template) {
      template.setVersion(0);
      template.setName(tfName.getText());

      Xmlmodbusvaluepacket[] valuePackets = m_XMLTemplate.getModbusvaluepacketsArray();
      Xmlmodbusvaluepacket[] valuePackets2 = new Xmlmodbusvaluepacket[valuePackets.length];
      for (int i = 0; i < valuePackets.length; i++) {
        Xmlmodbusvaluepacket valuePacket = valuePackets[i];
        Xmlmodbusvaluepacket copyValuePacket = ModbusTemplateConfig.createEmptyValuePacket();
        ModbusTemplateConfig.copyValuePacket(valuePacket, copyValuePacket);
        valuePackets2[i] = copyValuePacket;
      }

      template.setModbusvaluepacketsArray(valuePackets2);
    }
  }
}
