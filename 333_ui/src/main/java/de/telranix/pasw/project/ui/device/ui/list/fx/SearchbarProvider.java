/*
 * Owns the search text field for the device table and turns its text into the predicate of the
 * shared FilteredList. A row passes when the text is empty, or when the lower-cased text occurs in
 * the lower-cased string of its cell value in at least one current filter column. updateAndFilter
 * supplies the columns and reapplies the current text. register and unregister attach and detach
 * the text listener on the FX thread.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import com.google.common.base.Strings;

import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.transformation.FilteredList;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextField;

public class SearchbarProvider {

  private static final String FX_THREAD_REQUIRED = "FX-Thread required!";

  private final SearchTextFilterMatcher m_FilterMatchesListener;

  private final TextField m_SearchField = new TextField();

  private final FilteredList<DeviceListModel> m_FilteredData;

  /**
   * Must be set through updateAndFilter before any non-empty text is filtered.
   */
  private List<TableColumn<DeviceListModel, ?>> m_ColsToFilter;

  public SearchbarProvider(FilteredList<DeviceListModel> filteredData) {
    m_SearchField.setPromptText(Bundle.DeviceOverview_Searchbar_PromptText());
    m_SearchField.setId("searchField");
    m_FilterMatchesListener = new SearchTextFilterMatcher();
    m_FilteredData = filteredData;
  }

  public void updateAndFilter(List<TableColumn<DeviceListModel, ?>> colsForFilter) {
    this.m_ColsToFilter = colsForFilter;
    filter(m_SearchField.getText());
  }

  /**
   * Installs a new predicate each time, which makes the FilteredList test every row again; with
   * text "Pump" and a name column, a row named "Main pump" passes because "main pump" contains
   * "pump".
   */
  private void filter(String newValue) {
    m_FilteredData.setPredicate(deviceListModel -> {

      // If filter text is empty, display all devices.
      if (newValue == null || newValue.isEmpty()) {
        return true;
      }

      // Compare all filter columns with filter text.
      String f = newValue.toLowerCase();
      boolean match = false;

      // ORs the column results, starting from false, so with no filter columns any non-empty text
      // hides every row.
      match = m_ColsToFilter.stream()
              .map((propReg) -> test(f, String.valueOf(propReg.getCellData(deviceListModel))))
              .reduce(match, (accumulator, _item) -> accumulator | _item);

      return match; // Match found?
    });
  }

  /**
   * A null cell arrives as the text "null", so searching "nul" matches empty cells.
   */
  private boolean test(String searchFor, String searchInto) {
    return Strings.nullToEmpty(searchInto).toLowerCase().contains(searchFor);
  }

  public TextField getSearchBox() {
    return m_SearchField;
  }

  public void unregister() {
    assert Platform.isFxApplicationThread() : FX_THREAD_REQUIRED;

    // The listener is still attached when the text is cleared, so the filter resets to show all
    // devices before detaching.
    m_SearchField.textProperty().setValue("");
    m_SearchField.textProperty().removeListener(m_FilterMatchesListener);
  }

  public void register() {
    assert Platform.isFxApplicationThread() : FX_THREAD_REQUIRED;

    m_SearchField.textProperty().addListener(m_FilterMatchesListener);
  }

  private class SearchTextFilterMatcher implements ChangeListener<String> {

    @Override
    public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
      filter(newValue);
    }
  }

}
