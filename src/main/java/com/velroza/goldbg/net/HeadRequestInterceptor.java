/*
 * Stamps every outgoing OkHttp request with the stored login token, a JSON array describing the
 * device and a fixed platform value, then passes the rebuilt request down the chain.
 */
package com.velroza.goldbg.net;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        //设备信息
        //设备类型：手机phone/pad
        String deviceType = DeviceUtils.isTablet() ? "Pad" : "Phone";
        // Gson writes the list in insertion order, so the header value reads like
        // ["Android","Pad",maker,model].
        List<String> equipmentInfo = new ArrayList<>();
        equipmentInfo.add("Android");
        equipmentInfo.add(deviceType);
        //设备生产厂商
        equipmentInfo.add(DeviceUtils.getManufacturer());
        //设备型号
        equipmentInfo.add(DeviceUtils.getModel());

        // addHeader appends, so a header of the same name already on the request stays beside
        // these.
        Request request = chain.request()
                .newBuilder()
                .addHeader("token", SPStaticUtils.getString("token"))
                .addHeader("x-param-equipment-info", GsonUtils.toJson(equipmentInfo))
                .addHeader("platform","Android")
                .build();

        return chain.proceed(request);
    }
}
