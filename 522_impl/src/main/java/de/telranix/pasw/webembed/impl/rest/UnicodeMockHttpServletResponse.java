package de.telranix.pasw.webembed.impl.rest;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.WriteListener;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import org.everrest.test.mock.MockHttpServletResponse;

/**
 * Mock servlet response that keeps the body as bytes and reads it back as UTF-8, whatever the
 * platform charset is. The writer encodes UTF-8 as well.
 */
public class UnicodeMockHttpServletResponse extends MockHttpServletResponse {

    private final ByteArrayOutputStream m_Body = new ByteArrayOutputStream();
    private final PrintWriter m_Writer = new PrintWriter(new OutputStreamWriter(m_Body, StandardCharsets.UTF_8));
    private final ServletOutputStream m_Output = new ServletOutputStream() {
        @Override
        public void write(int b) {
            m_Body.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            m_Body.write(b, off, len);
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void setWriteListener(WriteListener writeListener) {
        }
    };

    @Override
    public ServletOutputStream getOutputStream() {
        return m_Output;
    }

    @Override
    public PrintWriter getWriter() {
        return m_Writer;
    }

    /**
     * @return the body written so far, decoded as UTF-8
     */
    @Override
    public String getOutputContent() {
        m_Writer.flush();
        return new String(m_Body.toByteArray(), StandardCharsets.UTF_8);
    }
}
