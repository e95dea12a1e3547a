package de.telranix.pasw.tm.configuration.api;

import de.telranix.pasw.configurationitems.spi.IListItem;
import de.telranix.pasw.tm.core.api.ITMDetails;

import java.util.Objects;

import javax.swing.ImageIcon;

/**
 * A time plan (period or instant group) as an item of a selection list. Items of the same group id
 * are equal, so a new item for a plan selects that plan in a list.
 */
public class TMDetailsListItem implements IListItem {

    private final ITMDetails m_TMDetails;

    public TMDetailsListItem(ITMDetails tmDetails) {
        m_TMDetails = tmDetails;
    }

    public ITMDetails getITMDetails() {
        return m_TMDetails;
    }

    @Override
    public String getID() {
        return m_TMDetails.getGroupId();
    }

    @Override
    public String getDisplayName() {
        return m_TMDetails.getGroupName();
    }

    @Override
    public ImageIcon getImageIcon() {
        return null;
    }

    @Override
    public int compareTo(Object obj) {
        return String.valueOf(getDisplayName()).compareTo(String.valueOf(((TMDetailsListItem) obj).getDisplayName()));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TMDetailsListItem && Objects.equals(getID(), ((TMDetailsListItem) obj).getID());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getID());
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
