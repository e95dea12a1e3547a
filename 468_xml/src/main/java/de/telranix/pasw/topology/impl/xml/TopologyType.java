package de.telranix.pasw.topology.impl.xml;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import de.telranix.pasw.tools.collection.ListenableArrayList;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds the skills and items of a topology.
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TopologyType", propOrder = {
    "skills",
    "item"
})
public class TopologyType {
    
    // Same mixed rules as in ItemType: entries may be Strings, bound objects or DOM Elements.
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected ListenableArrayList<Object> skills;
    
    
    // No annotation, so field access maps it to child elements named item, written after skills as
    // propOrder sets.
    protected ListenableArrayList<ItemType> item;
    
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
        // A null list and an empty one are unequal under equals, so this first call can change
        // equality with another instance.
        if (skills == null) {
            skills = new ListenableArrayList<>();
        }
        return this.skills;
    }
    
    /**
     * Extracts all known SkillModel entries from the list of all skills.
     * 
     * @return All known SkillModels
     */
    public Iterable<SkillModel> getKnownSkills() {
        // Reading never creates the list, and this empty result does not see later additions.
        if (this.skills == null) {
            return Collections.emptyList();
        }

        Iterable<Object> skillsP = this.getSkills();
        // Lazy view that re-filters the live list on every iteration.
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
    
    public List<ItemType> getItem() {
        if (item == null) {
            item = new ListenableArrayList<>();
        }
        return this.item;
    }

    @Override
    public int hashCode() {
        // The hash follows both lists, so it changes when either is modified; an instance used as
        // a hash key must not be modified.
        int hash = 5;
        hash = 47 * hash + Objects.hashCode(this.skills);
        hash = 47 * hash + Objects.hashCode(this.item);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TopologyType other = (TopologyType) obj;
        if (!Objects.equals(this.skills, other.skills)) {
            return false;
        }
        if (!Objects.equals(this.item, other.item)) {
            return false;
        }
        return true;
    }
            
}
