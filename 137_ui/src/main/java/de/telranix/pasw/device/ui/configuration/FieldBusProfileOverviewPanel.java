/*
 * Lists the fieldbus profiles of one profile type and opens a modal editor for the selected
 * profile. setConfiguration fills the type combo box from the profile configuration, then
 * updateModel rebuilds the list for the type shown in the combo box, and picking another type
 * rebuilds it again. The panel registers itself as listener on the configuration. Each change
 * revalidates the configuration unless its event name ends with ":Failure", and then rebuilds the
 * list on the event dispatch thread. The edit button is enabled only while a list entry is
 * selected, and closeIntern detaches the listener and empties both models before a new
 * configuration is bound or the panel is closed.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFieldBusProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfile;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

/**
 * This panel is to select a fieldbus profile and edit it
 *
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 3800)
public class FieldBusProfileOverviewPanel extends JPanel implements IConfigurationSubPanel,
                                                                    PropertyChangeListener,
                                                                    ListSelectionListener
{
    private static final long serialVersionUID = 1L;

    /**
     * Profile configuration currently shown; it is null before setConfiguration and after
     * closeIntern, and updateModel does nothing while it is null.
     */
    private IFieldBusProfileConfiguration m_ProfileConfig = null;
    /**
     * Device handed on to the edit panel; it is stored here but not otherwise read.
     */
    private IDevice m_Device = null;

    /**
     * Builds the controls, then updateLanguage replaces the placeholder button text. The listener
     * goes on the list's selection model, which stays in place when updateModel swaps the list
     * model, so it is registered only once.
     */
    public FieldBusProfileOverviewPanel()
    {

        initComponents();
        updateLanguage();

        lstProfiles.setCellRenderer(new FieldBusProfileCellRenderer());
        lstProfiles.getSelectionModel().addListSelectionListener(this);
    }


    /**
     * The instance registered as service acts as a factory: each call returns a fresh panel bound
     * to the given device and configuration, and this instance stays unbound.
     */
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
    {
        FieldBusProfileOverviewPanel panel = new FieldBusProfileOverviewPanel();
        panel.setDevice(device);
        panel.setConfiguration(config);
        return panel;
    }


    /**
     * The panel is offered only when the configuration carries a fieldbus profile item; config is
     * dereferenced without a null check.
     */
    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config)
    {
        return config.hasConfigurationItem(IFieldBusProfileConfiguration.class);
    }


    @SuppressWarnings({"unchecked","rawtypes"})
    private void initComponents()
    {
        cobProfileTypes = new JComboBox<>();
        JScrollPane jScrollPane1 = new JScrollPane();
        lstProfiles = new JList<>();
        JPanel jPanel1 = new JPanel();
        btnEdit = new JButton();

        setName("Form");

        // Placeholder entries; setConfiguration replaces this model with the configuration's
        // profile types.
        cobProfileTypes.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cobProfileTypes.setName("cobProfileTypes");
        // Each combo action rebuilds the profile list for the type that is now selected.
        cobProfileTypes.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cobProfileTypesActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1");

        lstProfiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstProfiles.setName("lstProfiles");
        jScrollPane1.setViewportView(lstProfiles);

        jPanel1.setName("jPanel1");

        // Placeholder text; updateLanguage sets the localized label.
        btnEdit.setText("jButton1");
        btnEdit.setName("btnEdit");
        btnEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnEdit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnEdit)
                .addContainerGap(48, Short.MAX_VALUE))
        );

        // The combo box spans the top row; below it the profile list grows with the panel, and the
        // edit button column keeps its preferred width on the right.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cobProfileTypes, 0, 365, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cobProfileTypes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)))
        );
    }

    /**
     * Finds the configuration index of the selected list entry by walking all profiles of the
     * selected type and comparing by reference, so a match needs getProfile to return the same
     * Element object that updateModel put into the list. The index also counts entries that
     * updateModel skipped for a null value: with profiles 0 to 2 where 1 has a null value, the
     * list shows 0 and 2, and choosing its second row yields profilePos 2. Without a match no
     * dialog opens.
     */
    private void btnEditActionPerformed(ActionEvent evt)
    {
        FieldBusProfileType selProfiletype = (FieldBusProfileType) cobProfileTypes.getModel().getSelectedItem();
        boolean profileFound = false;
        int     profilePos   = 0;
        Object  selectedObject    = lstProfiles.getSelectedValue();
        for (; profilePos < m_ProfileConfig.getAvailableProfileCount(selProfiletype); profilePos++)
        {
            if (m_ProfileConfig.getProfile(selProfiletype, profilePos) == selectedObject)
            {
                profileFound = true;
                break;
            }
        }
        if (profileFound)
        {
            showProfileEdit(profilePos);
        }
    }


    private void cobProfileTypesActionPerformed(ActionEvent evt)
    {
        updateModel();
    }


    /**
     * Runs the edit dialog synchronously, then repaints the list so the cell renderer shows the
     * changed profile values.
     */
    private void showProfileEdit(int profileIdx)
    {
        if (profileIdx >= 0)
        {
            ShowProfileEdit edit = new ShowProfileEdit(profileIdx);
            edit.run();
            lstProfiles.repaint();
        }
    }

    /**
     * Detaches any earlier configuration first, then fills the type combo box in the set's
     * iteration order and preselects the first type.
     */
    private void setConfiguration(IConfiguration config)
    {
        closeIntern();

        if ((config != null) && config.hasConfigurationItem(IFieldBusProfileConfiguration.class))
        {
            m_ProfileConfig = config.getConfigurationItem(IFieldBusProfileConfiguration.class);
            DefaultComboBoxModel<FieldBusProfileType> dlm = new DefaultComboBoxModel<>();

            Set<FieldBusProfileType> profiletypes = m_ProfileConfig.getProfileTypes();
            Iterator<FieldBusProfileType> iter = profiletypes.iterator();
            while (iter.hasNext())
            {
                dlm.addElement(iter.next());
            }
            cobProfileTypes.setModel(dlm);
            if (dlm.getSize() > 0)
            {
                dlm.setSelectedItem(dlm.getElementAt(0));
            }
            // Disabled here; the selection that updateModel makes in a non-empty list fires
            // valueChanged, which enables the button again.
            btnEdit.setEnabled(false);

            // Make sure everything is up to date
            updateModel();
            // Validation follows the list fill, and the panel starts listening only after both.
            m_ProfileConfig.validate();

            m_ProfileConfig.addPropertyChangeListener(this);
        }
    }


    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#updateLanguage()
     */
    @Override
    public void updateLanguage()
    {
        btnEdit.setText(ResourceTool.getResource("PASW.Edit"));
    }


    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#getTitle()
     */
    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("FieldBusProfileOverviewPanel.Title");
    }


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
        return "PASW.Config.FieldbusProfiles";
    }


    void setDevice(IDevice devCont)
    {
        m_Device  = devCont;
    }


    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Events whose name ends with ":Failure" skip validation; every other change revalidates
        // the configuration.
        if (!evt.getPropertyName().endsWith(":Failure"))
        {
            m_ProfileConfig.validate();
        }
        // Make sure we update ui in edt
        Runnable runUpdateUi = new Runnable()
        {
            @Override
            public void run()
            {
                updateModel();
            }
        };
        // Runs the rebuild directly on the event dispatch thread and otherwise queues it there,
        // because Swing models must be changed on that thread.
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
     * Rebuilds the list model from scratch for the selected type, keeps only elements with a
     * non-null value, and tries to keep the previous selection by index. Example: with index 3
     * selected and the rebuilt list holding 2 entries, index 0 is selected instead; an empty list
     * leaves nothing selected.
     */
    @SuppressWarnings({"unchecked","rawtypes"})
    private void updateModel()
    {
        // Read before setModel, because replacing the model clears the selection.
        int selectindex = lstProfiles.getSelectedIndex();
        if (m_ProfileConfig != null)
        {
            FieldBusProfileType selProfiletype = (FieldBusProfileType) cobProfileTypes.getModel().getSelectedItem();
            DefaultListModel<Object> dlm = new DefaultListModel<>();
            for (int i = 0; i < m_ProfileConfig.getAvailableProfileCount(selProfiletype); i++)
            {
                Element<IFieldBusProfile> profileEle = m_ProfileConfig.getProfile(selProfiletype, i);
                if (profileEle.getValue() != null)
                {
                    dlm.addElement(profileEle);
                }
            }
            lstProfiles.setModel(dlm);
            if (dlm.size() > 0)
            {
                if ((selectindex != -1) && (selectindex < dlm.size()))
                {
                    lstProfiles.setSelectedIndex(selectindex);
                }
                else
                {
                    lstProfiles.setSelectedIndex(0);
                }
            }
        }
    }


    /* (non-Javadoc)
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    @Override
    public void valueChanged(ListSelectionEvent lstselevt)
    {
        // Reacts to every selection change, including those made by updateModel, so the edit
        // button is enabled exactly while a row is selected.
        if (lstProfiles.getSelectedIndex() == -1)
        {
            btnEdit.setEnabled(false);
        }
        else
        {
            btnEdit.setEnabled(true);
        }
    }


    /* (non-Javadoc)
     * @see de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel#reload()
     */
    @Override
    public void reload()
    {
    }


    /* (non-Javadoc)
     * @see de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel#commit()
     */
    @Override
    public void commit()
    {
    }


    /* (non-Javadoc)
     * @see de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel#close()
     */
    @Override
    public void close()
    {
        closeIntern();
    }


    /**
     * Guarded by the configuration field, so a second call does nothing. The listener is removed
     * while the configuration reference is still set.
     */
    private void closeIntern()
    {
        if (m_ProfileConfig != null)
        {
            m_ProfileConfig.removePropertyChangeListener(this);
            cobProfileTypes.setModel(new DefaultComboBoxModel<FieldBusProfileType>());
            lstProfiles.setModel(new DefaultListModel<>());
            m_ProfileConfig = null;
        }
    }


    /**
     * Edits one profile, given by its configuration index and the type selected when run is
     * called, in a modal dialog, and acts as the button listener of that dialog.
     */
    private class ShowProfileEdit implements ActionListener
    {
        private final int m_ProfileIndex;
        private FieldBusProfileEditPanel m_Panel = null;
        private DialogDescriptor m_DialogDescriptor = null;

        ShowProfileEdit(int profileIndex)
        {
            m_ProfileIndex = profileIndex;
        }


        void run()
        {
            Object selItem = cobProfileTypes.getModel().getSelectedItem();
            FieldBusProfileType selProfiletype = (FieldBusProfileType) selItem;

            m_Panel = new FieldBusProfileEditPanel();
            m_Panel.setFieldBusProfile(FieldBusProfileOverviewPanel.this.m_ProfileConfig,
                                       selProfiletype,
                                       m_ProfileIndex,
                                       FieldBusProfileOverviewPanel.this.m_Device);

            m_DialogDescriptor = new DialogDescriptor(m_Panel, FieldBusProfileOverviewPanel.this.getTitle(), true, this);
            // An empty closing-option array keeps every button from closing the dialog;
            // actionPerformed lifts this once the dialog may close.
            m_DialogDescriptor.setClosingOptions(new Object[]{});
            Object retvalue = DialogDisplayer.getDefault().notify(m_DialogDescriptor);
            // OK saves the edit panel's changes; any other return value reverts them.
            if (DialogDescriptor.OK_OPTION.equals(retvalue))
            {
                m_Panel.save();
            }
            else
            {
                m_Panel.revert();
            }

        }


        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            // Allow closing only on cancel or valid input
            if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource()) || m_Panel.isInputValid())
            {
                // Null closing options let every option close the dialog. This is set only for
                // cancel or when the edit panel reports valid input, so invalid input keeps the
                // dialog open.
                m_DialogDescriptor.setClosingOptions(null);
            }
        }
    }

    /**
     * Raw component types, hence the casts of selected items and the unchecked suppressions.
     */
    private JButton btnEdit;
    private JComboBox cobProfileTypes;
    private JList lstProfiles;
}
