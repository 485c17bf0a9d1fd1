/*
 * Source-only annotation that groups the integer codes for request body formats: plain form, JSON,
 * and form with wrapped data.
 */
package com.callerex.gsl.net;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 各网络返回类型
 */
@Documented
@Target({ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface BodyType {

    // 普通表单模式
    public static final int BODY_FORM = 1;

    // JSON模式
    public static final int BODY_JSON = 2;

    // 普通表单包装数据模式
    public static final int BODY_OBJ_JSON = 3;

    // Nested marker annotation with no members.
    public @interface TYPE{}
}
