/*
 * Builds the about screen: a rate button, a buy button shown only for a free license, a free or
 * pro version label, legal text read from a raw resource and a developer line with clickable
 * links. onCreate reads the price provider once, so it must be set before the dialog is first
 * shown. The remove-ads listener is read only when the buy button is tapped. Both buttons use
 * separate package classes that hold this dialog and reach its package-visible activity and
 * listener fields.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.contact.RawResourceReader;
import com.briritor.dialsphere.contact.StringUtils;
import com.briritor.dialsphere.contact.SystemUtils;
import com.briritor.dialsphere.contact.billing.PriceProvider;
import com.briritor.dialsphere.listener.ActionListener;
import com.briritor.dialsphere.model.AppState;
import com.briritor.dialsphere.model.LicenseState;

public class AboutDialog extends Dialog {

	/**
	 * Optional; while null, the buy button keeps its layout label with no price.
	 */
	private PriceProvider priceProvider;
	/**
	 * Package-visible so the click handlers can reach preferences and start the store with it.
	 */
	final Activity activity;
	/**
	 * Read at click time by AboutRemoveAdsListener; while null, a tap only dismisses.
	 */
	ActionListener removeAdsListener;
	
	public AboutDialog(final Activity activity) {
		super(activity);
		this.activity = activity;
	}
	
	public void setRemoveAdsListener(ActionListener listener) { this.removeAdsListener = listener; }
	public void setPriceProvider(PriceProvider provider) { this.priceProvider = provider; }

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_about);

		// In landscape the dialog takes two thirds of the screen width
		if( SystemUtils.isLandscape(activity) ) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			final LayoutParams layout = new LayoutParams();
			// copyFrom keeps the current window attributes, so only width and height change.
			layout.copyFrom(getWindow().getAttributes());
			// The cast truncates toward zero: on a 1920 px wide screen, 1920 * 0.66 = 1267.2, so
			// the width is 1267.
			layout.width = (int)(displayMetrics.widthPixels * 0.66);
			layout.height = LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(layout);
		}

		setCanceledOnTouchOutside(true);

		Button rate = (Button)findViewById(R.id.about_rate);
		rate.setOnClickListener(new AboutRateListener(this));
		Button removeAds = (Button)findViewById(R.id.about_remove_ads);
		// Only the Free state shows the buy button; any other state hides it with GONE, so it
		// takes no space.
		if( AppState.state == LicenseState.Free ) {
			String price = "";
			if( priceProvider != null ) {
				price = priceProvider.getPrice();
			}
			// An empty price leaves the layout label; otherwise the text becomes "<label>
			// (<price>)" with two spaces before the parenthesis.
			if( !StringUtils.isEmpty(price) ) {
				removeAds.setText( String.format("%s  (%s)", activity.getResources().getString(R.string.dialog_about_button_pro), price) );
			}
			removeAds.setOnClickListener(new AboutRemoveAdsListener(this));
		}
		else {
			removeAds.setVisibility(View.GONE);
		}

		TextView appVersion = (TextView)findViewById(R.id.about_app_version);
		TextView extension = (TextView)findViewById(R.id.about_app_version_extension);
		// Any state other than Pro gets the free label, not just Free.
		if( AppState.state == LicenseState.Pro ) {
			extension.setText( activity.getText(R.string.common_pro) );
		}
		else {
			extension.setText( activity.getText(R.string.common_free) );
		}
		PackageInfo pInfo = SystemUtils.getPackageInfo(activity);
		// Gives "<version prefix> <versionName>", with one space between.
		appVersion.setText(String.format("%s %s", activity.getResources().getText(R.string.dialog_about_version).toString(), pInfo.versionName));

		TextView tvLegal = (TextView)findViewById(R.id.about_legal_text);
		tvLegal.setText( RawResourceReader.readRawResource(activity, R.raw.legal) );

		TextView tvDeveloper = (TextView)findViewById(R.id.about_developer);
		// Linkify.ALL marks web, mail, phone and map text as links; the movement method below
		// makes those links react to taps.
		Linkify.addLinks(tvDeveloper, Linkify.ALL);
		tvDeveloper.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
