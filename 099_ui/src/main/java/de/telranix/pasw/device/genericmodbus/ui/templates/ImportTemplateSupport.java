/*
 * Imports a Modbus template from an XML file into the project's template configuration.
 * importTemplate first checks the CREATE profile permission. importTemplateSecured then parses and
 * validates the file and renames the template if its name is taken. Only when validation reports
 * no errors does it append the template and save it at once. Validation errors end the import with
 * an IOException listing them.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates;

import de.telranix.pasw.device.genericmodbus.templates.tools.TemplateTools;
import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.device.genericmodbus.ui.templates.cookies.IImportTemplateCookie;
import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;
import de.telranix.pasw.extdevices.security.ModbusProfilePermission;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.xmlbeans.XmlException;
import org.netbeans.api.project.Project;
import org.openide.cookies.SaveCookie;
import org.openide.loaders.DataObject;

public class ImportTemplateSupport implements IImportTemplateCookie
{
    private final ModbusTemplateConfig m_TemplateConfig;
    private final Project m_Project;

    public ImportTemplateSupport(ModbusTemplateConfig templateConfig, Project project)
    {
        super();
        m_TemplateConfig = templateConfig;
        m_Project = project;
    }

    @Override
    public DataObject importTemplate(File selectedFile) throws IOException, XmlException
    {
        DataObject ret = null;
        try
        {
            // A denied permission is logged to the failsafe log and rethrown as an IOException, so
            // callers handle it like any other failed import.
            ProjectSecurity.of(m_Project).checkPermission( ModbusProfilePermission.CREATE);
            ret = importTemplateSecured(selectedFile);
            return ret;
        }
        catch(AuthorizationException ex)
        {
            SecurityUtils.getFailsafeLog().log(ex);
            throw new IOException(ex);
        }
    }

    private Xmlmodbustemplate importTemplateInt(File selectedFile, List<String> errorlist, List<String> warnlist) throws IOException, XmlException
    {
        Xmlmodbustemplate result = Xmlmodbustemplate.Factory.parse(selectedFile);
        String importName = result.getName();
        boolean nameUsed = false;
        Collection<String> templatenames = m_TemplateConfig.getProfileNames();
        for(String templatename : templatenames)
        {
            // Each existing template with the same name adds one warning to warnlist.
            if(templatename.equals(result.getName()))
            {
                nameUsed = true;
                String msg = ResourceTool.getResource("ImportTemplate.NameAlreadyUsed");
                warnlist.add(String.format(msg, result.getName()));
            }
        }
        if(nameUsed)
        {
            //we rename the template
            int index = 1;
            // The new name is the base name, an underscore and one more than the largest numeric
            // suffix in use, at least 1. With Pump, Pump_1, Pump_3 and Pump_x present, an imported
            // Pump becomes Pump_4; with only Pump present, it becomes Pump_1.
            String importNameAlt = String.format("%s_", importName);
            for(String templatename : templatenames)
            {
                //find the largest index for the given basic name
                if(templatename.startsWith(importNameAlt))
                {
                    String restname = templatename;
                    restname = restname.substring(importNameAlt.length(), restname.length());
                    try
                    {
                        // Suffixes that are not integers, or do not fit an int, throw
                        // NumberFormatException and are ignored.
                        int index2 = Integer.parseInt(restname);
                        index = Math.max(index, index2 + 1);
                    }
                    catch(NumberFormatException ex)
                    {
                        //suffix is no index, ignore this name
                    }
                }
            }
            result.setName(String.format("%s_%d", importName, index));
        }
        // Checks run on the renamed template; any entry added to errorlist makes
        // importTemplateSecured reject the import.
        TemplateTools.checkTemplate(result, errorlist);
        return result;
    }

    private DataObject finishImport(Xmlmodbustemplate newtemplate) throws IOException
    {
        DataObject dobj = m_TemplateConfig.appendNewTemplate(newtemplate);
        if(dobj != null)
        {
            // If the new DataObject offers saving, the template is written right away; a failure
            // is rethrown with a localized message and the original exception as cause.
            SaveCookie saveTemplate = dobj.getCookie(SaveCookie.class);
            if(saveTemplate != null)
            {
                try
                {
                    saveTemplate.save();
                }
                catch(IOException ex)
                {
                    String msg = ResourceTool.getResource("ImportTemplate.SaveFailed");
                    throw new IOException(msg, ex);
                }
            }
        }
        // May be null when the configuration returned no DataObject.
        return dobj;
    }

    private DataObject importTemplateSecured(File selectedFile) throws XmlException, IOException
    {
        DataObject result = null;
        List<String> errorlist = new ArrayList<>(10);
        List<String> warnlist = new ArrayList<>(10);
        Xmlmodbustemplate newtemplate = importTemplateInt(selectedFile, errorlist, warnlist);
        if(errorlist.isEmpty())
        {
            result = finishImport(newtemplate);
        }
        else
        {
            // Joins the errors with line breaks into the exception message; errors a and b give a,
            // a line break, then b.
            StringBuilder sbuild = new StringBuilder(100);
            sbuild.append(errorlist.get(0));
            for(int i = 1; i < errorlist.size();i++)
            {
                sbuild.append("\n");
                sbuild.append(errorlist.get(i));
            }
            throw new IOException(sbuild.toString());
        }
        return result;
    }
}
