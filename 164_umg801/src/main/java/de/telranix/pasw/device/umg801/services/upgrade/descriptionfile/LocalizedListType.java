package de.telranix.pasw.device.umg801.services.upgrade.descriptionfile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This type represents a list of Entries in the upgrade list
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "localizedListType", propOrder = {
    "entry"
})
public class LocalizedListType {

    // JAXB fills this field directly from the repeated entry elements. It stays null until
    // getEntry is called or an entry is read.
    protected List<LocalizedEntryType> entry;

    /**
     * Gets the value of the entry property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entry property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEntry().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LocalizedEntryType }
     *
     *
     */
    public List<LocalizedEntryType> getEntry() {
        // Created lazily, so getEntry never returns null and callers can add to it at once.
        if (entry == null) {
            entry = new ArrayList<>();
        }
        return this.entry;
    }

}
