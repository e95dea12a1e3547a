/*
 * Opens the standard device creation wizard, preset to the Generic Modbus device template. The
 * project of the given template is passed to the wizard as a property. On initialization the
 * wizard looks up the device module registered with type ZZGenericModbus. It then looks up the
 * template file that names that module as its DeviceType.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates;

import de.telranix.pasw.device.genericmodbus.templates.ModbusTemplateDataObject;

import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.TemplateWizard;

/**
 * Uses the default device wizard template of the GenericModbus device.
 */
public class CreateDeviceTemplateWizard extends TemplateWizard
{
    private static final String DEVICETYPE = "ZZGenericModbus";

    public CreateDeviceTemplateWizard(ModbusTemplateDataObject dobj)
    {
        super();
        putProperty("project", dobj.getProject());
    }

    @Override
    protected void initialize()
    {
        super.initialize();
        // The template is chosen only after the base initialization has run; if no matching module
        // or template file exists, setTemplate is never called.
        findTemplate();
    }

    private void findTemplate()
    {
        FileObject creator = null;
        // Only the first module whose Type attribute matches is used.
        FileObject[] children = FileUtil.getConfigFile("Devices/Modules").getChildren();
        for(FileObject fo : children)
        {
            Object devtypeattr = fo.getAttribute("Type");
            if(devtypeattr instanceof String && DEVICETYPE.equals(devtypeattr))
            {
                creator = fo;
                break;
            }
        }
        if(creator != null)
        {
            createTemplate(creator);
        }
    }

    private void createTemplate(FileObject creator)
    {
        FileObject templatesFO = FileUtil.getConfigFile("Templates");
        // Searches the Templates folder and all its subfolders; only data files whose DeviceType
        // attribute equals the module's config path qualify.
        Enumeration<? extends FileObject> child = templatesFO.getChildren(true);
        while(child.hasMoreElements())
        {
            FileObject fobj = child.nextElement();
            Object devtypeattr = fobj.getAttribute("DeviceType");
            if(fobj.isData() && devtypeattr != null && devtypeattr.equals(creator.getPath()))
            {
                //this is the correct creator
                try
                {
                    DataObject dobj = DataObject.find(fobj);
                    setTemplate(dobj);
                }
                catch(DataObjectNotFoundException ex)
                {
                    StringBuilder msg = new StringBuilder("DataObject not found ");
                    msg.append(" \"");
                    msg.append(fobj.getPath());
                    msg.append("\"");
                    Logger.getLogger(CreateDeviceTemplateWizard.class.getName()).log(Level.SEVERE, msg.toString(), ex);
                    // A file that yields no DataObject is logged and skipped, so the search goes
                    // on to the next candidate; the first file that resolves ends it.
                    continue;
                }
                break;
            }
        }
    }
}
