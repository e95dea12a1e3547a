/*
 * Exercises the jobs of the OPC UA configuration's REST layer that need no project. A server
 * fixture is written to CSV and read back, then a semicolon-separated import is merged into its
 * groups and the imported and ignored tags are counted. A DER certificate with an AES-encrypted
 * PEM key is imported into the user directory's PKI folder, and the application identity built
 * afterwards must carry it. A malformed certificate must leave an existing pair in place.
 * Configuration ids of the form project:server are parsed, patched and unpatched. server() builds
 * a new fixture for each call, so a test that changes the id cannot affect another.
 */
package de.telranix.pasw.opcua.impl.rest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prosysopc.ua.ApplicationIdentity;
import com.prosysopc.ua.stack.common.ServiceResultException;
import com.prosysopc.ua.stack.core.MessageSecurityMode;
import com.prosysopc.ua.stack.transport.security.SecurityMode;
import com.prosysopc.ua.stack.transport.security.SecurityPolicy;

import de.telranix.pasw.device.opcua.application.ApplicationTools;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbSubGroup;
import de.telranix.pasw.opcua.impl.rest.handler.CertificateHandler;
import de.telranix.pasw.opcua.impl.rest.util.CsvUtility;
import de.telranix.pasw.opcua.impl.rest.util.MergeData;
import de.telranix.pasw.opcua.impl.rest.util.Merger;
import de.telranix.pasw.opcua.impl.rest.util.OPCServerConfigIdParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.util.List;

import javax.ws.rs.core.Response;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcePEMEncryptorBuilder;
import org.eclipse.milo.opcua.stack.core.util.SelfSignedCertificateBuilder;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.junit.Test;

/**
 * The jobs of the OPC UA client configuration's REST resources that need no project: the tags
 * written as CSV are read back, an import merges into the stored groups; an imported client
 * certificate with its encrypted key becomes the client's identity; configuration ids name
 * project and server.
 */
public class OpcUaRestTest {

    static {
        // the client's application identity lives below the user directory
        if (System.getProperty("netbeans.user") == null) {
            // Set only when absent; the certificate tests derive the PKI folder from this
            // property.
            System.setProperty("netbeans.user", new File(System.getProperty("java.io.tmpdir"), "opcua-test-user").getPath());
        }
    }

    @Test
    public void csvIsReadBackAndMergingIgnoresKnownTags() throws Exception {
        // Fresh fixture: one group "Hall" holding tag Level and subgroup State.
        final JaxbOpcServer server = server();
        // Written with a comma separator; each header field is quoted.
        final String csv = CsvUtility.exportCsv(server, ",");
        assertTrue(csv, csv.startsWith("\"Group\",\"GroupId\",\"SubGroup\""));
        // The round trip depends on the read groups comparing equal to the originals, subgroups
        // and items included.
        assertEquals(server.getGroups(), CsvUtility.readCSV(new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8)), ","));

        // a tag with a new path in a new subgroup, a known path, and a new group
        final List<JaxbGroup> imported = CsvUtility.readCSV(new ByteArrayInputStream((
                "Hall;;Meters;;L1;urn:x:Meter\\L1;;SystemVariable;;;;;KILO;0;true;900;true;\n"
                + "Hall;;;;Again;Server\\ServiceLevel;;SystemVariable;;;;;NO;0;false;0;true;\n"
                + "Yard;;;;Flow;urn:x:Flow;\"ns=2;s=Flow\";UserDefined;;Flow;l/s;SUM;2.5;0;false;0;true;\n").getBytes(StandardCharsets.UTF_8)), ";");
        // Groups come back in first-seen order, Hall then Yard. The quoted node id keeps its inner
        // semicolon instead of being split there.
        assertEquals("ns=2;s=Flow", imported.get(1).getItems().get(0).getNodeId());
        // An empty node id column is read as null, not as an empty string.
        assertNull(imported.get(0).getSubGroups().get(0).getItems().get(0).getNodeId());
        // Known tags are matched by path, not name: "Again" has Level's path Server\ServiceLevel
        // and is ignored, while L1 and Flow are imported, giving 2 and 1.
        final MergeData merged = Merger.mergeGroups(server.getGroups(), imported);
        assertEquals(2, merged.importedTags());
        assertEquals(1, merged.ignoredTags());
        // Existing groups keep their place and the new group Yard is appended.
        assertEquals(List.of("Hall", "Yard"), merged.mergedGroups().stream().map(JaxbGroup::getName).toList());
        // Meters is a new subgroup, appended after the existing State at index 1.
        final JaxbSubGroup meters = merged.mergedGroups().get(0).getSubGroups().get(1);
        assertEquals("Meters", meters.getName());
        // The 900 of the imported row becomes the tag's timebase.
        assertEquals(900, meters.getItems().get(0).getTimebase());
        try {
            // "Nothing" is not a known tag definition; the error names the row, counted from 1.
            CsvUtility.readCSV(new ByteArrayInputStream("Hall;;;;X;p;;Nothing;;;;;NO;0;false;0;true;\n".getBytes(StandardCharsets.UTF_8)), ";");
            fail("an unknown tag definition is refused");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("line 1"));
        }
    }

    @Test
    public void importedCertificateBecomesTheClientsIdentity() throws Exception {
        // A fresh 2048-bit RSA pair, so the comparison below cannot pass by reusing an earlier
        // key.
        final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        final KeyPair keyPair = generator.generateKeyPair();
        final X509Certificate certificate = new SelfSignedCertificateBuilder(keyPair).setCommonName("Imported")
                .setApplicationUri("urn:test:imported").build();
        // the key as openssl writes it encrypted
        final StringWriter key = new StringWriter();
        // Closing the writer flushes the PEM text, which has to happen before key.toString() is
        // read below.
        try (JcaPEMWriter writer = new JcaPEMWriter(key)) {
            writer.writeObject(keyPair.getPrivate(), new JcePEMEncryptorBuilder("AES-256-CBC").setProvider(new BouncyCastleProvider())
                    .build("pw".toCharArray()));
        }
        // The folder and file name are computed here only to delete the imported pair afterwards.
        final File dir = new File(System.getProperty("netbeans.user"), "PKI/CA/private");
        final String name = ApplicationTools.getApplicationDescription().getApplicationName().getText() + "_2048";
        try {
            // The certificate is sent as DER bytes and the key as an encrypted PEM, decrypted with
            // the same password "pw".
            final Response response = CertificateHandler.importCertificate(new ByteArrayInputStream(certificate.getEncoded()),
                    FormDataContentDisposition.name("certificate").fileName("client.der").build(),
                    new ByteArrayInputStream(key.toString().getBytes(StandardCharsets.US_ASCII)),
                    FormDataContentDisposition.name("pkFile").fileName("client.pem").build(), "pw");
            assertEquals(200, response.getStatus());
            // Built after the import, the identity must load the stored pair; private keys are
            // compared by their encoded bytes.
            final ApplicationIdentity identity = ApplicationTools.createApplicationIdentity(
                    new SecurityMode(SecurityPolicy.BASIC256SHA256, MessageSecurityMode.SignAndEncrypt));
            assertEquals(certificate, identity.getCertificate());
            assertArrayEquals(keyPair.getPrivate().getEncoded(), identity.getKeyPair().getPrivate().getEncoded());

            // An empty certificate with no key parts is answered with status 400 instead of an
            // exception.
            assertEquals(400, CertificateHandler.importCertificate(new ByteArrayInputStream(new byte[0]),
                    FormDataContentDisposition.name("certificate").build(), null, null, null).getStatus());
        } finally {
            // The pair is removed even when an assertion fails; deleteIfExists does not fail when
            // a file is absent.
            Files.deleteIfExists(new File(dir, name + ".der").toPath());
            Files.deleteIfExists(new File(dir, name + ".pem").toPath());
        }
    }

    @Test
    public void aRefusedCertificateLeavesTheWorkingPairInPlace() throws Exception {
        // Placeholder files stand in for a working pair so the test can tell whether the import
        // replaced them.
        final File dir = new File(System.getProperty("netbeans.user"), "PKI/CA/private");
        final String name = ApplicationTools.getApplicationDescription().getApplicationName().getText() + "_2048";
        dir.mkdirs();
        final File der = new File(dir, name + ".der");
        final File pem = new File(dir, name + ".pem");
        Files.write(der.toPath(), "working certificate".getBytes(StandardCharsets.US_ASCII));
        Files.write(pem.toPath(), "working key".getBytes(StandardCharsets.US_ASCII));
        try {
            try {
                // A body that is not a certificate makes the handler throw ServiceResultException
                // rather than return a status.
                CertificateHandler.importCertificate(new ByteArrayInputStream("no certificate".getBytes(StandardCharsets.US_ASCII)),
                        FormDataContentDisposition.name("certificate").fileName("client.der").build(),
                        null, FormDataContentDisposition.name("pkFile").build(), null);
                fail("a malformed certificate was accepted");
            } catch (ServiceResultException expected) {
                // refused
            }
            // Only existence is checked: after the refusal both files of the earlier pair remain.
            assertTrue(der.exists());
            assertTrue(pem.exists());
        } finally {
            Files.deleteIfExists(der.toPath());
            Files.deleteIfExists(pem.toPath());
        }
    }

    @Test
    public void configurationIdsNameProjectAndServer() throws Exception {
        // The id splits at its colon into project name and connection address.
        assertEquals("Plant", OPCServerConfigIdParser.getProjectName("Plant:s1"));
        assertEquals("s1", OPCServerConfigIdParser.getConnectionAddress("Plant:s1"));
        // An id without a colon, or with two colons, is rejected with ParseException.
        for (final String invalid : new String[]{"s1", "a:b:c"}) {
            try {
                OPCServerConfigIdParser.getProjectName(invalid);
                fail(invalid);
            } catch (ParseException expected) {
            }
        }
        final JaxbOpcServer server = server();
        // Adding the project prefixes the server id, and removing it restores the plain id.
        OPCServerConfigIdParser.patchConnectionConfigIdAddProject(server, "Plant");
        assertEquals("Plant:s1", server.getId());
        OPCServerConfigIdParser.patchConnectionConfigRemoveProject(server);
        assertEquals("s1", server.getId());
    }

    /** A server with one group of two tags, one of them in a subgroup. */
    private static JaxbOpcServer server() {
        // Tag paths here include Server\ServiceLevel, which the import test depends on as a known
        // path.
        final JaxbOpcServer server = new JaxbOpcServer();
        server.setId("s1");
        final JaxbGroup group = new JaxbGroup("Hall");
        group.setId("g1");
        group.getItems().add(item("Level", "Server\\ServiceLevel"));
        final JaxbSubGroup sub = new JaxbSubGroup("State");
        sub.setId("sg1");
        sub.getItems().add(item("State", "Server\\ServerStatus\\State"));
        group.getSubGroups().add(sub);
        server.getGroups().add(group);
        return server;
    }

    private static JaxbOpcItem item(final String name, final String path) {
        final JaxbOpcItem item = new JaxbOpcItem();
        // Uuids derive from names, so the fixture's two tags differ.
        item.setUuid("u-" + name);
        item.setName(name);
        item.setOpcPath(path);
        item.setIsValid(true);
        return item;
    }
}
