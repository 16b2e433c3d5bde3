/*
 * Dialog click listener that reports logout code 8 to its GameSdkObject, whichever button is
 * clicked.
 */
package com.beldaza.sdk;

import android.content.DialogInterface;

class ToolBarLogoutListener implements DialogInterface.OnClickListener{
	
	final GameSdkObject owner;
	
	ToolBarLogoutListener(GameSdkObject owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		owner.onLogoutRequest(8);
	}

}
