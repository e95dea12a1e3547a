package de.telranix.pasw.webconf;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbed;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;
import de.telranix.pasw.webembed.core.webembed.api.WebEmbedParams;

import java.awt.BorderLayout;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;

/**
 * Window that shows the web configuration page of one device of a project. The page opens a
 * configuration session for the project and device named in its address.
 */
@TopComponent.Description(preferredID = "WebConfigurationTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class WebConfigurationTopComponent extends TopComponent {

    private static final String WEB_PATH = "/desktophtml";
    private static final String WEB_BASE_PAGE = "webconfig.html";

    private final Project m_Project;
    private final DeviceInformation m_DeviceInformation;
    private final IWebEmbedInstance m_WebEmbedInstance;

    /**
     * Creates the window for the device of the project.
     *
     * @param project the project holding the device
     * @param devInfo the device
     * @throws UnsupportedEncodingException if the project name cannot be put into the address
     */
    public WebConfigurationTopComponent(Project project, DeviceInformation devInfo) throws UnsupportedEncodingException {
        m_Project = project;
        m_DeviceInformation = devInfo;
        setName(Bundle.CTL_WebConfigurationTopComponent(devInfo.getDisplayName()));
        associateLookup(Lookups.fixed(project, devInfo));
        InstanceContent instanceContent = new InstanceContent();
        instanceContent.add(project);
        instanceContent.add(devInfo);
        IWebEmbed embed = Lookup.getDefault().lookup(IWebEmbed.class);
        m_WebEmbedInstance = embed.create(WebEmbedParams.builder()
                .path(WEB_PATH)
                .page(getPage(project, devInfo))
                .instanceContent(instanceContent)
                .build());
        setLayout(new BorderLayout());
        add(embed.wrapSwing(m_WebEmbedInstance), BorderLayout.CENTER);
    }

    /**
     * The page with the project name and device id, e.g.
     * "webconfig.html?projectName=Default%20Project&amp;deviceId=2".
     */
    static String getPage(Project project, DeviceInformation devInfo) throws UnsupportedEncodingException {
        String projectName = URLEncoder.encode(ProjectUtils.getInformation(project).getName(), "UTF-8").replace("+", "%20");
        return WEB_BASE_PAGE + "?projectName=" + projectName + "&deviceId=" + devInfo.getDeviceId();
    }

    public Project getProject() {
        return m_Project;
    }

    public DeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
    }

    @Override
    protected void componentClosed() {
        super.componentClosed();
        m_WebEmbedInstance.dispose();
    }
}
