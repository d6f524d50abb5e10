/*
 * Builds an Apache HttpClient SSL socket factory whose trust store is loaded from a certificate
 * file bundled as a raw resource. HTTPS connections made through it check servers against that
 * store.
 */
package com.hj.hjgamesdk.http.work;

import android.content.Context;

import com.hj.hjgamesdk.util.L;
import com.bririrex.games.R;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 自定义证书
 *
 */
public class SSLCustomSocketFactory extends SSLSocketFactory {
    private static final String TAG = "SSLCustomSocketFactory";
    private static final String KEY_PASS = "KEYSTORE_PASSWORD";

    public SSLCustomSocketFactory(KeyStore truststore)
            throws Throwable {
        super(truststore);
    }

    /**
     * Returns null rather than throwing if opening the resource, loading the keystore or building
     * the factory fails. The error is only logged, so callers must check for null.
     */
    public static SSLSocketFactory getSocketFactory(Context context) {
        SSLSocketFactory ssf = null;
        try {
            InputStream ins = context.getResources().openRawResource(
                    R.raw.cert9377);
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            try {
                trustStore.load(ins, KEY_PASS.toCharArray());
            } finally {
                // The stream is closed whether or not the load succeeds.
                ins.close();
            }
            ssf = new SSLCustomSocketFactory(
                    trustStore);
        } catch (Throwable e) {
            L.d(TAG, e.getMessage());
            e.printStackTrace();
        }
        return ssf;
    }

}
