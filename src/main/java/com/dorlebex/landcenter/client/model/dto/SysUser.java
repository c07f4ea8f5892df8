package com.dorlebex.landcenter.client.model.dto;

/**
 * 操作用户
 */
public class SysUser {

}
