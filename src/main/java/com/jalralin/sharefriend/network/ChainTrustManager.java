/*
 * Trust manager that reorders a server's certificate chain and then delegates every decision to
 * the platform's default X509 trust manager. checkServerTrusted sorts the array in place so each
 * certificate is followed by its issuer, which the caller also sees. Client checks and the list of
 * accepted issuers pass straight through.
 */
package com.jalralin.sharefriend.network;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class ChainTrustManager implements X509TrustManager {

    /** The default X509 trust manager. */
    private X509TrustManager defaultTrustManager = null;

    public ChainTrustManager(final KeyStore keystore)
        throws NoSuchAlgorithmException, KeyStoreException {
        super();
        String defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory factory = TrustManagerFactory.getInstance(defaultAlgorithm);
        // A null keystore makes the factory use the system's default trusted certificates; only
        // the first trust manager it returns is used, and an empty result throws.
        factory.init((KeyStore)null);

        TrustManager[] trustManagers = factory.getTrustManagers();
        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        this.defaultTrustManager = (X509TrustManager)trustManagers[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] cert, String authType) throws CertificateException {
        defaultTrustManager.checkClientTrusted(cert, authType);
    }

    /**
     * Check server certificates *
     */
    @Override
    public void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {

        // Single-certificate chains skip the reordering.
        if (cert.length > 1) {

            boolean bTrusted = false;
            int i;
            // For each position, the loop finds a later certificate whose subject equals this
            // one's issuer and swaps it into the next slot. It stops at the first certificate with
            // no issuer found later, and at the last index the inner loop never runs, so i always
            // ends within bounds. For [leaf, root, intermediate], i=0 swaps the intermediate into
            // slot 1, giving [leaf, intermediate, root]. Then i=1 matches the root without a swap,
            // and i=2 stops.
            for (i = 0; i < cert.length; i++) {
                bTrusted = false;
                for (int j = i + 1; j < cert.length; j++) {
                    if (cert[i].getIssuerDN()
                        .equals(cert[j].getSubjectDN())) {
                        if (j != i + 1) {
                            X509Certificate objTmp = cert[j];
                            cert[j] = cert[i + 1];
                            cert[i + 1] = objTmp;
                        }
                        bTrusted = true;
                        break;
                    }
                    else {
                        bTrusted = false;
                        continue;
                    }
                }
                if (bTrusted == false) {
                    break;
                }
                else {
                    continue;
                }
            }
            // check if the top is root
            X509Certificate root = cert[i];
            Date date = new Date();
            boolean isRoot = root.getSubjectDN()
                .equals(root.getIssuerDN());
            if (isRoot) {
                date.after(root.getNotAfter());
            }
        }
        // The default manager, not the reordering, accepts or rejects the chain, and it sees the
        // reordered array.
        defaultTrustManager.checkServerTrusted(cert, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }
}
