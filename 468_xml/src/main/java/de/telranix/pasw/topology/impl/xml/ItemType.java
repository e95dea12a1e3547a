package de.telranix.pasw.topology.impl.xml;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds item metadata such as class name and skills.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemType", propOrder = {
    "skills"
})
public class ItemType {

    // Required only marks the attribute in a generated schema. Unmarshalling without a schema
    // leaves this null when the attribute is missing.
    @XmlAttribute(name = "itemClass", required = true)
    protected String itemClass;

    // Mixed content: text between child elements arrives here as String entries. With lax,
    // elements matching a known root declaration become bound objects and the rest stay DOM
    // Elements.
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> skills;

    /**
     * Gets the value of the skills property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the skills property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSkills().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link String }
     * {@link Object }
     * {@link Element }
     * 
     * 
     */
    public List<Object> getSkills() {
        // Created on first access, so a missing element and an empty one both read back as an
        // empty list.
        if (skills == null) {
            skills = new ArrayList<Object>();
        }
        return this.skills;
    }
    
    /**
     * Extracts all known SkillModel entries from the list of all skills.
     * 
     * @return All known SkillModels
     */
    public Iterable<SkillModel> getKnownSkills() {
        // Checks the field rather than calling getSkills, so reading never creates the list. This
        // empty result does not track skills added later.
        if (this.skills == null) {
            return Collections.emptyList();
        }

        Iterable<Object> skillsP = this.getSkills();
        // Filter and transform return a lazy view over the live list, so later changes show up on
        // each iteration.
        Iterable<SkillModel> skillsM = Iterables
                .transform(
                        Iterables.filter(skillsP, new Predicate<Object>() {

                            @Override
                            public boolean apply(Object t) {
                                return (t instanceof SkillModel);
                            }
                        }), new Function<Object, SkillModel>() {

                            @Override
                            public SkillModel apply(Object t) {
                                return (SkillModel) t;
                            }
                        });
        return skillsM;
    }

    /**
     * Gets the value of the itemClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemClass() {
        return itemClass;
    }

    /**
     * Sets the value of the itemClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemClass(String value) {
        this.itemClass = value;
    }
    
    @Override
    public int hashCode() {
        // Equality and hash stay by identity; two items with the same content are not equal.
        return super.hashCode();
    }
    
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
    
}
