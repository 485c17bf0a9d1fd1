package com.solvadex.net.callback;

import com.solvadex.net.GSRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 结果为 GSHttpResponse&lt;T&gt; 的回调：T 取自子类的泛型参数，由 GSRequest 的转换器解析
 */
public abstract class GSJsonCallback<T> extends AbsGsCallback<GSHttpResponse<T>> {

    @Override
    public GSHttpResponse<T> convertResponse(okhttp3.Response response) throws Throwable {
        String text = interceptBody(response);
        return GSRequest.getConverterFactory().<GSHttpResponse<T>>responseBodyConverter(responseType()).convert(text);
    }

    private Type responseType() {
        Type bodyType = Object.class;
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            bodyType = ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return com.google.gson.reflect.TypeToken.getParameterized(GSHttpResponse.class, bodyType).getType();
    }
}
