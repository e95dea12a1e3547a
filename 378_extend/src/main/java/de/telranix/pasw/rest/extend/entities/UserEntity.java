/*
 * Bean mapped by JAXB, and by Jackson through the JAXB introspector, to a root element named user.
 * With PROPERTY access, the id, username, email and language go through the public getters and
 * setters rather than the fields. Binders use the public no-argument constructor, while of builds
 * a filled instance in code.
 */
package de.telranix.pasw.rest.extend.entities;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "user")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class UserEntity {

	private long m_Id;
	private String m_Username;
	private String m_Email;
	private String language;

	public UserEntity() {
		//NOOP
	}

	private UserEntity(long id, String username, String email, String language) {
		this.m_Id = id;
		this.m_Username = username;
		this.m_Email = email;
		this.language = language;
	}

	public static UserEntity of(long id, String username, String email, String language) {
		return new UserEntity(id, username, email, language);
	}

	public long getId() {
		return m_Id;
	}

	public void setId(long id) {
		this.m_Id = id;
	}

	public String getUsername() {
		return m_Username;
	}

	public void setUsername(String username) {
		this.m_Username = username;
	}

	public String getEmail() {
		return m_Email;
	}

	public void setEmail(String email) {
		this.m_Email = email;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
