/*
 * Lets the user choose one of twelve themes, each shown by its own StylePresenter view, and keeps
 * the pending choice in the style field. Each presenter calls onStyleSelected on this dialog when
 * tapped. That method stores the theme and marks only the presenter whose theme matches it. Only
 * the OK button passes the choice to the SelectListener, through notifyListener. Abort and a touch
 * outside close without reporting it. The first choice comes from the constructor, so OK with no
 * taps reports the theme the dialog opened with.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.contact.SystemUtils;
import com.briritor.dialsphere.listener.SelectListener;
import com.briritor.dialsphere.model.ThemeType;
import com.briritor.dialsphere.ui.controlls.StyleListener;
import com.briritor.dialsphere.ui.controlls.StylePresenter;

public class StyleSelectDialog extends Dialog implements StyleListener {

	private final Context context;
	/**
	 * Optional; while null, OK only closes the dialog.
	 */
	private SelectListener styleChangeListener;
	/**
	 * These twelve fields stay null until onCreate looks them up, and onStyleSelected uses all of
	 * them, so it must not run before onCreate.
	 */
	private StylePresenter defaultPresenter;
	private StylePresenter darkPresenter;
	private StylePresenter divaPresenter;
	private StylePresenter pastelPresenter;
	private StylePresenter skyBluePresenter;
	private StylePresenter olivePresenter;
	private StylePresenter darkGrayPresenter;
	private StylePresenter brownPresenter;
	private StylePresenter orangePresenter;
	private StylePresenter darkBluePresenter;
	private StylePresenter whitePresenter;
	private StylePresenter violetPresenter;
	/**
	 * Starts as the constructor's theme and changes on each presenter tap; OK reports the value
	 * held at that moment.
	 */
	private ThemeType style;

	public StyleSelectDialog(Context context, ThemeType style) {
		super(context);
		this.context = context;
		this.style = style;
	}

	/**
	 * Package-visible for StyleOkListener; with no presenter tapped, it reports the initial theme.
	 */
	final void notifyListener() {
		if( this.styleChangeListener != null ) {
			this.styleChangeListener.onSelect(style);
		}
	}

	public void setStyleChangeListener(SelectListener styleChangeListener) {
		this.styleChangeListener = styleChangeListener;
	}

	@Override
	public void onStyleSelected(ThemeType styleId) {
		// Example: with style Dark and a tap on the olive presenter, darkPresenter gets false,
		// olivePresenter gets true and the other ten get false.
		style = styleId;
		defaultPresenter.setSelected(style == ThemeType.Default);
		darkPresenter.setSelected(style == ThemeType.Dark);
		// Presenter names and themes differ here: the diva presenter stands for Rosa and the
		// pastel one for Yellow. Keep these pairs the same as in onCreate.
		divaPresenter.setSelected(style == ThemeType.Rosa);
		pastelPresenter.setSelected(style == ThemeType.Yellow);
		skyBluePresenter.setSelected(style == ThemeType.SkyBlue);
		olivePresenter.setSelected(style == ThemeType.Olive);
		// Brown and DarkGray come in a different order than in onCreate; each call stands alone,
		// so order does not change the result.
		brownPresenter.setSelected(style == ThemeType.Brown);
		darkGrayPresenter.setSelected(style == ThemeType.DarkGray);
		orangePresenter.setSelected(style == ThemeType.Orange);
		darkBluePresenter.setSelected(style == ThemeType.Darkblue);
		whitePresenter.setSelected(style == ThemeType.White);
		violetPresenter.setSelected(style == ThemeType.Violet);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_style_select);
		// In landscape the dialog takes two thirds of the screen width
		if( SystemUtils.isLandscape(context) ) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			final LayoutParams layout = new LayoutParams();
			layout.copyFrom(getWindow().getAttributes());
			// Example: a 2400 px wide screen gives 2400 * 0.66 = 1584 px.
			layout.width = (int)(displayMetrics.widthPixels * 0.66);
			layout.height = LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(layout);
		}

		setCanceledOnTouchOutside(true);

		// Each presenter gets its first selection state from the same theme pairs that
		// onStyleSelected uses, and then this dialog as its listener.
		defaultPresenter = (StylePresenter)findViewById(R.id.style_presenter_default);
		defaultPresenter.setSelected(style == ThemeType.Default);
		defaultPresenter.setListener(this);
		darkPresenter = (StylePresenter)findViewById(R.id.style_presenter_dark);
		darkPresenter.setSelected(style == ThemeType.Dark);
		darkPresenter.setListener(this);
		divaPresenter = (StylePresenter)findViewById(R.id.style_presenter_diva);
		divaPresenter.setSelected(style == ThemeType.Rosa);
		divaPresenter.setListener(this);
		pastelPresenter = (StylePresenter)findViewById(R.id.style_presenter_pastel);
		pastelPresenter.setSelected(style == ThemeType.Yellow);
		pastelPresenter.setListener(this);
		skyBluePresenter = (StylePresenter)findViewById(R.id.style_presenter_skyblue);
		skyBluePresenter.setSelected(style == ThemeType.SkyBlue);
		skyBluePresenter.setListener(this);
		olivePresenter = (StylePresenter)findViewById(R.id.style_presenter_olive);
		olivePresenter.setSelected(style == ThemeType.Olive);
		olivePresenter.setListener(this);
		darkGrayPresenter = (StylePresenter)findViewById(R.id.style_presenter_darkgray);
		darkGrayPresenter.setSelected(style == ThemeType.DarkGray);
		darkGrayPresenter.setListener(this);
		brownPresenter = (StylePresenter)findViewById(R.id.style_presenter_brown);
		brownPresenter.setSelected(style == ThemeType.Brown);
		brownPresenter.setListener(this);
		orangePresenter = (StylePresenter)findViewById(R.id.style_presenter_orange);
		orangePresenter.setSelected(style == ThemeType.Orange);
		orangePresenter.setListener(this);
		darkBluePresenter = (StylePresenter)findViewById(R.id.style_presenter_darkblue);
		darkBluePresenter.setSelected(style == ThemeType.Darkblue);
		darkBluePresenter.setListener(this);
		whitePresenter = (StylePresenter)findViewById(R.id.style_presenter_white);
		whitePresenter.setSelected(style == ThemeType.White);
		whitePresenter.setListener(this);
		violetPresenter = (StylePresenter)findViewById(R.id.style_presenter_violet);
		violetPresenter.setSelected(style == ThemeType.Violet);
		violetPresenter.setListener(this);

		// Abort only dismisses; OK notifies the listener first and then dismisses.
		Button abortButton = (Button)findViewById(R.id.style_select_abort);
		abortButton.setOnClickListener(new StyleAbortListener(this));
		Button okButton = (Button)findViewById(R.id.style_select_ok);
		okButton.setOnClickListener(new StyleOkListener(this));
	}

}
