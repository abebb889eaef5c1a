package com.jalvirex.mobile.account.certificate;

import android.content.Context;
import android.util.Base64;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * 证书管理：为开户用户生成密钥对和 PKCS#10 证书请求（Bouncy Castle）。
 * <p>
 * 使用前先校验授权码（配置 business.LICENSE）。授权码格式为
 * "包名;有效期(yyyyMMdd);签名(Base64)"，签名由授权方对 "包名;有效期" 以 SHA256withRSA 签出，
 * 用授权方证书（assets/license/issuer.cer，由授权方随授权码一并提供）验证。
 * 授权码无效、过期、不属于本应用或无法验证时，不生成证书请求。
 */
public class CertificateManager {

    private static final String ISSUER_CERT_ASSET = "license/issuer.cer";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static CertificateManager sInstance;

    private final BouncyCastleProvider mProvider = new BouncyCastleProvider();

    private String mLicense;

    private CertificateManager() {
    }

    /**
     * A single shared instance. Every call replaces the license, so the latest caller's license
     * applies to all holders.
     */
    public static synchronized CertificateManager getInstance(Context context, String license) {
        if (sInstance == null) {
            sInstance = new CertificateManager();
        }
        sInstance.mLicense = license;
        return sInstance;
    }

    /**
     * 生成 PKCS#10 证书请求
     *
     * @param userId 用户标识，作为请求主题的 CN
     * @param alg    签名算法，如 SHA1WithRSA
     * @param keyLen RSA 密钥长度
     * @return Base64 编码的 DER 证书请求
     */
    public String createP10(Context context, String userId, String alg, int keyLen)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
            SignatureException {
        // The license is checked first, so no key pair is generated when it fails.
        checkLicense(context);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", mProvider);
        generator.initialize(keyLen);
        KeyPair keyPair = generator.generateKeyPair();
        try {
            // alg must be a signature name that Bouncy Castle accepts for RSA keys; a failure here
            // is rethrown below as SignatureException.
            ContentSigner signer = new JcaContentSignerBuilder(alg).setProvider(mProvider)
                    .build(keyPair.getPrivate());
            byte[] der = new JcaPKCS10CertificationRequestBuilder(
                    new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, userId).build(),
                    keyPair.getPublic()).build(signer).getEncoded();
            return Base64.encodeToString(der, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new SignatureException("生成证书请求失败: " + e.getMessage(), e);
        }
    }

    /**
     * 校验授权码，不通过时抛出异常
     */
    private void checkLicense(Context context) throws InvalidKeyException, SignatureException {
        // split drops trailing empty strings, so a license ending in ";" has 2 parts and is
        // rejected. More than two ';' separators also fail.
        String[] parts = mLicense == null ? new String[0] : mLicense.trim().split(";");
        if (parts.length != 3) {
            throw new InvalidKeyException("授权码无效");
        }
        if (!parts[0].equals(context.getPackageName())) {
            throw new InvalidKeyException("授权码不属于本应用");
        }
        // Locale.US keeps the digits ASCII, matching the license text.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // yyyyMMdd is fixed-width, so string order matches date order. On the expiry day itself
        // the compare gives 0, and the license is accepted.
        if (parts[1].compareTo(today) < 0) {
            throw new InvalidKeyException("授权码已过期");
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(ISSUER_CERT_ASSET);
            X509Certificate issuer = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(in);
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(issuer.getPublicKey());
            // The signed text must be exactly "package;expiry" as in the license; only the whole
            // license string was trimmed.
            verifier.update((parts[0] + ";" + parts[1]).getBytes(UTF8));
            if (!verifier.verify(Base64.decode(parts[2], Base64.DEFAULT))) {
                throw new SignatureException("授权码签名不符");
            }
        } catch (SignatureException e) {
            // Rethrown so a signature mismatch keeps its type instead of becoming the
            // InvalidKeyException below.
            throw e;
        } catch (Exception e) {
            // A missing asset, an unreadable certificate or a malformed Base64 signature all end
            // here.
            throw new InvalidKeyException("授权码无法验证: " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
