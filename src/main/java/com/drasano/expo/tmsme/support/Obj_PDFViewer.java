/*
 * Opens a PDF in another app and lists entry names in a folder under /sdcard. showPDF asks the
 * PackageManager whether any activity handles the PDF type, then sends a view intent for the path
 * if that path is a regular file. getPDFfromFile fills the name array and count that the two
 * getters return, so it must run before them; until then they give null and 0.
 */
package com.drasano.expo.tmsme.support;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.util.List;

public class Obj_PDFViewer {
	private String[] pdfItem;
	private int pdfLength;

	public void showPDF(String path, Activity act, PackageManager pm) {
		try {

			File file = new File(path);

			Intent testIntent = new Intent(Intent.ACTION_VIEW);
			testIntent.setType("application/pdf");
			List<ResolveInfo> list = pm.queryIntentActivities(
					testIntent, PackageManager.MATCH_DEFAULT_ONLY);

			// If no PDF viewer is installed, or the path is not a regular file, nothing happens
			// and no error is shown.
			if (list.size() > 0) {

				if (file.isFile()) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(file);

					intent.setDataAndType(uri, "application/pdf");
					act.startActivity(intent);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void getPDFfromFile(String fileName) {
		try {

			// fileName is appended as is, so it needs a leading slash: "/TM SME/" gives
			// "/sdcard/TM SME/".
			File mfile = new File("/sdcard" + fileName);

			File[] list = mfile.listFiles();

			// listFiles returns null when the path is not a readable directory. The resulting
			// NullPointerException is caught, and both fields keep their earlier values.
			pdfLength = mfile.listFiles().length;

			pdfItem = new String[pdfLength];

			for (int i = 0; i < mfile.listFiles().length; i++) {

				// Every entry is listed, including subfolders and non-PDF files.
				pdfItem[i] = list[i].getName();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String[] getPDFitem() {

		return pdfItem;
	}

	public int getPDFlength() {

		return pdfLength;
	}

}
