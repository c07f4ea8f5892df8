package com.dorlebex.landcenter.protocol.model;

/**
 * 当前主机的环境信息，以json(endingInf)发送至认证中心
 */
public class ClientEndingInf {

}
