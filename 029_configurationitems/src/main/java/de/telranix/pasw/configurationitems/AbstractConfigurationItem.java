/*
 * Base for configuration items that keep their settings as named Element objects and apply each
 * lifecycle call (change and failure queries, reset, commit, defaults, assign) to every stored
 * element. Elements registered through putElementAndAddPCListener report their changes to an inner
 * listener. That listener reruns validate() and publishes the cached result as the
 * IConfigurationItemIsValid property through the shared PropertyChangeSupport. A Lookup backed by
 * an InstanceContent exposes objects that replaceContent swaps by type. getSummary resets the
 * title and details, lets the subclass fill them in buildSummary, and wraps the result as item
 * markup.
 */
package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configuration.spi.IConfigurationItemSummaryProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public abstract class AbstractConfigurationItem implements IConfigurationItem, IConfigurationItemSummaryProvider {
  /**
   * One listener instance is shared by all registered elements, which reach it only through weak
   * wrappers, so this strong field keeps it alive for as long as the item lives.
   */
  private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
  /**
   * Holds the result of the last validate() run triggered by an element event; it starts false, so
   * isValid() reports false until some element fires.
   */
  private boolean m_LastValidateState = false;
  private boolean m_IsVisible = true;

  private final PropertyChangeSupport m_PropertyChangeSupport;
  /**
   * Element store keyed by name, where a later put under an existing name replaces the earlier
   * element. WeakHashMap iteration order is unspecified, so the loops below and toString visit
   * elements in no fixed order.
   */
  private final Map<String, Element> m_ElementsMap;
  private final InstanceContent m_InstanceContent = new InstanceContent();
  /**
   * The lookup is a live view of the content's instances: replaceContent edits the content, and
   * getLookup hands out this view.
   */
  private final Lookup m_Lookup = new AbstractLookup(m_InstanceContent);

  private String m_SummaryTitle;
  /**
   * Stays null until getSummary first runs, which then creates a fresh builder before each
   * buildSummary call.
   */
  private StringBuilder m_SummaryDetails;

  public AbstractConfigurationItem() {
    m_PropertyChangeSupport = new PropertyChangeSupport(this);
    m_ElementsMap = new WeakHashMap<>();
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    m_PropertyChangeSupport.addPropertyChangeListener(listener);
  }

  @Override
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    m_PropertyChangeSupport.removePropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

  @Override
  public boolean hasChanged() {
    // Uses |= rather than || so every element is asked, not only those up to the first true; an
    // empty map yields false.
    boolean result = false;
    for (Element ele : m_ElementsMap.values()) {
      result |= ele.hasChanged();
    }
    return result;
  }

  @Override
  public boolean hasFailure() {
    // Uses the same full fold as hasChanged, giving true if at least one element reports a failure
    // and false for an empty map.
    boolean result = false;
    for (Element ele : m_ElementsMap.values()) {
      result |= ele.hasFailure();
    }
    return result;
  }

  @Override
  public void reset() {
    for (Element ele : m_ElementsMap.values()) {
      ele.reset();
    }
  }

  @Override
  public void commit() {
    for (Element ele : m_ElementsMap.values()) {
      ele.commit();
    }
  }

  @Override
  public void resetToDefaults() {
    for (Element ele : m_ElementsMap.values()) {
      ele.setToDefault();
    }
  }

  @Override
  public void initWithDefaults() {
    for (Element ele : m_ElementsMap.values()) {
      ele.initWithDefault();
    }
  }

  /**
   * Copies values name by name for each name held in this item, taking the value from the other
   * item's element of that name. Items that are not AbstractConfigurationItem are ignored. The
   * other item must hold an element under every name this one has, because getElement returns null
   * for a missing name.
   */
  @Override
  public void assign(IConfigurationItem item) {
    //cast down, to access getElement...
    if (item instanceof AbstractConfigurationItem) {
      AbstractConfigurationItem aItem = (AbstractConfigurationItem) item;
      for (String eleName : m_ElementsMap.keySet()) {
        getElement(eleName).setValue(aItem.getElement(eleName).getValue());
      }
    }
  }

  /**
   * Registers the element without a listener, so its changes never trigger revalidation.
   */
  protected void putElement(String name, Element ele) {
    m_ElementsMap.put(name, ele);
  }

  /**
   * Works like the final one-argument variant, but stores the element under an explicit name
   * instead of ele.getName(), so the map key may differ from the element's own name.
   */
  protected void putElementAndAddPCListener(String name, Element ele) {
    putElement(name, ele);
    ele.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, ele));
  }

  protected void putElement(Element ele) {
    m_ElementsMap.put(ele.getName(), ele);
  }

  /*
   * CONVENIENCE method for adding elements and their PC listener!
   * add in you implementation of an AbstractConfigurationItem an element to the item by: putElementAndAddPCListener(<aDynamicElement>);
   * Be aware, that you not only putting the element into the map and call .addPropertyChangeListener, but also to wrap it with WeakListeners.
   * Otherwise the ConfigurationItem which holds the Listener with a "STRONG" reference will have a long live time 
   *   and couldn't be gc`d. 
   * This method add also the AbstractConfigurationItem.PropertyChangeListenerImpl(which call validate) as a 
   *   property change listener to the given element.
   */
  protected final void putElementAndAddPCListener(Element ele) {
    putElement(ele);
    ele.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, ele));
  }

  protected Element getElement(String name) {
    return m_ElementsMap.get(name);
  }

  /**
   * Exposes the shared support so subclasses can fire their own events to the same listeners.
   */
  protected PropertyChangeSupport getPropertyChangeSupport() {
    return m_PropertyChangeSupport;
  }

  protected boolean hasAnyElementFailuresInNoneDefaultNamespaces(Element<?>... elems)
  {
    // Stops at the first element with such a failure; called with no arguments, it returns false.
    boolean ret = false;

    for (Element<?> element : elems) {
      if (element.hasFailuresInNoneDefaultNamespaces()) {
        ret = true;
        break;
      }
    }

    return ret;
  }

  @Override
  public boolean isValid() {
    return m_LastValidateState;
  }

  private void setLastValidateState(boolean newValidState) {
    // PropertyChangeSupport fires only when the old and new values differ, so a validate result
    // equal to the cached one notifies nobody.
    boolean old = m_LastValidateState;
    m_LastValidateState = newValidState;
    m_PropertyChangeSupport.firePropertyChange("IConfigurationItemIsValid", old, newValidState);
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    for (Map.Entry<String, Element> entry : m_ElementsMap.entrySet()) {
      stringBuilder.append(entry.getKey()).append("={");
      stringBuilder.append(entry.getValue()).append("};");
    }
    // Prefixes Object's identity string. For example, a single element named title gives
    // <class>@<hash>title={<element text>};
    return super.toString() + stringBuilder.toString();
  }

  private class PropertyChangeListenerImpl implements PropertyChangeListener {
    /**
     * Per-thread flag, false by default, that marks a validate() call already running on this
     * thread.
     */
    private final ThreadLocal<Boolean> m_SkipChangeOfOwnValidateCall = new ThreadLocal<Boolean>() {
      @Override
      protected Boolean initialValue() {
        return false;
      }
    };

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      // ignore changes caused by the own validate call on this thread
      if (!m_SkipChangeOfOwnValidateCall.get()) {
        // validate() may itself change elements, whose events come back here on the same thread.
        // Setting the flag first makes those nested calls return at once instead of recursing into
        // validate().
        m_SkipChangeOfOwnValidateCall.set(true);
        boolean validate = validate();
        m_SkipChangeOfOwnValidateCall.set(false);

        // The state is published after the flag is cleared, so listeners of the item that change
        // elements in response start a fresh validation.
        setLastValidateState(validate);
      }
    }
  }

  public final synchronized <T> void replaceContent(Class<? extends T> cl, T... newInstances) {
    // Removes every instance in the lookup that is assignable to cl, then adds the given instances
    // while skipping nulls. For example, replaceContent(A.class) with no instances just clears all
    // A entries. Being synchronized keeps two replacements on this item from interleaving.
    m_Lookup
      .lookupAll(cl)
      .stream()
      .forEach(m_InstanceContent::remove);
    Arrays
      .stream(newInstances)
      .filter(Objects::nonNull)
      .forEach(m_InstanceContent::add);
  }

  @Override
  public Lookup getLookup() {
    return m_Lookup;
  }

  protected void setTitle(String title) {
    m_SummaryTitle = title;
  }

  protected void appendLineToDetails(String line) {
    // Puts <br> only between lines, so appending "a" then "b" gives "a<br>b". It needs the builder
    // that getSummary creates, so call it only from buildSummary.
    m_SummaryDetails.append(String.format("%s%s", m_SummaryDetails.length() == 0 ? "" : "<br>", line));
  }

  protected abstract void buildSummary();

  @Override
  public String getSummary() {
    String result = null;

    // Resetting before each call means a subclass that never calls setTitle gets N/A, and no
    // details from an earlier call carry over.
    m_SummaryTitle = "N/A";
    m_SummaryDetails = new StringBuilder();

    // call derivation
    buildSummary();

    // could we derivation gather any information?
    if (m_SummaryDetails.length() != 0) {
      // When buildSummary appended nothing, the result stays null even if a title was set.
      // Otherwise title T with lines a and b gives
      // <item><title>T</title><details>a<br>b</details></item>.
      result = String.format("<item><title>%s</title><details>%s</details></item>", m_SummaryTitle, m_SummaryDetails.toString());
    }

    return result;
  }

  @Override
  public boolean hasSummary() {
    // Always returns true, although getSummary can still return null when no details were
    // appended.
    return true;
  }

  @Override
  public boolean isVisible() {
    return m_IsVisible;
  }

  @Override
  public void setVisible(boolean visible) {
    // As with validity, no event fires when visibility is set to its current value.
    boolean old = m_IsVisible;
    m_IsVisible = visible;
    m_PropertyChangeSupport.firePropertyChange("de.telranix.pasw.configuration.spi.IVisibilitySupport.CHANGED", old, visible);
  }
}
