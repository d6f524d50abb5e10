/*
 * Dialog button handler that dismisses the dialog and then ends the game through the proxy's
 * static exitGame, using the context given at construction.
 */
package com.bririrex.game;

import android.content.Context;
import android.content.DialogInterface;

final class ExitClickListener implements android.content.DialogInterface.OnClickListener {

	private final Context context;

	ExitClickListener(SGGameProxyCommon proxy, Context context) {
		this.proxy = proxy;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		SGGameProxyCommon.exitGame(context);
	}

	final SGGameProxyCommon proxy;
}
