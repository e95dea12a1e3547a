/*
 * Buffers the HTTP request body in memory when the wrapper is built and serves it from that byte
 * array, so each getInputStream or getReader call starts again at the first byte. getReader
 * decodes the same bytes through getInputStream with the request's character encoding.
 */
package de.telranix.pasw.graphql.servlet;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Reads the request body once, when it is built, and hands it out again on every
 * {@link #getInputStream()} and {@link #getReader()}, so the body can be read more than once.
 */
public class GraphQLHttpServletRequestWrapper extends HttpServletRequestWrapper {

  private final byte[] m_Body;

  public GraphQLHttpServletRequestWrapper(HttpServletRequest request) throws IOException {
    super(request);
    // This drains the wrapped request's stream, so afterwards only this wrapper can still supply
    // the body and code further down must be handed the wrapper.
    m_Body = request.getInputStream().readAllBytes();
  }

  @Override
  public ServletInputStream getInputStream() {
    // A new stream for each call keeps an earlier read from moving the position of a later one.
    final ByteArrayInputStream in = new ByteArrayInputStream(m_Body);
    return new ServletInputStream() {
      @Override
      public boolean isFinished() {
        // An empty body reports finished at once.
        return in.available() == 0;
      }

      @Override
      public boolean isReady() {
        return true;
      }

      @Override
      public void setReadListener(ReadListener readListener) {
        throw new UnsupportedOperationException("The body is already read.");
      }

      @Override
      public int read() {
        // Returns -1 once all bytes are read, as ByteArrayInputStream does.
        return in.read();
      }
    };
  }

  @Override
  public BufferedReader getReader() {
    final Charset charset = getCharacterEncoding() != null ? Charset.forName(getCharacterEncoding()) : StandardCharsets.UTF_8;
    return new BufferedReader(new InputStreamReader(getInputStream(), charset));
  }
}
