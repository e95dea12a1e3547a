/*
 * Checks how Cryptograph opens what a collector sends. An instance is built from encoded key bytes
 * and a flag. With a project's private key and true, decrypt and decryptKey open RSA texts. With a
 * collector's public key and false, decryptAuth opens proofs made with the matching private key.
 * decryptData takes IV-prefixed AES/CBC bytes plus the secret key and deserializes a list of
 * RecTransfer, and it refuses a HashMap. After disableEncryption, decrypt and decryptData take
 * plain bytes, so each test calls it only once its encrypted cases are done.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider.crypt;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.recording.MyValue;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.recording.RecTransfer;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.security.Key;
import java.security.KeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * What the receiver opens of a collector's stream: commands, secret keys and proofs by RSA, the
 * transfer data by AES.
 */
public class CryptographTest {

    @Test
    public void commandsKeysAndProofsAreOpenedWithTheirKeys() throws Exception {
        // Two unrelated key pairs: texts sent to the project are encrypted with the project's
        // public key, and proofs are made with the collector's private key.
        KeyPair project = rsaKeys();
        KeyPair collector = rsaKeys();
        Cryptograph crypto = new Cryptograph(project.getPrivate().getEncoded(), true);
        // The 9-byte command is far under the 245 bytes that PKCS#1 v1.5 padding allows with a
        // 2048-bit key (256 minus 11).
        assertEquals("set:Plant", crypto.decrypt(rsa(project.getPublic(), "set:Plant".getBytes())));
        SecretKey aes = KeyGenerator.getInstance("AES").generateKey();
        // assertEquals uses the generated key's equals, which for the JDK's AES keys compares the
        // algorithm name and the key bytes, so the rebuilt key must match in both.
        assertEquals(aes, crypto.decryptKey(rsa(project.getPublic(), aes.getEncoded())));
        crypto.disableEncryption();
        // With encryption off, the same method just turns the raw bytes into text, so the text
        // comes back unchanged.
        assertEquals("me:1a2b", crypto.decrypt("me:1a2b".getBytes()));

        // The false flag makes this instance work with a public key, used here only for
        // decryptAuth.
        Cryptograph auth = new Cryptograph(collector.getPublic().getEncoded(), false);
        assertEquals("proof1a2b", auth.decryptAuth(rsa(collector.getPrivate(), "proof1a2b".getBytes())));
        // A proof made with a different private key gives an empty string instead of an exception,
        // so a mismatch shows up as an empty result.
        assertEquals("", auth.decryptAuth(rsa(project.getPrivate(), "proof1a2b".getBytes())));

        // the placeholder of a project without key: encrypted texts ask for the stored key
        Cryptograph dummy = new Cryptograph(new byte[1024], true);
        assertEquals("NOKEY", dummy.decrypt(rsa(project.getPublic(), "set:Plant".getBytes())));
        // Unlike decrypt, which answers with a marker text, decryptKey signals the same case with
        // a KeyException.
        try {
            dummy.decryptKey(rsa(project.getPublic(), aes.getEncoded()));
            fail("no key, no secret key");
        } catch (KeyException expected) {
        }
    }

    @Test
    public void transferDataIsDecryptedAndOnlyTransferClassesAreRead() throws Exception {
        DeviceInformation device = new DeviceInformation();
        device.setDeviceId(7);
        ValueType voltage = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueList values = new ValueList(device, null, voltage, 900, false);
        Value value = new Value();
        value.setMin(229f);
        value.setAvg(230f);
        value.setMax(231f);
        value.setStartDate(1_000L);
        value.setEndDate(2_000L);
        values.add(value);
        ValueDescription description = new ValueDescription();
        description.setValueType(voltage);
        description.setTimeBase(900);
        ArrayList<RecTransfer> transfers = new ArrayList<>(List.of(new RecTransfer("Plant", device, values, description)));

        // A fresh AES key per run; the same key encrypts the payload and is passed to decryptData.
        SecretKey aes = KeyGenerator.getInstance("AES").generateKey();
        Cryptograph crypto = new Cryptograph(rsaKeys().getPrivate().getEncoded(), true);
        @SuppressWarnings("unchecked")
        List<RecTransfer> read = (List<RecTransfer>) crypto.decryptData(aes(aes, serialize(transfers)), aes);
        RecTransfer transfer = read.get(0);
        assertEquals(7, transfer.getDeviceID());
        assertEquals(voltage.getRegisterNumber(), transfer.getRegister());
        assertEquals(900, transfer.getTimebase());
        // The Value is carried over as a MyValue: avg 230 stays, and endDate 2000 reads back
        // through getStop.
        MyValue myValue = transfer.getValues().get(0);
        assertEquals(230f, myValue.getAvg(), 0f);
        assertEquals(2_000L, myValue.getStop());
        try {
            // With encryption on, a null secret key is refused with a KeyException.
            crypto.decryptData(aes(aes, serialize(transfers)), null);
            fail("encrypted data needs the secret key");
        } catch (KeyException expected) {
        }

        crypto.disableEncryption();
        // Once encryption is off, the serialized bytes are read directly with a null key, and the
        // single transfer comes back.
        assertEquals(1, ((List<?>) crypto.decryptData(serialize(transfers), null)).size());
        try {
            // A HashMap is not among the accepted classes: the read fails with
            // InvalidClassException, whose message holds REJECTED, the status text java.io's
            // serialization filter puts into such rejections.
            crypto.decryptData(serialize(new HashMap<>()), null);
            fail("no transfer class");
        } catch (InvalidClassException expected) {
            assertTrue(expected.getMessage().contains("REJECTED"));
        }
    }

    /**
     * 2048-bit keys give 256-byte RSA blocks, which bounds the plaintext sizes used in these
     * tests.
     */
    static KeyPair rsaKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /**
     * Encrypts with whatever key is given: a public key for texts to the project, or a private key
     * for a collector's proof.
     */
    static byte[] rsa(Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /**
     * The data as a collector sends it: the 16-byte IV, then the AES/CBC cipher text.
     */
    static byte[] aes(SecretKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(data);
        // The cipher was initialised without an IV, so the provider chose one; it is read back
        // here because the receiver needs it to decrypt.
        byte[] iv = cipher.getParameters().getParameterSpec(IvParameterSpec.class).getIV();
        // Example: 300 serialized bytes pad to 304 cipher bytes, and with the 16-byte IV in front
        // the buffer is 320 bytes.
        return ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
    }

    static byte[] serialize(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources flushes its buffer, so the byte array is taken
        // only after the block.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        }
        return bytes.toByteArray();
    }
}
