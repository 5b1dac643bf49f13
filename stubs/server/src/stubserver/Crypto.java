// Stand-in for the app's backend (see StubServer): its halves of the RSA protocol with the app. Both key pairs
// are the project's own, made for this stand-in: the app holds the backend's public key (util/RSAUtils) and
// its own private key (util/RSAOSSUtils); this file holds the backend's private key and the app's public key.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

final class Crypto {
    /** The backend's private key, PKCS#8 DER in Base64. */
    private static final String BACKEND_PRIVATE_KEY =
            "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCiv2HXdme1lxqB" +
            "61Kn6d/3orePUcAs8EpwgZrG/MakAovzsAxsoiM5zv7fW0WWSfMKNKkEHxVZ27Dc" +
            "jSpFjapGO9ztUK87BLC8750FFy/xx96jUP3INdYG3aUmSNx7XjxYVdKHgYJ52WWi" +
            "uJg5RrMF7WQBapISjBsbmXT41pzPWwNwc7faIUWgQo5vZUlnRhwTsWugV7UtCyDY" +
            "YSr2dHX0tA44n55XX2H0HMo5T8F+Nz5Xvw5a25r8eno07g4ypzMhJwvVbiU1mxdg" +
            "cH73PupuuIlc76izDWq/55iBbsekjcsr4Msv8tn7RQby+qtMeWPULtDd+NLczI7r" +
            "XHks+h5tAgMBAAECggEAGPaABxuF9tLcNwH7EKm34nUBRijE8F+pxgNV0/XLxjZk" +
            "dGwUIR7m26QbcJ5rAw1etmReFGAW10yc89zB7Mnjoe2RX+PuAisgV3/tYW2Cu3RB" +
            "Jbhzj3UVL20UkCsW3o7AH3syf/m7zf2Bhb8It6hXfK5CllEGt3TpZ4dXQMqHt5Tr" +
            "LG6ZfgY7Lv2jubRCX+eV5or07wAbND1JGoJGj3+Ke1/9zcXrLf383sBng3dXXEf0" +
            "rcyt5bRQ7/ArihAMHYN3Gbq6PRUMym9WKAhd2tuRZjOoeC6xhf1M7Q/nZm+RRBxx" +
            "sz3Ea1v6iQk1yncbQUF6H2G/DHC7koBp6iYgsl0DRQKBgQDYsg5SBDV6j2/yCeHB" +
            "wdvEzjLw4EWUtkbTZNLOLv7vC7ftA8nbYp0fp2cXyKSEH+f8+99k8yuTOPUdvS/Y" +
            "h+3CZ7zACe9dzauPwrNw6dXCvzpkzeLY6TwLSNn4vvGFhodFjuOVsZ10xRk+1znL" +
            "TH1WsGONFhwsizmju/fYK1axJwKBgQDARFTUUeIVybUGnAeqjGHzSSxjWx6kiuPY" +
            "2l01ujjogC+NDAcD8OI0zOkmaQ7ciVt2n+CwKTIBL9YwXKgtJ7v2fvthfSklZC4p" +
            "r3vlmwMPlTfWafmOzist4W6bRwTZx6H77mCY5TetqgAK8P0pb86rIWdJ1kgaGfR2" +
            "bmwRs30ISwKBgALyMMWmrv9ykcgNoFcdBprfXsvtkKSb8cyP81nAQ9EGLML5KTZl" +
            "WdODWCB3ptzw/htvZTMfJzmCLbrwxoTAHFhnRqapu+pfkHSM5hmj5DcYmHekYPAo" +
            "A5v3qpb6KZhyIsasUaXIW2aqA1TaYjvEV3PlRAU4BrwITIlQVedHd49DAoGAEPE0" +
            "hG0evgrDL+zp5AZwzy5ggfTSk29FuqMrWYOqZhp9ljE8IQXF+R8hYGgbjiVwcNiP" +
            "xRYsONyNRD+19hytPIBeCG4uBQR56OR0x3vMXkAo5nT6L7JNLcLSq04ryEEGLhwI" +
            "WRDBwkTbshsgQ9l9XakY3/HI8rvcxd7fGQQ2/VcCgYEAxnXD8G9fZqwJPsR95mvE" +
            "crdoxFJ96UZptea+EPbv6JyGi7lvp3X43YBu5k6KCN2qPKJAdmzjrpahvKHIOELB" +
            "ZdY3yqfZDtUgA5Gqw82ukZlNmNUSUKkiCBkVehAvYxLwW3lNN/oPruMBKTKwoHyZ" +
            "7LNur9/LA865ejklNF+mFyA=";
    /** The app's public key, X.509 DER in Base64. */
    private static final String APP_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnW/eoSlg2KfOIURLjnjx" +
            "gzO2A/56i5WAshdQ2GKXXbkiXlzW3h0t3r/W8nci8QTp4Z9YMVYfTu6Y2iuhA411" +
            "QDH7nXXkbTVnnSIUmHxzTOBLKEagYJGqiCj8iS3HXlefbFNSKcDWWeS+jLpkeCzO" +
            "pC11iPm9dE8aohpJf4TSNRfilzsIcf+P+fxeY5IBBMS7L7SBp/43I7PRj9L2Vl3a" +
            "JDfS8ReElSKrBcyyFrGnnRFziTsqxqyrExQwol2uoSZhXggLj8ZglQGVqF/lVeUI" +
            "fuOWsowwcvM/PNGiHL+iCx86lw6I/xYfcfGm8Hw+AtHqkQAUzdKYeDO+Lne0OFcq" +
            "+wIDAQAB";

    private Crypto() {
    }

    /** RSA (PKCS#1 v1.5) with the app's public key, Base64 out: what the app reads with RSAOSSUtils. */
    static String forApp(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(APP_PUBLIC_KEY))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A value the app encrypted with RSAUtils (Base64), decrypted with the backend's private key; null when it is not one. */
    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(BACKEND_PRIVATE_KEY))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces the named request values (query, form or JSON body) by their decryption, before a handler compares
     * or stores them. False when one is missing or is not an encrypted value (a plain value is refused).
     */
    static boolean decrypt(Req r, String... names) {
        for (String name : names) {
            String plain = r.p(name) == null ? null : decrypt(r.p(name));
            if (plain == null) return false;
            if (r.query.containsKey(name)) r.query.put(name, plain);
            else if (r.form.containsKey(name)) r.form.put(name, plain);
            else r.body().addProperty(name, plain);
        }
        return true;
    }

    /** The reply to a request whose encrypted values could not be read. */
    static com.google.gson.JsonObject refused() {
        return StubServer.fail(500, "参数解密失败");
    }
}
