/*
 * Groups an id, a balance, a list of deposit promotion rules and a detail string.
 */
package com.wm.chargingpile.model;

import com.wm.chargingpile.pojo.DepositPromotion;

import java.util.ArrayList;

public class AccountRechargeModel {
	public int r_id;
	public double balance;
	public ArrayList<DepositPromotion> rule;
	public String detail;
}
