package com.jalvirex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.engine.TKActivity;
import com.jalvirex.android.app_engine.engine.TKWebActivity;
import com.jalvirex.android.app_engine.ui.OpenWebActivity;
import com.jalvirex.android.quotation.Wait;
import com.jalvirex.investqylc.R;
import com.jalvirex.mobile.account.activitys.CameraActivity;
import com.jalvirex.mobile.account.activitys.FacePhotographActivity;
import com.jalvirex.mobile.account.media.callback.FaceNetCallBack;
import com.jalvirex.mobile.account.media.callback.NetCallBack;
import com.jalvirex.mobile.video.activities.OfflineVideoActivity;
import com.jalvirex.mobile.video.requests.FaceRecRequest;
import com.jalvirex.mobile.video.requests.LogoutRequest;
import com.jalvirex.mobile.video.requests.QuerySerialNumberRequest;
import com.jalvirex.mobile.video.requests.QueueRequest;
import com.jalvirex.stub.StubServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;

import org.apache.http.entity.mime.content.FileBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example, not a test: does the part of the account-opening screens that call com.jalvirex.mobile
 * (they are not in the repo) against the stand-in server (/video, /upload; customers in
 * stubs/data/video.json). It asks for the practice serial number and the queue place, uploads an
 * ID-card photo (the identity goes to the open-account page as message 60050) and a face photo
 * (which starts the face comparison), logs out, and prints what each caller receives.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAccountExample {

	/**
	 * Can be overridden with -Dmobile.session. The default is the session the tests use for a
	 * valid customer.
	 */
	static final String SESSION = System.getProperty("mobile.session", "A1B2C3D4");
	/** A 1x1 PNG, the photo the screens would have taken. */
	static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

	/** The apply-video screen: shows the serial number in tv_serialNumber. */
	public static class ApplyVideoScreen extends TKActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The screen's only view is the label that QuerySerialNumberRequest fills. The four
			// hooks stay empty because there is nothing else to find, wire or fill.
			TextView serial = new TextView(this);
			serial.setId(R.id.tv_serialNumber);
			setContentView(serial);
		}

		protected void findViews() {
		}

		protected void setListeners() {
		}

		protected void initData() {
		}

		protected void initViews() {
		}
	}

	/** The face screen, watching which task the face upload starts next. */
	public static class FaceScreen extends FacePhotographActivity {
		FaceRecRequest comparison;

		@Override
		public void startTask(CallBack.SchedulerCallBack run) {
			// Only FaceRecRequest is kept. Every task still goes to super, so the upload and the
			// comparison run as they normally would.
			if (run instanceof FaceRecRequest) {
				comparison = (FaceRecRequest) run;
				System.out.println("face comparison request sent (FaceRecRequest, funcNo " + FaceRecRequest.FUNC_NO + ") with " + getParameter());
			}
			super.startTask(run);
		}
	}

	@Test
	public void run() throws Exception {
		StubServer.start();
		String videoUrl = ConfigStore.getConfigValue("system", "URL_VIDEO");
		String uploadUrl = ConfigStore.getConfigValue("system", "URL_UPLOAD");
		// FileBody reads from disk, so the photo has to exist as a file.
		File photo = File.createTempFile("photo", ".png");
		Files.write(photo.toPath(), Base64.getDecoder().decode(PHOTO));

		// The apply-video screen: practice serial number, then the queue place.
		final ApplyVideoScreen screen = Robolectric.buildActivity(ApplyVideoScreen.class).setup().get();
		screen.startTask(new QuerySerialNumberRequest(video(videoUrl, SESSION)));
		// Wait.until keeps polling while the lambda returns null, so an empty label counts as no
		// answer yet.
		System.out.println("serial number shown: " + Wait.until(() -> {
			CharSequence text = ((TextView) screen.findViewById(R.id.tv_serialNumber)).getText();
			return text.length() > 0 ? text : null;
		}));
		// A one-element array, because the anonymous callback can only capture effectively final
		// locals.
		final String[] queue = new String[1];
		screen.startTask(new QueueRequest(video(videoUrl, SESSION), new OfflineVideoActivity.QueueCallBack() {
			public void exception(String message) {
				queue[0] = "exception: " + message;
			}

			public void handleResult(Bundle bundle) {
				queue[0] = "queue_index=" + bundle.getString("queue_index") + " upload_flag=" + bundle.getString("upload_flag")
						+ " info=" + bundle.getString("info");
			}
		}));
		System.out.println("queue: " + Wait.until(() -> queue[0]));

		// The open-account page, then the ID-card camera it opens.
		OpenWebActivity open = Robolectric.buildActivity(OpenWebActivity.class).setup().get();
		final CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		// The static base64Str is set before the upload. The page message carries it as "base64".
		CameraActivity.base64Str = PHOTO;
		// funcNo 501525 is the ID-card upload and 501527 the face upload.
		camera.startTask(new NetCallBack().uploadImage(upload(uploadUrl, SESSION, "501525", photo)));
		Wait.until(() -> camera.isFinishing());
		System.out.println("open-account page got: " + pageUrl(open));

		// The face screen, opened with the customer's parameters.
		Intent intent = new Intent().putExtra("user_id", System.getProperty("mobile.user", "100201"))
				.putExtra("id_no", System.getProperty("mobile.idno", "110105199003074512"))
				.putExtra("url", videoUrl).putExtra("jsessionid", SESSION);
		final FaceScreen face = Robolectric.buildActivity(FaceScreen.class, intent).setup().get();
		FacePhotographActivity.base64Str = PHOTO;
		face.startTask(new FaceNetCallBack().uploadImage(upload(uploadUrl, SESSION, "501527", photo)));
		// The wait ends only once the comparison has been sent and answered with an errorMessage.
		FaceRecRequest comparison = Wait.until(() -> face.comparison != null && face.comparison.errorMessage != null ? face.comparison : null);
		System.out.println("face comparison: error_no=" + comparison.errorCode + " " + comparison.errorMessage);

		final LogoutRequest logout = new LogoutRequest(video(videoUrl, SESSION));
		screen.startTask(logout);
		// An errorCode of -1 is treated as no answer yet.
		System.out.println("logout: error_no=" + Wait.until(() -> logout.errorCode != -1 ? logout.errorCode : null));
	}

	static Parameter video(String url, String session) {
		Parameter param = new Parameter();
		param.addParameter("url", url);
		param.addParameter("jsessionid", session);
		return param;
	}

	/**
	 * Every upload carries the session, clientinfo "android", the funcNo that picks the upload
	 * kind, and the file.
	 */
	static Parameter upload(String url, String session, String funcNo, File photo) {
		Parameter param = new Parameter();
		param.addParameter("url", url);
		param.addParameter("jsessionid", session);
		param.addParameter("clientinfo", "android");
		param.addParameter("funcNo", funcNo);
		param.addParameter("file", new FileBody(photo));
		return param;
	}

	/** The last URL the open-account page's WebView loaded (javascript:callMessage(...) for a message). */
	static String pageUrl(OpenWebActivity open) throws Exception {
		// appView is a private field of TKWebActivity, so it is read reflectively.
		Field view = TKWebActivity.class.getDeclaredField("appView");
		view.setAccessible(true);
		return shadowOf((WebView) view.get(open)).getLastLoadedUrl();
	}
}
