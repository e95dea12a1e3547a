/*
 * GraphQL type for a user of a security realm. The plain fields hold the data UserBuilder copies
 * in, and the id is derived from the realm id and the numeric id. The relation fields are stubs
 * whose values come from the data fetchers named in their annotations. Fields without
 * @GraphQLField, such as numericId, securityRealmId and startDashboardId, are not exposed in the
 * schema, but they stay readable by any resolver that receives the User as its source.
 */
package de.telranix.pasw.graphql.model.entity.user;

import de.telranix.pasw.graphql.model.entity.dashboard.Dashboard;
import de.telranix.pasw.graphql.model.entity.dashboard.DashboardFilter;
import de.telranix.pasw.graphql.model.entity.dashboard.DashboardResolver;
import de.telranix.pasw.graphql.model.entity.dashboard.EDashboardOrderBy;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.EDeviceListOrderBy;
import de.telranix.pasw.graphql.model.entity.firmwareUpgradeFile.FirmwareUpgradeFileInfo;
import de.telranix.pasw.graphql.model.entity.firmwareUpgradeFile.FirmwareUpgradeFileInfoResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.EHierarchyDirectoryOrderBy;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectory;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectoryFilter;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectoryResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.EHierarchyNodeOrderBy;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNode;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeFilter;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeResolver;
import de.telranix.pasw.graphql.model.entity.securityRealm.SecurityRealm;
import de.telranix.pasw.graphql.model.entity.securityRealm.SecurityRealmResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

public class User {
  /**
   * Combined with securityRealmId to form the exposed id; neither of these is a schema field on
   * its own.
   */
  public long numericId;
  public String securityRealmId;

  @GraphQLField
  @GraphQLNonNull
  public String name;

  @GraphQLField
  @GraphQLNonNull
  public String emailAddress;

  @GraphQLField
  @GraphQLNonNull
  public String description;

  @GraphQLField
  @GraphQLNonNull
  public String locale;

  /**
   * Empty when the user has no start dashboard attribute, or when that attribute is an empty
   * string (see UserBuilder).
   */
  public Optional<String> startDashboardId;

  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("The unique id of the user, being generated from the security realm UUID and the numeric user id.")
  public @GraphQLID String id() {
    // Example: realm id "r1" and numeric id 42 give "r1/42". The idIs and idIsIn checks in
    // UserReducer compare against this string.
    return "%s/%s".formatted(securityRealmId, numericId);
  }

  // Resolved by the data fetcher
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(SecurityRealmResolver.Single.class)
  public SecurityRealm securityRealm() {
    // The null returned here never reaches the client, because SecurityRealmResolver.Single
    // supplies the value of this non-null field.
    return null;
  }

  /**
   * For this list field and the three that follow, the annotated resolver supplies the value and
   * the body's null is not used. The method parameters only declare the field's limit, offset,
   * orderBy and filter arguments in the schema.
   */
  @GraphQLNonNull
  @GraphQLField
  @GraphQLDataFetcher(HierarchyNodeResolver.class)
  public List<@GraphQLNonNull HierarchyNode> createdHierarchyNodes(
    @GraphQLName("limit") int limit,
    @GraphQLName("offset") int offset,
    @GraphQLName("orderBy") List<@GraphQLNonNull EHierarchyNodeOrderBy> orderBy,
    @GraphQLName("filter") HierarchyNodeFilter filter
  ) {
    return null;
  }

  @GraphQLNonNull
  @GraphQLField
  @GraphQLDataFetcher(HierarchyDirectoryResolver.class)
  public List<@GraphQLNonNull HierarchyDirectory> createdHierarchyDirectories(
    @GraphQLName("limit") int limit,
    @GraphQLName("offset") int offset,
    @GraphQLName("orderBy") List<@GraphQLNonNull EHierarchyDirectoryOrderBy> orderBy,
    @GraphQLName("filter") HierarchyDirectoryFilter filter
  ) {
    return null;
  }

  @GraphQLNonNull
  @GraphQLField
  @GraphQLDataFetcher(DeviceListResolver.class)
  public List<@GraphQLNonNull DeviceList> createdDeviceLists(
    @GraphQLName("limit") int limit,
    @GraphQLName("offset") int offset,
    @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListOrderBy> orderBy,
    @GraphQLName("filter") DeviceListGraphQLFilter filter
  ) {
    return null;
  }

  @GraphQLNonNull
  @GraphQLField
  @GraphQLDataFetcher(DashboardResolver.class)
  public List<@GraphQLNonNull Dashboard> createdDashboards(
    @GraphQLName("limit") int limit,
    @GraphQLName("offset") int offset,
    @GraphQLName("orderBy") List<@GraphQLNonNull EDashboardOrderBy> orderBy,
    @GraphQLName("filter") DashboardFilter filter
  ) {
    return null;
  }

  /**
   * Not declared non-null, so this field may resolve to null. FirmwareUpgradeFileInfoResolver
   * supplies the value, and nothing shown here assigns the Java field.
   */
  @GraphQLField
  @GraphQLDescription("The firmware upgrade file that is associated with the user. Each user can have a single firmware upgrade file")
  @GraphQLDataFetcher(FirmwareUpgradeFileInfoResolver.class)
  Optional<FirmwareUpgradeFileInfo> firmwareUpgradeFileInfo;
}
