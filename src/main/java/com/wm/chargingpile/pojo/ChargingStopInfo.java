/*
 * Pairs an order number with an integer order status.
 */
package com.wm.chargingpile.pojo;

public class ChargingStopInfo {
	public String orderNo;
	public int orderStatus;
}
