/*
 * Wraps a Context to show two kinds of dialog: a one-button alert, and a progress dialog kept in a
 * field so a later dismissProgressDialog call can close it. showProgressDialog must run first,
 * because until then the field is null; a second show replaces the field, so only the newest one
 * can be dismissed.
 */
package com.drasano.expo.tmsme.support;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Obj_Dialog {

	ProgressDialog progressDialog;
	Context context;

	public Obj_Dialog(Context context) {
		this.context = context;
	}

	public void showAlertDialog(String dialog_Title, String dialog_Message,
			String button_Message) {

		new AlertDialog.Builder(context)
				.setTitle(dialog_Title)
				.setMessage(dialog_Message)
				.setNegativeButton(button_Message,
						new DialogInterface.OnClickListener() {
							// The listener does nothing because a click on a dialog button already
							// dismisses the alert.
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
	}

	public void showProgressDialog(String dialog_Title, String dialog_Message) {
		progressDialog = ProgressDialog.show(context, dialog_Title,
				dialog_Message);

	}

	public void dismissProgressDialog() {
		progressDialog.dismiss();
	}
}
