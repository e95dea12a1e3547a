/*
 * Carries the OpenAPI definition for the REST API on an otherwise empty class. The annotation sets
 * the title, the version, a markdown description with links to the date and content-negotiation
 * docs, and the license and contact entries. It also sets the tags, a global basicAuth security
 * requirement and the /rest/ server base. The resources in this package refer to the tags by name.
 */
package de.telranix.pasw.server.wars.rest;

import io.swagger.v3.oas.annotations.ExternalDocumentation;
import io.swagger.v3.oas.annotations.OpenAPIDefinition;
import io.swagger.v3.oas.annotations.info.Contact;
import io.swagger.v3.oas.annotations.info.Info;
import io.swagger.v3.oas.annotations.info.License;
import io.swagger.v3.oas.annotations.security.SecurityRequirement;
import io.swagger.v3.oas.annotations.servers.Server;
import io.swagger.v3.oas.annotations.tags.Tag;

@OpenAPIDefinition(
        info = @Info(
                title = "Acme GridVis REST API",
                version = "1.0",
                description = """
            This is the reference document for the REST API and resources provided by SERVICE/WEB. The REST APIs are for developers who
                        want to integrate SERVICE/WEB with other standalone or web applications and for administrators who want to script interactions
                        with the SERVICE/WEB server.
            ## Additional information
            * [How to specify dates und times](/rest/doc/ex-doc.html#date-and-time) (e.g. energy/{value}/{type}?start=EUROPEAN_01.01.2022&end=NAMED_Today)
            * [Content negotiation (XML/JSON)](/rest/doc/ex-doc.html#content-negotiation)
            """,
                license = @License(name = "Acme GridVis license", url = "http://www.acme.example"),
                contact = @Contact(url = "http://www.acme.example", name = "Acme", email = "support@acme.example")
        ),
        tags =
        {   @Tag(name = "data", description = "Data of projects and devices", externalDocs = @ExternalDocumentation(description = "docs desc")),
                @Tag(name = "maintenance", description = "Maintenance", externalDocs = @ExternalDocumentation(description = "docs desc 2")) },
        security = @SecurityRequirement(name = "basicAuth"),
        servers = {    @Server(description = "Running Server", url = "/rest/") }
)
public class SwaggerInfo
{
}
