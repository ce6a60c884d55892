/*
 * Resolves the login, service and pay base URLs plus a public key string for the environment held
 * in SdkSettings, and exposes them as public fields of one shared instance. The instance is built
 * during class initialization, so the environment is read only once, the first time
 * EnvironmentUrls is touched. SdkSettings.setEnvironment must therefore be called before any code
 * reaches getInstance, or the later change is never seen here.
 */
package com.mivaro.mobile.paysdk.config;

import com.mivaro.mobile.paysdk.util.log.LogUtil;

/**
 * 不同环境下的URLS配置
 */
public final class EnvironmentUrls {
    public static final Integer defaultCode = 0;

    /**
     * Created eagerly, so the constructor runs when the class is first loaded and not on a later
     * getInstance call.
     */
    private static EnvironmentUrls inst = new EnvironmentUrls();

    /**
     * Set once by the constructor, but public and non-final, so any caller can overwrite them for
     * the whole process.
     */
    public String loginUrl;
    public String serviceUrl;
    public String payUrl;
    public String publicKey;

    private EnvironmentUrls() {
        // The checks below use "literal".equals(environment), so a null environment does not throw
        // and falls into the last branch like any unknown value.
        String environment = SdkSettings.getInstance().getEnvironment();
        LogUtil.logDebug("SDK-----use--- " + environment + "environment");
        if ("prd".equals(environment)) {
            this.loginUrl = "https://passport.example/ids/trustLogin";
            this.serviceUrl = "https://paysdkapp.example/sdkservice-web/";
            this.payUrl = "https://respay.example/";
            // Only prd has its own key; pre, sit and the last branch all use the same key string.
            this.publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4a2yQwtEGxWEOps3RcqODzI0IlBXFgqCTkR5m4UoAzvSKEsZ9/z1Lo6aWvJa9H3f9+ts0JfEgCD4LlG2QKmsk2y2F9Pq8se3+VTLsVZWoPX+kN2wNNjGfrbytEIiVFxdiG3v3uFUu3gJLuFgdET6Lw3OGwLwIuyXXCkEURFaBYvbp7A7MbBePcVlBvhRxgXPbcpjRYEsVIdEKDQ3tW0xt0Mx+PC8ZA1fyNmsUVu0dpdORXSpGyz3EMfz/j9VohZ3DJu02Zu401yDTfrpWC/4oLjnKaJyl2QXOW1IEB7UAqv0bafQ+L75KiMbcu7bd3XR6V1BRRrPHhLXNN3xbYIG3wIDAQAB";
        } else if ("pre".equals(environment)) {
            this.loginUrl = "https://passportpre.example/ids/trustLogin";
            this.serviceUrl = "http://paysdkapppre.example/sdkservice-web/";
            this.payUrl = "http://respaypre.example/";
            this.publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA348XeSOeOz3Lgfq7oIMv35MN6yPCrpiSkRjDcDYBgZW4m6VbJ2ALzqfM7bb+08A/5CRH2DERJ/sOgaCL2grmdu2I2mqsPq+kUecPIs+aXdmwIOX42IDgGJYM3Wtifc7A0ApFnqww2x0FL83fhli5Nm7wTwrP/1yxb/zpjrowzlBxglGYNHWSsNGQCft0zLe/UIU2PK8zLTCZAtyasETxMcqiCIuqbgZ04WCdiWqUO7EghK8nMfrV8CRzofTjPmcAZK3tI5crE8ImOXt2QtP3uOrJXIlwI6bTC+fYswgC/Co6HocvfI1fMSSFgKDGWLiSK1Yt4Qt9SepGDTrJNc90NwIDAQAB";
        } else if ("sit".equals(environment)) {
            this.loginUrl = "https://passportsit.example/ids/trustLogin";
            this.serviceUrl = "http://paysdkappsit.example/sdkservice-web/";
            this.payUrl = "http://respaysit.example/";
            this.publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA348XeSOeOz3Lgfq7oIMv35MN6yPCrpiSkRjDcDYBgZW4m6VbJ2ALzqfM7bb+08A/5CRH2DERJ/sOgaCL2grmdu2I2mqsPq+kUecPIs+aXdmwIOX42IDgGJYM3Wtifc7A0ApFnqww2x0FL83fhli5Nm7wTwrP/1yxb/zpjrowzlBxglGYNHWSsNGQCft0zLe/UIU2PK8zLTCZAtyasETxMcqiCIuqbgZ04WCdiWqUO7EghK8nMfrV8CRzofTjPmcAZK3tI5crE8ImOXt2QtP3uOrJXIlwI6bTC+fYswgC/Co6HocvfI1fMSSFgKDGWLiSK1Yt4Qt9SepGDTrJNc90NwIDAQAB";
        } else {
            // Any value other than exactly prd, pre or sit, including case variants such as "PRD",
            // lands here and reuses the sit login, pay and key values with a separate service
            // address.
            LogUtil.logDebug("environment  check it");
            this.loginUrl = "https://passportsit.example/ids/trustLogin";
            this.serviceUrl = "http://10.23.18.43/sdkservice-web/";
            this.payUrl = "http://respaysit.example/";
            this.publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA348XeSOeOz3Lgfq7oIMv35MN6yPCrpiSkRjDcDYBgZW4m6VbJ2ALzqfM7bb+08A/5CRH2DERJ/sOgaCL2grmdu2I2mqsPq+kUecPIs+aXdmwIOX42IDgGJYM3Wtifc7A0ApFnqww2x0FL83fhli5Nm7wTwrP/1yxb/zpjrowzlBxglGYNHWSsNGQCft0zLe/UIU2PK8zLTCZAtyasETxMcqiCIuqbgZ04WCdiWqUO7EghK8nMfrV8CRzofTjPmcAZK3tI5crE8ImOXt2QtP3uOrJXIlwI6bTC+fYswgC/Co6HocvfI1fMSSFgKDGWLiSK1Yt4Qt9SepGDTrJNc90NwIDAQAB";
        }
    }

    public static EnvironmentUrls getInstance() {
        return inst;
    }
}
