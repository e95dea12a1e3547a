/*
 * Collects the outcome of a validation pass for JAXB, which reads it through its getters. It holds
 * the changed elements grouped by segment name, whether a session exists, an optional devConfError
 * text and an error flag. Both flags can only switch from false to true.
 */
package de.telranix.pasw.webconf.validation;

import de.telranix.pasw.webconf.sync.ISyncable;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class ValidationResult {

    private Map<String, Map<String, ISyncable>> segments = new HashMap<>();
    private boolean sessionExists = false;
    private String devConfError;
    private boolean isError;

    public void setError() {
        this.isError = true;
    }

    public boolean isError() {
        return isError;
    }

    public void setSessionExists() {
        this.sessionExists = true;
    }

    /**
     * A second call with the same segment name replaces the earlier map rather than merging into
     * it.
     */
    public void addChangedElements(String segment, Map<String, ISyncable> changedElements) {
        this.segments.put(segment, changedElements);
    }

    public void setDevConfError(String devConfError) {
        this.devConfError = devConfError;
    }

    public Map<String, Map<String, ISyncable>> getSegments() {
        return segments;
    }

    public boolean isSessionExists() {
        return sessionExists;
    }

    public String getDevConfError() {
        return devConfError;
    }

}
