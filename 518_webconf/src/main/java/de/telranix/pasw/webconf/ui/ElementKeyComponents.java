package de.telranix.pasw.webconf.ui;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ElementKeyComponents {

    private String saveId;
    private String elementName;

    /**
     * Parses an id as {@link #toString()} writes it: the save id ends at the first dot.
     */
    public ElementKeyComponents(String id) {
        int dot = id.indexOf('.');
        this.saveId = id.substring(0, dot);
        this.elementName = id.substring(dot + 1);
    }
    
    public String getId() {
        return this.toString();
    }

    /**
     * Joins saveId and elementName with a dot; a null field prints as null.
     */
    @Override
    public String toString() {
        return String.format("%s.%s", saveId, elementName);
    }
}
