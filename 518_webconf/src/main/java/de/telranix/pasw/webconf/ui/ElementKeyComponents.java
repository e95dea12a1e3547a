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
