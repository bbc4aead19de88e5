package com.eltator.gamesdk.net.status;

import android.content.Context;

public class TwBaseInfo {
	/** The game's Context (its Activity), set by the game before it uses the SDK. */
	public static Context gContext;
}
