/*
 * A Basic-generating grouping part whose inner Basic code can be set.
 */
package de.telranix.pasw.programming;

public interface IBasicGroupingPart extends IBasicPart, IGroupingProgramPart {
    void setInnerBasic(String basic);
}
