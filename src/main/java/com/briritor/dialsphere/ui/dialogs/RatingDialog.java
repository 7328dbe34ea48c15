/*
 * Asks the user to rate the app with yes, no and later buttons, each wired to its own listener
 * class that holds this dialog. Only the No handler writes to the editor passed in: it sets the
 * don't-show-again flag and commits it. The editor may be null, in which case No only closes the
 * dialog. In landscape the window is narrowed to 0.66 of the screen width, and a touch outside the
 * dialog cancels it.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.contact.SystemUtils;

public class RatingDialog extends Dialog {

	final Context context;
	/**
	 * Owned by the caller and package-visible for RatingNoListener, which commits through it.
	 */
	final Editor editor;

	public RatingDialog(final Context context, final Editor editor) {
	    super(context);
	    this.context = context;
	    this.editor = editor;
	  }
	
	@Override
    public void onCreate(Bundle savedInstanceState) { 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        // In landscape the dialog takes two thirds of the screen width
        if( SystemUtils.isLandscape(context) ) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			final LayoutParams layout = new LayoutParams();
			layout.copyFrom(getWindow().getAttributes());
			// For example, 1280 px * 0.66 = 844.8, which is truncated to 844.
			layout.width = (int)(displayMetrics.widthPixels * 0.66);
			layout.height = LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(layout);
		}
   
        setCanceledOnTouchOutside(true);
        
        Button buttonNo = (Button)findViewById(R.id.app_rating_no);
        Button buttonYes = (Button)findViewById(R.id.app_rating_yes);
        Button buttonLater = (Button)findViewById(R.id.app_rating_later);

        buttonYes.setOnClickListener(new RatingYesListener(this));
        buttonNo.setOnClickListener(new RatingNoListener(this));
        buttonLater.setOnClickListener(new RatingLaterListener(this));
    }
	
}
