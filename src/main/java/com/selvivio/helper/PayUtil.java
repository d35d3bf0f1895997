/*
 * Builds a signed Alipay order string for a product, runs the blocking pay call on a background
 * thread and reports success or failure through a callback. pay2Ailpay stores the product and the
 * callback in fields, and the worker thread posts the raw result to mHandler. mHandler then parses
 * the status code and calls the stored callback. A second payment started before the first returns
 * therefore changes which product and callback the first result reaches.
 */
package com.selvivio.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.selvivio.helper.aipay.AilpayConfig;
import com.selvivio.helper.aipay.Rsa;
import com.selvivio.helper.aipay.util.Consts.PayResultCode;
import com.selvivio.helper.aipay.util.PayResult;
import com.selvivio.helper.aipay.util.PayResultCallback;
import com.selvivio.helper.aipay.util.Product;

import java.net.URLEncoder;

public class PayUtil {
	 private boolean serviceRunning = false;
	private final static int RQF_PAY = 1;

	/**
	 * Bound to the Looper of the thread that constructs PayUtil, so PayUtil must be built on a
	 * thread with a Looper, such as the UI thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			String strRet = (String) msg.obj;
			switch (msg.what) {
			case RQF_PAY:
				String tradeStatus = "resultStatus={";
				int statusStart = strRet.indexOf("resultStatus=");
				// Skips the 14 characters of resultStatus={. For resultStatus={9000};memo={} the
				// start is 14, the end is 18, and the status is 9000.
				statusStart += tradeStatus.length();
				int statusEnd = strRet.indexOf("};memo=");
				tradeStatus = strRet.substring(statusStart, statusEnd);
				//若tradeStatus为"9000"则为支付成功
				if (tradeStatus.equals("9000")) {
					
					payResultCallback.payCallback(myProduct.getProductID(), new PayResult(PayResultCode.PAY_SUC,"suc"));
				}
				else {
					payResultCallback.payCallback(myProduct.getProductID(),new PayResult(PayResultCode.PAY_FAIL,"fail"));
				}
				break;
			default:
				break;
			}
		}
	};	
	
	private Activity context;
	private Product myProduct;
	private PayResultCallback payResultCallback;
	public PayUtil(Activity activity){
		context = activity;
	}
	public void pay2Ailpay(AilpayConfig ailpayConfig, final Product product,PayResultCallback payResultCallback){
		this.payResultCallback=payResultCallback;
		this.myProduct = product;
		
		// 完整的符合支付宝参数规范的订单信息
		String info = getNewOrderInfo(product);
		// 对订单做RSA 签名
		String sign = Rsa.sign(info, ailpayConfig.getRsaPrivate());
		// The signature is URL-encoded and appended after the order fields together with
		// sign_type, so it covers only the fields that come before it.
		sign = URLEncoder.encode(sign);
		info += "&sign=\"" + sign + "\"&" + getSignType();
		final String orderInfo = info;
		
		new Thread() {
			@Override
			public void run() {
				AliPay alipay = new AliPay(context, mHandler);

				// 调用支付接口
				String result = alipay.pay(orderInfo);
				
				Message msg = new Message();
				msg.what = RQF_PAY;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Fields are fixed-order key="value" pairs joined by &, and the RSA signature is computed over
	 * this exact string.
	 */
	private String getNewOrderInfo(Product product) {
		// 签约合作者身份ID
		String strOrderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";

		// 签约卖家支付宝账号
		strOrderInfo += "&";
		strOrderInfo += "seller_id=" + "\"" + "YOUR_PARTNER_ID" + "\"";

		// 商户网站唯一订单号
		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=" + "\"" + product.getProductTradeNo() + "\"";

		// 商品名称
		strOrderInfo += "&";
		strOrderInfo += "subject=" + "\"" + product.getProductName() + "\"";

		// 商品详情
		strOrderInfo += "&";
		strOrderInfo += "body=" + "\"" + product.getProductDesc() + "\"";

		// 商品金额
		strOrderInfo += "&";
		strOrderInfo += "total_fee=" + "\"" + product.getProductPrice() + "\"";

		strOrderInfo += "&";
		strOrderInfo += "payment_type=" + "\"" + 1 + "\"";		
		
		strOrderInfo += "&";
		strOrderInfo += "service=" + "\"" + "mobile.securitypay.pay" + "\"";
		
		strOrderInfo += "&";
		strOrderInfo += "_input_charset=" + "\"" + "UTF-8" + "\"";
		
		strOrderInfo += "&";
		strOrderInfo += "notify_url=" + "\"" + product.getProductAddress() + "\"";

		return strOrderInfo;
	}
	
	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=" + "\"" + "RSA" + "\"";
	}
}
