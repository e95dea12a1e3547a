/*
 * Defines a factory creating an ISkillController from a given NetBeans Lookup.
 */
package de.telranix.pasw.topology.core.spi.skill;

import de.telranix.pasw.topology.core.api.skill.ISkillController;

import org.openide.util.Lookup;

public interface ISkillControllerFactory {

    public ISkillController createSkill(Lookup lookup);
}
