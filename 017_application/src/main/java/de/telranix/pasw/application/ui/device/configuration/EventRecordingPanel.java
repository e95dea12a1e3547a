/*
 * Shows and edits the event-recording settings of a device configuration: a mode chooser above a
 * titled box holding the pre- and post-recording length editors. The constructor first builds the
 * components and then fills in localized captions, so initComponents must run before
 * updateLanguage. setConfiguration later binds the editors to elements of the configuration. It
 * labels both length editors with the unit of the event-detection resolution and offers every
 * recording mode. The panel supplies a title and a help ID but no OK or cancel dialog actions.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IEventConfiguration;
import de.telranix.pasw.device.configuration.IEventRecordingConfiguration;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Component;
import java.util.EnumSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

public class EventRecordingPanel extends JPanel implements IConfigurationSubPanel
{
   private IntegerElementEditor ieePost;
   private IntegerElementEditor ieePre;
   private JLabel lbMode;
   private JLabel lbPost;
   private JLabel lbPre;
   private JPanel pnlPrePost;
   private SetElementEditor seeMode;

   public EventRecordingPanel()
   {
      initComponents();
      // Overwrites the placeholder captions set in initComponents, so it needs the labels and the
      // titled border created there.
      updateLanguage();
      
      // Renderer für die Auswahl des Auslöse-Modus
      seeMode.setRenderer(new EventRecordingTypeListRenderer());
   }

   /**
    * Creates the widgets and lays them out with GroupLayout; the texts set here are placeholders
    * that updateLanguage replaces.
    */
   private void initComponents()
   {
      this.lbMode = new JLabel();
      this.seeMode = new SetElementEditor();
      this.pnlPrePost = new JPanel();
      this.ieePre = new IntegerElementEditor();
      this.ieePost = new IntegerElementEditor();
      this.lbPre = new JLabel();
      this.lbPost = new JLabel();

      lbMode.setText("jLabel1");

      // Must stay a TitledBorder, because updateLanguage casts the border to TitledBorder to
      // change its title.
      pnlPrePost.setBorder(BorderFactory.createTitledBorder("Aufzeichnungslänge"));

      lbPre.setText("jLabel1");

      lbPost.setText("jLabel2");

      GroupLayout pnlPrePostLayout = new GroupLayout(pnlPrePost);
      this.pnlPrePost.setLayout(pnlPrePostLayout);
      // In the size triples, -1 is GroupLayout.DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is
      // Short.MAX_VALUE. Both editors prefer 285 pixels of width and may grow, while the label
      // column keeps its preferred width.
      pnlPrePostLayout.setHorizontalGroup(pnlPrePostLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, pnlPrePostLayout.createSequentialGroup().addContainerGap().addGroup(pnlPrePostLayout.createParallelGroup(Alignment.LEADING).addComponent(lbPost).addComponent(lbPre)).addPreferredGap(ComponentPlacement.RELATED).addGroup(pnlPrePostLayout.createParallelGroup(Alignment.LEADING).addComponent(ieePre, -1, 285, 32767).addComponent(ieePost, -1, 285, 32767)).addContainerGap()));
      // The editors are held at their preferred height (-2, -1, -2) and aligned on their labels'
      // baseline. The trailing gap prefers 183 pixels and absorbs extra height, which keeps both
      // rows at the top of the box.
      pnlPrePostLayout.setVerticalGroup(pnlPrePostLayout.createParallelGroup(Alignment.LEADING).addGroup(pnlPrePostLayout.createSequentialGroup().addGroup(pnlPrePostLayout.createParallelGroup(Alignment.BASELINE).addComponent(ieePre, -2, -1, -2).addComponent(lbPre)).addPreferredGap(ComponentPlacement.RELATED).addGroup(pnlPrePostLayout.createParallelGroup(Alignment.BASELINE).addComponent(ieePost, -2, -1, -2).addComponent(lbPost)).addContainerGap(183, 32767)));

      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      // The length box spans the full width; the mode chooser prefers 319 pixels and takes the
      // space to the right of its label.
      layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(pnlPrePost, -1, -1, 32767).addGroup(layout.createSequentialGroup().addComponent(lbMode).addPreferredGap(ComponentPlacement.RELATED).addComponent(seeMode, -1, 319, 32767))).addContainerGap()));
      // Only the length box stretches vertically; the mode row keeps its preferred height.
      layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(lbMode).addComponent(seeMode, -2, -1, -2)).addPreferredGap(ComponentPlacement.RELATED).addComponent(pnlPrePost, -1, -1, 32767).addContainerGap()));
   }

   /**
    * Both sub-configurations are dereferenced without checks, so the configuration must contain an
    * IEventRecordingConfiguration item and an IEventConfiguration item.
    */
   public void setConfiguration(IConfiguration configuration)
   {
      // Von der Konfiguration die beiden Unterkonfigurationen
      // herausholen
      IEventRecordingConfiguration eventRecCfg = (IEventRecordingConfiguration)configuration.getConfigurationItem(IEventRecordingConfiguration.class);
      IEventConfiguration eventCfg = (IEventConfiguration)configuration.getConfigurationItem(IEventConfiguration.class);
    
      // Hole die Auflösung
      String resolution = ResourceTool.getResource(eventCfg.getEventDetectionResolution());     

      // Setze die Einheit und den Inhalt der Vorlaufzeit
      this.ieePre.setElement(eventRecCfg.getEventPre());
      // The same resolution text is the unit for both the pre and the post time, so both lengths
      // are shown in the detection resolution.
      this.ieePre.setLabel(resolution);

      // Setze die Einheit und den Inhalt der Nachlaufzeit
      this.ieePost.setElement(eventRecCfg.getEventPost());
      this.ieePost.setLabel(resolution);   
      
      // Setze die Liste mit den Modi, die zum Auslösen der Aufzeichnung
      // ausgewählt werden können.
      this.seeMode.setElement(eventRecCfg.getEventMode(), EnumSet.allOf(IEventRecordingConfiguration.EventRecordingTypes.class));
   }

   /**
    * Reads every caption, including the border title, again from the application resources, so
    * calling it again refreshes all texts without rebuilding the panel.
    */
   public void updateLanguage()
   {
      ((TitledBorder)this.pnlPrePost.getBorder()).setTitle(de.telranix.pasw.application.tools.ResourceTool.getResource("EventRecordingPanel.RecLength"));
      lbPre.setText(de.telranix.pasw.application.tools.ResourceTool.getResource("EventRecordingPanel.Pre"));
      lbPost.setText(de.telranix.pasw.application.tools.ResourceTool.getResource("EventRecordingPanel.Post"));
      lbMode.setText(de.telranix.pasw.application.tools.ResourceTool.getResource("EventRecordingPanel.Mode"));
   }

   public String getTitle()
   {
      return de.telranix.pasw.application.tools.ResourceTool.getResource("EventRecordingPanel.Title");
   }

   public DialogAction getOKAction()
   {
      // Both this method and getCancelAction return null, so the panel contributes no dialog
      // actions of its own.
      return null;
   }

   public DialogAction getCancelAction()
   {
      return null;
   }

   public String getHelpID()
   {
      return "PASW.Config.EventRecording";
   }
   
   /**
    * Renderer für die Modii der Ereignisaufzeichnung.
    *
    */
   private static class EventRecordingTypeListRenderer extends DefaultListCellRenderer
   {
      public EventRecordingTypeListRenderer()
      {
      
      }
      
      /**
       * Lets DefaultListCellRenderer set the colors, font and focus border first, then replaces
       * only the text with the localized name of the recording mode. A null value gives an empty
       * text, and any other value must be an EventRecordingTypes constant or the cast fails.
       */
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
         Component back = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
         
         if (value != null)
            setText(de.telranix.pasw.application.tools.ResourceTool.getResource((IEventRecordingConfiguration.EventRecordingTypes)value));
         else
            setText("");
         // back is this renderer itself, because DefaultListCellRenderer returns itself, so the
         // setText calls above apply to the returned component.
         return back;
      }
   }
}
