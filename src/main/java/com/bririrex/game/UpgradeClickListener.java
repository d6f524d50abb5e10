/*
 * Dismisses the dialog and then opens the URL given at construction through the proxy's openUrl,
 * so an upgrade prompt's button leads to the address it was built with.
 */
package com.bririrex.game;

import android.content.Context;
import android.content.DialogInterface;

final class UpgradeClickListener implements android.content.DialogInterface.OnClickListener {

	private final Context context;
	private final String url;

	UpgradeClickListener(SGGameProxyCommon proxy, Context context, String url) {
		this.proxy = proxy;
		this.context = context;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		proxy.openUrl(context, url);
	}

	final SGGameProxyCommon proxy;
}
