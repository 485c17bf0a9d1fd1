package com.solvadex.net;

/**
 * 业务模块提供的公共请求头
 */
public interface IRequestHeader {
}
