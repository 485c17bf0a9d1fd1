// Stand-in for com.wenhuayu (private library, not served): a field whose JSON is decoded into T, also from a JSON string holding JSON.
package com.wenhuayu.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class JsonTo<T> {
    public T value;

    public JsonTo() {
    }

    public JsonTo(T value) {
        this.value = value;
    }

    public static final TypeAdapterFactory TYPE_ADAPTER_FACTORY = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> typeToken) {
            if (typeToken.getRawType() != JsonTo.class) return null;
            Type t = typeToken.getType();
            final Type valueType = t instanceof ParameterizedType
                    ? ((ParameterizedType) t).getActualTypeArguments()[0] : Object.class;
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return (TypeAdapter<R>) new TypeAdapter<JsonTo>() {
                @Override
                public void write(JsonWriter out, JsonTo src) throws IOException {
                    if (src == null) {
                        out.nullValue();
                    } else {
                        elements.write(out, gson.toJsonTree(src.value));
                    }
                }

                @Override
                public JsonTo read(JsonReader in) throws IOException {
                    JsonElement e = elements.read(in);
                    JsonTo result = new JsonTo();
                    if (e == null || e.isJsonNull()) return result;
                    if (valueType != String.class && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
                        // a JSON text inside a string
                        e = JsonParser.parseString(e.getAsString());
                    }
                    if (valueType == String.class) {
                        result.value = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                    } else {
                        result.value = gson.fromJson(e, valueType);
                    }
                    return result;
                }
            };
        }
    };
}
