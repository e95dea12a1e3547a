/*
 * Displays a device's serial number, hardware revision and firmware release as a localized
 * three-row HTML table in one label that fills the panel. The label starts with placeholder text,
 * and setService pulls the three values from the service and replaces that text. The
 * ITelranixPanel methods give a localized title, no OK action or help ID, and a cancel action that
 * removes the button.
 */
package de.telranix.pasw.project.ui.device.ui.deviceinfo;

import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.io.IOException;

public class DeviceInformationPanel extends javax.swing.JPanel implements ITelranixPanel
{
    public DeviceInformationPanel()
    {
        initComponents();
        
        updateLanguage();
    }
    
    /**
     * All three getters run while the format arguments are evaluated, before setText. If any of
     * them throws IOException or WrongSerialNumberException, the label keeps its previous text.
     */
    public void setService(ISystemInfoService service) throws IOException, WrongSerialNumberException
    {
        // The html prefix makes the JLabel render the string as HTML, and top alignment keeps each
        // caption level with the first line of a value that wraps.
        String txt = String.format("<html>"
                + "<table>"
                + "<tr><td valign=\"top\">%s:</td><td valign=\"top\">%s</td></tr>"
                + "<tr><td valign=\"top\">%s:</td><td valign=\"top\">%s</td></tr>"
                + "<tr><td valign=\"top\">%s:</td><td valign=\"top\">%s</td></tr>"
                + "</table>"
                , ResourceTool.getResource("Device.SerialNumber")
                , service.getSerialNumber()
                , ResourceTool.getResource("Device.HardwareRevision")
                , service.getHardwareRelease()
                , ResourceTool.getResource("Device.Firmware")
                , service.getFirmwareRelease()
                );
        
        lbTxt.setText(txt);
    }
    
    public void updateLanguage()
    {
    }
    
    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("DeviceInformationPanel.Title");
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

        lbTxt = new javax.swing.JLabel();

        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        lbTxt.setText("jLabel1");
        // Top alignment keeps the table at the top of the centre area instead of centred
        // vertically in the panel.
        lbTxt.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        lbTxt.setName("lbTxt"); // NOI18N
        add(lbTxt, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbTxt;
    // End of variables declaration//GEN-END:variables
}
