/*
 * Shows a photo-cropping screen with a translucent status bar. Confirming clips the current
 * bitmap, stores it through Variables.setBitmap and finishes with RESULT_OK, while cancelling
 * finishes with result code 0.
 */
package com.brararel.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvadex.utils.Variables;
import com.brararel.R;
import com.brararel.view.clipimage.ClipImageLayout;

public class CutPhotoActivity extends Activity implements View.OnClickListener
{
	private ClipImageLayout mClipImageLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView; 1 is Window.FEATURE_NO_TITLE.
		requestWindowFeature(1);
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams params =getWindow().getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		setContentView(R.layout.activity_cut_photo);
		
		mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);

		TextView btn_quxiao = (TextView) findViewById(R.id.tv_quxiao);
		TextView btn_queding = (TextView) findViewById(R.id.tv_queding);

		btn_quxiao.setOnClickListener(this);
		btn_queding.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.tv_quxiao)
		{
			setResult(0);
			finish();
		}
		else if (id == R.id.tv_queding)
		{
			Bitmap bitmap = mClipImageLayout.clip();
			// No Intent is set with the result, so the caller gets the cropped image only from
			// Variables after RESULT_OK.
			Variables.setBitmap(bitmap);
			setResult(RESULT_OK);
			finish();
		}

	}
}
