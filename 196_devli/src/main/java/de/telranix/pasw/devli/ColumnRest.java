/*
 * Serves, as JSON at devli/column/all, one entry per EColumn constant in declaration order, each
 * built into an immutable Column.
 */
package de.telranix.pasw.devli;

import de.telranix.pasw.devli.column.Column;
import de.telranix.pasw.devli.column.EColumn;
import de.telranix.pasw.devli.column.IColumn;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("devli/column")
public class ColumnRest {

  @GET
  @Path(value = "all")
  @Produces(MediaType.APPLICATION_JSON)
  public List<IColumn> getAllColumns() {
    // The id is the raw constant name, for example DEVICE_ID rather than the lower-camel deviceId
    // from EColumn.id(), and each caption is looked up again on every request.
    return Stream.of(EColumn.values())
        .map(c -> Column.builder().id(c.name()).displayName(c.getDisplayName()).build())
        .collect(Collectors.toList());
  }

}
