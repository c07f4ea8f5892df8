package com.dorlebex.landcenter.client.model.dto.base;

/**
 * 数据传输对象基类
 */
public class BaseDTO {

}
