package com.eltator.gamesdk.net.model;

/** The server's reply to an order, with the order's money. */
public class SyToutiaoGetOrderBean extends BaseData {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String money;

		public String getMoney() {
			return money;
		}
	}
}
