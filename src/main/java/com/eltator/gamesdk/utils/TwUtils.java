package com.eltator.gamesdk.utils;

import com.eltator.gamesdk.net.status.TwBaseInfo;

public class TwUtils {

	/** The id of the game's resource of this type and name, 0 where it has none. */
	public static int addRInfo(String type, String name) {
		return TwBaseInfo.gContext.getResources().getIdentifier(name, type, TwBaseInfo.gContext.getPackageName());
	}
}
