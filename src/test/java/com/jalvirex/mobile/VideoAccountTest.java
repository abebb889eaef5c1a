package com.jalvirex.mobile;

import static com.jalvirex.android.quotation.Wait.until;
import static com.jalvirex.mobile.VideoAccountExample.upload;
import static com.jalvirex.mobile.VideoAccountExample.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.ui.OpenWebActivity;
import com.jalvirex.investqylc.R;
import com.jalvirex.mobile.account.activitys.CameraActivity;
import com.jalvirex.mobile.account.media.callback.FaceNetCallBack;
import com.jalvirex.mobile.account.media.callback.NetCallBack;
import com.jalvirex.mobile.video.activities.OfflineVideoActivity;
import com.jalvirex.mobile.video.requests.FaceRecRequest;
import com.jalvirex.mobile.video.requests.LogoutRequest;
import com.jalvirex.mobile.video.requests.QuerySerialNumberRequest;
import com.jalvirex.mobile.video.requests.QueueRequest;
import com.jalvirex.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The video requests and photo uploads of com.jalvirex.mobile against the /video and /upload stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VideoAccountTest {

	private String videoUrl;
	private String uploadUrl;
	private File photo;
	private VideoAccountExample.ApplyVideoScreen screen;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		videoUrl = ConfigStore.getConfigValue("system", "URL_VIDEO");
		uploadUrl = ConfigStore.getConfigValue("system", "URL_UPLOAD");
		photo = File.createTempFile("photo", ".png");
		Files.write(photo.toPath(), Base64.getDecoder().decode(VideoAccountExample.PHOTO));
		screen = Robolectric.buildActivity(VideoAccountExample.ApplyVideoScreen.class).setup().get();
	}

	private String serialNumber(String session) throws Exception {
		final TextView view = (TextView) screen.findViewById(R.id.tv_serialNumber);
		// The label is cleared first so the wait sees only the new number, not one left from a
		// previous query.
		view.setText("");
		screen.startTask(new QuerySerialNumberRequest(video(videoUrl, session)));
		return until(() -> view.getText().length() > 0 ? view.getText().toString() : null);
	}

	@Test
	public void serialNumberIsShownAndAServerErrorIsToasted() throws Exception {
		// A serial number is "26" followed by four digits.
		assertTrue(serialNumber("E5F6A7B8").matches("26\\d{4}"));
		// An unknown session gets a server error, which is shown as a toast.
		screen.startTask(new QuerySerialNumberRequest(video(videoUrl, "NOSUCH")));
		assertEquals("会话已失效，请重新登录", until(ShadowToast::getTextOfLatestToast));
	}

	@Test
	public void logoutEndsThePracticeSession() throws Exception {
		String before = serialNumber("A1B2C3D4");
		final LogoutRequest logout = new LogoutRequest(video(videoUrl, "A1B2C3D4"));
		screen.startTask(logout);
		assertEquals(0, (int) until(() -> logout.errorCode != -1 ? logout.errorCode : null));
		// After logout the same session gets a different serial number.
		assertNotEquals(before, serialNumber("A1B2C3D4"));
	}

	@Test
	public void queueGivesThePlaceBehindTheWaitingAndTellsAServerError() throws Exception {
		final Bundle[] result = new Bundle[1];
		final String[] error = new String[1];
		OfflineVideoActivity.QueueCallBack callback = new OfflineVideoActivity.QueueCallBack() {
			public void exception(String message) {
				error[0] = message;
			}

			public void handleResult(Bundle bundle) {
				result[0] = bundle;
			}
		};
		screen.startTask(new QueueRequest(video(videoUrl, "C9D0E1F2"), callback));
		Bundle place = until(() -> result[0]);
		// queue_index counts the caller, so index 3 means two people waiting ahead.
		assertEquals("3", place.getString("queue_index"));
		assertEquals("0", place.getString("upload_flag"));
		assertEquals("您前面还有2人排队", place.getString("info"));
		screen.startTask(new QueueRequest(video(videoUrl, "NOSUCH"), callback));
		// A server error arrives through exception(), not handleResult().
		assertEquals("接口异常", until(() -> error[0]));
	}

	@Test
	public void idCardUploadSendsTheIdentityToTheOpenAccountPage() throws Exception {
		OpenWebActivity open = Robolectric.buildActivity(OpenWebActivity.class).setup().get();
		final CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		CameraActivity.base64Str = VideoAccountExample.PHOTO;
		camera.startTask(new NetCallBack().uploadImage(upload(uploadUrl, "A1B2C3D4", "501525", photo)));
		until(() -> camera.isFinishing());
		String url = VideoAccountExample.pageUrl(open);
		// Same cut as sentToPage: drop "javascript:callMessage(" and the final ")".
		JSONObject msg = new JSONObject(url.substring("javascript:callMessage(".length(), url.length() - 1));
		assertEquals("60050", msg.getString("funcNo"));
		assertEquals("110105199003074512", msg.getString("idNo"));
		assertEquals("张明", msg.getString("custName"));
		assertEquals("20350610", msg.getString("idendDate"));
		assertEquals(VideoAccountExample.PHOTO, msg.getString("base64"));
	}

	@Test
	public void idCardUploadToastsAServerErrorAndAlertsATransportError() throws Exception {
		final CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		File text = File.createTempFile("photo", ".txt");
		Files.write(text.toPath(), "not a photo".getBytes("UTF-8"));
		// The server rejects a file that is not an image. The error is toasted and the camera
		// screen still finishes.
		camera.startTask(new NetCallBack().uploadImage(upload(uploadUrl, "A1B2C3D4", "501525", text)));
		assertEquals("照片须为JPEG或PNG图片", until(ShadowToast::getTextOfLatestToast));
		assertTrue(camera.isFinishing());

		final CameraActivity again = Robolectric.buildActivity(CameraActivity.class).setup().get();
		// Nothing listens on port 1, so the upload fails in transport, and that is shown as an
		// alert instead of a toast.
		again.startTask(new NetCallBack().uploadImage(upload("http://127.0.0.1:1/upload", "A1B2C3D4", "501525", photo)));
		ShadowAlertDialog alert = shadowOf(until(ShadowAlertDialog::getLatestAlertDialog));
		assertEquals("网络连接超时，请重新上传", alert.getMessage().toString());
	}

	@Test
	public void faceUploadStartsTheComparisonWithTheScreensParameters() throws Exception {
		// An ID-card upload for the same session runs first. The comparison below is then expected
		// to pass with error_no 0.
		new NetCallBack().uploadTo(uploadUrl, upload(uploadUrl, "E5F6A7B8", "501525", photo), null);
		Intent intent = new Intent().putExtra("user_id", "100202").putExtra("id_no", "440106198511203326")
				.putExtra("url", videoUrl).putExtra("jsessionid", "E5F6A7B8");
		// The intent extras are the screen's parameters that the comparison is started with.
		final VideoAccountExample.FaceScreen face = Robolectric.buildActivity(VideoAccountExample.FaceScreen.class, intent).setup().get();
		face.startTask(new FaceNetCallBack().uploadImage(upload(uploadUrl, "E5F6A7B8", "501527", photo)));
		FaceRecRequest comparison = until(() -> face.comparison != null && face.comparison.errorMessage != null ? face.comparison : null);
		assertEquals("人脸比对通过", comparison.errorMessage);
		assertEquals(0, comparison.errorCode);
	}
}
