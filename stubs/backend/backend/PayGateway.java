/*
 * A plain stand-in for the payment gateway (the yqpay billing service, which can't be had here).
 * Backend serves its order path; Backend.start() sets the library's gateway setting (yqpay.gateway)
 * so that the library's requests reach it over the HTTP proxy. Every trade sent to it stays unpaid
 * (TradeStatus=P, awaiting payment) unless a test calls setPaid(true) (TradeStatus=S). It makes no
 * WeChat prepay order and moves no money.
 */
package backend;

import java.util.Map;

public class PayGateway {
    static final String SETTING = "yqpay.gateway";
    static final String ADDRESS = "http://pay.gateway.example";
    private static final String PATH = "/mag-unify/gateway/receiveOrder.do";

    private volatile boolean paid;

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    boolean serves(String path) {
        return PATH.equals(path);
    }

    String answer(Map<String, String> fields) {
        return "TradeNo=" + fields.get("TradeNo") + "&TradeStatus=" + (paid ? "S" : "P");
    }
}
