/*
 * Holds a user's id, username and email as the JAXB root element "user"; with property access, the
 * XML elements come from the getter and setter pairs rather than the prefixed fields.
 */
package de.telranix.pasw.rest.extend.entities;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "user")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class UserEnt {

    private long m_Id;
    private String m_Username;
    private String m_Email;

    /**
     * JAXB uses this public no-argument constructor when unmarshalling, then fills values through
     * the setters.
     */
    public UserEnt() {
    }

    private UserEnt(long id, String username, String email) {
        this.m_Id = id;
        this.m_Username = username;
        this.m_Email = email;
    }

    /**
     * Builds a fully populated instance, since the three-argument constructor is private.
     */
    public static UserEnt of(long id, String username, String email) {
        return new UserEnt(id, username, email);
    }

    public long getId() {
        return this.m_Id;
    }

    public void setId(long id) {
        this.m_Id = id;
    }

    public String getUsername() {
        return this.m_Username;
    }

    public void setUsername(String username) {
        this.m_Username = username;
    }

    public String getEmail() {
        return this.m_Email;
    }

    public void setEmail(String email) {
        this.m_Email = email;
    }

}
