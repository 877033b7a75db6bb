/*
 * Holds one round of the ddq/rounds answer, filled by Gson through its three string fields, which
 * have only getters.
 */
package com.calnovex.shoppingguide.model;

import java.io.Serializable;

/**
 * 咚咚抢的一个场次
 */
public class RushBuyRoundBean implements Serializable {

	private String round;
	private String round_show;
	private String status;

	public String getRound() {
		return round;
	}

	public String getRound_show() {
		return round_show;
	}

	public String getStatus() {
		return status;
	}
}
