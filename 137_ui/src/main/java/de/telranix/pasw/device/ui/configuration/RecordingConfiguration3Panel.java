/*
 * Builds the Swing page for editing a recording configuration: values to record as averages,
 * values to record as energy, and an optional event buffer size. The lookup-registered instance
 * only answers willCreatePanel and createNewPanel; createNewPanel builds a fresh panel and binds
 * it through setConfiguration. setConfiguration reads the IRecordingConfiguration3 item, fills one
 * value tree and one list model per value set, and subscribes to the item's property changes.
 * Values dropped on either list reach addValueTypes, which sorts them into the two lists by value;
 * the buttons remove entries or change time bases. Property and list-data events recolour the list
 * borders, and close unsubscribes.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration3;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingValueType;
import de.telranix.pasw.device.ui.configuration.droptarget.ValuesDropTarget;
import de.telranix.pasw.device.ui.configuration.recording.RecordValueTypeListModel;
import de.telranix.pasw.device.ui.configuration.recording.TimeBaseSelectPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.device.ui.values.ValueExplorerPanel;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXHeader;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
/**
 * Registered in the NetBeans Lookup as an IConfigurationSubPanel; position 1500 orders it among
 * the other sub-panels found there.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 1500)

public class RecordingConfiguration3Panel extends JPanel implements IConfigurationSubPanel, ListDataListener,
                                                                     ListSelectionListener, PropertyChangeListener,
																	 ValuesDropTarget.IValuesDropDrain
{
	/**
	 * Recording item bound by setConfiguration; null before binding or when the configuration has
	 * no such item. propertyChange, addValueTypes and the time-base dialog use it without a null
	 * check, so they rely on a successful bind.
	 */
	private IRecordingConfiguration3 m_RecordingConfig;
	/**
	 * Element holding the average-value list; its hasFailure and hasChanged flags pick the border
	 * colour of lstAvgValues.
	 */
	private Element<List<RecordingValueType>> m_RecordAvgValueTypeList;
	/**
	 * Model over m_RecordAvgValueTypeList shown in lstAvgValues; this panel is registered on it as
	 * ListDataListener.
	 */
	private RecordValueTypeListModel m_RecordAvgValueTypeListModel;
	/**
	 * Same as the average list, for the energy value set; drives the border of lstEnergyValues.
	 */
	private Element<List<RecordingValueType>> m_RecordEnergyValueTypeList;
	/**
	 * Model over m_RecordEnergyValueTypeList shown in lstEnergyValues, also observed by this
	 * panel.
	 */
	private RecordValueTypeListModel m_RecordEnergyValueTypeListModel;

    /**
     * Used both for the lookup instance and by createNewPanel; only the latter is then bound to a
     * configuration.
     */
    public RecordingConfiguration3Panel() 
    {
        initComponents();
		
		// This panel serves as both component and IValuesDropDrain, so a drop on either list ends
		// in addValueTypes. That method chooses the target list by the value itself, not by the
		// list that received the drop.
		this.lstAvgValues.setDropTarget(new ValuesDropTarget(this, this));
		// Selection changes on either list call valueChanged, which recomputes the buttons of both
		// lists.
		this.lstAvgValues.addListSelectionListener(this);

		this.lstEnergyValues.setDropTarget(new ValuesDropTarget(this, this));
		this.lstEnergyValues.addListSelectionListener(this);
	}

	@Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
    {
        // A new panel per request keeps each bound configuration and its listener registration
        // separate from the lookup instance.
        RecordingConfiguration3Panel panel = new RecordingConfiguration3Panel();
        panel.setConfiguration(config);
        return panel;
    }

    @Override
    public void reload()
    {
    }

    @Override
    public void commit()
    {
    }

    /**
     * Detaches from the configuration so its property changes no longer reach this panel. The null
     * guard covers panels that were never bound or whose configuration lacked the item.
     */
    @Override
    public void close()
    {
    	if (m_RecordingConfig != null)
    	{
    		m_RecordingConfig.removePropertyChangeListener(this);
    	}
    }
    
    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config)
    {
        // Same check setConfiguration uses before binding, so a panel is offered only when the
        // recording item exists.
        return config.hasConfigurationItem(IRecordingConfiguration3.class);
    }    
    
    /**
     * Creates and lays out the header, the average section, the energy section and the event
     * buffer section. Texts set here are overwritten by updateLanguage, and list models by
     * setConfiguration.
     */
    private void initComponents() 
    {
        JPanel jPanel1 = new JPanel();
        treeAvgValues = new ValueExplorerPanel();
        JScrollPane jScrollPane2 = new JScrollPane();
        lstAvgValues = new JList<>();
        btnRemoveValues = new JButton();
        btnChangeTime = new JButton();
        lbAvgValueDragDrop = new JLabel();
        lbSelectedAvgValues = new JLabel();
        JPanel jPanel2 = new JPanel();
        treeEnergyValues = new ValueExplorerPanel();
        JScrollPane jScrollPane4 = new JScrollPane();
        lstEnergyValues = new JList<>();
        btnRemoveEnergyValues = new JButton();
        lbEnergyValueDragDrop = new JLabel();
        lbSelectedEnergyValues = new JLabel();
        pnlEventBuf = new JPanel();
        lbEventBufSize = new JLabel();
        ieeEventBufSize = new IntegerElementEditor();
        lbEventBufSizeHint = new JLabel();
        jXHeader1 = new JXHeader();

        setName("Form"); // NOI18N

        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.setName("jPanel1");

        treeAvgValues.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        treeAvgValues.setName("treeAvgValues"); 

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // This string model stays in place if the configuration has no recording item; its String
        // entries are why the remove and time-base code filter with instanceof RecordingValueType.
        lstAvgValues.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        lstAvgValues.setName("lstAvgValues"); // NOI18N
        jScrollPane2.setViewportView(lstAvgValues);

        btnRemoveValues.setText("jButton1");
        btnRemoveValues.setName("btnRemoveValues"); // NOI18N
        btnRemoveValues.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoveValuesActionPerformed(evt);
            }
        });

        btnChangeTime.setText("jButton1");
        btnChangeTime.setName("btnChangeTime"); // NOI18N
        btnChangeTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChangeTimeActionPerformed(evt);
            }
        });

        lbAvgValueDragDrop.setText("jLabel1");
        lbAvgValueDragDrop.setName("lbAvgValueDragDrop"); // NOI18N

        lbSelectedAvgValues.setText("jLabel1");
        lbSelectedAvgValues.setName("lbSelectedAvgValues"); // NOI18N

        // Average section: both captions share a baseline row; the tree is fixed at width 225 on
        // the left; the list stretches; both buttons are fixed at width 129 and stacked to its
        // right.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbAvgValueDragDrop)
                    .addComponent(treeAvgValues, GroupLayout.PREFERRED_SIZE, 225, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(btnRemoveValues, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnChangeTime, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(lbSelectedAvgValues))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbAvgValueDragDrop)
                    .addComponent(lbSelectedAvgValues))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(treeAvgValues, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(btnRemoveValues)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnChangeTime)))
                .addContainerGap())
        );

        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel2.setName("jPanel2"); // NOI18N

        treeEnergyValues.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        treeEnergyValues.setName("treeEnergyValues"); 

        jScrollPane4.setName("jScrollPane4"); // NOI18N

        lstEnergyValues.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        lstEnergyValues.setName("lstEnergyValues"); // NOI18N
        jScrollPane4.setViewportView(lstEnergyValues);

        btnRemoveEnergyValues.setText("jButton1");
        btnRemoveEnergyValues.setName("btnRemoveEnergyValues"); // NOI18N
        btnRemoveEnergyValues.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoveEnergyValuesActionPerformed(evt);
            }
        });

        lbEnergyValueDragDrop.setText("jLabel2");
        lbEnergyValueDragDrop.setName("lbEnergyValueDragDrop"); // NOI18N

        lbSelectedEnergyValues.setText("jLabel2");
        lbSelectedEnergyValues.setName("lbSelectedEnergyValues"); // NOI18N

        // Energy section, laid out like the average section but with a single remove button.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbEnergyValueDragDrop)
                    .addComponent(treeEnergyValues, GroupLayout.PREFERRED_SIZE, 225, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRemoveEnergyValues, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE))
                    .addComponent(lbSelectedEnergyValues))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEnergyValueDragDrop)
                    .addComponent(lbSelectedEnergyValues))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(treeEnergyValues, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                    .addComponent(btnRemoveEnergyValues)
                    .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE))
                .addContainerGap())
        );

        pnlEventBuf.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        pnlEventBuf.setName("pnlEventBuf"); // NOI18N

        lbEventBufSize.setText("jLabel1");
        lbEventBufSize.setName("lbEventBufSize"); // NOI18N

        ieeEventBufSize.setName("ieeEventBufSize"); // NOI18N

        lbEventBufSizeHint.setText("jLabel1");
        lbEventBufSizeHint.setName("lbEventBufSizeHint"); // NOI18N

        // Event buffer section: caption, then an editor that stretches horizontally, with the hint
        // label below the editor.
        GroupLayout pnlEventBufLayout = new GroupLayout(pnlEventBuf);
        pnlEventBuf.setLayout(pnlEventBufLayout);
        pnlEventBufLayout.setHorizontalGroup(
            pnlEventBufLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlEventBufLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbEventBufSize)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlEventBufLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbEventBufSizeHint)
                    .addComponent(ieeEventBufSize, GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlEventBufLayout.setVerticalGroup(
            pnlEventBufLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlEventBufLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlEventBufLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEventBufSize)
                    .addComponent(ieeEventBufSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbEventBufSizeHint)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jXHeader1.setName("jXHeader1"); // NOI18N

        // Stacks header, average, energy and event buffer sections vertically. Only the average
        // section may grow vertically; the others keep their preferred height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlEventBuf, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jXHeader1, GroupLayout.DEFAULT_SIZE, 623, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jXHeader1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlEventBuf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }

    /**
     * getSelectedValues returns an array, so removing entries from the model does not disturb this
     * loop. The buttons are recomputed afterwards because the selection may now be empty.
     */
    private void btnRemoveValuesActionPerformed(ActionEvent evt) 
    {
		for (Object selObject : lstAvgValues.getSelectedValues()) 
		{
            if (selObject instanceof RecordingValueType) 
            {
                m_RecordAvgValueTypeListModel.removeElement((RecordingValueType)selObject);
            }
        }
		this.setButtonsAvgValues();
	}

    /**
     * changeValues runs after the modal dialog whatever button was chosen, so the list repaints
     * with any time bases the dialog set.
     */
    private void btnChangeTimeActionPerformed(ActionEvent evt)
    {
		ShowTimeBaseEdit edit = new ShowTimeBaseEdit();
        edit.run();
		m_RecordAvgValueTypeListModel.changeValues();
	}

    /**
     * Same removal as for average values, applied to the energy model and its single button.
     */
    private void btnRemoveEnergyValuesActionPerformed(ActionEvent evt) 
    {
		for (Object selObject : lstEnergyValues.getSelectedValues()) 
		{
            if (selObject instanceof RecordingValueType) 
            {
                m_RecordEnergyValueTypeListModel.removeElement((RecordingValueType)selObject);
            }
        }
		this.setButtonsEnergyValues();
	}

    /**
     * Binds the panel to one configuration: unsubscribes from any previous item, then fills every
     * section from the new one. If the configuration lacks the item, only texts and button states
     * are refreshed.
     */
    private void setConfiguration(IConfiguration config)
    {
    	if (m_RecordingConfig != null)
    	{
    		m_RecordingConfig.removePropertyChangeListener(this);    		
    	}

        // Cleared first so a configuration without the item leaves the panel unbound rather than
        // tied to the old item.
        m_RecordingConfig = null;
        if (config.hasConfigurationItem(IRecordingConfiguration3.class))
        {
			m_RecordingConfig = config.getConfigurationItem(IRecordingConfiguration3.class);

			// Meldungstext anzeigen...
			boolean state =	m_RecordingConfig.getRecordingInformation() != null;
			// The warning header is visible only when the item supplies recording information;
			// updateLanguage later refreshes its texts but not its visibility.
			jXHeader1.setVisible(state);
			if (state)
			{
	  			jXHeader1.setTitle(ResourceTool.getResource("PASW.Warning"));
    			jXHeader1.setDescription(m_RecordingConfig.getRecordingInformation());
			}
			
			
			// Werte für Mittelwert-Aufzeichnung...
       		Map<Values, Set<Types>> typeset =
       				m_RecordingConfig.getValueTypes(IRecordingConfiguration3.Valueset.AVGVALUES);
		    // Both trees use the same resource path; each is limited to the Values and Types map
		    // of its own value set.
		    treeAvgValues.initTree("/ValueTreeRecord", typeset);
			
       		// The list Element comes from the configuration and is wrapped in a model. Registering
       		// as listener makes each add or remove recolour the border through the
       		// ListDataListener methods.
       		m_RecordAvgValueTypeList =  m_RecordingConfig.getRecordValueList(IRecordingConfiguration3.Valueset.AVGVALUES);
			m_RecordAvgValueTypeListModel = new RecordValueTypeListModel(m_RecordAvgValueTypeList);
            m_RecordAvgValueTypeListModel.addListDataListener(this);
			lstAvgValues.setModel(m_RecordAvgValueTypeListModel);
			
			
			// Werte für Energie-Aufzeichnung...
       		typeset = m_RecordingConfig.getValueTypes(IRecordingConfiguration3.Valueset.ENERGYVALUES);
		    // The energy tree is filled from the ENERGYVALUES map fetched just above.
		    treeEnergyValues.initTree("/ValueTreeRecord", typeset);
			
       		// The energy list is wired the same way as the average list above.
       		m_RecordEnergyValueTypeList =  m_RecordingConfig.getRecordValueList(IRecordingConfiguration3.Valueset.ENERGYVALUES);
			m_RecordEnergyValueTypeListModel = new RecordValueTypeListModel(m_RecordEnergyValueTypeList);
			m_RecordEnergyValueTypeListModel.addListDataListener(this);
			lstEnergyValues.setModel(m_RecordEnergyValueTypeListModel);

			
			// Bereich für Ereignispuffer...
            if (m_RecordingConfig.getSizeEventBuf() != null)
            {
            	// The event buffer section appears only when the item supplies a size element;
            	// otherwise it is hidden and disabled.
            	pnlEventBuf.setVisible(true);
				pnlEventBuf.setEnabled(true);
	            // The editor edits the configuration's size element directly, and its label shows
	            // the unit text from the item.
	            ieeEventBufSize.setElement(m_RecordingConfig.getSizeEventBuf());
	            
	            String mText = m_RecordingConfig.getUnitSizeEventBuf();
				ieeEventBufSize.setLabel(mText);
				
				// The hint is optional; an absent explanation leaves the label empty instead of
				// keeping an earlier text.
				mText = "";
				if(m_RecordingConfig.getExplanationSizeEventBuf() != null)
				{
					mText =  m_RecordingConfig.getExplanationSizeEventBuf();
				}
				lbEventBufSizeHint.setText(mText);				
			}
			else
            {
	            pnlEventBuf.setVisible(false);
				pnlEventBuf.setEnabled(false);
			}
						
			// Subscribed only after both models exist, because propertyChange leads to updateView,
			// which dereferences them.
			m_RecordingConfig.addPropertyChangeListener(this);
        }
        
        // Runs whether or not the item was found, so captions are always replaced by resource
        // texts.
        updateLanguage();
		
		if (lstAvgValues.getModel().getSize() >= 0)
		{
			// JList ignores an index at or beyond the model size, so an empty list stays
			// unselected and its buttons stay disabled; with entries, the first one is selected.
			lstAvgValues.setSelectedIndex(0);
		}
		setButtonsAvgValues();			

		if (lstEnergyValues.getModel().getSize() >= 0)
		{
			lstEnergyValues.setSelectedIndex(0);
		}
		setButtonsEnergyValues();
	}

    /**
     * Aktualisiert die Sprache.
	 */
    @Override
    public void updateLanguage()
    {
		String mText = "";

        // Schaltflächen Werte entfernen...
		mText = ResourceTool.getResource("PASW.RemoveValues");
		btnRemoveValues.setText(mText);
		btnRemoveEnergyValues.setText(mText); 

		// Schaltfläche Taktzeit ändern...
		mText = ResourceTool.getResource("RecordingConfig3Panel.ChangeTimeBase");
		btnChangeTime.setText(mText);
		
		// Titel "Werte per Drag & Drop...
		mText = ResourceTool.getResource("RecordingConfig3Panel.DragDropValues");
		lbAvgValueDragDrop.setText(mText);
		lbEnergyValueDragDrop.setText(mText);

		// Titel "Ausgewählte Werte"....
		mText = ResourceTool.getResource("RecordingConfig3Panel.SelectedValues");
		lbSelectedAvgValues.setText(mText);
		lbSelectedEnergyValues.setText(mText);
		
		// Ereignispuffer...
		mText = ResourceTool.getResource("RecordingConfig3Panel.SizeEventBuf");
		lbEventBufSize.setText(mText);
		// Reset so the editor label is empty when no item is bound.
		mText = "";
		if (m_RecordingConfig != null)
		{
			mText = m_RecordingConfig.getUnitSizeEventBuf();
		}
		ieeEventBufSize.setLabel(mText);
		// The hint is cleared when there is no item or the item gives no explanation.
		if (m_RecordingConfig != null && m_RecordingConfig.getExplanationSizeEventBuf() != null)
		{
			mText = m_RecordingConfig.getExplanationSizeEventBuf();
	        lbEventBufSizeHint.setText(mText);
        }
        else
        {
	        lbEventBufSizeHint.setText("");
        }
		
		// Geräteabhängig Meldungstext anzeigen...
		if (m_RecordingConfig != null && m_RecordingConfig.getRecordingInformation() != null)
		{
  			jXHeader1.setTitle(ResourceTool.getResource("PASW.Warning"));
   			jXHeader1.setDescription(m_RecordingConfig.getRecordingInformation());
		}
	}
     
	@Override
    public String getTitle()
	{
		// Also used as the title of the time-base dialog.
		return ResourceTool.getResource("RecordingConfig3Panel.Title");
	}
    
    public DialogAction getOKAction()
    {
        // This panel supplies no OK action of its own.
        return null;
    }

    public DialogAction getCancelAction()
    {
        // This panel supplies no Cancel action of its own.
        return null;
    }

	public String getHelpID()
	{
		return "PASW.Config.Recordings3";
	}

	/**
	 * Every property name not ending in ":Failure" makes the item validate itself before the view
	 * refresh. The refresh runs on the event dispatch thread: directly when already there,
	 * otherwise queued with invokeLater.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) 
	{
		// Copied to a final local so the lambda below can capture it.
		final String propertyName = evt.getPropertyName();

		if (propertyName.endsWith(":Failure")==false)
		{
			m_RecordingConfig.validate();
		}

		Runnable runUpdateUi = () -> updateView(propertyName);
		if (SwingUtilities.isEventDispatchThread())
		{
			runUpdateUi.run();
		}
		else
		{
			SwingUtilities.invokeLater(runUpdateUi);
		}
	}

	/**
	 * Matching is by prefix, so "REC.VALUETYPES.AVGVALUES:Failure" refreshes the average list but
	 * skips validation in propertyChange. Names matching neither prefix leave the view unchanged.
	 */
	private void updateView(String propertyName)
	{
		if (propertyName.startsWith("REC.VALUETYPES.AVGVALUES"))
		{
			m_RecordAvgValueTypeListModel.changeValues();
		
    		// Farbe
    		Color border = Color.BLACK;
			if (m_RecordAvgValueTypeList.hasFailure())
			{
				border = Color.RED;
			}
			else if (m_RecordAvgValueTypeList.hasChanged())
			{
				border = Color.BLUE;
			}
			lstAvgValues.setBorder(BorderFactory.createLineBorder(border));
		}

		if (propertyName.startsWith("REC.VALUETYPES.ENERGYVALUES"))
		{
			// Repaints the energy list and recolours its border by the same red, blue, black rule.
			m_RecordEnergyValueTypeListModel.changeValues();
			
    		// Farbe
    		Color border = Color.BLACK;
			if (m_RecordEnergyValueTypeList.hasFailure())
			{
				border = Color.RED;
			}
			else if (m_RecordEnergyValueTypeList.hasChanged())
			{
				border = Color.BLUE;
			}
			lstEnergyValues.setBorder(BorderFactory.createLineBorder(border));
		}
	}

	/**
	 * Remove and change-time are enabled together whenever at least one average entry is selected;
	 * multiple selection is allowed.
	 */
	private void setButtonsAvgValues()
	{
		if (lstAvgValues.getSelectedIndices().length >= 1)
		{
			btnRemoveValues.setEnabled(true);
    		btnChangeTime.setEnabled(true);
        }
        else
        {
			btnRemoveValues.setEnabled(false);
    		btnChangeTime.setEnabled(false);
		}
	}

	/**
	 * The energy list has only a remove button, enabled while any energy entry is selected.
	 */
	private void setButtonsEnergyValues()
	{
		if (lstEnergyValues.getSelectedIndices().length >= 1)
		{
			btnRemoveEnergyValues.setEnabled(true);
        }
        else
        {
			btnRemoveEnergyValues.setEnabled(false);
		}
	}

	/**
	 * Adds the dropped average values and then selects the matching rows, so the user sees what
	 * arrived. Rows are matched with equals, so an equal value already in the list is selected as
	 * well.
	 */
	private void importAvgValues(List<ValueType> valuetypes)
	{
		lstAvgValues.clearSelection();
		
        List<ValueType>valuetypesAdded = new ArrayList<ValueType>();
		for (int i = 0; i < valuetypes.size(); i++)
		{
			ValueType vType = valuetypes.get(i);
			if (vType != null)
			{
				if (m_RecordAvgValueTypeListModel != null)
				{
 					// Default time base when the item gives no preference for this value type; for
 					// example, a null preference gives 900 and a preference of 60 gives 60.
 					Integer timebase = 900;

		            Integer preftimebase  = m_RecordingConfig
                           .getPreferredTimeBase(IRecordingConfiguration3.Valueset.AVGVALUES, vType);
           			if (preftimebase != null)
           			{
						timebase = preftimebase;
           			}

					m_RecordAvgValueTypeListModel.addValueType(vType, timebase);
					valuetypesAdded.add(vType);
				}
			}
		}
		// A second pass reads the model after every addition, so row indices are final when the
		// selection is built.
		for (int i = 0; i < m_RecordAvgValueTypeListModel.getSize(); i++)
		{
			ValueType valuetype  = m_RecordAvgValueTypeListModel.getValueType(i);
			if (valuetypesAdded.contains(valuetype))
			{
				lstAvgValues.addSelectionInterval(i, i);
			}
		}
		
		setButtonsAvgValues();
	}

	/**
	 * Like importAvgValues, but every energy value gets the fixed time base 3600, with no
	 * preferred-time-base lookup.
	 */
	private void importEnergyValues(List<ValueType> valuetypes)
	{
		lstEnergyValues.clearSelection();
		
        List<ValueType>valuetypesAdded = new ArrayList<ValueType>();
		for (int i = 0; i < valuetypes.size(); i++)
		{
			ValueType vType = valuetypes.get(i);
			if (vType != null)
			{
				if (m_RecordEnergyValueTypeListModel != null)
				{
					m_RecordEnergyValueTypeListModel.addValueType(vType, 3600);
					valuetypesAdded.add(vType);
				}
			}
		}
		for (int i = 0; i < m_RecordEnergyValueTypeListModel.getSize(); i++)
		{
			ValueType valuetype  = m_RecordEnergyValueTypeListModel.getValueType(i);
			if (valuetypesAdded.contains(valuetype))
			{
				lstEnergyValues.addSelectionInterval(i, i);
			}
		}
		
		setButtonsEnergyValues();
	}

	/**
	 * One listener serves both models and the event source is not checked, so both borders are
	 * recoloured whichever list changed.
	 */
	@Override
	public void intervalAdded(ListDataEvent e) 
	{
		Color border = Color.BLACK;
		if (m_RecordAvgValueTypeList.hasFailure())
		{
			border = Color.RED;
		}
		else if (m_RecordAvgValueTypeList.hasChanged())
		{
			border = Color.BLUE;
		}
		lstAvgValues.setBorder(BorderFactory.createLineBorder(border));


		border = Color.BLACK;
		if (m_RecordEnergyValueTypeList.hasFailure())
		{
			border = Color.RED;
		}
		else if (m_RecordEnergyValueTypeList.hasChanged())
		{
			border = Color.BLUE;
		}
		lstEnergyValues.setBorder(BorderFactory.createLineBorder(border));
	}

	/**
	 * Removals recolour both list borders, as additions do.
	 */
	@Override
	public void intervalRemoved(ListDataEvent e) 
	{
		Color border = Color.BLACK;
		if (m_RecordAvgValueTypeList.hasFailure())
		{
			border = Color.RED;
		}
		else if (m_RecordAvgValueTypeList.hasChanged())
		{
			border = Color.BLUE;
		}
		lstAvgValues.setBorder(BorderFactory.createLineBorder(border));


		border = Color.BLACK;
		if (m_RecordEnergyValueTypeList.hasFailure())
		{
			border = Color.RED;
		}
		else if (m_RecordEnergyValueTypeList.hasChanged())
		{
			border = Color.BLUE;
		}
		lstEnergyValues.setBorder(BorderFactory.createLineBorder(border));
	}

	/**
	 * Content changes, such as a new time base, recolour both list borders as well.
	 */
	@Override
	public void contentsChanged(ListDataEvent e) 
	{
		Color border = Color.BLACK;
		if (m_RecordAvgValueTypeList.hasFailure())
		{
			border = Color.RED;
		}
		else if (m_RecordAvgValueTypeList.hasChanged())
		{
			border = Color.BLUE;
		}
		lstAvgValues.setBorder(BorderFactory.createLineBorder(border));

		border = Color.BLACK;
		if (m_RecordEnergyValueTypeList.hasFailure())
		{
			border = Color.RED;
		}
		else if (m_RecordEnergyValueTypeList.hasChanged())
		{
			border = Color.BLUE;
		}
		lstEnergyValues.setBorder(BorderFactory.createLineBorder(border));
	}

	/**
	 * One listener is registered on both lists, so both sets of buttons are recomputed on any
	 * selection change.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) 
	{
		setButtonsAvgValues();
		setButtonsEnergyValues();
	}

	/**
	 * Called by ValuesDropTarget with the dropped value types. Each non-null type is sorted by its
	 * Values key: the average set is checked first, so a value in both sets goes only to the
	 * average list, and a value in neither is dropped. Each import runs only when its list is
	 * non-empty and its model exists.
	 */
	@Override
	public void addValueTypes(List<ValueType> valuetypes)
	{
		List<ValueType> listAvgValues    = new ArrayList<ValueType>();
		List<ValueType> listEnergyValues = new ArrayList<ValueType>();
		
		Set<Values> avgValueSet =
					m_RecordingConfig.getValueTypes(IRecordingConfiguration3.Valueset.AVGVALUES).keySet();
 		Set<Values> energyValueSet =
					m_RecordingConfig.getValueTypes(IRecordingConfiguration3.Valueset.ENERGYVALUES).keySet();

		for (int i = 0; i < valuetypes.size(); i++)
		{
			ValueType vType = valuetypes.get(i);
			if (vType != null)
			{
				if (avgValueSet.contains(vType.getValue()))
				{
					listAvgValues.add(vType);
				}
				else if (energyValueSet.contains(vType.getValue()))
				{
					listEnergyValues.add(vType);
				}
			}
		}
		
		if (!listAvgValues.isEmpty() && m_RecordAvgValueTypeListModel != null)
		{
			importAvgValues(listAvgValues);
		}

		if (!listEnergyValues.isEmpty() && m_RecordEnergyValueTypeListModel != null)
		{
			importEnergyValues(listEnergyValues);
		}
	}
    
	/**
	 * Dialog for changing the time base of the selected average values.
     */
    private class ShowTimeBaseEdit implements ActionListener
    {
    	/**
    	 * Kept in fields so actionPerformed can check the panel's input and release the dialog's
    	 * closing options.
    	 */
    	private TimeBaseSelectPanel m_Panel = null;
    	private DialogDescriptor m_DialogDescriptor = null;

        /**
         * Konstruktor
         */
        ShowTimeBaseEdit()
        {
        }
        
		/**
		 * The starting time base and limit come from the first selected entry. The second loop
		 * lowers the limit to the smallest of all selected entries; for example, limits 900 and
		 * 300 give 300. With no RecordingValueType selected, the dialog opens with time base 0 and
		 * limit 65535.
		 */
		void run()
        {
			RecordingValueType recvaluetype = null;
			int timebase = 0;
			int maxtimebase = 65535;
			
    		for (Object selObject : lstAvgValues.getSelectedValues()) 
    		{
        		if (selObject instanceof RecordingValueType) 
        		{
        			recvaluetype = (RecordingValueType)selObject;
        			timebase = recvaluetype.getTimeBase();
  					maxtimebase = m_RecordingConfig.getMaxTimeBase(recvaluetype.getValueType().getValue());
			 		break; 
				}
        	}

    		for (Object selObject : lstAvgValues.getSelectedValues()) 
    		{
        		if (selObject instanceof RecordingValueType) 
        		{
        			recvaluetype = (RecordingValueType)selObject;
  					maxtimebase = 
  								Math.min(maxtimebase, 
  									m_RecordingConfig.getMaxTimeBase(recvaluetype.getValueType().getValue()));
				}
        	}

            String title = ResourceTool.getResource("RecordingConfig3Panel.SelectTimeBase");
			m_Panel = new TimeBaseSelectPanel(title, m_RecordingConfig, maxtimebase);
			m_Panel.setTimeBase(timebase);

            m_DialogDescriptor = new DialogDescriptor(m_Panel, RecordingConfiguration3Panel.this.getTitle(), true, this);
            // An empty array means no option closes the dialog by itself; actionPerformed decides
            // when closing is allowed.
            m_DialogDescriptor.setClosingOptions(new Object[0]);
            // Blocks until the modal dialog is dismissed, then returns the chosen option.
            final Object retvalue = DialogDisplayer.getDefault().notify(m_DialogDescriptor);

			// Only OK applies the new time base to every selected entry. The item is then told
			// that the AVGVALUES time bases changed.
			if (DialogDescriptor.OK_OPTION.equals(retvalue))
			{
				timebase = m_Panel.getTimeBase();
        		for (Object selObject : lstAvgValues.getSelectedValues()) 
        		{
            		if (selObject instanceof RecordingValueType) 
            		{
						recvaluetype = (RecordingValueType)selObject;
  						recvaluetype.setTimeBase(timebase);
 					}
        		}
        		m_RecordingConfig.timebasechanged(IRecordingConfiguration3.Valueset.AVGVALUES);
			}
        }

        /**
         * Cancel, or OK with valid input, sets closing options to null so that any option closes
         * the dialog. OK with invalid input leaves them empty, and the dialog stays open.
         */
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource()) || m_Panel.isInputValid())
            {
                m_DialogDescriptor.setClosingOptions(null);
            }
        }
    }

    private IntegerElementEditor ieeEventBufSize;
    private JButton btnChangeTime;
    private JButton btnRemoveEnergyValues;
    private JButton btnRemoveValues;
    private JLabel lbAvgValueDragDrop;
    private JLabel lbEnergyValueDragDrop;
    private JLabel lbEventBufSize;
    private JLabel lbEventBufSizeHint;
    private JLabel lbSelectedAvgValues;
    private JLabel lbSelectedEnergyValues;
    /**
     * Raw JList because it holds either the initial String model or a RecordValueTypeListModel.
     */
    private JList lstAvgValues;
    private JList lstEnergyValues;
    private JPanel pnlEventBuf;
    private JXHeader jXHeader1;
    private ValueExplorerPanel treeAvgValues;
    private ValueExplorerPanel treeEnergyValues;
}
