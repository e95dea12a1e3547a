/*
 * Root-context fallback handler: a request whose target ends in /landingpage gets a placeholder
 * text, and any other request is redirected to /landingpage.
 */
package de.telranix.pasw.server.jetty;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.ee8.nested.ContextHandler;
import org.eclipse.jetty.ee8.nested.Request;

class DefaultServerHandler extends ContextHandler {

    DefaultServerHandler() {
        super("/");
    }

    @Override
    public void doHandle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) throws IOException {

        // The request is marked handled before either branch, so it counts as answered here
        // whichever response is written.
        baseRequest.setHandled(true);

        if (target.endsWith("/landingpage")) {
            response.getWriter().println("mount landing page here");
        } else {
            response.sendRedirect("/landingpage");
        }

    }
}
