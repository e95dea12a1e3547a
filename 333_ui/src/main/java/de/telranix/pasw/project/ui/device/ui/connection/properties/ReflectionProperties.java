/*
 * Maps each connection parameter to the public getter and setter names and the setter's parameter
 * type used by reflection lookup; SlaveAdress expects primitive short and Port primitive int.
 */
package de.telranix.pasw.project.ui.device.ui.connection.properties;

public enum ReflectionProperties {
    HostName("getHostName", "setHostName", String.class),
    SlaveAdress("getSlaveAddress", "setSlaveAddress", short.class),
    Port("getPortNumber", "setPortNumber", int.class);


    private final String m_Getter;
    private final String m_Setter;
    private final Class m_Type;

    private ReflectionProperties(String getter, String setter, Class type) {
        this.m_Getter = getter;
        this.m_Setter = setter;
        this.m_Type = type;
    }

    public String reflectGetter() {
        return m_Getter;
    }

    public String reflectSetter() {
        return m_Setter;
    }

    public Class getType() {
        return m_Type;
    }

}
