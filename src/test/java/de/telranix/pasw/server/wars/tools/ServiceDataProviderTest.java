/*
 * Exercises ServiceDataProvider through a small Provider subclass over fixed Row objects, each
 * with a name and an optional nested State, and checks sort order, size and text filtering by
 * reading names out of iterator. A second test reads texts through NbBundleBridge for several
 * classes and for a null component.
 */
package de.telranix.pasw.server.wars.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.telranix.pasw.server.wars.WicketApplication;
import de.telranix.pasw.server.wars.components.LoginPanel;
import de.telranix.pasw.server.wars.components.email.EmailComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.wicket.Component;
import org.apache.wicket.extensions.markup.html.repeater.data.sort.SortOrder;
import org.apache.wicket.extensions.markup.html.repeater.util.SortParam;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.junit.Test;

/**
 * The project table of the setup page (sorted by a property expression, filtered by text) and the
 * texts the pages read from the NetBeans bundles.
 */
public class ServiceDataProviderTest {

    @Test
    public void sortsByPropertyExpressionAndFilters() {
        // Three rows, one without a state, listed out of name order so that the default sort
        // shows.
        Provider dp = new Provider(Arrays.asList(new Row("b", "Ready"), new Row("a", null), new Row("c", "LoadFailure")));
        // default sort: name ascending
        assertEquals(Arrays.asList("a", "b", "c"), names(dp));
        // a nested property, descending: a missing state sorts as the smallest
        dp.setSort("State.Name", SortOrder.DESCENDING);
        assertEquals(Arrays.asList("b", "c", "a"), names(dp));
        assertEquals(3, dp.size());
        // the filter text is looked for in the filter properties, ignoring case
        dp.m_Filter = "LOAD";
        // Only c matches: LOAD is found in its state LoadFailure, with case ignored, while no name
        // or other state contains it.
        assertEquals(Arrays.asList("c"), names(dp));
        assertEquals(1, dp.size());
    }

    @Test
    public void textsComeFromTheBundles() {
        NbBundleBridge bridge = new NbBundleBridge(WicketApplication.class);
        // the class's package bundle, then the application's
        assertEquals("The password is incorrect.", bridge.loadStringResource(LoginPanel.class, "PasswordIncorrect", Locale.ENGLISH, null, null));
        assertEquals("Standard port: {0}", bridge.loadStringResource(EmailComponent.class, "PortInfo", Locale.ENGLISH, null, null));
        assertEquals("Please log in first.", bridge.loadStringResource(EmailComponent.class, "MUST_LOGIN_MSG", Locale.ENGLISH, null, null));
        // A null component still gets the application's text.
        assertEquals("Message", bridge.loadStringResource((Component) null, "MessageBoxTitle", Locale.ENGLISH, null, null));
        // unknown keys are left to Wicket's own loaders
        assertNull(bridge.loadStringResource(LoginPanel.class, "Required", Locale.ENGLISH, null, null));
    }

    private static List<String> names(Provider dp) {
        List<String> ret = new ArrayList<>();
        // Iterates from 0 over size() rows, so the list holds exactly the sorted and filtered
        // rows.
        dp.iterator(0, dp.size()).forEachRemaining(r -> ret.add(r.getName()));
        return ret;
    }

    /**
     * Implements the abstract hooks over a plain list: the default sort is Name ascending, and
     * filtering looks at Name and State.Name.
     */
    private static class Provider extends ServiceDataProvider<Row, String> {

        private final List<Row> m_Rows;
        private String m_Filter;

        Provider(List<Row> rows) {
            m_Rows = rows;
        }

        @Override
        public SortParam<String> getDefaultSort() {
            return new SortParam<>("Name", true);
        }

        @Override
        public List<String> getFilterProperties() {
            return Arrays.asList("Name", "State.Name");
        }

        @Override
        public List<Row> getList() {
            return m_Rows;
        }

        @Override
        protected String getFilter() {
            return m_Filter;
        }

        @Override
        public IModel<Row> model(Row object) {
            return Model.of(object);
        }
    }

    public static class Row implements Serializable {

        private final String m_Name;
        private final State m_State;

        Row(String name, String state) {
            m_Name = name;
            // A null state leaves m_State null, so State.Name has no value for that row.
            m_State = state == null ? null : new State(state);
        }

        public String getName() {
            return m_Name;
        }

        public State getState() {
            return m_State;
        }
    }

    public static class State implements Serializable {

        private final String m_Name;

        State(String name) {
            m_Name = name;
        }

        public String getName() {
            return m_Name;
        }
    }
}
