/*
 * Holds one validation outcome for an id. It starts valid with the message "OK", setFailed
 * switches it to invalid with the given text, and JAXB reads it through its getters.
 */
package de.telranix.pasw.webconf.ui;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class ValidationMessage {

    private String id;
    private boolean isValid = true;
    private String message = "OK";

    ValidationMessage(String id) {
        this.id = id;
    }
    
    public void setFailed(String failureMessage) {
        isValid = false;
        message = failureMessage;
    }

    public String getId() {
        return id;
    }

    public boolean isValid() {
        return isValid;
    }

    public String getMessage() {
        return message;
    }
}
