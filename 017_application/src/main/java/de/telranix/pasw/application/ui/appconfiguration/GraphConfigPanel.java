/*
 * Edits three graph settings: the number of historical values kept by the online painter, the
 * default graph background color, and per-value-type colors. setConfiguration copies stored values
 * into the widgets, and the two buttons change only the swatch or the pending color map.
 * writeConfiguration then checks the history size and writes the pending value colors into both
 * the configuration and the GraphColorManager. It stores the background only when it differs from
 * what is already stored. The tab name and the title come from the same resource key.
 */
package de.telranix.pasw.application.ui.appconfiguration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.BevelBorder;

import org.apache.commons.configuration.Configuration;

public class GraphConfigPanel extends JPanel implements ITelranixPanel, IApplicationConfigurationPanel
{
   /**
    * Pending value-type colors from the selection dialog, keyed by the integer passed to
    * ValueType.valueOf, with RGB integers as values. The map is never cleared, so each
    * writeConfiguration writes every color picked since the panel was created.
    */
   private final Map<Integer, Integer> m_ValueColorMap = new HashMap<>();
   private JButton btnChangeGraphBackground;
   private JButton btnChangeValueColor;
   private JLabel lbGraphbackground;
   private JLabel lbOnlineGraphHistSize;
   private JPanel pnlColor;
   private JTextField tfOnlineGraphHistSize;

   public GraphConfigPanel()
   {
      initComponents();
      // Must follow initComponents, because it overwrites the placeholder texts set there with
      // localized resources.
      updateLanguage();
   }

   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents()
   {

      lbOnlineGraphHistSize = new JLabel();
      tfOnlineGraphHistSize = new JTextField();
      btnChangeValueColor = new JButton();
      lbGraphbackground = new JLabel();
      btnChangeGraphBackground = new JButton();
      pnlColor = new JPanel();

      lbOnlineGraphHistSize.setText("Historienspeicher");

      btnChangeValueColor.setText("Change Value Default Color");
      btnChangeValueColor.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent evt)
         {
            btnChangeValueColorActionPerformed(evt);
         }
      });

      lbGraphbackground.setText("Graphhintergrundfarbe");

      btnChangeGraphBackground.setText("jButton1");
      btnChangeGraphBackground.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent evt)
         {
            btnChangeGraphBackgroundActionPerformed(evt);
         }
      });

      pnlColor.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
      // The bevelled panel shows the chosen background color as a swatch. The outer vertical group
      // pins its height to 23 pixels.
      pnlColor.setMinimumSize(new Dimension(10, 100));
      pnlColor.setPreferredSize(new Dimension(10, 100));

      GroupLayout pnlColorLayout = new GroupLayout(pnlColor);
      pnlColor.setLayout(pnlColorLayout);
      pnlColorLayout.setHorizontalGroup(
         pnlColorLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 145, Short.MAX_VALUE)
      );
      pnlColorLayout.setVerticalGroup(
         pnlColorLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 19, Short.MAX_VALUE)
      );

      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      // Two columns: labels on the left, and the history field and the button plus swatch on the
      // right. The value-color button spans the full width underneath.
      layout.setHorizontalGroup(
         layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                  .addComponent(btnChangeValueColor, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE)
                  .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                     .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbOnlineGraphHistSize)
                        .addComponent(lbGraphbackground))
                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                     .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                           .addComponent(btnChangeGraphBackground)
                           .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                           .addComponent(pnlColor, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE))
                        .addComponent(tfOnlineGraphHistSize, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE))))
               .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                  .addComponent(lbOnlineGraphHistSize)
                  .addComponent(tfOnlineGraphHistSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addGroup(layout.createParallelGroup(Alignment.LEADING)
                  .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                     .addComponent(lbGraphbackground)
                     .addComponent(btnChangeGraphBackground))
                  .addComponent(pnlColor, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(btnChangeValueColor)
               .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
   }// </editor-fold>//GEN-END:initComponents

   private void btnChangeGraphBackgroundActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnChangeGraphBackgroundActionPerformed
   {//GEN-HEADEREND:event_btnChangeGraphBackgroundActionPerformed

      // The chooser starts at the current swatch color and returns null on cancel, and then the
      // swatch keeps its color. Nothing reaches the configuration until writeConfiguration runs.
      Color color = JColorChooser.showDialog(this, ResourceTool.getResource("PASW.ChangeColor"), pnlColor.getBackground());
      if (color != null)
         pnlColor.setBackground(color);
   }//GEN-LAST:event_btnChangeGraphBackgroundActionPerformed

   private void btnChangeValueColorActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnChangeValueColorActionPerformed
   {//GEN-HEADEREND:event_btnChangeValueColorActionPerformed

      // A fresh tree is built each time, so colors picked in an earlier dialog are kept only
      // through m_ValueColorMap.
      ValueColorSelectionTree tree = new ValueColorSelectionTree();

      TelranixDialog dialog = new TelranixDialog(this, true, tree);
      dialog.setVisible(true);

      // Only an Ok exit merges the picked colors, and putAll replaces any earlier pick for the
      // same key.
      if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState()))
         m_ValueColorMap.putAll(tree.getNewColors());
   }//GEN-LAST:event_btnChangeValueColorActionPerformed

   @Override
   public void updateLanguage()
   {
      lbOnlineGraphHistSize.setText(ResourceTool.getResource("PASW.OnlineHistory"));
      btnChangeGraphBackground.setText(ResourceTool.getResource("PASW.ChangeColor"));
      btnChangeValueColor.setText(ResourceTool.getResource("PASW.ChangeValueColor"));
      lbGraphbackground.setText(ResourceTool.getResource("PASW.BackgroundColor"));
   }

   @Override
   public String getTitle()
   {
      return ResourceTool.getResource("PASW.ConfigGraph");
   }

   @Override
   public DialogAction getOKAction()
   {
      return null;
   }

   public DialogAction getCancelAction()
   {
      return null;
   }

   public String getHelpID()
   {
      return null;
   }

   /**
    * Fills the widgets from the configuration, using 2000 history values and white when the keys
    * are missing. A stored background is an ARGB int, and new Color(int) drops its alpha bits, so
    * the swatch is always opaque.
    */
   @Override
   public void setConfiguration(Configuration configuration)
   {
      // set historical value
      tfOnlineGraphHistSize.setText(Integer.toString(configuration.getInt("OnlinePainter.HistoricalValues", 2000)));

      // set default background color
      pnlColor.setBackground(new Color(configuration.getInt("PASW.GraphDefaultBackground", Color.WHITE.getRGB())));
   }

   @Override
   public boolean writeConfiguration(Configuration configuration)
   {
      // Stays true unless the history text is not an integer. The remaining settings are written
      // either way.
      boolean completelySaved = true;

      // write historical value
      try
      {
         // Integer.parseInt accepts only an optional sign and digits, so an empty field or
         // surrounding spaces also end up in the catch block.
         int value = Integer.parseInt(tfOnlineGraphHistSize.getText());
         // Clamps to the range 100 to 10000: 50 becomes 100, 25000 becomes 10000, and 3000 is
         // stored unchanged.
         int bounded = Math.min(10000, Math.max(100, value));
         configuration.setProperty("OnlinePainter.HistoricalValues", bounded);
      }
      catch (NumberFormatException numberFormatException)
      {
         completelySaved = false;
         JOptionPane.showMessageDialog(this, ResourceTool.getResource("PASW.OnlineHistoryNotANumber"));
      }

      // write value colors
      GraphColorManager gcm = GraphColorManager.getGraphColorManager();
      for (Map.Entry<Integer, Integer> entry : m_ValueColorMap.entrySet())
      {
         ValueType valueType = ValueType.valueOf(entry.getKey().intValue());

         Color color = new Color(entry.getValue().intValue());
         // Stored as six lowercase hex digits without alpha, so an RGB value of 0xFF8000 gives
         // ValueCol.<key> = ff8000.
         configuration.setProperty("ValueCol." + entry.getKey(), String.format("%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue()));

         // Also pushed into the GraphColorManager instance, not only written to the configuration.
         gcm.putValueColor(valueType, color);
      }

      // write default color      
      Color background = pnlColor.getBackground();
      // getRGB includes the alpha byte, so opaque white is 0xFFFFFFFF, which is -1 and equals the
      // default used in the comparison. An unchanged white with no stored key is therefore not
      // written.
      int rgb = background.getRGB();
      if (configuration.getInt("PASW.GraphDefaultBackground", Color.WHITE.getRGB()) != rgb)
         configuration.setProperty("PASW.GraphDefaultBackground", rgb);

      // False only for an invalid history size, in which case ConfigurationPanel selects this tab.
      return completelySaved;
   }

   @Override
   public JComponent getConfigurationPanel()
   {
      // The panel itself is both the tab content and the component ConfigurationPanel selects when
      // writing fails.
      return this;
   }

   @Override
   public String getPanelName()
   {
      return getTitle();
   }
}
