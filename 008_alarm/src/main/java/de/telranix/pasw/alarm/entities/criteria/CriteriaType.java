/*
 * Lists the comparison kinds a criterion can use, from equality to set membership.
 */
package de.telranix.pasw.alarm.entities.criteria;

public enum CriteriaType {

    EQUALS, BETWEEN, LESS, IN_LIST, NOT_IN_LIST

}
