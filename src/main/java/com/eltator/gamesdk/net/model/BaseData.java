package com.eltator.gamesdk.net.model;

/** The game server's reply: ret 1 for success, otherwise an error with msg. */
public class BaseData {
	public int ret;
	public String msg;
}
