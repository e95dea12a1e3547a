/*
 * Holds an editable working copy of a template beside its original. Edits go to the working copy
 * and fire property change events to listeners. Save copies the working copy back into the
 * original object, persists it through the template config and refreshes the caches of the devices
 * the template is assigned to, while discard copies the original over the working copy.
 */
package de.telranix.pasw.device.genericmodbus.tools;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.modbusprofile.profile.ValuePacketTools;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.genericmodbus.projectsettingsdeclare.IModbusTemplateConfig;
import de.telranix.pasw.device.genericmodbus.templates.tools.TemplateTools;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.List;
import java.util.Optional;

/**
 * This class is used for working with Modbus templates locally in an editor.
 * When saving the changes the local copy of the data is copied back to the
 * original data.
 *
 */
public class ModbusTemplateData {

    /**
     * Event property names: the profile name, the packet count (old and new count) and a single
     * changed packet (an old snapshot and the new source).
     */
    public static final String PROP_PROFILENAME = "profilename";
    public static final String PROP_PACKETSNUMBER = "packetsnumber";
    public static final String PROP_PACKET = "packet";

    private final PropertyChangeSupport m_ChangeSupport;

    private final IModbusTemplateConfig m_TemplateConfig;
    private final Xmlmodbustemplate m_OrigTemplate;
    private final Xmlmodbustemplate m_WorkTemplate;

    public ModbusTemplateData(IModbusTemplateConfig templateConfig, Xmlmodbustemplate origTemplate) {
        m_ChangeSupport = new PropertyChangeSupport(this);
        m_TemplateConfig = templateConfig;
        m_OrigTemplate = origTemplate;
        // The original must be non-null here, because copying reads from it; the working copy is
        // separate, so edits stay local until save.
        m_WorkTemplate = TemplateTools.createTemplateCopy(origTemplate);
    }

    /**
     * Returns the live working copy, and changes made on it directly fire no events.
     */
    public Xmlmodbustemplate getTemplate() {
        return m_WorkTemplate;
    }
    
    public Xmlmodbustemplate getOrigTemplate() {
        return m_OrigTemplate;
    }
    
    
    
    public void save() throws IOException {
        //copy the edited template back to the original Template.
        TemplateTools.copyTemplate(m_WorkTemplate, m_OrigTemplate);
        m_TemplateConfig.saveModbusTemplate(m_OrigTemplate);
        //clear the caches of the devices the template is assigned to.
        m_TemplateConfig.checkAssignment(m_OrigTemplate).stream()
                        .forEach(ModbusTemplateData::clearCache);
    }

    /**
     * A null device info, a null device or a missing cache service ends the chain without action;
     * otherwise the service is refreshed and then closed.
     */
    public static void clearCache(final DeviceInformation devInfo) {
        Optional.ofNullable(devInfo).map(DeviceInformation::getDevice)
                .map(device -> device.getService(IDeviceCacheService.class))
                .ifPresent(s -> {
                    s.refreshCachesForThisDeviceBlocking();
                    s.closeService();
                });
    }

    public void discard() {
        String oldProfileName = m_WorkTemplate.getName();
        //copy from origin to work template
        TemplateTools.copyTemplate(m_OrigTemplate, m_WorkTemplate);
        // Only a name event is fired, even when packets were restored, and PropertyChangeSupport
        // sends nothing when the old and new names are equal and non-null.
        m_ChangeSupport.firePropertyChange(PROP_PROFILENAME, oldProfileName, m_WorkTemplate.getName());
    }
    
    /**
     * A difference in version alone is not a change, since the comparison covers only the name and
     * the packets.
     */
    public boolean hasChanges() {
        return m_OrigTemplate == null ? true : 
                !TemplateTools.checkProfilesEqual(m_OrigTemplate, m_WorkTemplate);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_ChangeSupport.removePropertyChangeListener(listener);
    }

    public String getProfileName() {
        return m_WorkTemplate.getName();
    }

    public void setProfileName(String profileName) {
        String oldProfileName = m_WorkTemplate.getName();
        m_WorkTemplate.setName(profileName);
        m_ChangeSupport.firePropertyChange(PROP_PROFILENAME, oldProfileName, profileName);
    }

    public Xmlmodbusvaluepacket[] getModbusvaluepacketsArray() {
        return m_WorkTemplate.getModbusvaluepacketsArray();
    }

    public void appendNewModbusvaluepacket(Xmlmodbusvaluepacket valuepacket) {
        int size = m_WorkTemplate.sizeOfModbusvaluepacketsArray();
        Xmlmodbusvaluepacket result = m_WorkTemplate.addNewModbusvaluepackets();
        ValuePacketTools.copyValuePacket(valuepacket, result);
        // The given packet is copied into a newly added element, so later changes to the argument
        // do not reach the template; the event carries the count, for example 3 then 4.
        m_ChangeSupport.firePropertyChange(PROP_PACKETSNUMBER, size, size + 1);
    }

    public void changeValuePacket(int packetindex, Xmlmodbusvaluepacket srcvaluepacket) {
        Xmlmodbusvaluepacket destvaluepacket = m_WorkTemplate.getModbusvaluepacketsArray(packetindex);
        // A copy is taken before the packet is overwritten in place, so the event can carry its
        // old content.
        Xmlmodbusvaluepacket destvaluepacket2 = ValuePacketTools.createValuePacketCopy(destvaluepacket);
        ValuePacketTools.copyValuePacket(srcvaluepacket, destvaluepacket);
        m_ChangeSupport.firePropertyChange(PROP_PACKET, destvaluepacket2, srcvaluepacket);
    }

    public void removeModbusvaluepacket(int packetindex) {
        int size = m_WorkTemplate.sizeOfModbusvaluepacketsArray();
        m_WorkTemplate.removeModbusvaluepackets(packetindex);
        // For example, removing index 0 of 3 packets fires 3 then 2.
        m_ChangeSupport.firePropertyChange(PROP_PACKETSNUMBER, size, size - 1);
    }

    /**
     * Every failed check adds a message to errlist and makes the result false. The name check and
     * the packet check are independent, so an empty name with no packets gives two messages.
     */
    public boolean checkTemplateValid(List<String> errlist) {
        boolean result = true;
        String newname = m_WorkTemplate.getName();
        //check, if there is a name for the new template
        if (newname != null && !newname.isEmpty()) {
            List<Xmlmodbustemplate> templates = m_TemplateConfig.getModbusTemplates();
            for (Xmlmodbustemplate template : templates) {
                //ignore the own name
                if (template != m_OrigTemplate) {
                    String name = template.getName();
                    //check, if the own name already exists in the other templates
                    if (name.equals(newname)) {
                        StringBuilder msgbuild = new StringBuilder(1000);
                        String msgres = ResourceTool.getResource("TemplateEditPanel.NameAlreadyUsed");
                        msgbuild.append(String.format(msgres, newname));
                        msgbuild.append('(');
                        msgres = ResourceTool.getResource("TemplateEditPanel.NameMustbeUnique");
                        msgbuild.append(msgres);
                        msgbuild.append(')');
                        errlist.add(msgbuild.toString());
                        result = false;
                        break;
                    }
                }
            }
        } else {
            StringBuilder msgbuild = new StringBuilder(1000);
            String msg = ResourceTool.getResource("TemplateEditPanel.NoName");
            msgbuild.append(msg);
            msgbuild.append('(');
            msg = ResourceTool.getResource("TemplateEditPanel.NameMustbeUnique");
            msgbuild.append(msg);
            msgbuild.append(')');
            errlist.add(msgbuild.toString());

            result = false;
        }
        //check, that at least one ModbusPacket is defined
        if (m_WorkTemplate.getModbusvaluepacketsArray().length == 0) {
            String msg = ResourceTool.getResource("TemplateEditPanel.NoModbusPackets");
            errlist.add(msg);
            result = false;
        }
        return result;
    }

}
