/*
 * Builds random strings and numeric order numbers and parses a payment server's XML reply into an
 * OrderResult. The two generators draw from a new java.util.Random on each call and return an
 * empty string when the length is zero or negative. parseXml walks the stream with a pull parser:
 * the root tag named xml creates the result object, and the known child tags fill its fields in
 * whatever order they appear. It closes the stream itself, so callers must not reuse it.
 */
package com.ixtatra.gonghui.activity.myself.pay.wxpay;

import android.util.Xml;

import com.ixtatra.gonghui.activity.myself.pay.wxpay.bean.OrderResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResourceUtil {
	/**
	 * 创建指定长度的随机字符串（数字与大小写字母）
	 */
	public static String createRandomString(int length) {
		// The pool holds 62 one-character strings: 10 digits, 26 lowercase letters and 26
		// uppercase letters, so each output character is one of 62 values.
		String[] beforeShuffle = new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a",
		"b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o",
		"p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "A", "B", "C",
		"D",   "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
		"R",  "S", "T", "U", "V", "W", "X", "Y", "Z" };
		Random randomizer = new Random();
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < length ; i++) {
			// nextInt(62) yields 0 to 61, which is always a valid index, so no bounds check is
			// needed.
			int index = randomizer.nextInt(beforeShuffle.length);
			char ch = beforeShuffle[index].charAt(0);
			stringBuilder.append(ch);
		}
		return stringBuilder.toString();
	}

	/**
	 * 随机生成指定位数的数字订单号
	 * 
	 * @return String 订单号
	 */
	public static String generateOutTradeNo(int digit) {
		StringBuilder builder = new StringBuilder();
		Random random = new Random();
		
		for(int i = 0; i <  digit; i++){
			// Each step appends one digit from 0 to 9, so digit=4 might give "0391". A leading
			// zero is allowed, and the result is exactly digit characters long.
			builder.append(random.nextInt(10));
		}
		return builder.toString();
	}

	/**
	 * 解析服务端返回orderInfo数据
	 * 
	 * @param xmlFileInputStream
	 *            服务端返回的XML数据流
	 * @return OrderResult
	 */
	public static OrderResult parseXml(InputStream xmlFileInputStream) {
		OrderResult orderInfo = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(xmlFileInputStream, "UTF-8");
			int event = parser.getEventType();
			// Each pass handles one event and then advances at the bottom of the loop. Only
			// START_TAG events do any work.
			while (event != XmlPullParser.END_DOCUMENT) {
				if(event == XmlPullParser.START_DOCUMENT){
					
				}else if (event == XmlPullParser.START_TAG) {
					// The setters below write into the object created here, so the root xml tag
					// has to appear before the fields it contains.
					if (parser.getName().equals("xml")) {
						orderInfo = new OrderResult();
					} else if (parser.getName().equals("return_code")) {
						// nextText reads the element's text and moves the parser to its end tag.
						// The next call to next then continues after this element.
						orderInfo.setReturnCode(parser.nextText());
					} else if (parser.getName().equals("return_msg")) {
						orderInfo.setReturnMsg(parser.nextText());
					} else if (parser.getName().equals("result_code")) {
						orderInfo.setResultCode(parser.nextText());
					}else if (parser.getName().equals("err_code_des")) {
						orderInfo.setErrorDesc(parser.nextText());
					}else if (parser.getName().equals("prepay_id")) {
						orderInfo.setPrepayId(parser.nextText());
					}
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			// A parse or IO error is only printed. The method then returns whatever was built so
			// far, which may be null or a partly filled result.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed on every path, including after an error.
			if (xmlFileInputStream != null) {
				try {
					xmlFileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// This is null when the root xml tag was never seen.
		return orderInfo;
	}

}
