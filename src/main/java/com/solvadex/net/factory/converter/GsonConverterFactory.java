package com.solvadex.net.factory.converter;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 用 Gson 把响应文本转换为目标类型
 */
public class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create() {
        return new GsonConverterFactory(new Gson());
    }

    @Override
    public <T> Converter<T> responseBodyConverter(final Type type) {
        return value -> gson.fromJson(value, type);
    }
}
