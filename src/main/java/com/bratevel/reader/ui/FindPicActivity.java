/*
 * Full-screen image browser. onCreate hides the title and status bars, reads the path list and the
 * starting path from the extras, and sets up the zoomable view, the thumbnail gallery and a
 * gesture detector. Every touch passes through dispatchTouchEvent to the detector before normal
 * dispatch. currentIndex, taken from the starting path's position in the list, picks the file that
 * the download button copies.
 */
package com.bratevel.reader.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.GalleryAdapter;
import com.bratevel.reader.epub.MyImageView;
import com.bratevel.reader.util2.AppPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Full-screen viewer for the paths in "imgList", opened at "currImg". The download button copies
 * the shown file into the bratevel_pic folder on the SD card.
 */
public class FindPicActivity extends Activity implements View.OnClickListener {
	private GestureDetector gestureDetector;
	ArrayList imageList;
	private ImageView backButton,downloadButton;
	MyImageView imageView;
	Gallery gallery;
	/**
	 * Stays -1 unless onCreate finds currImg in imageList; if the path is absent, indexOf keeps
	 * -1, and a later download fails in imageList.get and shows the failure toast.
	 */
	int currentIndex = -1;
	private RelativeLayout toolLayout;
	private String currentImage;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		setContentView(R.layout.find_pic);
		imageList = getIntent().getExtras().getStringArrayList("imgList");
		currentImage = getIntent().getExtras().getString("currImg");
		// A null or empty currImg finishes the screen at once; the return leaves gestureDetector
		// null, which dispatchTouchEvent tolerates.
		if(currentImage==null||"".equals(currentImage)){
			finish();
			return;
		}
		toolLayout = (RelativeLayout) findViewById(R.id.find_pic_layout_tool);
		backButton = (ImageView) findViewById(R.id.find_pic_iv_back);
		downloadButton = (ImageView) findViewById(R.id.find_pic_iv_download);
		imageView = (MyImageView) findViewById(R.id.find_pic_iv_content);
		imageView.setDisplay(getWindowManager().getDefaultDisplay());
		imageView.setToolLayout(toolLayout);
		backButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		gallery = (Gallery) findViewById(R.id.find_pic_gallery_img);
		gallery.setAdapter(new GalleryAdapter(this, imageList));
		gallery.setOnItemClickListener(new FindPicItemClickListener(this));
		gallery.setOnItemSelectedListener(new FindPicItemSelectedListener(this));
		gestureDetector = new GestureDetector(this, new FindPicGestureListener(this));
		currentIndex = imageList.indexOf(currentImage);
		gallery.setSelection(currentIndex);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(ev);
		}
		// The detector only observes events, so views still receive every touch.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_pic_iv_back:
			finish();
			break;
			
		case R.id.find_pic_iv_download:
			FileInputStream in = null;
			FileOutputStream out = null;
			try {
				File file = new File((String) imageList.get(currentIndex));
				in = new FileInputStream(file);

				File dir = new File(AppPaths.getSdCardPath()+"/bratevel_pic");
				// A plain file holding the folder's name is deleted and replaced by a directory; a
				// failed mkdirs shows up when the output stream opens and lands in the catch.
				if (!dir.exists()) {
					dir.mkdirs();
				} else {
					if (dir.isFile()) {
						dir.delete();
						dir.mkdirs();
					}
				}

				// Keeps the source file name, so saving the same image again overwrites the
				// earlier copy.
				File outFile = new File(dir, file.getName());
				out = new FileOutputStream(outFile);
				byte[] buffer = new byte[1024];
				int len = 0;
				// read returns -1 at end of file, which ends the loop; each chunk of up to 1024
				// bytes is flushed as it is written.
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
					out.flush();
				}
				Toast.makeText(this, "下载图片成功", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "下载图片失败", Toast.LENGTH_SHORT).show();
			} finally {
				// Runs after success or failure; close errors are only logged.
				try {
					if (in != null) in.close();
					if (out != null) out.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			break;
		
		}
	}
}
