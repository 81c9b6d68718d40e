/*
 * Serializable trio of connector id, order number and service phone for a started charge.
 */
package com.wm.chargingpile.pojo;

import java.io.Serializable;

public class ChargingStartInfo implements Serializable {
	public String connectorId;
	public String orderNo;
	public String serviceTel;
}
