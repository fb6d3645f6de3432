/*
 * Retrofit converter factory that returns response bodies as raw text when the declared type is
 * String. Every other type is left to the factories registered after it.
 */
package app.net;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                  Retrofit retrofit) {
        // This is an identity check against String.class, so only a declared String return type is
        // handled here.
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // 直接返回字符串
                    return value.string();
                }
            };
        }
        // Returning null tells Retrofit this factory declines the type, so Retrofit tries the next
        // registered converter factory.
        return null;
    }
}
