/*
 * Supplies a NetBeans property sheet set through create, paired with an integer position.
 */
package de.telranix.pasw.topology.core.spi.skill;

import org.openide.nodes.Sheet;

public interface ISkillPropertiesFactory {

    public int getPosition();

    public Sheet.Set create();
}
