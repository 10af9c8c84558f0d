/*
 * An in-memory JCA provider registered as "AndroidKeyStore" that maps the KeyStore type of that
 * name to Store and RSA key pair generation to PairGenerator. Robolectric calls
 * onSetupApplicationState for each test, and install adds the provider only when none of that name
 * exists. PairGenerator takes the alias from a KeyPairGeneratorSpec, makes the RSA pair through
 * the JDK and records it in ENTRIES; Store answers every lookup from that same static map, so keys
 * made by the generator are found through KeyStore.getInstance("AndroidKeyStore").
 */
package start;

import android.security.KeyPairGeneratorSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Stand-in, in tests only, for the device's Android key store, which Robolectric lacks: a JCA
 * provider named "AndroidKeyStore" that keeps its entries in memory. An RSA pair is made for a
 * KeyPairGeneratorSpec's alias (its certificate only carries the public key), so the app's own
 * crypto code runs unchanged. Robolectric puts it in place for every test, as a device has its key
 * store (META-INF/services).
 */
public final class AndroidKeyStoreStandIn extends Provider implements TestEnvironmentLifecyclePlugin {

    /**
     * Keyed by alias; each value holds the Key at index 0 and its Certificate[] chain at index 1.
     * Static so every Store instance and generator share it; nothing here clears it on setup, so
     * entries last for the JVM unless deleted.
     */
    private static final Map<String, Object[]> ENTRIES = new ConcurrentHashMap<>();

    public AndroidKeyStoreStandIn() {
        // JCA creates the classes named in these entries by reflection, so Store and PairGenerator
        // must stay public with no-argument constructors.
        super("AndroidKeyStore", "1.0", "in-memory key store for tests");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", PairGenerator.class.getName());
    }

    @Override
    public void onSetupApplicationState() {
        install();
    }

    /** Adds the provider once, after the platform's own. */
    public static void install() {
        // Each test calls this, and the check keeps the provider from being added twice;
        // addProvider puts it last, so an RSA generator requested without a provider name is
        // served by earlier providers first.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    /**
     * A certificate that carries only the public key: getEncoded returns the key's own encoding,
     * not a real X.509 structure.
     */
    private static final class PublicKeyCertificate extends Certificate {
        private final PublicKey key;

        PublicKeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override
        public byte[] getEncoded() {
            return key.getEncoded();
        }

        @Override
        public void verify(PublicKey key) {
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
        }

        @Override
        public String toString() {
            return "certificate of " + key.getAlgorithm() + " key";
        }

        @Override
        public PublicKey getPublicKey() {
            return key;
        }
    }

    public static final class PairGenerator extends KeyPairGeneratorSpi {
        /**
         * Set only by initialize with a spec; if that never ran, the alias is null,
         * ConcurrentHashMap's put throws NullPointerException and the catch wraps it.
         */
        private String alias;

        @Override
        public void initialize(int keysize, SecureRandom random) {
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Only a KeyPairGeneratorSpec is accepted; any other spec type throws
            // ClassCastException.
            alias = ((KeyPairGeneratorSpec) params).getKeystoreAlias();
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // Asking for the JDK's SunRsaSign provider by name keeps this call from coming
                // back to this provider's own RSA generator.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                // Always 2048 bits, whatever size the spec gives.
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                // Stored before the pair is returned, so a later KeyStore lookup by the same alias
                // finds it; a second generation for an alias replaces the first.
                ENTRIES.put(alias, new Object[]{pair.getPrivate(), new Certificate[]{new PublicKeyCertificate(pair.getPublic())}});
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            Object[] entry = ENTRIES.get(alias);
            // The password is ignored; an unknown alias gives null.
            return entry == null ? null : (Key) entry[0];
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Object[] entry = ENTRIES.get(alias);
            return entry == null ? null : (Certificate[]) entry[1];
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            // A chain stored empty yields null rather than an index error.
            return chain == null || chain.length == 0 ? null : chain[0];
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            Key key = engineGetKey(alias, null);
            if (key instanceof PrivateKey) {
                // KeyStore.PrivateKeyEntry rejects an empty chain, so a private key set without a
                // chain makes this throw IllegalArgumentException.
                return new KeyStore.PrivateKeyEntry((PrivateKey) key, engineGetCertificateChain(alias));
            }
            return key instanceof SecretKey ? new KeyStore.SecretKeyEntry((SecretKey) key) : null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Gives the time of the call, not when the entry was stored.
            return ENTRIES.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // A null chain is stored as an empty array, so chain readers never see null for an
            // existing alias.
            ENTRIES.put(alias, new Object[]{key, chain == null ? new Certificate[0] : chain});
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // Enumerates the live key set of the concurrent map, so entries changed during the
            // enumeration may or may not appear.
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every entry here holds a key, so any known alias is a key entry and none is a
            // certificate entry.
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * Loading does nothing, so load(null) succeeds and the entries already in memory stay as
         * they are.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
