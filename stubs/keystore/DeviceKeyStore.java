// Stand-in for the device's Android key store (no device here): a java.security Provider giving the
// "AndroidKeyStore" KeyStore and RSA KeyPairGenerator, and the "AndroidKeyStoreBCWorkaround" RSA
// cipher, which hands on to the JDK's. Keys are kept in memory for the process, as the device keeps
// them across runs. What plays the device calls install().
package keystore;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.*;

public final class DeviceKeyStore extends Provider {
    static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

    private DeviceKeyStore(String name) {
        super(name, "1.0", "Stand-in for the device's key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
        put("Cipher.RSA/ECB/PKCS1Padding", RsaCipher.class.getName());
    }

    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new DeviceKeyStore("AndroidKeyStore"));
            Security.addProvider(new DeviceKeyStore("AndroidKeyStoreBCWorkaround"));
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = KEYS.get(alias);
            // Returns the JDK's own RSA private key, whose encoded bytes are readable. A private
            // key from Android's key store gives null from getEncoded.
            return pair == null ? null : pair.getPrivate();
        }
        @Override public Certificate engineGetCertificate(String alias) {
            KeyPair pair = KEYS.get(alias);
            return pair == null ? null : new Certificate("X.509") {
                @Override public PublicKey getPublicKey() { return pair.getPublic(); }
                // This certificate has no encoding. Android's key store returns a real self-signed
                // X.509 certificate for a generated pair.
                @Override public byte[] getEncoded() { throw new UnsupportedOperationException(); }
                @Override public void verify(PublicKey key) { throw new UnsupportedOperationException(); }
                @Override public void verify(PublicKey key, String provider) { throw new UnsupportedOperationException(); }
                @Override public String toString() { return "Certificate of " + alias; }
            };
        }
        /**
         * Always null here. Android's key store returns a chain for each generated key pair.
         */
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** Generates an RSA pair and keeps it under the alias of the KeyGenParameterSpec. */
    public static final class Generator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override public void initialize(int keySize, SecureRandom random) { throw new UnsupportedOperationException("A KeyGenParameterSpec is needed"); }
        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) { spec = (KeyGenParameterSpec) params; }
        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator jdk = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                jdk.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                KeyPair pair = jdk.generateKeyPair();
                // The spec's purposes, paddings and other limits are ignored here. Android's key
                // store enforces them when the key is used.
                KEYS.put(spec.getKeystoreAlias(), pair);
                return pair;
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }
    }

    /** RSA/ECB/PKCS1Padding, done by the JDK's cipher. */
    public static final class RsaCipher extends CipherSpi {
        private final Cipher jdk;

        public RsaCipher() throws GeneralSecurityException {
            jdk = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
        }

        @Override protected void engineSetMode(String mode) { }
        @Override protected void engineSetPadding(String padding) { }
        @Override protected int engineGetBlockSize() { return jdk.getBlockSize(); }
        @Override protected int engineGetOutputSize(int inputLen) { return jdk.getOutputSize(inputLen); }
        @Override protected byte[] engineGetIV() { return jdk.getIV(); }
        @Override protected AlgorithmParameters engineGetParameters() { return jdk.getParameters(); }
        @Override protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException { jdk.init(opmode, key, random); }
        @Override protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException { jdk.init(opmode, key, params, random); }
        @Override protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException { jdk.init(opmode, key, params, random); }
        @Override protected byte[] engineUpdate(byte[] input, int offset, int len) { return jdk.update(input, offset, len); }
        @Override protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outOffset) throws ShortBufferException { return jdk.update(input, offset, len, output, outOffset); }
        @Override protected byte[] engineDoFinal(byte[] input, int offset, int len) throws IllegalBlockSizeException, BadPaddingException { return jdk.doFinal(input, offset, len); }
        @Override protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outOffset) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException { return jdk.doFinal(input, offset, len, output, outOffset); }
        @Override protected byte[] engineWrap(Key key) throws IllegalBlockSizeException, InvalidKeyException { return jdk.wrap(key); }
        @Override protected Key engineUnwrap(byte[] wrapped, String algorithm, int type) throws InvalidKeyException, NoSuchAlgorithmException { return jdk.unwrap(wrapped, algorithm, type); }
    }
}
