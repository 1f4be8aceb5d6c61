/*
 * Shows the hall layout plan in a touch-zoomable view capped at 4x. The image name comes from
 * Support.ep_layoutPlan, which the splash screen filled, and it is appended to ImgMapURL. Without
 * a connection a wifi-error drawable is shown instead. Back opens the exit dialog when the left
 * menu is showing, otherwise it opens the menu.
 */
package com.drasano.expo.tmsme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drasano.expo.tmsme.support.UI_TouchImageView;
import com.drasano.expo.tmsme.util.Support;

public class LayoutPlanActivity extends ActivityMaster {
	UI_TouchImageView iv;
	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_layoutplan;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iv = (UI_TouchImageView) findViewById(R.id.ep_hallmap);
	    iv.setMaxZoom(4f);
		
		if (ic.isConneting()) {
			aq.ajax(s.ImgMapURL + Support.ep_layoutPlan, byte[].class, new AjaxCallback<byte[]>() {
				@Override
				public void callback(String url, byte[] object, AjaxStatus status) {
					// object is null when the download failed
					if (object == null) return;
					Bitmap bm =  BitmapFactory.decodeByteArray(object, 0, object.length);
				
					iv.setImageBitmap(bm);
				}
		    });
		}
		else {
			aq.id(R.id.ep_hallmap).image(R.drawable.icon_wifi_error);
		}
		
	}
	@Override
	public void onBackPressed() {
		if (isLeftMenu) dialog_exitBox(LayoutPlanActivity.this);
		else LeftMenuOn();
	}
}
