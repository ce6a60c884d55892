/*
 * Shared fixtures for the SDK's Robolectric screen tests. setUp initialises the SDK, logs in the
 * seed user, installs a connected Wi-Fi network and an empty SMS provider, and resets PayServer.
 * waitFor is the core helper: it idles the main looper and retries a check until it yields a
 * usable value. started and shown build on waitFor to capture launched intents and fragments that
 * have views. Tests call setUp first, then openCashier or their own screens.
 */
package com.mivaro.mobile.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.paysdk.PaySdk;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.RequestController;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.BusinessHallServer;
import standin.PayServer;

/**
 * Set-up and waits shared by the SDK's screen tests: Wi-Fi, the phone's SMS store and the payment
 * stand-in.
 */
public final class PayTestSupport {
	/** The phone's SMS store that SmsMonitor reads: newest row first. */
	public static final class SmsStore extends ContentProvider {
		/**
		 * Static and shared by every query, so setUp clears it between tests. Each row matches the
		 * five columns that query declares.
		 */
		static final List<Object[]> rows = new CopyOnWriteArrayList<Object[]>();

		static void receive(String body) {
			// Inserting at index 0 keeps the newest message first. The id is size plus one and the
			// date adds size to the clock, so two messages received in the same millisecond still
			// sort by age. For example, the second message gets id 2 and sits ahead of id 1. The
			// change notification on the conversations URI wakes content observers such as
			// SmsMonitor.
			rows.add(0, new Object[] { rows.size() + 1, System.currentTimeMillis() + rows.size(), 1, body, "106" });
			RuntimeEnvironment.getApplication().getContentResolver()
					.notifyChange(Uri.parse("content://mms-sms/conversations"), null);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Projection, selection and sort order are ignored: every query returns all rows in
			// stored order, newest first.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "date", "type", "body", "address" });
			for (Object[] row : rows) {
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported; tests add messages only through receive.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private PayTestSupport() {
	}

	/**
	 * The SDK on the test application, a Wi-Fi network, an empty SMS store, reset stand-ins and the
	 * seed user logged in at the business hall, whose session cookie the trust login carries.
	 */
	static PayServer setUp() {
		// The order matters: the SDK is initialised before the login and before any screen is
		// built.
		PaySdk.init(RuntimeEnvironment.getApplication());
		// reset clears any state left behind by earlier tests.
		BusinessHallServer.start(0).reset();
		// The business-hall login and its success handler produce the session cookie that the
		// SDK's requests later send.
		SMBHApplication.getInstance().getHttpService().login(BusinessHallServer.SEED_USER,
				BusinessHallServer.SEED_PASSWORD, "uuid", "");
		SMBHApplication.getInstance().getSessionManager().onLoginSuccess();
		// the SDK's request queue is made once per process, with the cookie store of that time
		ReflectionHelpers.setStaticField(RequestController.class, "instance", null);
		// A connected Wi-Fi NetworkInfo becomes the active network for the SDK's connectivity
		// checks.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Set by reflection so that getTypeName also returns WIFI.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		// Cleared before the provider is registered, so no earlier test's messages are visible.
		SmsStore.rows.clear();
		Robolectric.setupContentProvider(SmsStore.class, "sms");
		PayServer server = PayServer.start(0);
		server.reset();
		return server;
	}

	/** Hands owner's response listener of that name a success reply that carries no data. */
	static void replyWithoutData(Object owner, String listener) throws Exception {
		// Reads the private listener field by reflection and calls it directly, without any
		// network request. The reply has success true, an empty error code and message, and no
		// data key.
		Response.Listener<ApiResponse> reply = ReflectionHelpers.getField(owner, listener);
		reply.onResponse(new ApiResponse(new JSONObject("{\"success\":true,\"errorCode\":\"\",\"message\":\"\"}")));
	}

	/**
	 * Polls up to 500 times with 20 ms sleeps, about ten seconds plus looper time, idling the main
	 * looper on each pass so posted UI work runs. A result counts only when it is non-null and not
	 * Boolean.FALSE, so boolean checks and object lookups share this helper. An exception from the
	 * check ends the wait at once.
	 */
	static <T> T waitFor(Callable<T> check) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = check.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	static Intent started(Activity from, Class<?> target) throws Exception {
		// getNextStartedActivity consumes the recorded intent, so a second call waits for the next
		// launch. The assertion rejects a launch of the wrong class.
		Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
		assertEquals(target.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@SuppressWarnings("unchecked")
	static <F extends Fragment> F shown(FragmentActivity host, String tag) throws Exception {
		// A view is required as well, because a fragment found by tag may not have created its
		// view yet.
		return waitFor(() -> {
			F fragment = (F) host.getSupportFragmentManager().findFragmentByTag(tag);
			return fragment != null && fragment.getView() != null ? fragment : null;
		});
	}

	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Prepare as BrowserActivity.startPay starts it, then the cashier it opens. */
	static CashierActivity openCashier(String orderInfo, String orderType) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierPrepareActivity.class);
		intent.putExtra("orderInfo", orderInfo);
		intent.putExtra("orderType", orderType);
		CashierPrepareActivity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, intent).setup().get();
		Intent next = started(prepare, CashierActivity.class);
		// The prepare screen finishes itself once it has launched the cashier.
		assertTrue(prepare.isFinishing());
		return Robolectric.buildActivity(CashierActivity.class, next).setup().get();
	}
}
