/*
 * Provides a Wicket data table base for device lists where paging and header sorting run over
 * Ajax. The constructor installs navigation toolbars above and below the rows, a sortable header
 * row and a no-records row. Each Ajax page change repaints the whole table and then calls the
 * abstract onPaging, so subclasses can add further components to the same Ajax response.
 */
package de.telranix.pasw.server.wars.components;

import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.navigation.paging.AjaxPagingNavigator;
import org.apache.wicket.extensions.ajax.markup.html.repeater.data.table.AjaxFallbackHeadersToolbar;
import org.apache.wicket.extensions.ajax.markup.html.repeater.data.table.AjaxNavigationToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.DataTable;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.NoRecordsToolbar;
import org.apache.wicket.markup.html.navigation.paging.PagingNavigator;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.OddEvenItem;
import org.apache.wicket.model.IModel;

public abstract class DevicesDataTable<T, S extends String> extends DataTable<T, S>
{

    public DevicesDataTable(String id, List<? extends IColumn<T, S>> columns, ISortableDataProvider<T, S> dataProvider,
            int rowsPerPage)
    {
        super(id, columns, dataProvider, rowsPerPage);
        // The table needs a markup id so the paging navigator can add it to the AjaxRequestTarget.
        setOutputMarkupId(true);
        // With versioning off, paging and sorting on this table do not create new page versions.
        setVersioned(false);
        // Top toolbars render in the order added, so the navigator sits above the header row.
        addTopToolbar(new OwnAjaxNavigationToolbar(this));
        addBottomToolbar(new OwnAjaxNavigationToolbar(this));
        addTopToolbar(new AjaxFallbackHeadersToolbar<S>(this, dataProvider));
        // NoRecordsToolbar renders only when the data provider yields no rows.
        addBottomToolbar(new NoRecordsToolbar(this));

    }

    @Override
    protected Item<T> newRowItem(String id, int index, IModel<T> model)
    {
        // OddEvenItem tags alternating rows with odd/even CSS classes for striping.
        return new OddEvenItem<T>(id, index, model);
    }

    protected abstract void onPaging(AjaxRequestTarget target);

    private class OwnAjaxNavigationToolbar extends AjaxNavigationToolbar
    {
        public OwnAjaxNavigationToolbar(DataTable<?, ?> table)
        {
            super(table);
        }

        @Override
        protected PagingNavigator newPagingNavigator(String navigatorId, final DataTable<?, ?> table)
        {
            return new AjaxPagingNavigator(navigatorId, table)
            {
                @Override
                protected void onAjaxEvent(AjaxRequestTarget ajaxRequestTarget)
                {
                    // The table is repainted first, then subclasses get the same target through
                    // onPaging.
                    ajaxRequestTarget.add(table);
                    onPaging(ajaxRequestTarget);
                }
            };
        }

    }
}
