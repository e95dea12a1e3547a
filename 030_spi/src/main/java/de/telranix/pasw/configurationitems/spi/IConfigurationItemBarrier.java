package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationSetItem;

/**
 * If a selected item has a scale factor better notify the user than doing it behind the scenes.
 * Especially thinks like -from now to -1 hour- which internally transformed to -from now to 2013-02-11 07:22:01- need
 * an additional user information like -To of selected items are set to current time-.
 *
 * This can be done per item (change selection request text for an item) or for a list of barrier items. Each item
 * with an active barrier should modify the request text that the user knows why we need to bring up a dialog.
 *
 * IConfigurationItemBarrier- are only for {@link Element}-based properties. For explicit
 * ConfigurationItemBarrierCounter- you have to also implement {@link IConfigurationItemCounter}
 *
 *
 * @param <T> Element type
 */
public interface IConfigurationItemBarrier<T> extends IConfigurationSetItem {

    /**
     * Property names for the factor and date-scale elements that pass data between a barrier and
     * its owner.
     */
    static final String PROPERTY_FACTOR = "Factor";
    static final String PROPERTY_DATESCALE = "Datescale";


    /**
     * Property names for the display name and barrier description elements.
     */
    static final String PROP_DISPLAY_NAME = "DisplayName";
    static final String PROP_BARRIER_DESC = "ConfigItemBarrierDescription";

    /**
     * Used to communicate between barrier and owner of barrier
     * @return
     */
    Element<Integer> getFactorElement();

    /**
     * Used for nodes in simple configuration dialog
     */
    Element<String> getDisplayNameElement();

    /**
     * The getter and setter names differ ("Request" vs "RequestText"). The text explains to the
     * user why a dialog is shown, and each item with an active barrier should set it.
     */
    String getSelectionRequest();
    void setSelectionRequestText(String text);

    /**
     * Description of this barrier.
     *
     * @return
     */
    Element<String> getConfigItemBarrierDescription();

    /**
     * @return the barrier as time span (factor times date scale)
     */
    long getBarrierValue();
}
