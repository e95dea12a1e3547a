package de.telranix.pasw.device.pqa.http;

/**
 * Endpoints and methods used for the communication
 */
public class RESTConstants
{

  /**
   * Enumeration of the possible Request Methods
   */
  public enum RequestMethod {
    /** {@code GET} */
    GET,

    /** {@code POST} */
    POST,

    /** {@code PUT} */
    PUT,

    /** {@code DELETE} */
    DELETE
  }

  /**
   * Enumeration of the constants Endpoints and RequestMethods
   */
  public enum Constants {

    /** {@code GET /measurementNodes/tree} <br>
     * The endpoint to retrieve the measurement node tree of the pqa */
    MEASUREMENT_NODE_TREE_ENDPOINT("/measurementNodes/tree", RequestMethod.GET),

    /** {@code GET /measurementNodes/byID/ { id }} <br>
     * The endpoint to retrieve the measurement registration for a node with the given id */
    MEASUREMENT_NODES_BY_ID("/measurementNodes/byID/", RequestMethod.GET),

    /** {@code GET /measurementNodes/byPath/ { path }} <br>
     * The endpoint to retrieve the measurement registration for a node with the given path */
    MEASUREMENT_NODES_BY_PATH("/measurementNodes/byPath/", RequestMethod.GET),

    /** {@code GET /deviceinfo} <br>
     * The endpoint to retrieve the device serial, software version, etc. */
    DEVICE_INFO("/deviceinfo", RequestMethod.GET),

    /** {@code POST /update/homepage} <br>
     * The endpoint used to update the home page */
    UPDATE_HOMEPAGE("/update/homepage", RequestMethod.POST),

    /** {@code POST /update/firmware} <br>
     * The endpoint used to update the firmware */
    UPDATE_FIRMWARE("/update/firmware", RequestMethod.POST),

    /** {@code POST /update/start} <br>
     * Initiates the start of the update */
    UPDATE_START("/update/start", RequestMethod.POST),

    /** {@code GET /update/status} <br>
     * Retrieves the status of the last update */
    UPDATE_STATUS("/update/status", RequestMethod.GET);

    /** The endpoint as String, e.g. {@code "/measurementNodes/byPath/"} */
    private final String endpoint;

    /** The method used to fetch the data from the endpoint */
    private final RequestMethod requestMethod;

    /**
     * Constructor for an endpoint request
     * 
     * @param endpoint The endpoint as string, e.g. {@code "/measurementNodes/byPath/"}
     * @param requestMethod The Method used to fetch the data from the endpoint
     */
    Constants(String endpoint, RequestMethod requestMethod)
    {
      // Endpoints ending in "/" are prefixes. The node id or path is appended, e.g.
      // "/measurementNodes/byID/" followed by the id.
      this.endpoint = endpoint;
      this.requestMethod = requestMethod;
    }

    /**
     * Returns {@link #endpoint}
     * 
     * @return {@link #endpoint}
     */
    public String getEndpoint()
    {
      // The path is relative, with a leading "/"; the device's base address is prepended
      // elsewhere.
      return this.endpoint;
    }

    /**
     * Returns {@link #requestMethod}
     * 
     * @return {@link #requestMethod}
     */
    public RequestMethod getRequestMethod()
    {
      return this.requestMethod;
    }
  }
}
