/*
 * WeChat app ID, merchant number and API key; AppRegister reads the app ID.
 */
package com.selvivio.helper.wechat;

public class Constants {

    public static final String APP_ID = "YOUR_APP_ID";

    //商户号
    public static final String MCH_ID = "YOUR_MCH_ID";

    //API密钥
    public static final String API_KEY = "YOUR_API_KEY";

}
