package com.eltator.gamesdk.net.model;

/** The server's reply to a login; reg is 1 for a newly registered account. */
public class LoginReturn extends BaseData {
	private int reg;

	public int getReg() {
		return reg;
	}
}
