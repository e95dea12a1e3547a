/*
 * Declares the model side of the position skill, mirroring IPositionSkillController with double x,
 * y, width and height and an int z, each with a getter and a setter.
 */
package de.telranix.pasw.topology.core.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;

public interface IPositionSkillModel extends ISkillModel
{
    static final String PROP_X = "x";
    static final String PROP_Y = "y";
    static final String PROP_Z = "z";
    static final String PROP_WIDTH = "width";
    static final String PROP_HEIGHT = "height";


    double getX();
    void setX( double x );

    double getY();
    void setY( double y );

    /**
     * z is the only integer value among the five.
     */
    int getZ();
    void setZ( int z );

    double getWidth();
    void setWidth( double width );
    double getHeight();
    void setHeight( double height );

}
