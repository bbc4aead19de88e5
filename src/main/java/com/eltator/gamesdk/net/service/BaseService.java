package com.eltator.gamesdk.net.service;

public class BaseService {
	/** The game server's address for log reports; the game sets it before it reports. */
	public static String TOUTIAO_UP_DATE;
}
