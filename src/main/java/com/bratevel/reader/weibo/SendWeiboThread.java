/*
 * Worker thread behind SendWeiboActivity.onSend: it rejects text over the layout's length limit,
 * writes the send parameters as JSON to a text file in the share directory, and adds an image file
 * part when the info has an image. It uploads these through WeiboApi.sendWeibo and reports to the
 * activity's handler with codes 2 (too long), 3 (sent) and 4 (failed).
 */
package com.bratevel.reader.weibo;

import com.bratevel.reader.util2.AppPaths;

import java.io.File;
import java.util.ArrayList;

/**
* 发送微博线程
* 
* 
*/
final class SendWeiboThread extends Thread {

	final SendWeiboActivity owner;
	
	SendWeiboThread(SendWeiboActivity v)
	{
		owner = v;
	}
	
	@Override
	public void run() {
		// remainingCount goes negative only once the trimmed message exceeds 120 characters; for
		// example, 125 characters gives -5.
		if (owner.weiboLayout.remainingCount() < 0) {
			// 字数超出限制
			owner.handler.sendEmptyMessage(2);
		} else {
			File uploadTextFile = null;
			File uploadImageFile = null;
			try {
				// 上传文件目录
				String head = AppPaths
						.getWeiboDir();
				File headFile = new File(head);
				if (!headFile.exists()) {
					headFile.mkdirs();
				}

				String upText = head + "/uploadText.txt";
				String upImage = head + "/uploadImage.jpg";
				// 保存文字信息到本地
				owner.weiboInfo.setMessage(owner.weiboLayout.getMessage());
				AppPaths.saveJsonFile(owner.buildSendParams(owner.weiboInfo),
						upText);

				ArrayList<WeiboShareParams> params = new ArrayList<WeiboShareParams>();

				WeiboShareParams textParams = new WeiboShareParams();
				uploadTextFile = new File(upText);
				textParams.imageFile = uploadTextFile;
				textParams.text = "uploadText";
				textParams.mimeType = "text/plain";
				textParams.url = "uploadText.txt";
				params.add(textParams);

				// The image is expected to be already present at uploadImage.jpg; this thread only
				// points a part at it and does not write it.
				if (owner.weiboInfo.hasImage()) {
					WeiboShareParams imageParams = new WeiboShareParams();
					uploadImageFile = new File(upImage);
					imageParams.imageFile = uploadImageFile;
					imageParams.text = "uploadImage";
					imageParams.mimeType = "image/jpeg";
					imageParams.url = "uploadImage.jpg";
					params.add(imageParams);
				}

				// 向服务器发送文件
				final boolean sendSucess = owner.weiboApi.sendWeibo(
						owner.udid, params);
				if (sendSucess) {
					owner.handler.sendEmptyMessage(3);
				} else {
					owner.handler.sendEmptyMessage(4);
				}
				owner.finish();

			} catch (Exception e) {
				e.printStackTrace();
				owner.handler.sendEmptyMessage(4);
			}
		}
	}

}
