package com.cylavo.meals12306.entity.down;

/**
 * 下单 / 支付订单的返回：成功时 msg 为交给支付宝的订单信息串
 */
public class AlipayEntity extends BaseEntity {
}
