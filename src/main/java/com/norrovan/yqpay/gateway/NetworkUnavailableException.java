package com.norrovan.yqpay.gateway;

/**
 * 网络错误异常
 */
public class NetworkUnavailableException extends Exception {
}
