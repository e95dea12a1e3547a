/*
 * Lists the server's projects in a sortable, paged table and is reachable only by users holding
 * the "SERVER:projects" permission. The constructor builds everything once: a data provider over
 * SimpleProject.getList(), a DataView that turns each project into a row of labels, and four
 * header borders that re-sort the same provider. The state and error labels read the row's model
 * again each time they render, while the name label keeps the text from when the row was built.
 * Changing the sort through any header sends the table back to its first page.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.server.wars.components.LoadProjectComponent;
import de.telranix.pasw.server.wars.modelobjects.SimpleProject;
import de.telranix.pasw.server.wars.models.SimpleProjectModel;
import de.telranix.pasw.server.wars.tools.ServiceDataProvider;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.extensions.markup.html.repeater.data.sort.ISortStateLocator;
import org.apache.wicket.extensions.markup.html.repeater.data.sort.OrderByBorder;
import org.apache.wicket.extensions.markup.html.repeater.util.SortParam;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.data.DataView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.wicketstuff.shiro.ShiroConstraint;
import org.wicketstuff.shiro.annotation.ShiroSecurityConstraint;

@ShiroSecurityConstraint(
    constraint = ShiroConstraint.HasPermission,
    value = "SERVER:projects",
    loginMessage = "MUST_LOGIN_MSG",
    unauthorizedMessage = "NEED_TO_BE_ADMIN"
)
public final class SetupProjectPage extends BasePage {

    private Item<?> m_CurrentlySelectedRowItem = null;
    private WebMarkupContainer m_ProjInfoComp = null;

    public SetupProjectPage() {
        // The details container writes its markup id so Ajax updates can address it in the
        // browser.
        m_ProjInfoComp = new WebMarkupContainer("selected_proj_details");
        m_ProjInfoComp.setOutputMarkupId(true);

        add(m_ProjInfoComp);
        add(new LoadProjectComponent("load_project"));

        // The provider starts sorted by Name ascending, and Name and Path are the properties it
        // offers for filtering.
        final ServiceDataProvider<SimpleProject, String> dp = new ServiceDataProvider<SimpleProject, String>() {
            @Override
            public SortParam<String> getDefaultSort() {
                return new SortParam<String>("Name", true);
            }

            @Override
            public IModel<SimpleProject> model(SimpleProject object) {
                return new SimpleProjectModel(object);
            }

            @Override
            public List<String> getFilterProperties() {
                return Arrays.asList("Name", "Path");
            }

            @Override
            public List<SimpleProject> getList() {
                return SimpleProject.getList();
            }
        };

        DataView<SimpleProject> table = new DataView<SimpleProject>("datatable", dp) {
            private static final long serialVersionUID = 1L;

            @Override
            protected void populateItem(Item<SimpleProject> item) {
                IModel<SimpleProject> simplProjModel = item.getModel();
                SimpleProject simplProj = item.getModelObject();
                // The name is copied as a plain string here, so it does not change until the row
                // is built again.
                item.add(new Label("nameid",simplProj.getName()));

                IProjectStateHandler stateHandler = simplProj.getLookup().lookup(IProjectStateHandler.class);
                // The model re-fetches the row's project and its state handler on every render, so
                // the shown state follows changes without rebuilding the row.
                item.add(new Label("state_desc",() -> {
                    SimpleProject simplProj1 = item.getModelObject();

                    IProjectStateHandler stateHandler1 = simplProj1.getLookup().lookup(IProjectStateHandler.class);
                    ProjectState state = stateHandler1.getState();
                    return state.getDisplayName();
                }));
                item.add(new Label("state_error_info",() -> {
                    SimpleProject simplProj1 = item.getModelObject();

                    IProjectStateHandler stateHandler1 = simplProj1.getLookup().lookup(IProjectStateHandler.class);
                    return stateHandler1.getErrorMessage();
                }));

                item.add(new Label("devcountid",new PropertyModel<Integer>(simplProjModel,"DeviceCount")));
                // Visibility depends on the model value: 0 hides the label, 3 shows it, and
                // anything that is not an Integer, such as null, also hides it.
                item.add(new Label("notownerid",new PropertyModel<Integer>(simplProjModel,"DeviceCountNotOwned")) {
                    @Override
                    public boolean isVisible() {
                        if (getDefaultModelObject() instanceof Integer) {
                            return (int)getDefaultModelObject() != 0;
                        }
                        return false;
                    }
                });
                item.add(new Label("path",new PropertyModel<String>(simplProjModel,"Path")));

                item.add(AttributeModifier.replace("class", new IModel<String>() {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public String getObject() {
                        // The row class alternates by index: index 0 gets "qf-TableRow odd" and
                        // index 1 gets "qf-TableRow even".
                        return (item.getIndex() % 2 == 1) ? "qf-TableRow even" : "qf-TableRow odd";
                    }
                }));
            }
        };

        // With 8 items per page, a list of 20 projects spans three pages.
        table.setItemsPerPage(8);
        add(table);

        // The state header sorts by the nested property path "DataBaseStateInfo.State", while the
        // other headers use top-level properties.
        add(new OrderByBorderImpl("orderByState", "DataBaseStateInfo.State", dp, table));
        add(new OrderByBorderImpl("orderByName", "Name", dp, table));
        add(new OrderByBorderImpl("orderByDevCount", "DeviceCount", dp, table));
        add(new OrderByBorderImpl("orderByPath", "Path", dp, table));
    }

    /**
     * Header border that shares the provider's sort state and also keeps a reference to the table
     * whose paging it resets.
     */
    private static class OrderByBorderImpl extends OrderByBorder {
        private static final long serialVersionUID = 1L;
        private final DataView table;

        public OrderByBorderImpl(String id, final String property, ISortStateLocator stateLocator, DataView table) {
            super(id, property, stateLocator);
            this.table = table;
        }

        @Override
        protected void onSortChanged() {
            // Going back to page 0 means a user on page 3 sees the first rows of the new order,
            // not a middle slice of it.
            table.setCurrentPage(0);
        }
    }
}
