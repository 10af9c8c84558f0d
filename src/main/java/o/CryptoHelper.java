/*
 * Singleton that encrypts byte payloads with AES-CBC, using a key derived by PBKDF2 from a fixed
 * password, and signs the result with an RSA key pair kept in the Android keystore. The
 * constructor loads the keystore, creates the key pair under a fixed alias if it is absent, and
 * sets up the shared cipher, salt and iv. encrypt draws a fresh salt and iv, encrypts, joins
 * ciphertext, salt and iv as pipe-separated base64 with combine, and signs those bytes. decrypt
 * checks the signature, splits the bytes apart and rebuilds the key from the carried salt. Most
 * failures come back as null.
 */
package o;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class CryptoHelper {

    /**
     * Set on the first getInstance call and kept in a static field, so the Context from that first
     * call is the one stored.
     */
    private static CryptoHelper instance;
    private Context context;
    private KeyStore keyStore;
    private int keySize;
    /**
     * salt and iv are overwritten by encryptCipher on every encrypt and read back by combine. Both
     * must run with no other encrypt in between, which the synchronized encrypt ensures.
     */
    private byte[] iv;
    private byte[] salt;
    private javax.crypto.Cipher cipher;
    private String password;
    private int iterations;
    /**
     * The Base64 alphabet never contains '|', so this single byte can separate the encoded parts
     * without escaping.
     */
    private static final byte[] DELIMITER = "|".getBytes();

    private CryptoHelper(Context context){

        try {

            this.context = context;
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            // create RSA key pair for signatures
            if (!keyStore.containsAlias("AliasIxdeBexPrivateKey")) {
                // validity period of the key pair
                Calendar cal = Calendar.getInstance();
                Date notBefore = cal.getTime();
                // The generated certificate is valid for 25 years from now.
                cal.add(Calendar.YEAR, 25);
                Date notAfter = cal.getTime();
                try {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

                    generator.initialize(
                                            new KeyPairGeneratorSpec.Builder(context)
                                            .setAlias("AliasIxdeBexPrivateKey")
                                            .setStartDate(notBefore)
                                            .setEndDate(notAfter)
                                            .setSerialNumber(BigInteger.ONE)
                                            .setSubject(new X500Principal(String.format("CN=%s, OU=%s", "AliasIxdeBexPrivateKey", this.context.getPackageName())))
                                            .build());

                    // The pair is stored under the alias; sign and verify fetch it back by alias.
                    // If generation fails silently, sign later returns null and verify returns
                    // false, so encrypt and decrypt both yield null.
                    generator.generateKeyPair();
                } catch (Exception ex) {
                    // key pair generation failures are ignored
                }
            }
            // password used to generate cryptographic key
            keySize     = 256;
            password    = "PASSWORD_PLACEHOLDER";
            // PBKDF2 uses 10000 iterations, and keySize 256 bits gives a 32-byte AES key.
            iterations  = 10000;
            final String cipherTransformation = "AES/CBC/PKCS5Padding";

            cipher      = javax.crypto.Cipher.getInstance(cipherTransformation);

            // initialize key material
            Random RNG  = new SecureRandom();
            // Salt is 32 bytes (256 / 8). Salt and IV are made here, renewed for each payload and
            // written into each payload so decrypt can rebuild the key.
            salt        = new byte[keySize/8];
            RNG.nextBytes(salt);
            // The iv length follows the cipher's block size, which is 16 bytes for AES.
            iv          = new byte[cipher.getBlockSize()];
            RNG.nextBytes(iv);

        }catch (Exception ex){

            // Any setup failure is rethrown unchecked before instance is assigned, so instance
            // stays null and a later getInstance tries again.
            throw new RuntimeException("Initializazion error", ex);

        }

    }

    // singleton
    public static CryptoHelper getInstance(Context context){
        synchronized (CryptoHelper.class) {
            if (instance == null) {
                instance = new CryptoHelper(context);
            }
        }
        return instance;
    }

    /**
     * Refills the shared salt and iv, derives the key from the password and the new salt, and
     * re-initialises the shared cipher field, so callers must not use it concurrently.
     */
    private javax.crypto.Cipher encryptCipher(){

        try {

            javax.crypto.SecretKey key = null;
            Random RNG = new SecureRandom();
            RNG.nextBytes(salt);
            RNG.nextBytes(iv);
            PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, iterations, keySize);
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] keyBytes = secretKeyFactory.generateSecret(keySpec).getEncoded();
            key = new SecretKeySpec(keyBytes, "AES");

            IvParameterSpec ivParams = new IvParameterSpec(iv);
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key, ivParams);

            return cipher;

        }catch (Exception ex){

            throw new RuntimeException("Error getting cipher for encryption", ex);
        }

    }

    /**
     * Uses the salt and iv carried in the payload and a new Cipher object, so decryption never
     * touches the shared encrypt state and needs no lock.
     */
    private javax.crypto.Cipher decryptCipher(byte[] salt, byte[] iv){

        try {

            javax.crypto.SecretKey secret = null;
            PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, iterations, keySize);
            final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            secret = new SecretKeySpec(factory.generateSecret(keySpec).getEncoded(), "AES");

            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secret, ivParams);

            return cipher;

        }catch (Exception ex){

            throw new RuntimeException("Error getting cipher for decryption.", ex);
        }

    }

    /**
     * Encrypts plain data, adds salt and iv to it, then signs it.
     * @param plain array of bytes to be encrypted
     * @return encrypted data with its signature, or null
     */
    public final synchronized SignedPayload encrypt(byte[] plain){

        if(plain == null){

            return null;
        }

        javax.crypto.Cipher cipher = encryptCipher();

        InputStream in = new ByteArrayInputStream(plain);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CipherOutputStream cos = new CipherOutputStream(out, cipher);

        try {

            byte[] buffer = new byte[1024];
            int r;
            while ((r = in.read(buffer)) != -1) {
                cos.write(buffer, 0, r);
            }

            cos.flush();
            // Closing the CipherOutputStream runs the cipher's final step, which writes the last
            // padded block; reading out earlier would miss it. For example, 20 plain bytes become
            // 32 cipher bytes.
            cos.close();
            out.flush();
            out.close();
            in.close();

            // combine reads the salt and iv that encryptCipher just set. The signature covers the
            // whole combined array, so any change to ciphertext, salt or iv fails verification.
            byte[] encData = combine(out.toByteArray());
            byte[] signedEncData = sign(encData);

            if(encData != null && signedEncData != null) {

               return new SignedPayload(encData, signedEncData);
            }


        } catch (IOException ex) {
        }

        // Reached on IOException, or when combine or sign returned null.
        return null;
    }

    /**
     * Verifies encrypted and signed data, then decrypts it.
     * @param encryptedData encrypted data with its signature
     * @return plain data in form of byte array
     */
    public final byte[] decrypt(SignedPayload encryptedData){

        if(encryptedData == null){
            return null;
        }

        // Verification runs before any splitting or key derivation, so a payload that fails it
        // returns null without decrypting.
        if(!verify(encryptedData.data, encryptedData.signature)){

            return null;
        }

        // Parts come back as decoded ciphertext, salt and iv, in the order combine wrote them.
        List<byte[]> parts = split(encryptedData.data);
        javax.crypto.Cipher cipher = decryptCipher(parts.get(1), parts.get(2));

        InputStream in = new ByteArrayInputStream(parts.get(0));
        CipherInputStream cis = new CipherInputStream(in, cipher);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {

            byte[] buffer = new byte[1024];
            int r;
            while ((r = cis.read(buffer)) != -1) {
                out.write(buffer, 0, r);
            }

            out.flush();
            out.close();
            cis.close();
            in.close();

            return out.toByteArray();

        } catch (IOException ex) {

            return null;
        }

    }

    /**
     * Combines the given data, encrypted by AES, and the salt and iv used to create the AESKey.
     *
     * @param data The data encrypted using AES
     * @return The combined data (data, salt and iv in base64, separated by pipes)
     */
    private byte[] combine(byte[] data){

        try {
            List<byte[]> toCombine = new ArrayList<byte[]>();
            toCombine.add(Base64.encode(data,Base64.DEFAULT));
            toCombine.add(Base64.encode(salt,Base64.DEFAULT));
            toCombine.add(Base64.encode(iv,Base64.DEFAULT));
            return CommonUtils.join(DELIMITER, toCombine);
        }catch (Exception ex){
            return null;
        }

    }

    /**
     * Split the given input using a delimiter.
     *
     * @param input The input to split
     * @return A List of split items (byte arrays)
     */
    private static List<byte[]> split(byte[] input){

        try {
            byte [] delimiter = DELIMITER;
            final List<byte[]> result = new LinkedList<byte[]>();
            int i = 0;
            int previousI = 0;
            // Each position is tested for the delimiter. On a match, the bytes since the last
            // match become a part and scanning resumes just past the delimiter. For example,
            // "ab|cd|ef" gives "ab", "cd" and "ef".
            while (i <= input.length - delimiter.length) {
                if (CommonUtils.matchesAt(input, i, delimiter)) {
                    byte[] part = Arrays.copyOfRange(input, previousI, i);
                    result.add(part);
                    i = i + delimiter.length;
                    previousI = i;
                } else {
                    i++;
                }
            }
            // A trailing delimiter leaves previousI at the end, so an empty last part is added:
            // "ab|" gives "ab" and an empty array.
            if (previousI == input.length) {
                result.add(new byte[0]);
            } else {
                result.add(Arrays.copyOfRange(input, previousI, input.length));
            }

            // Only the first three parts are base64-decoded, and any extra parts are returned
            // undecoded. With fewer than three parts, set throws and the method returns null.
            result.set(0, Base64.decode(result.get(0), Base64.DEFAULT));
            result.set(1, Base64.decode(result.get(1), Base64.DEFAULT));
            result.set(2, Base64.decode(result.get(2), Base64.DEFAULT));

            return result;
        }catch(Exception ex){
            return null;
        }
    }

    private byte[] sign(byte[] data) {

       try {

           PrivateKey privateKey = null;
           byte[] signature = null;
           KeyStore.PrivateKeyEntry privateKeyEntry;

           // If the alias is missing, getEntry gives null and the next call throws, so sign
           // returns null.
           privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("AliasIxdeBexPrivateKey", null);
           privateKey = privateKeyEntry.getPrivateKey();
           Signature signatureInstance = Signature.getInstance("SHA256withRSA");
           signatureInstance.initSign(privateKey);
           signatureInstance.update(data);
           signature = signatureInstance.sign();

           return signature;
       }catch (Exception ex){

           return null;
       }

    }

    private boolean verify(byte[] encryptedData, byte[] signature) {

        try {
            KeyStore.PrivateKeyEntry privateKeyEntry;
            privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("AliasIxdeBexPrivateKey", null);
            Signature signatureInstance = Signature.getInstance("SHA256withRSA");
            // Checks against the public key in the stored certificate of the same pair, so only
            // bytes signed by sign with this keystore entry pass. Any exception counts as a
            // failure.
            signatureInstance.initVerify(privateKeyEntry.getCertificate());
            signatureInstance.update(encryptedData);

            return signatureInstance.verify(signature);
        } catch (Exception ex) {
           return false;
        }

    }

}
