/*
 * Holds one application file name as a JAXB-bound bean, and PROPERTY access makes binding go
 * through the getter and setter instead of the field.
 */
package de.telranix.pasw.webembed.inside.gema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
class GemaFileUpload {
    private String m_AppFileName;

    public String getAppFileName() {
        return m_AppFileName;
    }

    public void setAppFileName(String appFileName) {
        m_AppFileName = appFileName;
    }

    @Override
    public String toString() {
        return "GemaFileUpload(m_AppFileName=" + m_AppFileName + ")";
    }
}
