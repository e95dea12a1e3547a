/*
 * Provides a Swing panel for choosing the value type of a target part. The constructor copies the
 * part's current type into the panel and shows it in a label. The button opens a selection over a
 * freshly built value tree and, when the user picks a type, replaces the held type and the label
 * text. The part itself changes only when saveConfig writes the held type back.
 */
package de.telranix.pasw.extdevice.virtual.ui.parts.panel;

import de.telranix.pasw.device.impl.service.services.impl.AllValuesService;
import de.telranix.pasw.device.impl.valuetree.valuetree.IValueTreeService;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValuesRootNode;
import de.telranix.pasw.device.impl.valuetree.valuetree.impl.AllValuesTypeNodeCreator;
import de.telranix.pasw.extdevice.virtual.ui.parts.TargetPart;
import de.telranix.pasw.extdevice.virtual.ui.tools.ResourceTool;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

public class TargetConfigPanel extends ConfigPanel {

  private static final long serialVersionUID = 1L;

  /**
   * This initial unknown/overall type is always overwritten by the constructor with the part's
   * type, which may be null.
   */
  private ValueType m_ValueType = ValueType.valueOf(Values.Unknown, Types.Overall);

  private final TargetPart m_Part;

  private JButton jButton1;

  private JLabel jLabel1;

  private JLabel jLabel2;

  public TargetConfigPanel(TargetPart part) {

    m_Part = part;

    // Must run before the label is set, because jLabel2 and the other components are created
    // there.
    initComponents();

    m_ValueType = part.getValueType();

    // A null type shows an empty label instead of failing in toString.
    jLabel2.setText(m_ValueType == null ? "" : m_ValueType.toString());

    // Replaces the placeholder texts from initComponents with localized texts.
    updateLanguage();
  }

  public final void updateLanguage() {

    jLabel1.setText(ResourceTool.getResource("TargetConfigPanel.TargetValuetype"));

    jButton1.setText(ResourceTool.getResource("TargetConfigPanel.SelectTargetValuetype"));

  }

  @SuppressWarnings("unchecked")
  private void initComponents() {

    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jButton1 = new JButton();

    setName("Form"); // NOI18N

    jLabel1.setText("jLabel1"); // NOI18N
    jLabel1.setName("jLabel1"); // NOI18N

    jLabel2.setText("jLabel2"); // NOI18N
    jLabel2.setName("jLabel2"); // NOI18N

    jButton1.setText("jButton1"); // NOI18N
    jButton1.setName("jButton1"); // NOI18N
    jButton1.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // Label and button keep their preferred widths, while jLabel2 takes the spare width: preferred
    // 247 pixels, growing without limit.
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jLabel1)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jButton1)
            .addContainerGap())
            );
    // All three components share one baseline row, and a growable gap of 259 pixels below keeps
    // that row at the top.
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel1)
            .addComponent(jLabel2)
            .addComponent(jButton1))
            .addContainerGap(259, Short.MAX_VALUE))
            );
  }

  /**
   * Each click builds a new value tree rooted at the /ValueTree configuration folder and hands it
   * to the looked-up IValueTreeService for selection.
   */
  private void jButton1ActionPerformed(ActionEvent evt) {
    // Select ValueType for program block target
    IValueTreeService vtService = Lookup.getDefault().lookup(IValueTreeService.class);
    AllValuesTypeNodeCreator creator = new AllValuesTypeNodeCreator(new AllValuesService());

    FileObject rootDir = FileUtil.getConfigFile("/ValueTree");
    ValuesRootNode root = new ValuesRootNode(rootDir, creator);
    ValueType selectVType = vtService.selectValueType(root);

    // A null result means nothing was chosen, so the previous type and label stay.
    if (selectVType != null) {
      m_ValueType = selectVType;
      jLabel2.setText(m_ValueType.toString());
    }
  }

  @Override
  public boolean saveConfig() {
    // Reports success every time, writing either the chosen type or the one read at construction,
    // possibly null.
    m_Part.setValueType(m_ValueType);
    return true;
  }

  @Override
  public boolean validateConfig() {
    // No checks are made, so every state passes.
    return true;
  }
}
