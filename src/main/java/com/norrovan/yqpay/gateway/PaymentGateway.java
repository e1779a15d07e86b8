/*
 * Builds signed requests for a payment gateway and sends them as form POSTs. Each service method
 * writes its Service code into the caller's map, changing it in place. Many also write a timestamp
 * made of TradeDate followed by TradeTime. Signing drops null and empty entries and any Sign or
 * SignType entry, joins the rest sorted by key into a key=value query, and signs that with MD5 or
 * RSA; Sign and SignType are then added back. Page-style methods return a GET URL built from the
 * signed fields. The others post the fields to the receiveOrder endpoint and return the response
 * text, or an empty string when an exception is thrown.
 */
package com.norrovan.yqpay.gateway;

import android.content.Context;

import com.norrovan.yqpay.http.HttpClient;
import com.norrovan.yqpay.util.MD5;
import com.norrovan.yqpay.util.MsgUtil;
import com.norrovan.yqpay.util.NetworkUtils;
import com.norrovan.yqpay.util.RSA;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.NameValuePair;

public class PaymentGateway {

	/**
	 * Application context, used here only to read the device IP address for the app-pay requests.
	 */
	private Context context;
	protected static String ivValue = "1102130405061708";
	
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static PaymentGateway instance;

	private static final String wapGenOrderUrl = "https://pay.gateway.example//yqpay/wapgenorder.do";
	/**
	 * Endpoint used by both the posting methods and the URL builders below.
	 */
	private static final String receiveOrderUrl = "https://pay.gateway.example/mag-unify/gateway/receiveOrder.do";
	private static final String payEntryUrl = "https://pay.gateway.example//online/payEntry.do";

	private static String cachedString = null;

	private PaymentGateway(Context context) {
		this.context = context;
	}

	/**
	 * The application context is kept so that a passed Activity is not retained; later calls
	 * return the first instance and ignore their argument.
	 */
	public static PaymentGateway getInstance(Context context) {
		if (instance == null) {
			instance = new PaymentGateway(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Signs params through signParams, URL-encodes each signed value, and posts the values as form
	 * pairs to gatewayUrl, returning the body as text. inputCharset sets the request charset and
	 * the signing charset, but value encoding reads the map's own InputCharset entry.
	 */
	public static String postRequest(Map<String, String> params, String signType, String signKey,
									 String inputCharset, String gatewayUrl)
			throws FileNotFoundException, UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
		Map<String, String> tmpParams = params;
		String signResult = "";
		Map<String, String> mapParams = signParams(tmpParams, signType, signKey, inputCharset);

		HttpClient httpClient = HttpClient.getInstance();
		HttpRequest request = new HttpRequest(ResponseType.BYTES);
		request.setCharset(inputCharset);
		request.setMethod("POST");
		Map<String, String> encodeMap = urlEncodeValues(mapParams);
		request.setParams(toNameValuePairs(encodeMap, inputCharset));
		request.setUrl(gatewayUrl);
		HttpResponseData response = httpClient.execute(request, null, null);
		// No response from the client gives null, not an empty string, so callers see null.
		if (response == null) {
			return null;
		}
		signResult = response.getText();
		return signResult;
	}

	/**
	 * 将map型转为请求参数型，按KEY排序，
	 * 说明：isEncodeValue为true时只对VALUE值使用URLEncoder.encode()方法。
	 */
	public static String buildQueryString(Map<String, String> params,
										  boolean isEncodeValue) {
		String buffer = "";
		List<String> keys = new ArrayList<String>(params.keySet());
		// Natural String order is case-sensitive, so keys starting with uppercase letters sort
		// before lowercase ones; the signature covers exactly this order. Example: {MerId=M1,
		// Amount=10} gives "Amount=10&MerId=M1".
		Collections.sort(keys);
		String value = null;
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			value = params.get(key);
			if (value != null) { // null值不参与拼接
				// With encoding on, a value such as "a b" becomes "a+b"; if encoding throws, the
				// raw value is kept.
				if (isEncodeValue) {
					try {
						value = URLEncoder.encode(value, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				}
				// The "&" separator goes after every pair except the one at the last key index.
				if (i == keys.size() - 1) {
					buffer += key + "=" + value;
				} else {
					buffer += key + "=" + value + "&";
				}
			}
		}
		return buffer;
	}

	/**
	 * Returns a new map with each value URL-encoded in the charset named by the map's InputCharset
	 * entry. A key whose encoding throws UnsupportedEncodingException is left out of the result.
	 */
	public static Map<String, String> urlEncodeValues(Map<String, String> params) {
		Map<String, String> encodeMap = new HashMap<String, String>();
		List<String> keys = new ArrayList<String>(params.keySet());
		String iptCharset = params.get("InputCharset");
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			try {
				encodeMap.put(key, URLEncoder.encode(params.get(key), iptCharset));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return encodeMap;
	}


	/**
	 * Leaves params unchanged and works on the filtered copy. A signType other than MD5 or RSA, in
	 * any case, gives an empty Sign, and SignType is stored exactly as passed.
	 */
	public static Map<String, String> signParams(Map<String, String> params,
												 String signType, String signKey, String iptCharset)
			throws InvalidKeyException, NoSuchAlgorithmException,
			SignatureException, InvalidKeySpecException {
		// 签名
		String sign = null;
		Map<String, String> filteredParams = filterEmptyParams(params);
		if ("MD5".equalsIgnoreCase(signType)) {
			sign = signMd5(filteredParams, signKey, iptCharset);
		} else if ("RSA".equalsIgnoreCase(signType)) {
			sign = signRsa(filteredParams, signKey, iptCharset);
		} else {
			sign = "";
		}
		filteredParams.put("Sign", sign);
		filteredParams.put("SignType", signType);
		return filteredParams;
	}

	/**
	 * The array is sized to the map, and each entry fills one slot in the map's iteration order.
	 */
	private static NameValuePair[] toNameValuePairs(Map<String, String> params,
													String outCharset) {
		// 这里是text/html表单提交时不需要对value 再做URLEncode
		NameValuePair[] nvps = new NameValuePair[params.size()];
		int i = 0;
		for (Map.Entry<String, String> param : params.entrySet()) {
			nvps[i] = new NameValuePair(param.getKey(), param.getValue());
			i++;
		}
		return nvps;
	}

	/**
	 * 过滤空值和不参与签名的参数
	 */
	public static Map<String, String> filterEmptyParams(Map<String, String> params) {
		// Null or empty input gives an empty but mutable map, so signParams can still add Sign and
		// SignType. Example: {A=1, B="", sign=x, SIGNTYPE=MD5} keeps only A=1, because the Sign
		// and SignType checks ignore case.
		Map<String, String> result = new HashMap<String, String>();
		if (params == null || params.size() <= 0) {
			return result;
		}
		for (String key : params.keySet()) {
			String value = params.get(key);
			if (value == null) {
				continue;
			} else if (value.equals("")) {// 空串不参与签名
				continue;
			} else if (key.equalsIgnoreCase("Sign")) {// Sign不参与签名
				continue;
			} else if (key.equalsIgnoreCase("SignType")) {// SignType不参与签名
				continue;
			}
			result.put(key, value);
		}
		return result;
	}

	public static String signMd5(Map<String, String> params, String signKey,
								 String iptCharset) {
		// params 除去不需要参数签名的字段
		// 该方法只对已经除去sign,signtype之外的参数集合做签名
		String orderInfo = buildQueryString(params, false);
		String sign = MD5.sign(orderInfo, signKey, iptCharset);
		return sign;
	}

	public static String signRsa(Map<String, String> params, String signKey,
								 String iptCharset) throws InvalidKeyException,
			NoSuchAlgorithmException, SignatureException,
			InvalidKeySpecException {
		// params 除去不需要参数签名的字段
		// 该方法只对已经除去sign,signtype之外的参数集合做签名
		String orderInfo = buildQueryString(params, false);
		String sign = RSA.sign(orderInfo, signKey, iptCharset);
		return sign;
	}

	/**
	 * 微信APP支付
	 */
	public String wxAppPay(Map<String, String> params, String signKey, String signType) {

		// OrderStartTime joins TradeDate and TradeTime as text: "D" and "T" give "DT".
		params.put("OrderStartTime", params.get("TradeDate") + params.get("TradeTime"));
		params.put("Service", "mag_wx_app_pay");
		params.put("DeviceType","ANDROID");
		// NetworkUtils supplies the device IP address, which is sent as SpbillCreateIp.
		params.put("SpbillCreateIp", NetworkUtils.getIPAddress(context));
		return buildGatewayUrl(params, signKey, signType);
	}

	/**
	 * 支付宝APP支付
	 */
	public String aliAppPay(Map<String, String> params, String signKey, String signType) {

		// Sets the same fields as wxAppPay; only the Service code differs.
		params.put("OrderStartTime", params.get("TradeDate") + params.get("TradeTime"));
		params.put("Service", "mag_ali_app_pay");
		params.put("DeviceType","ANDROID");
		params.put("SpbillCreateIp", NetworkUtils.getIPAddress(context));
		return buildGatewayUrl(params, signKey, signType);
	}

	/**
	 * 调用微信小程序支付
	 */
	public String wxMiniProgramPay(Map<String, String> params, String signKey, String signType) {

		// Sets the same fields as the other app-pay methods under its own Service code.
		params.put("OrderStartTime", params.get("TradeDate") + params.get("TradeTime"));
		params.put("Service", "mag_wx_mini_program_pay");
		params.put("DeviceType","ANDROID");
		params.put("SpbillCreateIp", NetworkUtils.getIPAddress(context));
		return buildGatewayUrl(params, signKey, signType);
	}

	/**
	 * 查询开通授权状态/结果
	 */
	public String authInfoQuery(Map<String, String> params, String signKey, String signType) {

		// Adds only the Service code, with no timestamp field.
		params.put("Service", "nmg_api_auth_info_qry");
		return buildGatewayUrl(params, signKey, signType);
	}

	/**
	 * 授权绑定
	 */
	public String authBind(Map<String, String> params, String signKey, String signType) {

		// TrxDtTm is built the same way as OrderStartTime in the app-pay methods.
		params.put("TrxDtTm", params.get("TradeDate") + params.get("TradeTime"));
		params.put("Service", "nmg_biz_api_auth_req");
		return buildGatewayUrl(params, signKey, signType);
	}

	/**
	 * 授权解绑
	 */
	public String authUnbind(Map<String, String> params, String signKey, String signType) {

		params.put("TrxDtTm", params.get("TradeDate") + params.get("TradeTime"));
		params.put("Service", "nmg_api_auth_unbind");
		return buildGatewayUrl(params, signKey, signType);
	}
	
	/**
	 * 页面授权请求URL
	 */
	public String pageAuthRequestUrl(Map<String, String> params, String signKey, String signType) {

		// Returns a URL instead of posting. The signed fields, sorted and with values URL-encoded
		// as UTF-8, follow receiveOrderUrl and "?". If anything throws during signing, the result
		// stays empty.
		params.put("TrxDtTm",params.get("TradeDate") + params.get("TradeTime"));
		params.put("Service", "nmg_page_api_auth_req");
		String authUrl = "";
		try {
			Map<String, String> newParams = signParams(params, signType, signKey, params.get("InputCharset"));
			String queryString = buildQueryString(newParams, true);
			authUrl = receiveOrderUrl + "?" + queryString;
		} catch (Exception e) {

			e.printStackTrace();
		}

		return authUrl;
	}
	
	/**
	 * 发送授权短信
	 */
	public String authSms(Map<String, String> params, String signKey, String signType) {

		params.put("Service", "nmg_api_auth_sms");
		return buildGatewayUrl(params, signKey, signType);
	}
	
	public String quickPayment(Map<String, String> params, String signKey, String signType) {

		// Only the Service code is added before posting.
		params.put("Service", "nmg_biz_api_quick_payment");
		return buildGatewayUrl(params, signKey, signType);
	}

	/**
	 * 全产品一键支付API
	 */
	public String nquickOneKeyPayUrl(Map<String, String> params, String signKey, String signType) {
		// Builds its URL the same way as pageAuthRequestUrl, under the nquick one-key Service
		// code.
		params.put("TrxDtTm", params.get("TradeDate") + params.get("TradeTime"));
		params.put("Service", "nmg_nquick_onekeypay");
		String nquickOneKeyPayUrl = "";
		try {
			Map<String, String> newParams = signParams(params, signType, signKey, params.get("InputCharset"));
			String queryString = buildQueryString(newParams, true);
			nquickOneKeyPayUrl = receiveOrderUrl + "?" + queryString;
		} catch (Exception e) {

			e.printStackTrace();
		}

		return nquickOneKeyPayUrl;
	}

	/**
	 * 快捷一键支付URL获取
	 */
	public String quickOneKeyPayUrl(Map<String, String> params, String signKey, String signType) {

		// Same URL construction as nquickOneKeyPayUrl, with a different Service code.
		params.put("TrxDtTm", params.get("TradeDate") + params.get("TradeTime"));
		params.put("Service", "nmg_quick_onekeypay");
		String quickOneKeyPayUrl = "";
		try {
			Map<String, String> newParams = signParams(params, signType, signKey, params.get("InputCharset"));
			String queryString = buildQueryString(newParams, true);
			quickOneKeyPayUrl = receiveOrderUrl + "?" + queryString;
		} catch (Exception e) {

			e.printStackTrace();
		}

		return quickOneKeyPayUrl;
	}
	
	public String quickPaymentSmsConfirm(Map<String, String> params, String signKey, String signType) {

		// Adds only the Service code and posts, like the other confirm and resend calls.
		params.put("Service", "nmg_api_quick_payment_smsconfirm");
		return buildGatewayUrl(params, signKey, signType);
	}
	
	public String quickPaymentResend(Map<String, String> params, String signKey, String signType) {

		params.put("Service", "nmg_api_quick_payment_resend");
		return buildGatewayUrl(params, signKey, signType);
	}
	
	public String queryTrade(Map<String, String> params, String signKey, String signType) {

		params.put("Service", "nmg_api_query_trade");
		return buildGatewayUrl(params, signKey, signType);
	}
	
	public String refund(Map<String, String> params, String signKey, String signType) {

		// Needs TradeDate and TradeTime in the map to form TrxDtTm.
		params.put("TrxDtTm", params.get("TradeDate") + params.get("TradeTime"));
		params.put("Service", "nmg_api_refund");
		return buildGatewayUrl(params, signKey, signType);
	}
	
	public String quickPaymentReceiptConfirm(Map<String, String> params, String signKey, String signType) {

		params.put("Service", "nmg_api_quick_payment_receiptconfirm");
		return buildGatewayUrl(params, signKey, signType);
	}

	/**
	 * Posts the caller's map through postRequest, which filters and signs it, to receiveOrderUrl
	 * plus "?". Returns the response text, null if there was no response, or an empty string if
	 * anything throws, including a signing failure.
	 */
	public String buildGatewayUrl(Map<String, String> params, String signKey, String signType) {

		String requestMapUrl = "";

		try {
			Map<String, String> newParams = signParams(params, signType, signKey, params.get("InputCharset"));
			String queryString = buildQueryString(newParams, true);
			requestMapUrl = postRequest(params, signType, signKey, params.get("InputCharset"), receiveOrderUrl + "?");
		} catch (Exception e) {

			e.printStackTrace();
			requestMapUrl = "";
		}

		return requestMapUrl;
	}
}
