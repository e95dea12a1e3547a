/*
 * Maps each sortable user-table column to a Comparator over UserInfo. Text columns compare
 * case-insensitively using the locale, and boolean columns sort false before true.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import de.telranix.pasw.energy.wars.rest.usereditor.jaxb.UserInfo;
import de.telranix.pasw.energy.wars.rest.util.ColumnComparator;
import de.telranix.pasw.energy.wars.rest.util.TableSortComp;

import java.util.Comparator;

enum UserColumnComparator implements ColumnComparator<UserInfo>{
    State(ColumnComparator.localeComparing(TableSortComp.ignoreCase(UserInfo::getState))),
    Name(ColumnComparator.localeComparing(TableSortComp.ignoreCase(UserInfo::getName))),
    Desc(ColumnComparator.localeComparing(TableSortComp.ignoreCase(UserInfo::getDesc))),
    EmailAdress(ColumnComparator.localeComparing(TableSortComp.ignoreCase(UserInfo::getEmailAdress))),
    Active(Comparator.comparing(UserInfo::isActive)),
    RuleAdmin(Comparator.comparing(UserInfo::isRuleAdmin)),
    RuleCreate(Comparator.comparing(UserInfo::isRuleCreate)),
    RuleRead(Comparator.comparing(UserInfo::isRuleRead)),
    RuleUpdate(Comparator.comparing(UserInfo::isRuleUpdate)),
    RuleDelete(Comparator.comparing(UserInfo::isRuleDelete));

    private final Comparator<UserInfo> m_Comparator;

    UserColumnComparator(Comparator<UserInfo> comparator) {
        m_Comparator = comparator;
    }

    /**
     * Only the exact string "desc" reverses the order; any other value keeps ascending order.
     */
    @Override
    public Comparator<UserInfo> getComparator(String order) {
        return order.equals("desc") ? m_Comparator.reversed() : m_Comparator;
    }

    /**
     * The name must match a constant exactly, such as "EmailAdress"; any other name makes
     * Enum.valueOf throw IllegalArgumentException.
     */
    @Override
    public ColumnComparator<UserInfo> valueOfEnum(String name) {
        return Enum.valueOf(UserColumnComparator.class, name);
    }
}
