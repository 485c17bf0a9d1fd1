package com.solvadex.net.factory.converter;

import java.lang.reflect.Type;

/**
 * 把响应文本转换为回调需要的类型
 */
public interface Converter<T> {
    T convert(String value) throws Exception;

    abstract class Factory {
        public abstract <T> Converter<T> responseBodyConverter(Type type);
    }
}
