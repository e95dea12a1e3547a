/*
 * Fills the keys of the main mail template: the current date and time, the rendered device list
 * and the rendered project list. Each list is rendered by filling a sub-template held by
 * StatusEmailCreator, so this only works after getMailText has loaded them. An empty list renders
 * the matching "none" template instead.
 */
package de.telranix.pasw.web.status.mail.generator;

import com.google.common.base.Function;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.mailing.impl.common.helper.Tools;
import de.telranix.pasw.project.api.IProject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implementation ersetzt im Mailtemplate die Bezeichner key mit dem Rückgabewert von apply("key")
 *
 */
class TemplateFunctionGlobal implements Function<String, String> {

    private final

    StatusEmailCreator m_MailCreator;

    protected TemplateFunctionGlobal(StatusEmailCreator mailCreator) {
        this.m_MailCreator = mailCreator;
    }


    @Override
    public String apply(String input) {
        //Hier wird zwischen allen Keys, von jeder Ebene separiert
        String ret;
        switch (input) {
            case "date":
                // Formats in the default locale, with a medium date and a short time.
                DateFormat dateTimeInstance = SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
                ret =  dateTimeInstance.format(new Date());
                break;
            case "deviceList":
            {
                // The devices are copied before sorting, so the provider's list keeps its order;
                // the sort puts the smallest last-sync values first.
                List<DeviceInformation> arrayList = new ArrayList<>(m_MailCreator.getDataProvider().getDevicesList());
                Collections.sort(arrayList, new StatusEmailCreator.ComparatorOldLastSyncFirst());
                StringBuilder sb = new StringBuilder();
                if (!arrayList.isEmpty()) {
                    for (DeviceInformation devInfo : arrayList) {
                        // Each row is rendered with the project the provider assigns to that
                        // device.
                        IProject projectForDevice = m_MailCreator.getDataProvider().getProjectForDevice(devInfo);
                        sb.append(Tools.translateTemplate(m_MailCreator.getTemplateDeviceList(),new TemplateFunctionDevice(projectForDevice, devInfo), ""));
                    }
                } else {
                    sb.append(m_MailCreator.getTemplateDeviceListNone());
                }
                ret = sb.toString();
            }
            break;
            case "projectList": {
                StringBuilder sb = new StringBuilder();
                // Projects are rendered in the provider's order, without sorting.
                List<IProject> projectes = m_MailCreator.getDataProvider().getProjectList();
                if (!projectes.isEmpty()) {
                    for (IProject proj : projectes) {
                        sb.append(Tools.translateTemplate(m_MailCreator.getTemplateProjectList(),new TemplateFunctionProject(proj), ""));
                    }
                } else {
                    sb.append(m_MailCreator.getTemplateProjectListNone());
                }
                ret = sb.toString();
            }
            break;
            default:
                // Any other key is rejected, so a new key in the main template needs its own case
                // here.
                throw new IllegalStateException("Template key not supported:" + input);
        }
        return ret;
    }

}
