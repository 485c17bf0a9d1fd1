package com.dalnora.builder

/** 标记：页面按其 mUrl 字段的最后一段上报页面日志 */
interface IMarkedmUrl
