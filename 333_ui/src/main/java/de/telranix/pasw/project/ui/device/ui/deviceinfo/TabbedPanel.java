package de.telranix.pasw.project.ui.device.ui.deviceinfo;

import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Component;

public final class TabbedPanel extends javax.swing.JPanel implements ITelranixPanel
{
    /**
     * Empty until setTitle is called.
     */
    private String m_Title = "";

    public TabbedPanel()
    {
        initComponents();
        
        updateLanguage();
    }
    
    /**
     * The tab caption is read once, when the panel is added, so a later title change does not
     * update the tab. Components that are not ITelranixPanel go through JTabbedPane.add, which uses
     * the component's name as the caption.
     */
    public void addPanel(Component panel)
    {
        if (panel instanceof ITelranixPanel)
        {
            ITelranixPanel jpanel = (ITelranixPanel) panel;
            
            tabPane.addTab(jpanel.getTitle(), panel);
        }
        else
        {
            tabPane.add(panel);
        }
    }
    
    public void setTitle(String title)
    {
        m_Title  = title;
    }
    
    public void updateLanguage()
    {
    }
    
    @Override
    public String getTitle()
    {
        return m_Title;
    }
    
    public DialogAction getOKAction()
    {
        return null;
    }
    
    public DialogAction getCancelAction()
    {
        return ITelranixPanel.REMOVE_BUTTON_ACTION;
    }
    
    public String getHelpID()
    {
        return null;
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        tabPane = new javax.swing.JTabbedPane();

        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        tabPane.setName("tabPane"); // NOI18N
        add(tabPane, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTabbedPane tabPane;
    // End of variables declaration//GEN-END:variables
}
