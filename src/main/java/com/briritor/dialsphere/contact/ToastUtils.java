/*
 * Shows long toasts built from a custom layout, placed at the bottom of the screen above the
 * button bar. Alerts and warnings differ only in which layout is inflated.
 */
package com.briritor.dialsphere.contact;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.briritor.dialsphere.R;

/**
 * 
 * class to consolidate the methods used to display toast messages
 */
public class ToastUtils
{
	private static void showToast(Context context, int layoutId, String content)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout must contain a TextView with id toast_content, since its text is set without
		// a null check.
		View layout = inflater.inflate(layoutId, null);		
		TextView text = (TextView) layout.findViewById(R.id.toast_content);
		text.setText(content);
		
		Toast toast = new Toast(context);
		// The vertical offset equals the button bar height, so the toast sits above the bar
		// instead of covering it.
		toast.setGravity(Gravity.BOTTOM, 0, context.getResources().getDimensionPixelOffset(R.dimen.button_bar_height));
		toast.setDuration(Toast.LENGTH_LONG);		
		toast.setView(layout);
		toast.show();
	}
	
	public static void showAlert(Context context, String content)
	{
		showToast(context, R.layout.toast_alert, content);
	}
	
	public static void showWarning(Context context, String content)
	{
		showToast(context, R.layout.toast_warning, content);
	}
}
