/*
 * Holds the app's server endpoints as static strings, chosen once when the class is first loaded.
 * The static block checks the fixed environment constant and copies that environment's base URL,
 * login URL, image-code URL, public key, auth URL, update URL and name into the shared fields. It
 * then sets the endpoint paths, which are the same in every environment. Callers read the fields
 * directly, and the paths are relative, to be joined to a base URL as TopicInsertTask does with
 * baseUrl. Every field is public and non-final, so any code may reassign them after loading.
 */
package com.mivaro.mobile.businesshall.config;

/**
 * APP配置信息
 *
 */
public final class AppConfig {
    /**
     * 环境定义
     */
    public static final Environment environment = Environment.PRD;

    /**
     * App业务网站主页面Url
     */
    public static String baseUrl;
    /**
     * 登录Url
     */
    public static String passportBaseUrl;
    /**
     * 图形验证Url
     */
    public static String imageCodeUrl;
    /**
     * 系统公钥
     */
    public static String publicKey;
    /**
     * 消息已读Url
     */
    public static String messageReadUrl;
    /**
     * 登录验证码Url
     */
    public static String authUrl;
    /**
     * 升级协议URL
     */
    public static String checkUpdateUrl;
    /*
     * 环境名称
     */
    public static String envName;

    /**
     * App业务网站主页面Url SIT环境
     */
    public static String sitBizBaseUrl = "http://wap-sit.test-mall.example:8080";
    /**
     * 登录Url SIT环境
     */
    public static String sitPassportUrl = "https://passport-sit.test-mall.example";
    /**
     * 系统公钥 SIT环境
     */
    public static String sitPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSh6+KnrtF37KHrGbWnfr9qlOsdtxER3CezagsRHbdBD9CLo3aCbRQMjG9f11Dyp0USB7eX0tc/naBvX4qXuKjeu8oPwnqyARRmUkiBHLwCRolSYJgzmSM6wpvd5R95uA/SfPTQgWulHV6b0c5AAT6Ei8klHGtUHOXgXsnLihGWwIDAQAB";
    /**
     * 图形验证码 SIT环境
     */
    public static String sitImageCodeUrl = "http://vcs-sit.test-mall.example/vcs/imageCode.htm?";
    /**
     * 登录验证码 SIT环境
     */
    public static String sitAuthUrl = "https://aq-sit.test-mall.example/asc/auth";
    /**
     * App业务网站主页面Url PRE环境
     */
    public static String preBizBaseUrl = "http://wap-pre.test-mall.example";
    /**
     * 登录Url PRE环境
     */
    public static String prePassportUrl = "https://passport-pre.test-mall.example";
    /**
     * 系统公钥 PRE环境
     */
    public static String prePublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSh6+KnrtF37KHrGbWnfr9qlOsdtxER3CezagsRHbdBD9CLo3aCbRQMjG9f11Dyp0USB7eX0tc/naBvX4qXuKjeu8oPwnqyARRmUkiBHLwCRolSYJgzmSM6wpvd5R95uA/SfPTQgWulHV6b0c5AAT6Ei8klHGtUHOXgXsnLihGWwIDAQAB";
    /**
     * 图形验证码 PRE环境
     */
    public static String preImageCodeUrl = "http://vcs-pre.test-mall.example/vcs/imageCode.htm?";
    /**
     * 登录验证码 PRE环境
     */
    public static String preAuthUrl = "https://aq-pre.test-mall.example/asc/auth";
    /**
     * App业务网站主页面Url PRD环境
     */
    public static String prdBizBaseUrl = "http://wap.mall.example";
    /**
     * 登录Url PRD环境
     */
    public static String prdPassportUrl = "https://passport.mall.example";
    /**
     * 系统公钥 PRD环境
     */
    public static String prdPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDE2aunhLVwLp0rsXhRhpkoaKHIt2kaFoaiwVzn98BApxEs3wmyf9w1YrZBFlm9L4JNjzT+X1KFbAEbnHuqZArys06KedkwlhsdSXjFDJgSi7PyN/bmnbXptvL0BNJKatwGRo9I/hVAP42i/HdecWhrlUcmT/TJk2cznKXhoNq2WQIDAQAB";
    /**
     * 图形验证码 PRD环境
     */
    public static String prdImageCodeUrl = "http://vcs.mall.example/vcs/imageCode.htm?";
    /**
     * 登录验证码 PRD环境
     */
    public static String prdAuthUrl = "https://aq.mall.example/asc/auth";

    /**
     * 查询是否已预留手机接口
     */
    public static String queryBindPhoneNumPath;
    /**
     * 登录接口
     */
    public static String loginPath;
    /**
     * 主动退出登录接口
     */
    public static String logoutPath;
    /**
     * 校验验证码接口
     */
    public static String validateCodePath;
    /**
     * 发送手机验证码接口
     */
    public static String sendCheckCodePath;
    /**
     * 注册接口
     */
    public static String registerPath;
    /**
     * 查询网点接口
     */
    public static String queryStorePath;
    /**
     * 查询城市接口
     */
    public static String queryCityPath;
    /**
     * 绑定手机接口
     */
    public static String bindPhoneNumPath;
    /**
     * 首页接口
     */
    public static String homePath;
    /**
     * 校验升级接口
     */
    public static String checkUpdatePath;
    /**
     * PPTV查询接口
     */
    public static String queryPptvPath;
    /**
     * 客户端图标
     */
    public static String clientIconPath;
    /**
     * 服务配置接口
     */
    public static String serviceConfigPath;

    static {
        //初始化service url
        if (environment == Environment.SIT) {
            // Copying the sit* values works only because their initializers appear above this
            // static block; Java runs static initializers in text order, so moving the block
            // higher would copy nulls.
            baseUrl = sitBizBaseUrl;
            passportBaseUrl = sitPassportUrl;
            imageCodeUrl = sitImageCodeUrl;
            publicKey = sitPublicKey;
            messageReadUrl = "http://10.19.95.196:9080/mms/getMessageRead.do";
            authUrl = sitAuthUrl;
            // checkUpdateUrl is a complete URL, unlike checkUpdatePath below, which is only a
            // path.
            checkUpdateUrl = "http://appjson-sit.test-mall.example/checkupdate.php";
            envName = "sit";
        } else if (environment == Environment.PRE) {
            // If environment matched none of these three branches, baseUrl, publicKey and the
            // other per-environment fields would stay null, while the paths below would still be
            // assigned.
            baseUrl = preBizBaseUrl;
            passportBaseUrl = prePassportUrl;
            messageReadUrl = "http://10.19.95.196:9080/mms/getMessageRead.do";
            imageCodeUrl = preImageCodeUrl;
            publicKey = prePublicKey;
            authUrl = preAuthUrl;
            checkUpdateUrl = "http://appjson-sit.test-mall.example/checkupdate.php";
            envName = "pre";
        } else if (environment == Environment.PRD) {
            // With environment fixed to PRD, this is the only branch that runs; because
            // environment is final, switching servers means changing that constant and rebuilding.
            baseUrl = prdBizBaseUrl;
            passportBaseUrl = prdPassportUrl;
            imageCodeUrl = prdImageCodeUrl;
            publicKey = prdPublicKey;
            messageReadUrl = "https://203.0.113.10/mms/getMessageRead.do";
            authUrl = prdAuthUrl;
            checkUpdateUrl = "https://appjson.mall.example/checkupdate.php";
            envName = "prd";
        }
        //初始化接口地址
        queryBindPhoneNumPath = "/netmc-web/account/private/queryBindPhoneNum.do";
        // The paths begin with a slash and the base URLs have none at the end, so plain
        // concatenation gives a single separator.
        loginPath = "/ids/login";
        logoutPath = "/ids/logout";
        sendCheckCodePath = "/netmc-web/sms/sendCheckCode.do";
        validateCodePath = "/netmc-web/sms/validateCode.do";
        registerPath = "/netmc-web/account/register.do";
        queryStorePath = "/netmc-web/front/store/queryStore.do";
        queryCityPath = "/netmc-web/front/city/queryCity.do";
        bindPhoneNumPath = "/netmc-web/account/private/bindPhoneNum.do";
        homePath = "/netmc-web/mobile/private/home.htm";
        checkUpdatePath = "/netmc-web/clientUpdate/checkUpdate.do";
        queryPptvPath = "/netmc-web//tq/private/queryPPTV.do";
        clientIconPath = "/netmc-web/project/netmc/mobile/css/images/iconClient.png";
        serviceConfigPath = "/netmc-web/front/config/queryServiceConfig.do";
    }
}
