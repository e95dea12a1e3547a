/*
 * Edits a switching schedule for one channel at a time, picked from a combo box filled with the
 * channels of the configuration's ISchaltUhrConfig item. setConfiguration builds the channel list
 * and selects the first entry. It hands that channel to two SchaltUhrTimePanel editors, one
 * flagged as start and one as end, and to a time-diagram panel. The panel listens for property
 * changes on the channel it is showing and moves that registration whenever the channel changes,
 * so each edit re-validates the channel and redraws the diagram. setConfiguration must run before
 * the combo box is used, because the selection handler reads the configuration stored there.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.schaltuhr.SchaltUhrTimePanel;
import de.telranix.pasw.application.ui.device.configuration.schaltuhr.SchaltuhrTimediagrammPanel;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.DayOfWeek;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ISchaltUhrConfig;
import de.telranix.pasw.device.configuration.ISchaltUhrConfigChannel;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class SchaltUhrConfigPanel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
	/**
	 * Combo box entry wrapping one channel Types value. The combo box shows it through toString,
	 * which returns the short resource text for that type, and getType hands the channel key back
	 * to the selection code.
	 */
	public static class SchaltUhrChannelSelect
	{
		private final Types m_Type;
		
		public SchaltUhrChannelSelect(Types type)
		{
			m_Type = type;
		}
		
		public Types getType()
		{
			return m_Type;
		}
		
		@Override
		public String toString()
		{
			return ResourceTool.getResourceShort(m_Type);
		}
	}
	
	/**
	 * Timer configuration item of the current configuration; null until setConfiguration finds
	 * one, and read by the selection handler to resolve channels.
	 */
	private ISchaltUhrConfig m_SchaltUhrConfig = null;
	/**
	 * Channel currently shown and listened to. Both places that replace it first remove this panel
	 * as listener from the old one, so at most one channel notifies the panel.
	 */
	private ISchaltUhrConfigChannel m_SchaltUhrChannel = null;
	/**
	 * Types key of the shown channel, kept in step with m_SchaltUhrChannel.
	 */
	private Types m_Type;

    public SchaltUhrConfigPanel()
    {
        initComponents();
        // Both time panels get the same channel object, so this flag decides which half each one
        // edits. This one gets true and the start-time title in updateLanguage; the other gets
        // false and the end-time title.
        m_pnlTimeEinschalt.setStart(true);
        m_pnlTimeAbschalten.setStart(false);
        // Runs after initComponents to replace the designer placeholders ("jLabel1" and empty
        // titled borders) with resource texts.
        updateLanguage();
    }
	
	@Override
	public void setConfiguration(IConfiguration configuration)
	{
        // Detach from the previous channel first, otherwise it would keep calling propertyChange
        // after the panel has moved to another configuration. If the new configuration has no
        // timer item, both fields stay null and the editors keep their former content.
        if (m_SchaltUhrChannel != null) m_SchaltUhrChannel.removePropertyChangeListener(this);
        m_SchaltUhrChannel = null;
        m_SchaltUhrConfig = null;
		if (configuration.hasConfigurationItem(ISchaltUhrConfig.class))
		{
			m_SchaltUhrConfig = (ISchaltUhrConfig)configuration.getConfigurationItem(ISchaltUhrConfig.class);
			DefaultComboBoxModel l_Model = new DefaultComboBoxModel();
			// The double cast turns the returned set into a Set<Types> so its entries can be
			// iterated as Types.
			for(Types type: (Set<Types>)(Set)m_SchaltUhrConfig.getChannels())
			{
				l_Model.addElement(new SchaltUhrChannelSelect(type));
			}
            // The first entry becomes the initial channel, so the channel set must contain at
            // least one type. m_Type is read from the model before the model is installed in the
            // combo box.
            m_Type = ((SchaltUhrChannelSelect)l_Model.getElementAt(0)).getType();
			m_cbChannelSelect.setModel(l_Model);
            // Marks the first entry as selected explicitly, so the combo box display matches
            // m_Type.
            l_Model.setSelectedItem(l_Model.getElementAt(0));
            m_SchaltUhrChannel = m_SchaltUhrConfig.getChannel(m_Type);
            showSchaltUhrChannel();
            paintDiagramm();
            // The legend square takes the diagram's Gantt colour instead of the red set in
            // initComponents, so legend and bars share one colour.
            m_pnlTimeDiagLegendItem.setBackground(m_pnlTimeDiagramm.getGanttColor());
            
            // Registered as the last step; from here on every change of this channel reaches
            // propertyChange.
            m_SchaltUhrChannel.addPropertyChangeListener(this);
        }
	}
    
    /**
     * Reads the eight schedule values from the channel's property objects via getValue, casting
     * hours and minutes to Integer and first and last day to DayOfWeek. The diagram gets them in a
     * fixed order: start hours, start minutes, start first day, start last day, then the same four
     * for the end. The diagram is then repainted, and a value of another type fails with
     * ClassCastException.
     */
    private void paintDiagramm()
    {
        m_pnlTimeDiagramm.setParameters((Integer)m_SchaltUhrChannel.getStartHours().getValue(),
                                         (Integer)m_SchaltUhrChannel.getStartMinutes().getValue(),
                                          (DayOfWeek)m_SchaltUhrChannel.getStartFirstDay().getValue(),
                                           (DayOfWeek)m_SchaltUhrChannel.getStartLastDay().getValue(),
                                            (Integer)m_SchaltUhrChannel.getEndHours().getValue(),
                                             (Integer)m_SchaltUhrChannel.getEndMinutes().getValue(),
                                              (DayOfWeek)m_SchaltUhrChannel.getEndFirstDay().getValue(),
                                               (DayOfWeek)m_SchaltUhrChannel.getEndLastDay().getValue());
        m_pnlTimeDiagramm.repaint();
    }
    /**
     * Both editors receive the same channel; which values each one edits follows from the start
     * flag set in the constructor.
     */
    private void showSchaltUhrChannel()
    {
        m_pnlTimeEinschalt.setConfigChannel(m_SchaltUhrChannel);
        m_pnlTimeAbschalten.setConfigChannel(m_SchaltUhrChannel);
    }

    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("SchaltUhrConfig.Panel.Title");
    }

    /**
     * Reapplies the label texts and border titles from resource keys and passes the call on to
     * both time editors, so it can run again after a language switch. The combo box entries need
     * no update here, since SchaltUhrChannelSelect looks up its text in toString whenever it is
     * rendered.
     */
    public void updateLanguage()  {
        String l_Title;
        l_Title = ResourceTool.getResource("SchaltUhrConfig.ChannelNr");
        m_lbChannelSelect.setText(l_Title);
        l_Title = ResourceTool.getResource("SchaltUhrConfig.StartTime");
        m_pnlTimeEinschalt.setBorder(BorderFactory.createTitledBorder(l_Title));
        m_pnlTimeEinschalt.updateLanguage();
        l_Title = ResourceTool.getResource("SchaltUhrConfig.EndTime");
        m_pnlTimeAbschalten.setBorder(BorderFactory.createTitledBorder(l_Title));
        m_pnlTimeAbschalten.updateLanguage();
        l_Title = ResourceTool.getResource("SchaltUhrConfig.TimeDiagLegend");
        m_lbTimeDiagLegend.setText(l_Title);
   }
    public String getHelpID()
    {
        return "PASW.Config.SchaltUhrConfig";
    }

    public DialogAction getOKAction()
    {
        // Returns null, so this sub-panel supplies no OK action of its own; getCancelAction does
        // the same for cancel.
        return null;
    }

    public DialogAction getCancelAction()
    {
        return null;
    }

    /**
     * Called for every property event of the current channel. Events whose name ends in ":Failure"
     * skip validation, so handling a failure report does not start another validation from here;
     * all other events first validate the channel against itself. The diagram is redrawn for every
     * event, so it shows the channel's latest values.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (!evt.getPropertyName().endsWith(":Failure")) m_SchaltUhrChannel.validate(m_SchaltUhrChannel);
        paintDiagramm();
    }
    

    
    // Variables declaration - do not modify                     
    private javax.swing.JComboBox m_cbChannelSelect;
    private javax.swing.JLabel m_lbChannelSelect;
    private javax.swing.JLabel m_lbTimeDiagLegend;
    private SchaltUhrTimePanel m_pnlTimeAbschalten;
    private SchaltUhrTimePanel m_pnlTimeEinschalt;
    private javax.swing.JPanel m_pnlTimeDiagLegendItem;
    private de.telranix.pasw.application.ui.device.configuration.schaltuhr.SchaltuhrTimediagrammPanel m_pnlTimeDiagramm;
    // End of variables declaration                   

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Designer-built layout with two boxes. The top box holds the label and the channel combo
        // box. The lower box stacks the start editor, the end editor, the diagram and the legend
        // row; jPanel3 holds no components and only takes up space in that row.
        javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
        m_lbChannelSelect = new javax.swing.JLabel();
        m_cbChannelSelect = new javax.swing.JComboBox();
        javax.swing.JPanel jPanel2 = new javax.swing.JPanel();
        m_pnlTimeDiagramm = new de.telranix.pasw.application.ui.device.configuration.schaltuhr.SchaltuhrTimediagrammPanel();
        javax.swing.JPanel jPanel3 = new javax.swing.JPanel();
        m_pnlTimeEinschalt = new de.telranix.pasw.application.ui.device.configuration.schaltuhr.SchaltUhrTimePanel();
        m_pnlTimeAbschalten = new de.telranix.pasw.application.ui.device.configuration.schaltuhr.SchaltUhrTimePanel();
        m_pnlTimeDiagLegendItem = new javax.swing.JPanel();
        m_lbTimeDiagLegend = new javax.swing.JLabel();

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        m_lbChannelSelect.setText("jLabel1");

        // Placeholder items; setConfiguration replaces this model with SchaltUhrChannelSelect
        // entries.
        m_cbChannelSelect.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Selection changes are routed to m_cbChannelSelectActionPerformed.
        m_cbChannelSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_cbChannelSelectActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(m_lbChannelSelect)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(m_cbChannelSelect, 0, 393, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(m_lbChannelSelect)
                .addComponent(m_cbChannelSelect, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        GroupLayout m_pnlTimeDiagrammLayout = new GroupLayout(m_pnlTimeDiagramm);
        m_pnlTimeDiagramm.setLayout(m_pnlTimeDiagrammLayout);
        m_pnlTimeDiagrammLayout.setHorizontalGroup(
            m_pnlTimeDiagrammLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 431, Short.MAX_VALUE)
        );
        m_pnlTimeDiagrammLayout.setVerticalGroup(
            m_pnlTimeDiagrammLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 98, Short.MAX_VALUE)
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 113, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        m_pnlTimeEinschalt.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        m_pnlTimeAbschalten.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        // Placeholder colour, replaced by the diagram's Gantt colour in setConfiguration.
        m_pnlTimeDiagLegendItem.setBackground(java.awt.Color.red);

        GroupLayout m_pnlTimeDiagLegendItemLayout = new GroupLayout(m_pnlTimeDiagLegendItem);
        m_pnlTimeDiagLegendItem.setLayout(m_pnlTimeDiagLegendItemLayout);
        m_pnlTimeDiagLegendItemLayout.setHorizontalGroup(
            m_pnlTimeDiagLegendItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );
        m_pnlTimeDiagLegendItemLayout.setVerticalGroup(
            m_pnlTimeDiagLegendItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );

        m_lbTimeDiagLegend.setText("jLabel1");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(m_pnlTimeEinschalt, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                    .addComponent(m_pnlTimeAbschalten, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                    .addComponent(m_pnlTimeDiagramm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(m_pnlTimeDiagLegendItem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(300, 300, 300)
                                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(m_lbTimeDiagLegend, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(m_pnlTimeEinschalt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(m_pnlTimeAbschalten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(m_pnlTimeDiagramm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(m_lbTimeDiagLegend)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(121, 121, 121))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(m_pnlTimeDiagLegendItem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The lower box is fixed at 448 pixels high (minimum, preferred and maximum all at
        // preferred size); any extra vertical space goes into the closing container gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 448, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Switches to the newly selected channel in the same order as setConfiguration: detach from
     * the old channel, look up the new one by type in m_SchaltUhrConfig, update editors and
     * diagram, then attach. It relies on setConfiguration having stored the timer item and
     * installed SchaltUhrChannelSelect entries.
     */
    private void m_cbChannelSelectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_m_cbChannelSelectActionPerformed
        if (m_SchaltUhrChannel != null) m_SchaltUhrChannel.removePropertyChangeListener(this);
        m_Type = ((SchaltUhrChannelSelect)m_cbChannelSelect.getSelectedItem()).getType();
        m_SchaltUhrChannel = m_SchaltUhrConfig.getChannel(m_Type);
        showSchaltUhrChannel();
        paintDiagramm();
        m_SchaltUhrChannel.addPropertyChangeListener(this);
    }//GEN-LAST:event_m_cbChannelSelectActionPerformed

}
