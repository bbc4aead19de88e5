package com.eltator.gamesdk.net.model;

/** The server's reply to a fast registration. */
public class FastRegResult extends BaseData {
}
