/*
 * Serves the SDK's login, cashier and page requests one at a time under this object's lock,
 * keeping every account, order, SMS and validation record in its own fields until reset() or
 * stop(), for all callers alike.
 */
package standin;

import com.mivaro.mobile.paysdk.config.EnvironmentUrls;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sun.misc.Unsafe;

/**
 * Stand-in for the payment SDK's service: the passport trust login (EnvironmentUrls.loginUrl), the
 * cashier service "sdkservice-web/..." (serviceUrl) and the bank agreement pages (payUrl). A plain
 * stand-in that lets the SDK's code run: one wallet account kept in memory, on the JDK's HttpServer
 * at 127.0.0.1. The bank list's icons are 32x32 PNGs of one colour per bank.
 *
 * API:
 *   PayServer s = PayServer.start(0);  // 0 = any free port; a second call returns the running
 *                                      // server. Every call points EnvironmentUrls (loginUrl,
 *                                      // serviceUrl, payUrl, publicKey) at this server.
 *   s.url();  s.reset();  s.stop();
 *
 * State (public fields, amounts in fen like the SDK's FormatUtils.formatAmount):
 *   balance, activated, boundPhone, reservedPhone (the phone the bank holds for the holder's
 *   cards; a new card must give it), payPassword, jotPay (small password-free payment switch,
 *   orders up to JOT_PAY_CREDIT), cards (bound quick-pay cards, new PayServer.Card(number, phone)),
 *   lastSmsCode, lastSmsPhone, paidOrders (payOrderIds paid or recharged), recharges (amounts),
 *   notice (announcement, "" = none). Trust login is accepted when the request carries a live
 *   session cookie of the BusinessHallServer (the one the app hands to the SDK at login), else
 *   refused with the "passport.login.flag" header. A call before authentication or 30 minutes
 *   after the last one gets the "sdk.session.timeout" header (the SDK then logs out).
 *   reset() restores the defaults and ends the session: an activated account of HOLDER, balance
 *   10000, pay password "abc123", both phones 13800138000, one ICBC debit card 6222020000000001.
 *
 * Protocol (as the SDK sends it): authentication gets "data" = RSA (this server's key pair, made
 * at start) of a JSON with clientKey, deviceInfo, orderInfo, orderType and answers the CashierInfo;
 * every other call gets "data" = CipherUtils (PBEWithMD5AndDES, that clientKey) of a JSON; answers
 * are {"success", "errorCode", "message", "data": CipherUtils-encrypted JSON}.
 * orderInfo is read as "totalFee=1000&mainTitle=...&subDesc=...&tradeOrderId=..." (totalFee in
 * fen, 1000 when absent); the same orderInfo gives the same order until it is paid.
 * Card numbers are told by prefix (BANKS: debit / credit). Each SMS send makes a new 6-digit code;
 * pay and recharge check the code sent for that order (bank SMS session) and the pay password
 * (plain or RSA-encrypted with this server's key), except: jot-pay needs neither, a card being
 * signed needs no password, a not activated account has none.
 */
public final class PayServer {
    /** abbr, name, index letter, debit prefix, credit prefix, has its own agreement page. */
    static final String[][] BANKS = {
            {"ICBC", "工商银行", "G", "622202", "625330", "1"},
            {"CCB", "建设银行", "J", "621700", "625362", "1"},
            {"BCM", "交通银行", "J", "622262", "622258", "0"},
            {"ABC", "农业银行", "N", "622848", "625996", "0"},
            {"CMB", "招商银行", "Z", "621483", "622575", "1"},
            {"BOC", "中国银行", "Z", "621661", "625907", "0"}};
    static final long JOT_PAY_CREDIT = 20000, SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000L;
    /** The account holder's name and ID number. */
    static final String[] HOLDER = {"张三", "110101199001011234"};
    static final String SERVICE = "/sdkservice-web/", LOGIN = "/ids/trustLogin", PAY = "/respay/";

    /** A bound (or, during signing, pending) quick-pay card. */
    public static final class Card {
        public final String authPK, cardNum, phone, bank, type;

        public Card(String cardNum, String phone) {
            String[] b = bankOf(cardNum);
            if (b == null) throw new IllegalArgumentException("unknown card " + cardNum);
            this.authPK = "QP" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
            this.cardNum = cardNum;
            this.phone = phone;
            this.bank = b[0];
            this.type = cardNum.startsWith(b[4]) ? "2" : "1";
        }
    }

    static final class Order {
        String payOrderId, tradeOrderId, orderType, mainTitle, subDesc;
        long totalFee;
    }

    static final class Sms {
        String id, phone, code, payOrderId;
        Card card;
        long amount;
    }

    static final class Fail extends Exception {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static PayServer running;

    public long balance;
    public boolean activated;
    public String boundPhone, reservedPhone, payPassword;
    public boolean jotPay;
    public final List<Card> cards = Collections.synchronizedList(new ArrayList<Card>());
    public volatile String lastSmsCode, lastSmsPhone;
    public final List<String> paidOrders = Collections.synchronizedList(new ArrayList<String>());
    public final List<Long> recharges = Collections.synchronizedList(new ArrayList<Long>());
    public String notice;

    private final HttpServer server;
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Order> orders = new HashMap<String, Order>();
    private final Map<String, Sms> smsSessions = new HashMap<String, Sms>();
    private final Map<String, String[]> validations = new HashMap<String, String[]>();
    private String clientKey, verifiedPhone;
    private long sessionExpiresAt;
    private int counter;

    private PayServer(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                synchronized (PayServer.this) {
                    handle(exchange);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public static synchronized PayServer start(int port) {
        if (running == null) {
            try {
                running = new PayServer(port);
            } catch (Exception e) {
                throw new IllegalStateException("pay stand-in did not start", e);
            }
        }
        EnvironmentUrls urls = EnvironmentUrls.getInstance();
        urls.loginUrl = running.url() + LOGIN;
        urls.serviceUrl = running.url() + SERVICE;
        urls.payUrl = running.url() + PAY;
        urls.publicKey = Base64.getEncoder().encodeToString(running.keys.getPublic().getEncoded());
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        synchronized (PayServer.class) {
            server.stop(0);
            if (running == this) running = null;
        }
    }

    public synchronized void reset() {
        balance = 10000;
        activated = true;
        boundPhone = reservedPhone = "13800138000";
        payPassword = "abc123";
        jotPay = false;
        cards.clear();
        cards.add(new Card("6222020000000001", reservedPhone));
        lastSmsCode = lastSmsPhone = null;
        paidOrders.clear();
        recharges.clear();
        notice = "";
        orders.clear();
        smsSessions.clear();
        validations.clear();
        clientKey = verifiedPhone = null;
        sessionExpiresAt = 0;
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = params(ex);
        if (path.startsWith(PAY)) {
            page(ex, path.substring(PAY.length()));
        } else if (path.equals(LOGIN) || path.equals(SERVICE + "auth/trustLoginInit.do")) {
            BusinessHallServer hall = BusinessHallServer.running;
            if (hall != null && hall.sessions.containsKey(BusinessHallServer.cookie(ex, BusinessHallServer.SESSION_COOKIE))) {
                reply(ex, new JSONObject().put("success", true).put("message", ""));
            } else {
                rawHeader(ex.getResponseHeaders(), "passport.login.flag", "true");
                reply(ex, new JSONObject().put("success", false).put("message", "请先登录"));
            }
        } else if (path.equals(SERVICE + "auth/authentication.do")) {
            try {
                reply(ex, ok(authenticate(new JSONObject(rsaDecrypt(params.get("data"))))));
            } catch (Fail f) {
                reply(ex, failed(f));
            } catch (Exception e) {
                reply(ex, failed(new Fail("E0001", "请求参数有误")));
            }
        } else if (path.startsWith(SERVICE)) {
            String op = path.substring(SERVICE.length());
            if (clientKey == null || System.currentTimeMillis() > sessionExpiresAt) {
                rawHeader(ex.getResponseHeaders(), "sdk.session.timeout", "true");
                reply(ex, new JSONObject().put("success", false).put("message", "会话已超时，请重新登录"));
                return;
            }
            sessionExpiresAt = System.currentTimeMillis() + SESSION_TIMEOUT_MILLIS;
            JSONObject in;
            try {
                in = new JSONObject(pbe(Cipher.DECRYPT_MODE, params.get("data")));
            } catch (Exception e) {
                reply(ex, failed(new Fail("E0001", "请求参数有误")));
                return;
            }
            try {
                JSONObject data = call(op, in);
                if (data == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    reply(ex, ok(data));
                }
            } catch (Fail f) {
                reply(ex, failed(f));
            }
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private JSONObject call(String op, JSONObject in) throws Fail, JSONException {
        if (op.equals("common/getAnnouncement.do")) {
            return notice.isEmpty() ? new JSONObject() : new JSONObject().put("notice", notice)
                    .put("orderType", in.optString("orderType"));
        } else if (op.equals("card/signCardCheck.do")) {
            return cardCheck(in);
        } else if (op.equals("card/queryBankCards.do")) {
            return bankList(in.optString("orderType"));
        } else if (op.equals("cashierSms/sendSDKSms.do")) {
            Order order = openOrder(in.optString("payOrderId"));
            return smsInfo(sms(accountPhone(), order.payOrderId, null, 0), "");
        } else if (op.equals("cashierSms/sendAccountPaymentSms.do")) {
            Order order = openOrder(in.optString("payOrderId"));
            String authPK = in.optString("authPK");
            Card card = authPK.isEmpty() ? null : boundCard(authPK);
            return smsInfo(sms(card == null ? accountPhone() : card.phone, order.payOrderId, card,
                    fen(in.optString("fundAmount"))), authPK);
        } else if (op.equals("cashierSms/sendQuickPayPaymentSms.do")) {
            return quickPaySms(in, false);
        } else if (op.equals("cashierSms/sendQuickPayRechargeSms.do")) {
            return quickPaySms(in, true);
        } else if (op.equals("payment/validateOne.do")) {
            return validate(in);
        } else if (op.equals("payment/pay.do")) {
            return pay(in);
        } else if (op.equals("payment/recharge.do")) {
            return recharge(in);
        } else if (op.equals("user/sendPhoneValidateCode.do")) {
            Sms s = sms(in.optString("mobilenum"), "", null, 0);
            return new JSONObject().put("success", true).put("message", "验证码已发送至" + mask(s.phone));
        } else if (op.equals("user/validateBindPhoneCode.do")) {
            checkCode(in.optString("smsCode"), null, in.optString("phoneNo"), null);
            verifiedPhone = in.optString("phoneNo");
            return new JSONObject().put("success", true).put("message", "");
        } else if (op.equals("user/completeUserInfo.do")) {
            return completeUserInfo(in);
        } else if (op.equals("common/jotPaySetting.do")) {
            if (!activated) throw new Fail("E0301", "请先激活账户");
            jotPay = "1".equals(in.optString("isOPenJotPay"));
            return new JSONObject().put("success", true).put("message", "")
                    .put("isOPenJotPay", jotPay ? "1" : "0");
        }
        return null;
    }

    // ---------------------------------------------------------------- cashier

    private JSONObject authenticate(JSONObject in) throws Fail, JSONException {
        String key = in.optString("clientKey");
        if (key.length() < 8 || in.optJSONObject("deviceInfo") == null) {
            throw new Fail("E0001", "请求参数有误");
        }
        Order order = orderFor(in.optString("orderInfo"), in.optString("orderType"));
        clientKey = key;
        sessionExpiresAt = System.currentTimeMillis() + SESSION_TIMEOUT_MILLIS;
        boolean eppUsable = activated && balance > 0;
        boolean jot = jot(order);
        JSONArray cardList = new JSONArray();
        for (Card c : cards) {
            String[] b = bank(c.bank);
            cardList.put(new JSONObject().put("authPK", c.authPK).put("bankRescId", c.bank)
                    .put("isSameEppAndBank", true).put("isReqSmsCheck", !jot)
                    .put("endNum", c.cardNum.substring(c.cardNum.length() - 4)).put("bankName", b[1])
                    .put("type", c.type).put("typecn", typeCn(c.type)));
        }
        return new JSONObject()
                .put("orderInfo", new JSONObject().put("tradeOrderId", order.tradeOrderId)
                        .put("payOrderId", order.payOrderId).put("totalFee", String.valueOf(order.totalFee))
                        .put("subDesc", order.subDesc).put("mainTitle", order.mainTitle)
                        .put("supportPayChannel", "balance,bank").put("orderType", order.orderType))
                .put("eppAccountUserInfoList", new JSONArray().put(new JSONObject()
                        .put("isActivate", activated).put("isFirstLogin", !activated)
                        .put("nickName", "用户" + mask(boundPhone)).put("authFlag", activated ? "1" : "0")
                        .put("isFrozen", "false").put("userName", boundPhone).put("logonId", boundPhone)
                        .put("accountNo", "6000" + boundPhone.substring(boundPhone.length() - 4))
                        .put("memberId", "M" + boundPhone)))
                .put("eppAccountStamp", new JSONObject().put("isUsable", eppUsable)
                        .put("checked", eppUsable ? "1" : "0").put("balance", String.valueOf(balance))
                        .put("quota", new JSONObject().put("perBillStatus", "1").put("perBillMax", "5000000")))
                .put("lingQianBaoStamp", new JSONObject().put("isUsable", false).put("checked", "0")
                        .put("balance", "0").put("quota", "0"))
                .put("qpayStamp", new JSONObject().put("isUsable", true)
                        .put("checked", !eppUsable && !cards.isEmpty() ? "1" : "0").put("cards", cardList))
                .put("security", new JSONObject().put("jotPayEnabled", jotPay)
                        .put("isReqSDKSmsCheck", activated && !jot).put("isReqPaymentPwd", activated && !jot)
                        .put("jotPayCredit", String.valueOf(JOT_PAY_CREDIT)).put("eppSmsChkQuota", String.valueOf(jot ? JOT_PAY_CREDIT : 0)));
    }

    private Order orderFor(String orderInfo, String orderType) throws Fail {
        Order order = orders.get(orderType + ":" + orderInfo);
        if (order == null) {
            order = new Order();
            Map<String, String> fields = split(orderInfo);
            order.payOrderId = "P" + System.currentTimeMillis() % 100000000 + (++counter);
            order.tradeOrderId = fields.containsKey("tradeOrderId") ? fields.get("tradeOrderId") : "T" + counter;
            order.orderType = orderType == null || orderType.isEmpty() ? "00" : orderType;
            order.mainTitle = fields.containsKey("mainTitle") ? fields.get("mainTitle") : "订单" + order.tradeOrderId;
            order.subDesc = fields.containsKey("subDesc") ? fields.get("subDesc") : "";
            order.totalFee = fields.containsKey("totalFee") ? fen(fields.get("totalFee")) : 1000;
            if (order.totalFee < 0) throw new Fail("E0002", "订单金额有误");
            orders.put(orderType + ":" + orderInfo, order);
            orders.put(order.payOrderId, order);
        }
        if (paidOrders.contains(order.payOrderId)) throw new Fail("E0003", "该订单已支付");
        return order;
    }

    private Order openOrder(String payOrderId) throws Fail {
        Order order = orders.get(payOrderId);
        if (order == null) throw new Fail("E0004", "订单不存在");
        if (paidOrders.contains(payOrderId)) throw new Fail("E0003", "该订单已支付");
        return order;
    }

    private boolean jot(Order order) {
        return activated && jotPay && order.totalFee <= JOT_PAY_CREDIT;
    }

    private JSONObject cardCheck(JSONObject in) throws Fail, JSONException {
        String cardNo = in.optString("cardNo").replaceAll("\\D", "");
        String[] b = newCardBank(cardNo);
        String type = cardNo.startsWith(b[4]) ? "2" : "1";
        // a real-name (activated) account gets its holder details filled in, read-only
        JSONArray props = new JSONArray().put(prop("cardHolderName", activated ? HOLDER[0] : ""))
                .put(prop("certificateNum", activated ? HOLDER[1] : "")).put(prop("retainPhoneNo", ""));
        if ("2".equals(type)) props.put(prop("cvv2", "")).put(prop("overdue", ""));
        return new JSONObject().put("bankRescId", b[0]).put("bankName", b[1]).put("bankNameAbbr", b[0])
                .put("cardType", type).put("cardTypeCn", typeCn(type)).put("bankIconUrl", icon(b[0]))
                .put("readOnly", activated).put("bankPropertyInfoList", props);
    }

    private static JSONObject prop(String key, String value) throws JSONException {
        return new JSONObject().put("elementKind", "input").put("elementKey", key)
                .put("validateRule", "").put("defultVale", value);
    }

    /** The bank of a card that may be signed: known, and not bound yet. */
    private String[] newCardBank(String cardNum) throws Fail {
        String[] b = bankOf(cardNum);
        if (cardNum.length() < 12 || b == null) throw new Fail("E0101", "暂不支持该银行卡");
        for (Card c : cards) {
            if (c.cardNum.equals(cardNum)) throw new Fail("E0102", "该银行卡已绑定");
        }
        return b;
    }

    private JSONObject bankList(String orderType) throws JSONException {
        JSONObject credit = new JSONObject(), deposit = new JSONObject();
        for (String[] b : BANKS) {
            for (JSONObject group : "01".equals(orderType) ? new JSONObject[]{deposit} : new JSONObject[]{credit, deposit}) {
                JSONArray list = group.optJSONArray(b[2]);
                if (list == null) group.put(b[2], list = new JSONArray());
                list.put(new JSONObject().put("bankRescId", b[0]).put("eBankName", b[1]).put("eBankNameAbbr", b[0])
                        .put("cardType", group == credit ? "2" : "1").put("initial", b[2]).put("bankIconUrl", icon(b[0])));
            }
        }
        JSONObject data = new JSONObject().put("depositBank", deposit);
        return "01".equals(orderType) ? data : data.put("creditBank", credit);
    }

    private JSONObject quickPaySms(JSONObject in, boolean recharge) throws Fail, JSONException {
        Order order = openOrder(in.optString("payOrderId"));
        JSONObject qp = obj(in, "payQPayInfo"), sign = obj(qp, "bankSigningInfo"), epp = obj(in, "payEppInfo");
        String cardNum = sign.optString("cardNum").replaceAll("\\D", "");
        Card card;
        if (!cardNum.isEmpty()) {
            card = signing(cardNum, sign);
        } else if (!qp.optString("authPK").isEmpty()) {
            card = boundCard(qp.optString("authPK"));
        } else if (!recharge) {
            return smsInfo(sms(accountPhone(), order.payOrderId, null, fen(epp.optString("fundAmount"))), "");
        } else {
            throw new Fail("E0103", "请选择银行卡");
        }
        if (recharge && "2".equals(card.type)) throw new Fail("E0104", "充值仅支持储蓄卡");
        return smsInfo(sms(card.phone, order.payOrderId, card, fen(epp.optString("fundAmount"))), card.authPK);
    }

    private Card signing(String cardNum, JSONObject sign) throws Fail {
        newCardBank(cardNum);
        if (sign.optString("cardHolderName").trim().isEmpty() || sign.optString("certificateNum").trim().isEmpty()) {
            throw new Fail("E0105", "请填写持卡人姓名和证件号码");
        }
        if (activated && !HOLDER[0].equals(sign.optString("cardHolderName").trim())) {
            throw new Fail("E0109", "持卡人须与账户实名信息一致");
        }
        String phone = sign.optString("retainPhoneNo").replaceAll("\\s", "");
        if (!phone.equals(reservedPhone)) throw new Fail("E0106", "手机号与银行预留手机号不一致");
        Card card = new Card(cardNum, phone);
        if ("2".equals(card.type) && (!sign.optString("cvv2").matches("\\d{3}") || sign.optString("overdue").isEmpty())) {
            throw new Fail("E0107", "请填写信用卡有效期和CVV2");
        }
        return card;
    }

    private JSONObject validate(JSONObject in) throws Fail, JSONException {
        Order order = openOrder(in.optString("payOrderId"));
        JSONObject epp = obj(in, "payEppInfo"), qp = obj(in, "payQPayInfo");
        if (activated && !jot(order)) checkPassword(obj(in, "security").optString("payPwd"));
        boolean smsOk = false;
        String[] codes = {qp.optString("smsBankValideCode"), epp.optString("smsEppValideCode")};
        for (int i = 0; i < codes.length; i++) {
            if (!codes[i].isEmpty()) {
                checkCode(codes[i], i == 0 ? qp.optString("smsSessionId") : null, null, order.payOrderId);
                smsOk = true;
            }
        }
        String uuid = UUID.randomUUID().toString().replace("-", "");
        String signTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String signature = Integer.toHexString((uuid + order.payOrderId + signTime + clientKey).hashCode());
        validations.put(uuid, new String[]{order.payOrderId, signature, String.valueOf(smsOk)});
        return new JSONObject().put("security", new JSONObject().put("payPwd", "").put("uuidStr", uuid)
                .put("signature", signature).put("signTime", signTime));
    }

    private JSONObject pay(JSONObject in) throws Fail, JSONException {
        Order order = openOrder(in.optString("payOrderId"));
        JSONObject epp = obj(in, "payEppInfo"), qp = obj(in, "payQPayInfo"), sdk = obj(in, "paySDKInfo"),
                security = obj(in, "security");
        boolean jot = jot(order);
        String[] validated = validations.remove(security.optString("uuidStr"));
        if (validated != null && !(validated[0].equals(order.payOrderId)
                && validated[1].equals(security.optString("signature")))) {
            throw new Fail("E0201", "支付校验信息有误");
        }
        long fromBalance = 0;
        if (epp.optBoolean("useEppBalance")) {
            if (!activated) throw new Fail("E0301", "请先激活账户");
            long asked = fen(epp.optString("fundAmount"));
            fromBalance = asked > 0 ? Math.min(asked, order.totalFee) : Math.min(balance, order.totalFee);
            if (fromBalance > balance) throw new Fail("E0202", "余额不足");
        }
        Sms sms = smsSessions.get(qp.optString("smsSessionId"));
        Card card = null;
        if (order.totalFee > fromBalance) {
            if (sms != null && sms.card != null && sms.payOrderId.equals(order.payOrderId)) {
                card = sms.card;
            } else if (!qp.optString("authPK").isEmpty()) {
                card = boundCard(qp.optString("authPK"));
            } else {
                throw new Fail("E0202", "余额不足，请选择银行卡支付");
            }
        }
        // a card being signed is confirmed by the bank's SMS alone
        if (activated && !jot && validated == null && (card == null || cards.contains(card))) {
            checkPassword(security.optString("payPwd"));
        }
        String[] codes = {qp.optString("smsBankValideCode"), epp.optString("smsEppValideCode"),
                sdk.optString("smsSDKValideCode")};
        boolean smsOk = validated != null && "true".equals(validated[2]);
        for (int i = 0; i < codes.length; i++) {
            if (!codes[i].isEmpty()) {
                checkCode(codes[i], i == 0 ? qp.optString("smsSessionId") : null, null, order.payOrderId);
                smsOk = true;
            }
        }
        if (!smsOk && !jot) throw new Fail("E0203", "请输入短信验证码");
        balance -= fromBalance;
        if (card != null && !cards.contains(card)) cards.add(card);
        paidOrders.add(order.payOrderId);
        return new JSONObject().put("orderId", order.payOrderId).put("payOrderId", order.payOrderId)
                .put("tradeOrderId", order.tradeOrderId).put("totalFee", String.valueOf(order.totalFee))
                .put("eppAmount", String.valueOf(fromBalance)).put("authPK", card == null ? "" : card.authPK)
                .put("balance", String.valueOf(balance));
    }

    private JSONObject recharge(JSONObject in) throws Fail, JSONException {
        Order order = openOrder(in.optString("payOrderId"));
        JSONObject qp = obj(in, "payQPayInfo"), sdk = obj(in, "paySDKInfo");
        Sms sms = smsSessions.get(qp.optString("smsSessionId"));
        Card card = sms != null && sms.card != null && sms.payOrderId.equals(order.payOrderId) ? sms.card
                : boundCard(qp.optString("authPK"));
        if (activated && cards.contains(card)) checkPassword(obj(in, "security").optString("payPwd"));
        if ("2".equals(card.type)) throw new Fail("E0104", "充值仅支持储蓄卡");
        String code = qp.optString("smsBankValideCode").isEmpty() ? sdk.optString("smsSDKValideCode")
                : qp.optString("smsBankValideCode");
        if (code.isEmpty()) throw new Fail("E0203", "请输入短信验证码");
        checkCode(code, qp.optString("smsSessionId"), card.phone, order.payOrderId);
        long amount = sms != null && sms.amount > 0 ? sms.amount : order.totalFee;
        if (amount <= 0) throw new Fail("E0204", "充值金额有误");
        balance += amount;
        if (!cards.contains(card)) cards.add(card);
        recharges.add(amount);
        paidOrders.add(order.payOrderId);
        return new JSONObject().put("orderId", order.payOrderId).put("amount", String.valueOf(amount))
                .put("authPK", card.authPK).put("balance", String.valueOf(balance));
    }

    private JSONObject completeUserInfo(JSONObject in) throws Fail, JSONException {
        String phone = in.optString("phoneNo");
        // the bank's reserved phone of the card just paid with (authPK) was checked by the bank SMS
        boolean bankChecked = false;
        for (Card c : cards) bankChecked |= c.authPK.equals(in.optString("authPK")) && c.phone.equals(phone);
        if (!phone.equals(verifiedPhone) && !bankChecked) checkCode(in.optString("smsCode"), null, phone, null);
        String password = plainPassword(in.optString("payPwd"));
        if (password.length() < 6 || password.length() > 20) throw new Fail("E0302", "支付密码格式有误");
        activated = true;
        boundPhone = phone;
        payPassword = password;
        verifiedPhone = null;
        return new JSONObject().put("success", true).put("message", "");
    }

    // ---------------------------------------------------------------- SMS, password, cards

    private Sms sms(String phone, String payOrderId, Card card, long amount) throws Fail {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("E0401", "手机号码有误");
        Sms s = new Sms();
        s.id = "SMS" + (++counter);
        s.phone = phone;
        s.code = String.format("%06d", random.nextInt(1000000));
        s.payOrderId = payOrderId;
        s.card = card;
        s.amount = amount;
        smsSessions.put(s.id, s);
        // No text message goes out here, unlike a real SMS step, which delivers the code to the
        // phone; the 6-digit code only lives in smsSessions and in lastSmsCode and lastSmsPhone,
        // so the code under test reads it from those fields instead of from a phone.
        lastSmsCode = s.code;
        lastSmsPhone = phone;
        return s;
    }

    private JSONObject smsInfo(Sms s, String authPK) throws JSONException {
        return new JSONObject().put("orderId", s.payOrderId).put("authPK", authPK)
                .put("smsSessionId", s.id).put("maskPhone", mask(s.phone));
    }

    /**
     * The code must be one this server sent: for the given SMS session when there is one, else for
     * the phone and/or order given.
     */
    private void checkCode(String code, String sessionId, String phone, String payOrderId) throws Fail {
        Sms session = sessionId == null ? null : smsSessions.get(sessionId);
        for (Sms s : session != null ? Collections.singletonList(session) : smsSessions.values()) {
            if (s.code.equals(code) && (phone == null || phone.equals(s.phone))
                    && (payOrderId == null || payOrderId.equals(s.payOrderId))) return;
        }
        throw new Fail("E0402", "短信验证码错误");
    }

    private String accountPhone() throws Fail {
        if (!activated || boundPhone == null) throw new Fail("E0301", "请先激活账户");
        return boundPhone;
    }

    private Card boundCard(String authPK) throws Fail {
        for (Card c : cards) {
            if (c.authPK.equals(authPK)) return c;
        }
        throw new Fail("E0108", "银行卡不存在");
    }

    private void checkPassword(String sent) throws Fail {
        if (!payPassword.equals(plainPassword(sent))) throw new Fail("E0205", "支付密码错误");
    }

    /** The SDK may send the password RSA-encrypted with this server's public key, or as it is. */
    private String plainPassword(String sent) {
        try {
            return rsaDecrypt(sent);
        } catch (Exception e) {
            return sent;
        }
    }

    static String[] bankOf(String cardNum) {
        for (String[] b : BANKS) {
            if (cardNum.startsWith(b[3]) || cardNum.startsWith(b[4])) return b;
        }
        return null;
    }

    private static String[] bank(String abbr) {
        for (String[] b : BANKS) {
            if (b[0].equals(abbr)) return b;
        }
        return null;
    }

    private static String typeCn(String type) {
        return "2".equals(type) ? "信用卡" : "储蓄卡";
    }

    private String icon(String abbr) {
        return url() + PAY + "eppClientApp/bank/icon/" + abbr + ".png";
    }

    private static String mask(String phone) {
        return phone == null || phone.length() < 11 ? "" : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // ---------------------------------------------------------------- pages (payUrl)

    private void page(HttpExchange ex, String path) throws IOException {
        String doc = "eppClientApp/bank/QuickPayment/SigningDoc/", icons = "eppClientApp/bank/icon/";
        if (path.startsWith(doc) && path.endsWith(".htm")) {
            String abbr = path.substring(doc.length(), path.length() - 4);
            String[] b = bank(abbr);
            String title = abbr.equals("EPPQuickPayment") ? "快捷支付服务协议" : b != null && b[5].equals("1") ? b[1] + "快捷支付协议" : null;
            if (title != null) {
                send(ex, 200, "text/html; charset=UTF-8", ("<html><head><title>" + title + "</title></head><body><h3>"
                        + title + "</h3><p>持卡人同意通过" + (b == null ? "快捷支付" : b[1])
                        + "完成签约与付款。</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (path.startsWith(icons) && path.endsWith(".png") && bank(path.substring(icons.length(), path.length() - 4)) != null) {
            send(ex, 200, "image/png", png(path.hashCode() & 0xffffff));
            return;
        }
        send(ex, 404, "text/html", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    /** A 32x32 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(raw);
        for (int y = 0; y < 32; y++) {
            z.write(0);
            for (int x = 0; x < 32; x++) {
                z.write(rgb >> 16);
                z.write(rgb >> 8);
                z.write(rgb);
            }
        }
        z.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 32, 0, 0, 0, 32, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        long c = crc.getValue();
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(data);
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ---------------------------------------------------------------- wire format

    private JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("success", true).put("errorCode", "").put("message", "")
                .put("data", pbe(Cipher.ENCRYPT_MODE, data.toString()));
    }

    private static JSONObject failed(Fail f) throws JSONException {
        return new JSONObject().put("success", false).put("errorCode", f.code).put("message", f.getMessage());
    }

    /** CipherUtils' scheme: PBEWithMD5AndDES, salt "SALTSALT", 50 rounds, the client key, hex text. */
    private String pbe(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("PBEWITHMD5andDES");
        cipher.init(mode, SecretKeyFactory.getInstance("PBEWITHMD5andDES").generateSecret(new PBEKeySpec(clientKey.toCharArray())),
                new PBEParameterSpec("SALTSALT".getBytes(StandardCharsets.US_ASCII), 50));
        if (mode == Cipher.ENCRYPT_MODE) {
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.trim().getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }

    /** RsaEncryptor's scheme: RSA/ECB/PKCS1Padding in blocks, Base64 (with line breaks). */
    private String rsaDecrypt(String base64) throws Exception {
        byte[] in = Base64.getMimeDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += 256) out.write(cipher.doFinal(in, i, Math.min(256, in.length - i)));
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = split(ex.getRequestURI().getRawQuery());
        map.putAll(split(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        return map;
    }

    private static Map<String, String> split(String form) {
        Map<String, String> map = new HashMap<String, String>();
        if (form == null) return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JSONObject obj(JSONObject in, String key) {
        JSONObject o = in.optJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    /** Amounts in fen; a text with a decimal point is read as yuan. */
    static long fen(String amount) {
        try {
            return amount.contains(".") ? Math.round(Double.parseDouble(amount) * 100) : Long.parseLong(amount.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void reply(HttpExchange ex, JSONObject body) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The SDK matches "sdk.session.timeout" / "passport.login.flag" case-sensitively, but Headers
     * capitalises names; the name is put into Headers' own map as it is.
     */
    @SuppressWarnings("unchecked")
    private static void rawHeader(Headers headers, String name, String value) throws ReflectiveOperationException {
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        Map<String, List<String>> map = (Map<String, List<String>>) unsafe.getObject(headers,
                unsafe.objectFieldOffset(Headers.class.getDeclaredField("map")));
        map.put(name, new ArrayList<String>(Collections.singletonList(value)));
    }
}
