/*
 * Request body shared by both gema endpoints: the server path of the app file, the device ids to
 * install on and the project name. JAXB property access binds through the getters and setters, and
 * any value absent from the JSON stays null.
 */
package de.telranix.pasw.webembed.inside.gema;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
class Gema {
    private String m_AppFileName;
    private List<Integer> m_SelectedDevices;
    private String m_SelectedProject;

    public String getAppFileName() {
        return m_AppFileName;
    }

    public void setAppFileName(final String appFileName) {
        this.m_AppFileName = appFileName;
    }

    public List<Integer> getSelectedDevices() {
        return m_SelectedDevices;
    }

    public void setSelectedDevices(final List<Integer> selectedDevices) {
        this.m_SelectedDevices = selectedDevices;
    }

    public String getSelectedProject() {
        return m_SelectedProject;
    }

    public void setSelectedProject(final String selectedProject) {
        this.m_SelectedProject = selectedProject;
    }

    @Override
    public String toString() {
        // Used by the FINER entering log of both endpoints.
        return "Gema(m_AppFileName=" + this.m_AppFileName + ", m_SelectedDevices=" + this.m_SelectedDevices + ", m_SelectedProject=" + this.m_SelectedProject + ")";
    }
}
