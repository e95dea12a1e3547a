/*
 * Serves the HTTP endpoints under "cloudbridge/gridvis" that a frontend uses to reach the
 * cloud-bridge state of this server. Project endpoints create a fresh GridVisImpl tagged
 * "CLOUD_BRIDGE", search its ready projects by UUID, and then either read this server's id or
 * write a responsible-server id into that project's plugin config. Status endpoints hand back what
 * CloudBridgeStatus currently holds, and the config endpoints copy values from CloudStageSelector
 * or the GridVis proxy settings into small value classes. Those value classes are returned as JSON
 * through their public getters. The calls keep no state of their own between requests, so no call
 * order is needed.
 */
package de.telranix.pasw.rest.cloudbridge.endpoints;

import de.telranix.pasw.rest.cloudbridge.cloud_api_client.CloudApiClient;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.CloudStageSelector;
import de.telranix.pasw.rest.cloudbridge.db.CloudBridgePluginConfig;
import de.telranix.pasw.rest.cloudbridge.db.ConfigKey;
import de.telranix.pasw.rest.cloudbridge.endpoints.permission.CheckCloudBridgePermission;
import de.telranix.pasw.rest.cloudbridge.status.CloudBridgeStatus;
import de.telranix.pasw.rest.cloudbridge.status.status_kinds.CloudBridgeGeneralStatus;
import de.telranix.pasw.rest.cloudbridge.status.status_kinds.CloudBridgeProjectStatus;
import de.telranix.servicecontainer.api.IGridVis;
import de.telranix.servicecontainer.api.IGridVisProject;
import de.telranix.servicecontainer.api.ProxyConfiguration;
import de.telranix.servicecontainer.impl.GridVisImpl;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentMap;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Every method path below is relative to this root, and the class-level permission annotation is
 * applied to all of them.
 */
@Path("cloudbridge/gridvis")
@CheckCloudBridgePermission
public class GridVisEndpoints {

	@Path("ping-cloud")
	@GET
	public String pingCloud() throws InterruptedException {
		return CloudApiClient.pingCloud();
	}

	/**
	 * Holds the four stage-dependent values that the static-frontend-config endpoint returns, with
	 * value equality and hashing over all four fields.
	 */
	public static class StaticFrontendConfig {
		String cloudFrontendAuthorizationPageUrl;
		String idServerFrontendForCloudBridgeInstallationUrl;
		String idServerFrontendStartPageUrl;
		String stageId;

		public String getCloudFrontendAuthorizationPageUrl() {
			return cloudFrontendAuthorizationPageUrl;
		}

		public String getIdServerFrontendForCloudBridgeInstallationUrl() {
			return idServerFrontendForCloudBridgeInstallationUrl;
		}

		public String getIdServerFrontendStartPageUrl() {
			return idServerFrontendStartPageUrl;
		}

		public String getStageId() {
			return stageId;
		}

		public void setCloudFrontendAuthorizationPageUrl(String cloudFrontendAuthorizationPageUrl) {
			this.cloudFrontendAuthorizationPageUrl = cloudFrontendAuthorizationPageUrl;
		}

		public void setIdServerFrontendForCloudBridgeInstallationUrl(String idServerFrontendForCloudBridgeInstallationUrl) {
			this.idServerFrontendForCloudBridgeInstallationUrl = idServerFrontendForCloudBridgeInstallationUrl;
		}

		public void setIdServerFrontendStartPageUrl(String idServerFrontendStartPageUrl) {
			this.idServerFrontendStartPageUrl = idServerFrontendStartPageUrl;
		}

		public void setStageId(String stageId) {
			this.stageId = stageId;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			// The pattern variable binds the cast object; the canEqual check that follows lets a
			// subclass refuse equality, so a.equals(b) and b.equals(a) agree.
			if (!(o instanceof StaticFrontendConfig other)) {
				return false;
			}
			if (!other.canEqual(this)) {
				return false;
			}
			Object this$cloudFrontendAuthorizationPageUrl = this.getCloudFrontendAuthorizationPageUrl();
			Object other$cloudFrontendAuthorizationPageUrl = other.getCloudFrontendAuthorizationPageUrl();
			// Compares null-safely: two nulls count as equal, while null against a value counts as
			// different. The same test repeats for each field.
			if (this$cloudFrontendAuthorizationPageUrl == null ? other$cloudFrontendAuthorizationPageUrl != null : !this$cloudFrontendAuthorizationPageUrl.equals(other$cloudFrontendAuthorizationPageUrl)) {
				return false;
			}
			Object this$idServerFrontendForCloudBridgeInstallationUrl = this.getIdServerFrontendForCloudBridgeInstallationUrl();
			Object other$idServerFrontendForCloudBridgeInstallationUrl = other.getIdServerFrontendForCloudBridgeInstallationUrl();
			if (this$idServerFrontendForCloudBridgeInstallationUrl == null ? other$idServerFrontendForCloudBridgeInstallationUrl != null : !this$idServerFrontendForCloudBridgeInstallationUrl.equals(other$idServerFrontendForCloudBridgeInstallationUrl)) {
				return false;
			}
			Object this$idServerFrontendStartPageUrl = this.getIdServerFrontendStartPageUrl();
			Object other$idServerFrontendStartPageUrl = other.getIdServerFrontendStartPageUrl();
			if (this$idServerFrontendStartPageUrl == null ? other$idServerFrontendStartPageUrl != null : !this$idServerFrontendStartPageUrl.equals(other$idServerFrontendStartPageUrl)) {
				return false;
			}
			Object this$stageId = this.getStageId();
			Object other$stageId = other.getStageId();
			if (this$stageId == null ? other$stageId != null : !this$stageId.equals(other$stageId)) {
				return false;
			}
			return true;
		}

		protected boolean canEqual(Object other) {
			return other instanceof StaticFrontendConfig;
		}

		@Override
		public int hashCode() {
			// Folds each field as result * 59 + hash, using 43 for a null field; with all four
			// null that gives 1→102→6061→357642→21100921.
			final int PRIME = 59;
			int result = 1;
			Object $cloudFrontendAuthorizationPageUrl = this.getCloudFrontendAuthorizationPageUrl();
			result = result * PRIME + ($cloudFrontendAuthorizationPageUrl == null ? 43 : $cloudFrontendAuthorizationPageUrl.hashCode());
			Object $idServerFrontendForCloudBridgeInstallationUrl = this.getIdServerFrontendForCloudBridgeInstallationUrl();
			result = result * PRIME + ($idServerFrontendForCloudBridgeInstallationUrl == null ? 43 : $idServerFrontendForCloudBridgeInstallationUrl.hashCode());
			Object $idServerFrontendStartPageUrl = this.getIdServerFrontendStartPageUrl();
			result = result * PRIME + ($idServerFrontendStartPageUrl == null ? 43 : $idServerFrontendStartPageUrl.hashCode());
			Object $stageId = this.getStageId();
			result = result * PRIME + ($stageId == null ? 43 : $stageId.hashCode());
			return result;
		}

		public String toString() {
			return "GridVisEndpoints.StaticFrontendConfig(cloudFrontendAuthorizationPageUrl=" + this.getCloudFrontendAuthorizationPageUrl() + ", idServerFrontendForCloudBridgeInstallationUrl=" + this.getIdServerFrontendForCloudBridgeInstallationUrl() + ", idServerFrontendStartPageUrl=" + this.getIdServerFrontendStartPageUrl() + ", stageId=" + this.getStageId() + ")";
		}

		public StaticFrontendConfig(String cloudFrontendAuthorizationPageUrl, String idServerFrontendForCloudBridgeInstallationUrl, String idServerFrontendStartPageUrl, String stageId) {
			this.cloudFrontendAuthorizationPageUrl = cloudFrontendAuthorizationPageUrl;
			this.idServerFrontendForCloudBridgeInstallationUrl = idServerFrontendForCloudBridgeInstallationUrl;
			this.idServerFrontendStartPageUrl = idServerFrontendStartPageUrl;
			this.stageId = stageId;
		}
	}

	@Path("static-frontend-config")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public StaticFrontendConfig staticFrontendConfig() {
		// The selector is read again on every request, so the response reflects whatever stage is
		// the default at that moment.
		CloudStageSelector stageSelector = CloudStageSelector.getDefault();
		return new StaticFrontendConfig(
				stageSelector.getCloudFrontendAuthorizationPageUrl(),
				stageSelector.getIdServerFrontendForCloudBridgeInstallationUrl(),
				stageSelector.getIdServerFrontendStartPageUrl(),
				stageSelector.getStageId()
		);
	}

	@Path("get-server-id/{projectUuid}")
	@GET
	public int getServerId(
			@PathParam("projectUuid") String projectUuid
	) {
		// Only ready projects are searched, so a project that exists but is not ready is reported
		// as not found.
		IGridVis gridVis = new GridVisImpl("CLOUD_BRIDGE");
		List<IGridVisProject> projects = gridVis.getReadyProjects();

		Optional<IGridVisProject> project = projects.stream()
				.filter(p -> p.getUuid().equals(projectUuid))
				.findFirst();
		if (project.isEmpty()) {
			// The exception is not caught here and leaves the endpoint with the UUID in its
			// message.
			throw new IllegalArgumentException("Project with uuid " + projectUuid + " not found");
		}

		// Returns the id that this server holds in the matched project, not the responsible-server
		// value stored by set-responsible-server.
		return project.get().getThisServerId();
	}

	/**
	 * Request body for set-responsible-server; the no-argument constructor and setters let it be
	 * built field by field. A missing serverId stays at the int default of 0.
	 */
	public static class SetResponsibleServerBody {
		String projectUuid;
		int serverId;

		public String getProjectUuid() {
			return projectUuid;
		}

		public int getServerId() {
			return serverId;
		}

		public void setProjectUuid(String projectUuid) {
			this.projectUuid = projectUuid;
		}

		public void setServerId(int serverId) {
			this.serverId = serverId;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (!(o instanceof SetResponsibleServerBody other)) {
				return false;
			}
			if (!other.canEqual(this)) {
				return false;
			}
			// The primitive serverId is compared first, before the null-safe check on projectUuid.
			if (this.getServerId() != other.getServerId()) {
				return false;
			}
			Object this$projectUuid = this.getProjectUuid();
			Object other$projectUuid = other.getProjectUuid();
			if (this$projectUuid == null ? other$projectUuid != null : !this$projectUuid.equals(other$projectUuid)) {
				return false;
			}
			return true;
		}

		protected boolean canEqual(Object other) {
			return other instanceof SetResponsibleServerBody;
		}

		@Override
		public int hashCode() {
			final int PRIME = 59;
			int result = 1;
			// The int is added directly without boxing; for projectUuid null and serverId 7:
			// (1*59+7)*59+43 = 3937.
			result = result * PRIME + this.getServerId();
			Object $projectUuid = this.getProjectUuid();
			result = result * PRIME + ($projectUuid == null ? 43 : $projectUuid.hashCode());
			return result;
		}

		public String toString() {
			return "GridVisEndpoints.SetResponsibleServerBody(projectUuid=" + this.getProjectUuid() + ", serverId=" + this.getServerId() + ")";
		}

		public SetResponsibleServerBody() {
		}

		/**
		 * Convenience constructor that sets both fields at once.
		 */
		public SetResponsibleServerBody(String projectUuid, int serverId) {
			this.projectUuid = projectUuid;
			this.serverId = serverId;
		}
	}

	@Path("set-responsible-server")
	@POST
	public void setResponsibleServer(SetResponsibleServerBody request) {
		// Uses the same lookup as get-server-id, so the set and read sides see the same set of
		// ready projects.
		IGridVis gridVis = new GridVisImpl("CLOUD_BRIDGE");
		List<IGridVisProject> projects = gridVis.getReadyProjects();

		Optional<IGridVisProject> projectOptional = projects.stream()
				.filter(project -> project.getUuid().equals(request.projectUuid))
				.findFirst();
		if (projectOptional.isEmpty()) {
			throw new IllegalArgumentException("Project with uuid " + request.projectUuid + " not found");
		}

		IGridVisProject project = projectOptional.get();

		// The config is bound to the matched project, so the stored value applies to that project
		// only.
		CloudBridgePluginConfig config = new CloudBridgePluginConfig(project);
		// Stored as the decimal text of the int, e.g. serverId 12 becomes "12" and 0 becomes "0";
		// any range check is left to the caller.
		config.set(ConfigKey.RESPONSIBLE_SERVER_ID, "" + request.serverId);
	}

	@Path("project-status")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public ConcurrentMap<String, CloudBridgeProjectStatus> getProjectStatus() {
		// Returns the map that CloudBridgeStatus supplies; its keys and values are filled outside
		// this class.
		return CloudBridgeStatus.getProjectStatusMap();
	}

	@Path("general-status")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public CloudBridgeGeneralStatus getGeneralStatus() {
		// Returns the general status object that CloudBridgeStatus currently holds.
		return CloudBridgeStatus.getGeneralStatus();
	}

	/**
	 * Private and nested, but it still serves as the JSON response type of proxy-config; output
	 * goes through its public getters.
	 */
	private static class ApiProxyConfig {
		String proxyAddress;
		String proxyAuthorizationHeader;

		public String getProxyAddress() {
			return proxyAddress;
		}

		public String getProxyAuthorizationHeader() {
			return proxyAuthorizationHeader;
		}

		public void setProxyAddress(String proxyAddress) {
			this.proxyAddress = proxyAddress;
		}

		public void setProxyAuthorizationHeader(String proxyAuthorizationHeader) {
			this.proxyAuthorizationHeader = proxyAuthorizationHeader;
		}

		/**
		 * Equality and hashing cover both fields and follow the same null-safe pattern as the
		 * other value classes.
		 */
		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (!(o instanceof ApiProxyConfig other)) {
				return false;
			}
			if (!other.canEqual(this)) {
				return false;
			}
			Object this$proxyAddress = this.getProxyAddress();
			Object other$proxyAddress = other.getProxyAddress();
			if (this$proxyAddress == null ? other$proxyAddress != null : !this$proxyAddress.equals(other$proxyAddress)) {
				return false;
			}
			Object this$proxyAuthorizationHeader = this.getProxyAuthorizationHeader();
			Object other$proxyAuthorizationHeader = other.getProxyAuthorizationHeader();
			if (this$proxyAuthorizationHeader == null ? other$proxyAuthorizationHeader != null : !this$proxyAuthorizationHeader.equals(other$proxyAuthorizationHeader)) {
				return false;
			}
			return true;
		}

		protected boolean canEqual(Object other) {
			return other instanceof ApiProxyConfig;
		}

		@Override
		public int hashCode() {
			final int PRIME = 59;
			int result = 1;
			Object $proxyAddress = this.getProxyAddress();
			result = result * PRIME + ($proxyAddress == null ? 43 : $proxyAddress.hashCode());
			Object $proxyAuthorizationHeader = this.getProxyAuthorizationHeader();
			result = result * PRIME + ($proxyAuthorizationHeader == null ? 43 : $proxyAuthorizationHeader.hashCode());
			return result;
		}

		public String toString() {
			return "GridVisEndpoints.ApiProxyConfig(proxyAddress=" + this.getProxyAddress() + ", proxyAuthorizationHeader=" + this.getProxyAuthorizationHeader() + ")";
		}

		/**
		 * Either field may be null; the proxy-config endpoint passes null for the address when no
		 * proxy address is configured.
		 */
		public ApiProxyConfig(String proxyAddress, String proxyAuthorizationHeader) {
			this.proxyAddress = proxyAddress;
			this.proxyAuthorizationHeader = proxyAuthorizationHeader;
		}
	}

	@Path("proxy-config")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public ApiProxyConfig getProxyConfig() {
		IGridVis gridVis = new GridVisImpl("CLOUD_BRIDGE");
		// Read on every call, so a change to the proxy settings shows up on the next request
		// without a restart of this class.
		ProxyConfiguration proxyConfig = gridVis.getProxyConfiguration();
		InetSocketAddress proxyAddress = proxyConfig.proxyAddress();
		return new ApiProxyConfig(
				proxyAddress != null ? proxyAddress.toString() : null,
				proxyConfig.proxyAuthorizationHeader()
		);
	}

}
